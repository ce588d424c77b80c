/*
 * Configures a newly placed counter widget and lets the user enter a label and a starting value.
 * It reads the widget id from the launching intent and loads that counter's stored label and
 * value. On save it checks both fields, writes them through CounterStorage, redraws the widget and
 * returns RESULT_OK with the id. Any other exit leaves the result cancelled.
 */
package com.ixbemex.easycounter;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

public class ConfActivity extends Activity
{
	private static final String TAG = ConfActivity.class.getSimpleName();
	private int id;
	private CounterStorage storage;

	private CounterStorage getStorage()
	{
		return storage;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Set before anything else, so backing out or a load failure reports a cancelled
		// configuration.
		setResult(RESULT_CANCELED);

		id = getIdFromIntent();

		try
		{
			storage = new CounterStorage(this, id);
			storage.prepare();
		}
		catch (CounterException e)
		{
			Alerts.showWarning(this, R.string.failed_to_load);
			setResult(RESULT_CANCELED);
			finish();
			return;
		}

		setContentView(R.layout.conf_activity);
		setupButton();
		setupEdits();
	}

	private void setupEdits()
	{
		EditText et = findViewById(R.id.initial_value_edit);
		// Prefills the start value with the stored count, which prepare sets to 0 for a new id.
		et.setText(Integer.toString(getStorage().getValue()));
	}

	private void setupButton()
	{
		Button saveButton = findViewById(R.id.conf_confirm_button);
		saveButton.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View view)
			{
				saveCallback();
			}
		});
	}

	void saveCallback()
	{
		Log.d(TAG, "saveCallback(): id = " + id);
		// When the extras are missing the id is INVALID_APPWIDGET_ID; then nothing is saved and
		// the screen stays open.
		if (id == AppWidgetManager.INVALID_APPWIDGET_ID)
			Log.d(TAG, "Invalid AppWidget ID");
		else
		{
			final String whatCount = getWhatCount().trim();

			if (whatCount.length() == 0)
			{
				Alerts.showWarning(this, R.string.warn_type_text_please);
				return;
			}

			int initialValue = 0;
			try
			{
				// An empty field gives 0 and "-3" gives -3; "abc" or "1.5" lands in the catch, and
				// nothing is stored.
				initialValue = getInitialValue();
			}
			catch (NumberFormatException e)
			{
				Alerts.showWarning(this, R.string.warn_type_integer_please);
				return;
			}

			try
			{
				updateStorage(whatCount, initialValue);
			}
			catch (CounterException e)
			{
				Alerts.showWarning(this, R.string.failed_to_save);
				return;
			}

			// Redrawn after flush, so the widget shows the values just written.
			updateWidget();

			// report the configured widget id back to the launcher
			Intent result = new Intent();
			result.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
			setResult(RESULT_OK, result);
			// close
			finish();
		}
	}

	private void updateStorage(final String whatCount, int initialValue)
			throws CounterException
	{
		CounterStorage counterStorage = getStorage();
		Log.d(TAG, "counterStorage: " + counterStorage);
		counterStorage.setText(whatCount);
		
		counterStorage.setValue(initialValue);
		counterStorage.flush();
	}

	private void updateWidget()
	{
		WidgetViews.redraw(this, getStorage(), id);
	}

	private int getIdFromIntent()
	{
		Intent intent = getIntent();
		// Bundle.getInt returns 0 for an absent key, the same value as INVALID_APPWIDGET_ID.
		Bundle extras = intent.getExtras();
		if (extras != null)
			return extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID);
		return AppWidgetManager.INVALID_APPWIDGET_ID;
	}

	private String getWhatCount()
	{
		EditText eText = findViewById(R.id.what_count_edit);
		return eText.getText().toString();
	}

	private int getInitialValue() throws NumberFormatException
	{
		EditText eText = findViewById(R.id.initial_value_edit);
		String strValue = eText.getText().toString();
		int result = 0;

		if (strValue.length() != 0)
			result = Integer.parseInt(strValue);
		return result;
	}
}
