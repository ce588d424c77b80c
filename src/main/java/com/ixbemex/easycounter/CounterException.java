/*
 * Checked exception declared by CounterStorage methods; its four constructors pass message and
 * cause straight to Exception.
 */
package com.ixbemex.easycounter;

public class CounterException extends Exception
{
	private static final long serialVersionUID = -485310585303172198L;

	public CounterException()
	{
		super();
	}

	public CounterException(String detailMessage, Throwable throwable)
	{
		super(detailMessage, throwable);
	}

	public CounterException(String detailMessage)
	{
		super(detailMessage);
	}

	public CounterException(Throwable throwable)
	{
		super(throwable);
	}
}
