/*
 * Declares a background task with no parameter, progress or result types.
 */
package com.gn.a.sg.small_task;

import android.os.AsyncTask;

public class LoadLeagueTask extends AsyncTask<Void, Void, Void> {

	@Override
	protected Void doInBackground(Void... arg0) {
 		return null;
	}

}
