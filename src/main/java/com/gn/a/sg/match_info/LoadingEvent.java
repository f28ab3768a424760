/*
 * Reads a match's events from the database on a background thread, keeping every event except type
 * 8. Back on the UI thread it sets a running score on each goal, shows the final score and binds a
 * new EventAdapter to the list. The event list and the one-slot adapter array belong to the caller
 * and are filled in place, so the caller sees the loaded rows and adapter.
 */
package com.gn.a.sg.match_info;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.ListView;
import android.widget.TextView;

import com.gn.a.sg.db.SgDbHelper;
import com.gn.a.sg.entity.bo.EventBo;

import java.util.List;

public class LoadingEvent extends AsyncTask<Void, Void, Void> {
	private SgDbHelper dbHelper = null;
	
	private Activity activity = null;
	private ListView lvEvent = null;
	private EventAdapter eventAdapter[] = null;
	private TextView matchScore = null;

	private List<EventBo> events = null;
	private int matchId = -1;
	
	public LoadingEvent(Activity activity, List<EventBo> events, int matchId, ListView lvEvent, SgDbHelper dbHelper, EventAdapter[] eventAdapter, TextView matchScore) {
		this.activity = activity;
		this.events = events;
		this.matchId = matchId;
		this.lvEvent = lvEvent;
		this.dbHelper = dbHelper;
		this.eventAdapter = eventAdapter;
		this.matchScore = matchScore;
	}
	
	@Override
	protected Void doInBackground(Void... params) {
		List<EventBo> temp = dbHelper.selectEventOfMatch(matchId);
		// Rows are appended to the caller's list, so anything already in it stays ahead of them.
		for (EventBo pTemp : temp) {
			if (pTemp.getEventType() != 8) // remove SUBSTITUTE 
				events.add(pTemp);
		} // end for (pTemp : temp)
		
		return null;
	}
	
	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		
		LoadingEventHelper loadingEventHelper = new LoadingEventHelper();
		String strScore = loadingEventHelper.calculateScore4Event(events);
		
		synchronized (matchScore) { // sync updating live score
			matchScore.setText(strScore);
		}
		
		EventAdapter adapter = new EventAdapter(activity, events);
		// Slot 0 hands the new adapter back to the caller's array.
		eventAdapter[0] = adapter;
		TextView view = new TextView(activity);
		view.setHeight(1); // to hide dividing line
		lvEvent.addHeaderView(view);
		lvEvent.setAdapter(adapter);
	}
}
