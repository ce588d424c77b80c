/*
 * Stand-in for the AdMob SDK's banner view, which no package registry serves. It is a plain empty
 * view: it fetches and shows no ads and calls no network.
 */
package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View
{
	/**
	 * Only the layout-inflation constructor exists in this stub; the SDK view can also be built in
	 * code from an activity, an ad size and an ad unit id.
	 */
	public AdView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	/**
	 * An ad service is not rebuilt here, so the request is taken and nothing is loaded.
	 */
	public void loadAd(AdRequest request)
	{
	}
}
