/*
 * Full-screen editor for one widget's counter, opened with the widget id in the WID extra.
 * onResume reloads the counter from storage, and the buttons change it in memory through prompts
 * or a reset. onPause flushes it, and onStop pushes the new values to the widget. A banner ad is
 * loaded when the screen is created.
 */
package com.ixbemex.easycounter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

public class OperationActivity extends Activity
{
	private int id;
	CounterStorage storage;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		{
			Intent intent = getIntent();
			Bundle e = intent.getExtras();
			// Falls back to id 0 when the extra is absent.
			id = e.getInt(WidgetViews.EXTRAS_WID, 0);
		}

		setContentView(R.layout.operation_activity);
		setupButtons();
		
		AdView adView = findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest();
		adView.loadAd(adRequest);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		try
		{
			// Rebuilt and reloaded on every resume, so the screen reflects whatever was last
			// flushed for this id.
			storage = new CounterStorage(this, id);
			storage.prepare();
			updateValues();
		}
		catch (CounterException e)
		{
			bailOut(R.string.failed_to_load);
			return;
		}

	}

	void updateValues()
	{
		setCurrentValue(storage.getValue());
		setCurrentValueText(storage.getText());
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		if (storage != null)
		{
			try
			{
				// In-memory changes from the buttons reach the file only here.
				storage.flush();
			}
			catch (CounterException e)
			{
				bailOut(R.string.failed_to_save);
			}
		}
	}

	@Override
	protected void onStop()
	{
		// onStop follows onPause, so this redraw shows the value just flushed.
		super.onStop();
		if (storage != null)
			WidgetViews.redraw(this, storage, id);
	}

	private void setupButtons()
	{
		ClickListener listener = new ClickListener();
		getButton(R.id.decButton).setOnClickListener(listener);
		getButton(R.id.incButton).setOnClickListener(listener);
		getButton(R.id.resetButton).setOnClickListener(listener);
		getButton(R.id.op_confirm_button).setOnClickListener(listener);
	}

	private Button getButton(int resId)
	{
		return findViewById(resId);
	}

	private class ClickListener implements View.OnClickListener
	{
		/**
		 * new ResultReceive here resolves to the inner class below, which implements the Alerts
		 * interface of the same name.
		 */
		private final Alerts.ResultReceive incHandler = new ResultReceive(false);
		private final Alerts.ResultReceive decHandler = new ResultReceive(true);

		public void onClick(View button)
		{
			switch (button.getId())
			{
			case R.id.decButton:
				Alerts.prompt(OperationActivity.this,
						R.string.prompt_subtract, decHandler);
				break;

			case R.id.op_confirm_button:
				finish();
				break;

			case R.id.resetButton:
				// Reset changes only memory; it is saved on the next onPause.
				storage.setValue(0);
				updateValues();
				break;

			case R.id.incButton:
				Alerts.prompt(OperationActivity.this, R.string.prompt_add,
						incHandler);
				break;

			}
		}

		/**
		 * Applies prompt input as a signed step: "5" adds 5, or subtracts 5 when dec is set; input
		 * that is not an int only warns.
		 */
		private class ResultReceive implements Alerts.ResultReceive
		{
			private final boolean dec;

			public ResultReceive(boolean dec)
			{
				this.dec = dec;
			}

			public void onReceiveResult(String text)
			{
				int value;
				try
				{
					value = Integer.parseInt(text);
				}
				catch (NumberFormatException e)
				{
					Alerts.showWarning(OperationActivity.this, R.string.warn_type_integer_please);
					return;
				}
				// A count of 10 with dec set and input "3" becomes 7.
				storage.inc(dec ? -value : value);
				updateValues();
			}
		}
	}

	private void setCurrentValue(int value)
	{
		TextView tv = findViewById(R.id.currentValue);
		tv.setText(Integer.toString(value));
	}

	private void setCurrentValueText(String text)
	{
		TextView tv = findViewById(R.id.currentValueTextView);
		tv.setText(text);
	}

	private void bailOut(int msgId)
	{
		// showError finishes this activity once the user taps OK.
		Alerts.showError(this, msgId);
	}
}
