/*
 * Builds the RemoteViews for one home-screen counter widget from a CounterStorage snapshot, and
 * redraw pushes them to AppWidgetManager. The plus and minus images send a broadcast with action
 * com.ixbemex.easycounter.INC, carrying the widget id and a step of +1 or -1. The third button
 * opens OperationActivity for that id. redraw creates a fresh instance each time.
 */
package com.ixbemex.easycounter;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.RemoteViews;

public class WidgetViews extends RemoteViews
{
	public static final String EXTRAS_WID = "WID";
	private final int id;
	private static final String TAG = "WidgetViews";

	public WidgetViews(Context ctx, CounterStorage counter, int id)
	{
		super(ctx.getPackageName(), R.layout.widget1);
		this.id = id;
		init(ctx, counter);
	}

	private void init(Context c, CounterStorage counter)
	{
		setWhatCount(counter.getText());
		setCount(counter.getValue());
		initInc(c);
		initDec(c);
		initOp(c);
	}

	private void initOp(Context c)
	{
		Intent opIntent = new Intent();
		opIntent.setClass(c, OperationActivity.class);
		opIntent.putExtra(EXTRAS_WID, id);

		PendingIntent pendingIntent = PendingIntent.getActivity(c,
				getUniqueId() + 2, opIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		setOnClickPendingIntent(R.id.widget_op_button, pendingIntent);
	}

	private void initDec(Context c)
	{
		Intent dec = new Intent();
		dec.setAction("com.ixbemex.easycounter.INC");
		dec.putExtra(EXTRAS_WID, id);
		dec.putExtra("incBy1", -1);

		PendingIntent pendingIntent = PendingIntent.getBroadcast(c,
				getUniqueId(), dec, PendingIntent.FLAG_UPDATE_CURRENT);

		setOnClickPendingIntent(R.id.widget_minus_image, pendingIntent);
	}

	private void initInc(Context c)
	{
		Intent inc = new Intent();
		inc.setAction("com.ixbemex.easycounter.INC");
		inc.putExtra(EXTRAS_WID, id);
		inc.putExtra("incBy1", 1);

		// Request codes base, base+1 and base+2 keep the three PendingIntents apart. Inc and dec
		// share an action and differ only in extras, which PendingIntent matching ignores, so with
		// a single code they would collapse into one.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(c,
				getUniqueId() + 1, inc, PendingIntent.FLAG_UPDATE_CURRENT);

		setOnClickPendingIntent(R.id.widget_plus_image, pendingIntent);
	}

	public void setWhatCount(String text)
	{
		setTextViewText(R.id.widget_what_count, text);
	}

	public void setCount(int count)
	{
		setTextViewText(R.id.count_textview, Integer.toString(count));
	}

	private int getUniqueId()
	{
		// Combines the widget id with this object's hashCode to form the base request code.
		return id ^ hashCode();
	}

	public static void redraw(Context context, CounterStorage storage,
			int widgetId)
	{
		Log.i(TAG, "Widget redraw");
		final WidgetViews widgetViews = new WidgetViews(context, storage,
				widgetId);
		AppWidgetManager wm = AppWidgetManager.getInstance(context);
		wm.updateAppWidget(widgetId, widgetViews);
	}

}
