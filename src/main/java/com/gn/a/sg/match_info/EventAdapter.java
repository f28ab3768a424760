package com.gn.a.sg.match_info;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gn.a.sg.R;
import com.gn.a.sg.common.Const4Test;
import com.gn.a.sg.common.SubmitError;
import com.gn.a.sg.entity.bo.EventBo;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for a match's event rows. Rows are never selectable, and binding the last row also
 * writes the last score into the activity's tvMiKickOffTime view.
 */
public class EventAdapter extends BaseAdapter {

	private LayoutInflater inflater = null;
	private List<EventBo> data = new ArrayList<EventBo>();
	private Activity activity = null;
	/**
	 * Set only in the constructor, so events added to the list later do not change it.
	 */
	boolean haveAnyAddingMinute = false;
	
	// score of the last scored event shown; "0-0" when no event has a score
	private String lastScore = "0-0"; 
	
	/**
	 * The adapter holds the caller's list itself, so later additions to it show on the next
	 * refresh.
	 */
	public EventAdapter(Activity activity, List<EventBo> data) {
		this.activity = activity;
		this.data = data;
		this.inflater = LayoutInflater.from(this.activity);
		
		// when any event has added time, every row keeps room for the added-minute view
		for (EventBo event : data) {
			if (event.getAddingMinute() != null) {
				haveAnyAddingMinute = true;
				break;
			} 
		} // end for event
	}
	
	@Override
	public boolean isEnabled(int position) {
	    // Every row is disabled, so no event can be clicked or selected.
	    return false;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		// An out-of-range position is reported, and a dummy event with id 1 is returned instead of
		// throwing, so getItemId gives 1 for it.
		EventBo result = null;
		if (data.size() > position)
			result = data.get(position);
		else {
			String error = String.format("position [%d] of event is larger than size [%d] of it", position, data.size());
			SubmitError.submitError(error);
			
			// fallback item to avoid an exception
			result = new EventBo();
			result.setId(1);
		}
			
		return result;
	}

	@Override
	public long getItemId(int position) {
		EventBo temp = (EventBo)getItem(position);
		return temp.getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (Const4Test.IS_LOG_V_EN)
			Log.v("SG", "get view of event at " + position + "-" + data.size());
		View row = convertView;
		EventViewHolder vHolder = null;
		if (row == null) {
			row = inflater.inflate(R.layout.item_event, null);
			vHolder = new EventViewHolder();
			
			vHolder.tveMinute = (TextView )row.findViewById(R.id.tveMinute);
			vHolder.tveAddingMinute = (TextView )row.findViewById(R.id.tveAddingMinute);
			vHolder.tveScore = (TextView )row.findViewById(R.id.tveScore);
			vHolder.tveHomePlayerName = (TextView )row.findViewById(R.id.tveHomePlayerName);
			vHolder.iveHomeEventImg = (ImageView )row.findViewById(R.id.iveHomeEventImg);
			vHolder.tveAwayPlayerName = (TextView )row.findViewById(R.id.tveAwayPlayerName);
			vHolder.iveAwayEventImg = (ImageView )row.findViewById(R.id.iveAwayEventImg);
			row.setTag(vHolder);
		}
		else {
			// A recycled row already carries the holder stored by setTag when it was inflated.
			vHolder = (EventViewHolder) convertView.getTag();
		}
		
		// This reads the list directly rather than through getItem, so there is no fallback here.
		EventBo pEvent = data.get(position);
		
		// Process score
		if (pEvent.getScore() != null) {
			vHolder.tveScore.setText(pEvent.getScore());
			vHolder.tveScore.setVisibility(View.VISIBLE);
			
			// lastScore holds the score of the most recently bound row that has one, not
			// necessarily the last in the list.
			lastScore = pEvent.getScore();
		} else {
			// placeholder text keeps the hidden score view the same size as a shown one
			vHolder.tveScore.setText("3-3");
			vHolder.tveScore.setVisibility(View.INVISIBLE);
		}
		
		// Process event icon
		String addStr = "";
		// Unknown event types keep 0 here and are reported below.
		int eventIconResId = 0;
		if (pEvent.getEventType() == 1) { // goal
			eventIconResId = R.drawable.event_goal;
		} else if (pEvent.getEventType() == 3) { // own goal
			addStr = "(OG)";
			eventIconResId = R.drawable.event_goal_own;
		} else if (pEvent.getEventType() == 2) { // penalty goal
			addStr = "(Pen)";
			eventIconResId = R.drawable.event_goal_pen;
		} else if (pEvent.getEventType() == 4) { // missed penalty
			addStr = "(Pen)";
			eventIconResId = R.drawable.event_pen_miss;
		} else if (pEvent.getEventType() == 7) { // red card
			eventIconResId = R.drawable.event_rc;
		} else if (pEvent.getEventType() == 5) { // yellow card
			eventIconResId = R.drawable.event_yc;
		} else if (pEvent.getEventType() == 6) { // second yellow to red
			eventIconResId = R.drawable.event_ytorc;
		} else if (pEvent.getEventType() == 8) { // substitute
			eventIconResId = R.drawable.event_substitute;
		} else {
			String error = String.format("unknown event type: [%d]", pEvent.getEventType());
			SubmitError.submitError(error);
		}
		
		if (pEvent.isForHomeTeam()) {
			vHolder.tveHomePlayerName.setText(pEvent.getPlayer1() + addStr);
			vHolder.tveAwayPlayerName.setText("");
			vHolder.iveHomeEventImg.setImageResource(eventIconResId);
			
			// clear the other side, the recycled view may still show an older drawable
			vHolder.iveAwayEventImg.setImageDrawable(null);
		} else { // for away team
			vHolder.tveHomePlayerName.setText("");
			vHolder.tveAwayPlayerName.setText(pEvent.getPlayer1() + addStr);
			vHolder.iveAwayEventImg.setImageResource(eventIconResId);
			
			// clear the other side, the recycled view may still show an older drawable
			vHolder.iveHomeEventImg.setImageDrawable(null);
		}
		
		//-- Process minute and added-minute
		if (pEvent.getMinute() != null) {
			String strMinute = pEvent.getMinute().toString();
			// For example, minute 7 becomes "07'" and minute 45 stays "45'".
			if (strMinute.length() == 1) { // pad to two digits to align the minutes
				strMinute = "0" + strMinute;
			}
			vHolder.tveMinute.setText(strMinute + "'");
		} else {
			vHolder.tveMinute.setText("");
		}
		
		if (pEvent.getAddingMinute() != null) {
			// For example, 3 added minutes shows "+3".
			vHolder.tveAddingMinute.setText("+" + pEvent.getAddingMinute().toString());
			
			if (haveAnyAddingMinute)
				vHolder.tveAddingMinute.setVisibility(View.VISIBLE);
		} else {
			if (haveAnyAddingMinute) {
					// hidden placeholder keeps this row aligned with rows that show added time
					vHolder.tveAddingMinute.setText("+1");
					vHolder.tveAddingMinute.setVisibility(View.INVISIBLE);
			} else
				vHolder.tveAddingMinute.setText("");
		}
		//-- end: process minute and added-minute
		
		// remember to set the score at the last row 
		int maxIndex = data.size() - 1;
		// After the last position is bound, the header text gets lastScore. This is the same view
		// that MatchInfoActivity holds as tvScore.
		if (position == maxIndex) {
			TextView tv = (TextView )activity.findViewById(R.id.tvMiKickOffTime);
			tv.setText(lastScore);
		}
		
		return row;
	}

}
