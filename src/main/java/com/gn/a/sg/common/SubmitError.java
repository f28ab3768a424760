package com.gn.a.sg.common;

import android.util.Log;

/**
 * Reports an error. No report server is set up, so the error goes to the log.
 */
public class SubmitError {

	public static void submitError(String error) {
		Log.e("SG", String.valueOf(error));
	}

	public static void submitError(String error, Throwable e) {
		Log.e("SG", String.valueOf(error), e);
	}
}
