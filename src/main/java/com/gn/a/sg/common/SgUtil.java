package com.gn.a.sg.common;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Writes single values into the "pref_name" preferences that the rest of the app reads.
 */
public class SgUtil {

	public static void setIntToPref(Activity activity, String key, int value) {
		SharedPreferences.Editor e = activity.getSharedPreferences("pref_name", Context.MODE_PRIVATE).edit();
		e.putInt(key, value);
		e.commit();
	}

	public static void setLongToPref(Activity activity, String key, long value) {
		SharedPreferences.Editor e = activity.getSharedPreferences("pref_name", Context.MODE_PRIVATE).edit();
		e.putLong(key, value);
		e.commit();
	}
}
