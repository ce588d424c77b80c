/*
 * Keeps one counter's integer value and label in memory and saves them to a private
 * SharedPreferences file for each widget id. Callers must call prepare to load before reading and
 * flush to write back. The setters and inc change only the in-memory copy.
 */
package com.ixbemex.easycounter;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class CounterStorage
{
	private static final String TAG = CounterStorage.class.getSimpleName();
	private final static String COUNT_FIELD = "count_value";
	private final static String TEXT_FIELD = "text_value";
	private final static String STORAGE_FILE = "storage";

	/**
	 * Stays -1 until prepare loads the stored value.
	 */
	private int count = -1;
	private String text = null;
	private final Context context;
	private final int id;

	public CounterStorage(Context ctx, int id) throws CounterException
	{
		if (ctx == null)
			throw new NullPointerException("context");
		// Only negative ids are rejected; id 0 is accepted.
		if (id < 0)
			throw new IllegalArgumentException("id");

		context = ctx;
		this.id = id;
	}

	public int getValue()
	{
		return count;
	}

	public void setValue(int value)
	{
		count = value;
	}

	public void inc(int by)
	{
		count += by;
	}

	synchronized public String getText()
	{
		return text;
	}

	synchronized public void setText(String value)
	{
		text = value;
	}

	synchronized public void remove()
	{
		SharedPreferences s = sharedPreferences();
		// Clears every key in this id's file; commit writes synchronously.
		s.edit().clear().commit();
	}

	public static void remove(Context c, int id)
	{
		try
		{
			CounterStorage s = new CounterStorage(c, id);
			s.remove();
		}
		catch (CounterException e)
		{
			Log.e(TAG, "remove: " + e);
		}
	}

	synchronized public void prepare() throws CounterException
	{
		SharedPreferences s = sharedPreferences();

		count = s.getInt(COUNT_FIELD, 0);
		// A new id reads as count 0 with the label "nothing".
		text = s.getString(TEXT_FIELD, "nothing");
	}

	synchronized public void flush() throws CounterException
	{
		SharedPreferences s = sharedPreferences();
		s.edit().putInt(COUNT_FIELD, count).putString(TEXT_FIELD, text)
				.commit();
	}

	private String makeFileName()
	{
		return makeFileName(id);
	}

	private static String makeFileName(int id)
	{
		// Id 7 maps to the file "storage_7", so each widget gets its own file.
		return STORAGE_FILE + "_" + id;
	}

	private SharedPreferences sharedPreferences()
	{
		String name = makeFileName();
		Log.i(TAG, "loading " + name + " prefs");
		SharedPreferences s = context.getSharedPreferences(name,
				Context.MODE_PRIVATE);
		Log.i(TAG, "Contains: " + s.getAll());
		return s;
	}
}
