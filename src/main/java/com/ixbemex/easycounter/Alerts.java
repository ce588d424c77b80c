/*
 * Shows three kinds of modal dialogs built on AlertDialog, each titled with the platform's alert
 * title. showWarning and showError display a message resource with one OK button, and they differ
 * only in what OK does: it dismisses the dialog or finishes the given activity. prompt shows a
 * text-entry dialog and returns at once, so the caller gets the value only through the
 * ResultReceive callback.
 */
package com.ixbemex.easycounter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

public class Alerts
{
	/**
	 * Callback for prompt, called only on OK and only with trimmed, non-empty text.
	 */
	public static interface ResultReceive
	{
		public void onReceiveResult(String text);
	}

	public static void showWarning(Context context, int warnId)
	{
		final AlertDialog alertDialog = new AlertDialog.Builder(context)
				.create();
		alertDialog.setTitle(android.R.string.dialog_alert_title);
		alertDialog.setMessage(context.getResources().getString(warnId));
		// The OK label comes from system resources, not from the app's own strings.
		alertDialog.setButton(Resources.getSystem().getString(
				android.R.string.ok), new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				alertDialog.cancel();
			}
		});

		alertDialog.setIcon(R.drawable.icon);
		alertDialog.show();
	}

	public static void showError(final Activity activity, int msgId)
	{
		final AlertDialog alertDialog = new AlertDialog.Builder(activity)
				.create();
		alertDialog.setTitle(android.R.string.dialog_alert_title);
		alertDialog.setMessage(activity.getResources().getString(msgId));
		alertDialog.setButton(Resources.getSystem().getString(
				android.R.string.ok), new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				activity.finish();
			}
		});

		alertDialog.setIcon(R.drawable.icon);
		alertDialog.show();
	}

	public static void prompt(Context context, int titleId, final ResultReceive recv)
	{
		// Inflated with no parent because AlertDialog attaches it through setView.
		final View view = LayoutInflater.from(context).inflate(
				R.layout.dialog_layout, null);

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(android.R.string.dialog_alert_title);
		builder.setView(view);

		TextView tv = view.findViewById(R.id.operation_type_text_view);
		tv.setText(titleId);
		

		DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener()
		{
			// OK and Cancel share this listener; only BUTTON_POSITIVE acts, so Cancel just
			// dismisses.
			public void onClick(DialogInterface dialog, int buttonId)
			{
				if (buttonId == DialogInterface.BUTTON_POSITIVE)
				{
					// Surrounding spaces are dropped: " 12 " reaches the receiver as "12", and "
					// " never reaches it.
					String text = getPromptText().trim();

					if (text != null && text.length() > 0)
						recv.onReceiveResult(text);

				}
			}

			private String getPromptText()
			{
				EditText et = view.findViewById(R.id.value_text_field);
				return et.getText().toString();
			}
		};

		builder.setPositiveButton(android.R.string.ok, clickListener);
		builder.setNegativeButton(android.R.string.cancel, clickListener);

		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}
}
