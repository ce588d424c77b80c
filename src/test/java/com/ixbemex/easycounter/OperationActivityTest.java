/*
 * Tests the editor screen opened for a widget that was already configured as "Laps" with the value
 * 4. Each test taps a button, types an amount into the prompt dialog and confirms it, then reads
 * the shown value. The stored value is checked only after the controller pauses the activity,
 * because, as the first test shows, pausing is when the change is saved.
 */
package com.ixbemex.easycounter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class OperationActivityTest
{
	private int widgetId;
	private ActivityController<OperationActivity> controller;
	private OperationActivity activity;

	@Before
	public void openEditorOfAStoredWidget()
	{
		widgetId = ConfActivityTest.place();
		ConfActivityTest.configure(widgetId, "Laps", "4");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), OperationActivity.class)
				.putExtra(WidgetViews.EXTRAS_WID, widgetId);
		controller = Robolectric.buildActivity(OperationActivity.class, intent).setup();
		activity = controller.get();
	}

	private String shown(int viewId)
	{
		return ((TextView) activity.findViewById(viewId)).getText().toString();
	}

	/**
	 * Taps the button, types the amount into the prompt and confirms it.
	 */
	private void enter(int buttonId, String amount)
	{
		activity.findViewById(buttonId).performClick();
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) prompt.findViewById(R.id.value_text_field)).setText(amount);
		prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs any work the click posted to the main looper, so it has finished before the test
		// reads the views.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void addSubtractAndResetChangeTheValueThatPauseSaves() throws Exception
	{
		assertEquals("Laps", shown(R.id.currentValueTextView));
		assertEquals("4", shown(R.id.currentValue));

		enter(R.id.incButton, "10");
		assertEquals("14", shown(R.id.currentValue));
		enter(R.id.decButton, "3");
		// Worked sums: 4 plus 10 gives 14, then 14 minus 3 gives 11.
		assertEquals("11", shown(R.id.currentValue));
		controller.pause();
		assertEquals(11, ConfActivityTest.stored(widgetId).getValue());

		// Resumes first so that the following pause saves again, this time writing 0 after the
		// reset.
		controller.resume();
		activity.findViewById(R.id.resetButton).performClick();
		assertEquals("0", shown(R.id.currentValue));
		controller.pause();
		assertEquals(0, ConfActivityTest.stored(widgetId).getValue());
	}

	@Test
	public void blankAmountChangesNothing()
	{
		// An amount of only spaces counts as blank: the value stays 4, and unlike the out-of-range
		// case no warning is checked.
		enter(R.id.incButton, "   ");
		assertEquals("4", shown(R.id.currentValue));
	}

	@Test
	public void amountBeyondIntRangeWarnsAndChangesNothing()
	{
		// 99999999999 is larger than Integer.MAX_VALUE (2147483647), so it is expected to be
		// refused as not an integer, leaving 4.
		enter(R.id.decButton, "99999999999");
		assertEquals("4", shown(R.id.currentValue));
		assertEquals(activity.getString(R.string.warn_type_integer_please),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertFalse(activity.isFinishing());
	}
}
