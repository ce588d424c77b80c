/*
 * Turns widget broadcasts into counter changes and redraws. The INC action carries a widget id and
 * a step, an update redraws each listed widget with a step of 0, and a delete clears each widget's
 * storage. Every redraw goes through one path: it loads CounterStorage, calls prepare before any
 * change, and flushes only when the value actually changed.
 */
package com.ixbemex.easycounter;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * The home screen's side of the widget: handles the INC broadcast of the + and - targets, redraws
 * the widgets it is asked to update and clears the storage of removed ones.
 */
public class WidgetProvider extends AppWidgetProvider
{
	private static final String TAG = WidgetProvider.class.getSimpleName();

	@Override
	public void onReceive(Context context, Intent intent)
	{
		// Missing extras default to id 0 and step 0, so such a broadcast only redraws widget 0
		// from its storage.
		if ("com.ixbemex.easycounter.INC".equals(intent.getAction()))
			redraw(context, intent.getIntExtra(WidgetViews.EXTRAS_WID, 0),
					intent.getIntExtra("incBy1", 0));
		else
			super.onReceive(context, intent);
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds)
	{
		for (int id : appWidgetIds)
			redraw(context, id, 0);
	}

	@Override
	public void onDeleted(Context context, int[] appWidgetIds)
	{
		for (int id : appWidgetIds)
			CounterStorage.remove(context, id);
	}

	/**
	 * Loads the widget's storage, saves it changed by the given step unless that is 0, and redraws.
	 */
	private void redraw(Context context, int id, int incBy)
	{
		try
		{
			CounterStorage storage = new CounterStorage(context, id);
			storage.prepare();
			if (incBy != 0)
			{
				storage.inc(incBy);
				storage.flush();
			}
			WidgetViews.redraw(context, storage, id);
		}
		catch (CounterException e)
		{
			Log.e(TAG, "redraw: " + e);
		}
	}
}
