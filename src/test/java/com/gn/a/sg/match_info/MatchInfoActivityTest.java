/*
 * Opens MatchInfoActivity the way a user reaches it: the league list is tapped to start the league
 * detail, a row of its matches list is tapped, and the captured intent starts the match screen.
 * Each test fills a fresh database with leagueWithMatches and destroys every started activity
 * afterwards.
 */
package com.gn.a.sg.match_info;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.gn.a.sg.LeagueDetailActivity;
import com.gn.a.sg.R;
import com.gn.a.sg.TestData;
import com.gn.a.sg.db.SgDbHelper;
import com.gn.a.sg.fragment.MatchesFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Date;

import static com.gn.a.sg.TestData.drawable;
import static com.gn.a.sg.TestData.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MatchInfoActivityTest {
	private TestData data;

	@Before
	public void setUp() throws Exception {
		data = new TestData();
		data.leagueWithMatches();
	}

	@After
	public void tearDown() {
		data.destroyAll();
	}

	/** Taps the match at that position of the matches list and starts the screen it asks for. */
	private MatchInfoActivity openMatch(int position) {
		return openMatch(data.openLeague(), position).get();
	}

	private ActivityController<MatchInfoActivity> openMatch(ActivityController<LeagueDetailActivity> detail, int position) {
		// Positions follow the matches list: 0 is match 1 (Fulham 2-1 Everton), 2 is the postponed
		// match 3, and 7 is match 8, tomorrow at 12:00.
		ListView lv = ((MatchesFragment) detail.get().getSupportFragmentManager().findFragmentByTag("TAG_MATCHES")).getListView();
		shadowOf(lv).performItemClick(position);
		Intent intent = shadowOf(detail.get()).getNextStartedActivity();
		return data.start(Robolectric.buildActivity(MatchInfoActivity.class, intent));
	}

	@Test
	public void finishedMatchShowsEventsWithRunningScore() {
		MatchInfoActivity activity = openMatch(0);
		assertEquals("SPremier", text(activity.getWindow().getDecorView(), R.id.tvMiLeagueName));
		assertEquals("Fulham", text(activity.getWindow().getDecorView(), R.id.tvMiHomeName));
		assertEquals("Everton", text(activity.getWindow().getDecorView(), R.id.tvMiAwayName));
		assertEquals("Full time", text(activity.getWindow().getDecorView(), R.id.tvMiMatchState));
		assertEquals(R.drawable.gradient, drawable(activity.getWindow().getDecorView(), R.id.ivMiHomeLogo));
		// Everton's logo name t_logo_Everton is expected to fall back to the default drawable,
		// while Fulham's gradient is used as named.
		assertEquals(R.drawable.t_logo_75_default, drawable(activity.getWindow().getDecorView(), R.id.ivMiAwayLogo));
		// For a finished match, the kick-off time field carries the final score.
		assertEquals("2-1", text(activity.getWindow().getDecorView(), R.id.tvMiKickOffTime));

		ListView lv = (ListView) activity.findViewById(R.id.lvMiEvent);
		// a 1-pixel header and five events: the substitution is left out
		assertEquals(6, lv.getAdapter().getCount());
		// Events are inserted out of order and shown by minute. The 60th-minute type 8 event is
		// the one left out, and the away side's type 3 own goal moves the score to 1-1.
		String[] expected = { "12' 1-0 P. One", "30' P. Two", "45' P. One", "45'+2 1-1 P. Two(OG)", "88' 2-1 P. One(Pen)" };
		for (int i = 0; i < expected.length; i++) {
			View row = lv.getAdapter().getView(i + 1, null, lv);
			TextView score = (TextView) row.findViewById(R.id.tveScore);
			String shown = text(row, R.id.tveMinute) + text(row, R.id.tveAddingMinute).replace("+1", "")
					+ (score.getVisibility() == View.VISIBLE ? " " + score.getText() : "")
					+ " " + text(row, R.id.tveHomePlayerName) + text(row, R.id.tveAwayPlayerName);
			assertEquals(expected[i], shown);
		}
	}

	@Test
	public void leavingMatchAndLeagueKeepsSharedDatabaseOpenForLeagueList() {
		ActivityController<LeagueDetailActivity> detail = data.openLeague();
		ActivityController<MatchInfoActivity> info = openMatch(detail, 0);
		// the league list and its sync go on through the same open database
		SQLiteDatabase db = SgDbHelper.getInstance(info.get()).getReadableDatabase();
		info.pause().stop().destroy();
		assertTrue(db.isOpen());
		detail.pause().stop().destroy();
		assertTrue(db.isOpen());
	}

	@Test
	public void upcomingAndPostponedMatchesShowNoEvents() {
		MatchInfoActivity activity = openMatch(7);
		assertEquals("Not started", text(activity.getWindow().getDecorView(), R.id.tvMiMatchState));
		// Match 8 kicks off at day(1, 12); the day line uses the platform's date format on those
		// seconds times 1000.
		assertEquals("12:00", text(activity.getWindow().getDecorView(), R.id.tvMiKickOffTime));
		assertEquals(android.text.format.DateFormat.getDateFormat(activity).format(new Date(TestData.day(1, 12) * 1000)),
				text(activity.getWindow().getDecorView(), R.id.tvMiKickOffDay));
		// No adapter is set at all when a match has no events to show.
		assertNull(((ListView) activity.findViewById(R.id.lvMiEvent)).getAdapter());
		// Ends this screen chain before the second one, which starts its own league list.
		data.destroyAll();

		activity = openMatch(2);
		assertEquals("Postp.", text(activity.getWindow().getDecorView(), R.id.tvMiKickOffTime));
		assertEquals("Postp.", text(activity.getWindow().getDecorView(), R.id.tvMiMatchState));
		assertNull(((ListView) activity.findViewById(R.id.lvMiEvent)).getAdapter());
	}
}
