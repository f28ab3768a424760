/*
 * Throttles a "no internet" toast. The background step reads the last display time from private
 * shared preferences. If enough time has passed, it saves the current time and posts the toast to
 * the activity's UI thread.
 */
package com.gn.a.sg.small_task;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.gn.a.sg.R;
import com.gn.a.sg.common.Const4Test;

import java.util.Date;

/** it will only show "No Internet" toast if past 10 minutes since last display*/
public class ShowNoInternet extends AsyncTask<Void, Void, Void> {

	private Activity activity;

	public ShowNoInternet(Activity activity) {
 		super();
		this.activity = activity;
	}

	@Override
	protected Void doInBackground(Void... arg0) {
		SharedPreferences sp = activity.getSharedPreferences("pref_name", Context.MODE_PRIVATE);
		long now = System.currentTimeMillis();
		long v = sp.getLong("LSNITIM", 0L); //LSNITIM: last show no internet time
		// A missing key reads as 0, so the first call shows the toast; a call 599 seconds after
		// the last display is skipped.
		if(600000L < now - v) {
			final SharedPreferences.Editor editor = sp.edit();
			editor.putLong("LSNITIM", now);
			// commit writes synchronously, which is acceptable here because this runs off the UI
			// thread.
			editor.commit();
			if(Const4Test.IS_LOG_V_EN) Log.v("SG", "updated last show no internet, old value: " + new Date(v).toString());
			 
			// Toasts must be shown from the UI thread, not from doInBackground.
			activity.runOnUiThread(new Runnable(){
				@Override
				public void run() {
					Toast.makeText(activity.getApplicationContext(), R.string.no_internet,
							Toast.LENGTH_LONG).show();
				}
			});
		}
		return null;
	}

}
