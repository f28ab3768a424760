/*
 * Builds a MatchAdapter over three hand-made matches and checks the bit flags it returns as each
 * row's view type.
 */
package com.gn.a.sg.adapter;

import android.app.Activity;

import com.gn.a.sg.TestData;
import com.gn.a.sg.common.SgAttr;
import com.gn.a.sg.entity.Team;
import com.gn.a.sg.entity.TheMatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.DateFormat;
import java.util.Arrays;
import java.util.Locale;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MatchAdapterTest {

	private static TheMatch match(long kickOff, Double home, Double draw, Double away, int attrs) {
		TheMatch m = new TheMatch();
		m.setTeamByTeamId(new Team(1, "A", "n"));
		m.setTeamByTeamId1(new Team(2, "B", "n"));
		m.setKickOff(kickOff);
		m.setOddsHomeWin(home);
		m.setOddsDraw(draw);
		m.setOddsAwayWin(away);
		m.setAttrs(attrs);
		return m;
	}

	@Test
	public void viewTypeFlagsDayChangeFullOddsAndFullTime() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		MatchAdapter adapter = new MatchAdapter(activity, Arrays.asList(
				match(TestData.day(0, 12), 1.5, 3.0, 4.0, SgAttr.M_FULL_TIME),
				match(TestData.day(0, 13), 1.5, 3.0, null, SgAttr.M_HAVE_NOT_STARTED),
				match(TestData.day(1, 12), null, null, null, SgAttr.M_FULL_TIME | SgAttr.M_AWARDED)),
				Locale.US, DateFormat.getDateInstance(), DateFormat.getTimeInstance());
		// match 4, date 2, odds 8, result 16
		assertEquals(4 | 2 | 8 | 16, adapter.getItemViewType(0));
		// This row is on the same day as row 0 and one odd is missing, so only the match bit
		// remains; a match not started carries no result bit.
		assertEquals(4, adapter.getItemViewType(1));
		// A new day sets the date bit again. With no odds, 8 drops out, while full time combined
		// with awarded still sets the result bit.
		assertEquals(4 | 2 | 16, adapter.getItemViewType(2));
	}
}
