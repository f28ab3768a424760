/*
 * Plain JUnit checks of LoadingEventHelper: the running score written onto each goal event, and
 * the order EventComparator gives.
 */
package com.gn.a.sg.match_info;

import com.gn.a.sg.entity.bo.EventBo;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class LoadingEventHelperTest {

	private static EventBo event(Integer minute, Integer adding, int type, boolean home) {
		EventBo e = new EventBo();
		e.setMinute(minute);
		e.setAddingMinute(adding);
		e.setEventType(type);
		e.setForHomeTeam(home);
		return e;
	}

	@Test
	public void goalsOfEveryKindCountForTheirSideInListOrder() {
		// Types 1, 2 and 3 count as goals for the flagged side, and 4 and 5 do not. The away type
		// 1 gives 0-1, then home types 3 and 2 give 1-1 and 2-1, each written on its event as
		// home-away.
		List<EventBo> events = Arrays.asList(event(10, null, 1, false), event(20, null, 5, true),
				event(30, null, 3, true), event(40, null, 2, true), event(50, null, 4, false));
		assertEquals("2-1", new LoadingEventHelper().calculateScore4Event(events));
		assertEquals("0-1", events.get(0).getScore());
		assertNull(events.get(1).getScore());
		assertEquals("1-1", events.get(2).getScore());
		assertEquals("2-1", events.get(3).getScore());
		assertNull(events.get(4).getScore());
		assertEquals("0-0", new LoadingEventHelper().calculateScore4Event(new ArrayList<EventBo>()));
	}

	@Test
	public void eventsOrderByMinuteThenAddedTime() {
		EventBo e46 = event(46, null, 1, true);
		EventBo e45plus2 = event(45, 2, 1, true);
		EventBo e45plus1 = event(45, 1, 1, true);
		EventBo e45 = event(45, null, 1, true);
		List<EventBo> events = new ArrayList<EventBo>(Arrays.asList(e46, e45plus2, e45plus1, e45));
		// Events in the same minute sort with no added time first, then by added minutes
		// ascending.
		Collections.sort(events, new LoadingEventHelper.EventComparator());
		assertEquals(Arrays.asList(e45, e45plus1, e45plus2, e46), events);
	}
}
