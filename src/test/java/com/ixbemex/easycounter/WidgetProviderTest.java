/*
 * Drives the placed widget as the home screen would. It clicks the + and - views and the edit
 * target, and sends update and delete broadcasts straight to WidgetProvider. It then reads the
 * text of the widget's views and the stored counter. Every helper idles the main looper, so the
 * broadcast has been handled and the views redrawn before the test looks.
 */
package com.ixbemex.easycounter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WidgetProviderTest
{
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * The widget is placed when the test instance is built, so each test starts with its own fresh
	 * id.
	 */
	private final int widgetId = ConfActivityTest.place();

	private View widget()
	{
		return shadowOf(AppWidgetManager.getInstance(app)).getViewFor(widgetId);
	}

	private void click(int viewId)
	{
		widget().findViewById(viewId).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String shown(int viewId)
	{
		return ((TextView) widget().findViewById(viewId)).getText().toString();
	}

	/**
	 * Sends a widget broadcast to the provider, as the home screen does.
	 */
	private void send(String action)
	{
		// Sets both the id list and the single id, so the same helper serves both the update and
		// the delete action.
		app.sendBroadcast(new Intent(action).setClass(app, WidgetProvider.class)
				.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] { widgetId })
				.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void plusAndMinusOnTheWidgetCountAndRedraw() throws Exception
	{
		ConfActivityTest.configure(widgetId, "Push-ups", "5");

		click(R.id.widget_plus_image);
		click(R.id.widget_plus_image);
		click(R.id.widget_minus_image);

		assertEquals("Push-ups", shown(R.id.widget_what_count));
		// Starting from 5, two plus clicks give 7 and one minus gives 6; the same 6 must be both
		// drawn and stored.
		assertEquals("6", shown(R.id.count_textview));
		assertEquals(6, ConfActivityTest.stored(widgetId).getValue());
	}

	@Test
	public void editTargetOpensTheEditorForThisWidget()
	{
		click(R.id.widget_op_button);

		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(OperationActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(widgetId, started.getIntExtra(WidgetViews.EXTRAS_WID, -1));
	}

	@Test
	public void updateRedrawsFromStorageAndDeleteClearsIt() throws Exception
	{
		assertEquals("nothing", shown(R.id.widget_what_count));
		assertEquals("0", shown(R.id.count_textview));
		// Writes storage directly rather than through the widget, so only the update broadcast
		// below can make the new values appear.
		CounterStorage storage = ConfActivityTest.stored(widgetId);
		storage.setText("Steps");
		storage.setValue(42);
		storage.flush();

		send(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
		assertEquals("Steps", shown(R.id.widget_what_count));
		assertEquals("42", shown(R.id.count_textview));

		send(AppWidgetManager.ACTION_APPWIDGET_DELETED);
		assertTrue(app.getSharedPreferences("storage_" + widgetId, Context.MODE_PRIVATE)
				.getAll().isEmpty());
	}
}
