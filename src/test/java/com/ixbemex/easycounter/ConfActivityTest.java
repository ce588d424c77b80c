/*
 * Tests the configuration screen under Robolectric. Each test places a widget, fills in the label
 * and start value, and taps save. It then checks the result code, whether the screen finishes,
 * which alert is shown and what CounterStorage holds. The static helpers place, configure and
 * stored are also used by the other test classes, so they use the application context rather than
 * state from a test instance.
 */
package com.ixbemex.easycounter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ConfActivityTest
{
	/**
	 * JUnit builds a new instance for each test, so every test gets a freshly placed widget with
	 * its own storage.
	 */
	private final int widgetId = place();

	/**
	 * Places a widget on the home screen, which runs WidgetProvider and shows layout widget1.
	 */
	static int place()
	{
		return shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()))
				.createWidget(WidgetProvider.class, R.layout.widget1);
	}

	/**
	 * Opens the screen as the home screen does for a newly placed widget, then types and saves.
	 */
	static ConfActivity configure(int widgetId, String label, String value)
	{
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConfActivity.class)
				.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
		ConfActivity activity = Robolectric.buildActivity(ConfActivity.class, intent).setup().get();
		((EditText) activity.findViewById(R.id.what_count_edit)).setText(label);
		((EditText) activity.findViewById(R.id.initial_value_edit)).setText(value);
		activity.findViewById(R.id.conf_confirm_button).performClick();
		return activity;
	}

	static CounterStorage stored(int widgetId) throws CounterException
	{
		CounterStorage storage = new CounterStorage(RuntimeEnvironment.getApplication(), widgetId);
		// Reads the saved values the same way the provider does, calling prepare before any
		// getter.
		storage.prepare();
		return storage;
	}

	@Test
	public void saveStoresLabelAndValueAndReportsTheWidget() throws Exception
	{
		// The label is typed with spaces around it and is expected back trimmed, as "Cups of tea".
		ConfActivity activity = configure(widgetId, " Cups of tea ", "12");

		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertEquals(widgetId, shadowOf(activity).getResultIntent()
				.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
		assertTrue(activity.isFinishing());
		assertEquals("Cups of tea", stored(widgetId).getText());
		assertEquals(12, stored(widgetId).getValue());
	}

	@Test
	public void badInputWarnsAndKeepsTheScreenOpenWithNothingSaved()
	{
		// Each call opens a new screen for the same widget, so the second check also starts from
		// empty storage.
		assertWarnsAndSavesNothing(configure(widgetId, "  ", "3"), R.string.warn_type_text_please);
		assertWarnsAndSavesNothing(configure(widgetId, "Laps", "abc"),
				R.string.warn_type_integer_please);
	}

	private void assertWarnsAndSavesNothing(ConfActivity activity, int warnId)
	{
		assertEquals(activity.getString(warnId),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertFalse(activity.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
		// Reads the raw preferences file named storage_ plus the id, so an empty map means no key
		// at all was written.
		assertTrue(activity.getSharedPreferences("storage_" + widgetId, Context.MODE_PRIVATE)
				.getAll().isEmpty());
	}

	@Test
	public void emptyStartValueSavesZero() throws Exception
	{
		configure(widgetId, "Laps", "");

		assertEquals("Laps", stored(widgetId).getText());
		assertEquals(0, stored(widgetId).getValue());
	}
}
