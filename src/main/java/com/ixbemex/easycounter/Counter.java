/*
 * Declares an empty public class with no fields or methods.
 */
package com.ixbemex.easycounter;

public class Counter
{
}
