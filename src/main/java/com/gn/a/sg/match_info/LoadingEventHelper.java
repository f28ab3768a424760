package com.gn.a.sg.match_info;

import com.gn.a.sg.entity.bo.EventBo;

import java.util.Comparator;
import java.util.List;

public class LoadingEventHelper {

	/** sets the running score on each goal event and returns the final score */
	public String calculateScore4Event(List<EventBo> events) {
		int homeTeamGoal = 0;
		int awayTeamGoal = 0;
		String result = "0-0";
		// The running score follows list order, so the list should already be in match time order.
		for (EventBo pEvent : events) {
			String score = null;
			// goal, own goal, penalty goal
			if (pEvent.getEventType() == 1 || 
					pEvent.getEventType() == 3 ||
					pEvent.getEventType() == 2) {
				// Own goals count for the side that isForHomeTeam reports. For example, home,
				// away, home gives "1-0", "1-1", "2-1" and returns "2-1"; with no goals the result
				// is "0-0".
				if (pEvent.isForHomeTeam())
					homeTeamGoal++;
				else
					awayTeamGoal++;
				score = new StringBuilder().append(homeTeamGoal).append("-").append(awayTeamGoal).toString();
			}

			if (score != null) {
				pEvent.setScore(score);
				result = score;
			} // end if (if.isScoreChange)
		}// end for (EventBo pEvent : events)
		
		return result;
	} // end method: calculateScore4Event
	
	/**
	 * Orders by minute, then by added minute, with a missing added minute first: 45 < 45+2 < 46.
	 * If either minute is null, the two events compare as equal.
	 */
	static class EventComparator implements Comparator<EventBo> {
	    public int compare(EventBo obj0, EventBo obj1) {
			Integer min0 = obj0.getMinute(), 
					min1 = obj1.getMinute();
			
			int result = 0;
			if (min0 != null && min1 != null) {
				result = min0.compareTo(min1);
				if (result == 0) {
					// try to compare the adding time
					Integer add0 = obj0.getAddingMinute();
					Integer add1 = obj1.getAddingMinute();
					
					if (add0 == null && add1 != null)
						result = -1; // a missing adding minute is regarded as less than a present one
					else if (add0 != null && add1 == null)
						result = 1;
					else if (add0 == null && add1 == null)
						result = 0; 
					else { // add1, add0 are not null
						result = add0.compareTo(add1);
					}
				}  // end if compare adding minute at the same minute 
			} // end if (min0)
			
			return result;
	    }  
	} // end EventComparator
	
}
