/*
 * Tests the league detail screen on the league built by TestData.leagueWithMatches. It covers the
 * action bar's title and three tabs, with the selected tab kept across recreation, and the matches
 * list with its rendering, its refresh after a sync notice and its team filter. It also covers the
 * standings and top-scorer tables. Helpers select a tab and idle the main looper before reading a
 * fragment's view, and read a table row as space-joined text.
 */
package com.gn.a.sg;

import android.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.gn.a.sg.fragment.MatchesFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static com.gn.a.sg.TestData.drawable;
import static com.gn.a.sg.TestData.text;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LeagueDetailActivityTest {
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

	/**
	 * Joins each cell's text with single spaces, so a row reads like "1 Fulham 7 5 1 1 +3 16"; a
	 * cell that is not a TextView makes the cast throw.
	 */
	private static String cells(TableLayout tl, int row) {
		TableRow tr = (TableRow) tl.getChildAt(row);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < tr.getChildCount(); i++) {
			sb.append(((TextView) tr.getChildAt(i)).getText()).append(' ');
		}
		return sb.toString().trim();
	}

	/**
	 * The looper is idled after selecting so that pending fragment work has run before the
	 * fragment is looked up by tag.
	 */
	private View selectTab(LeagueDetailActivity activity, int index, String tag) {
		ActionBar bar = activity.getSupportActionBar();
		bar.selectTab(bar.getTabAt(index));
		TestData.idle();
		return activity.getSupportFragmentManager().findFragmentByTag(tag).getView();
	}

	private MatchesFragment matches(LeagueDetailActivity activity) {
		return (MatchesFragment) activity.getSupportFragmentManager().findFragmentByTag("TAG_MATCHES");
	}

	@Test
	public void titleTabsAndSelectedTabAfterRecreation() {
		ActivityController<LeagueDetailActivity> controller = data.openLeague();
		ActionBar bar = controller.get().getSupportActionBar();
		assertEquals("SPremier", bar.getTitle().toString());
		assertEquals(3, bar.getTabCount());
		assertEquals("Matches", bar.getTabAt(0).getText());
		assertEquals("Table", bar.getTabAt(1).getText());
		assertEquals("Top scores", bar.getTabAt(2).getText());
		// The matches tab is the one selected by default.
		assertEquals(0, bar.getSelectedNavigationIndex());

		selectTab(controller.get(), 2, "TAG_TOP_SCORE");
		// Recreation rebuilds the activity, and the top-scores tab, index 2, is expected to be
		// selected again.
		controller.recreate();
		TestData.idle();
		assertEquals(2, controller.get().getSupportActionBar().getSelectedNavigationIndex());
	}

	@Test
	public void matchesByKickOffWithHeadersOddsScoresAndLabels() {
		LeagueDetailActivity activity = data.openLeague().get();
		ListView lv = matches(activity).getListView();
		// Ten rows, one per match; a day header sits inside a row rather than being a separate
		// entry.
		assertEquals(10, lv.getAdapter().getCount());
		// the first upcoming match is at index 7, and portrait steps back five
		assertEquals(2, lv.getFirstVisiblePosition());

		View row = lv.getAdapter().getView(0, null, lv);
		// TestData.day is scaled by 1000 into the milliseconds that Date expects; row 0 carries
		// the date header.
		assertEquals(activity.takeDateFormat().format(new Date(TestData.day(-6, 12) * 1000)), text(row, R.id.tvKickOffDay));
		assertEquals("Fulham", text(row, R.id.tvHomeName));
		assertEquals("Everton", text(row, R.id.tvAwayName));
		assertEquals("2-1", text(row, R.id.tvKickOffTime));
		// The score takes the kick-off time's place, shown in colour 0xFFFF9200.
		assertEquals(0xFFFF9200, ((TextView) row.findViewById(R.id.tvKickOffTime)).getCurrentTextColor());
		assertEquals("1.5 3.25 4.0", text(row, R.id.tvOddsHomeWin) + " " + text(row, R.id.tvOddsDraw) + " " + text(row, R.id.tvOddsAwayWin));
		assertEquals(R.drawable.gradient, drawable(row, R.id.ivHomeLogo));
		// The away side gets t_logo_75_default, the fallback image.
		assertEquals(R.drawable.t_logo_75_default, drawable(row, R.id.ivAwayLogo));

		row = lv.getAdapter().getView(1, null, lv);
		// Row 1 has neither a date header view nor an odds block, yet its 0-0 score still shows.
		assertNull(row.findViewById(R.id.tvKickOffDay));
		assertNull(row.findViewById(R.id.rl_odds));
		assertEquals("0-0", text(row, R.id.tvKickOffTime));
		// Postponed and suspended matches show a short label instead of a score or time.
		assertEquals("Postp.", text(lv.getAdapter().getView(2, null, lv), R.id.tvKickOffTime));
		assertEquals("Susp.", text(lv.getAdapter().getView(3, null, lv), R.id.tvKickOffTime));
		row = lv.getAdapter().getView(7, null, lv);
		// Row 7, the first upcoming match, shows its kick-off time instead of a score.
		assertEquals("12:00", text(row, R.id.tvKickOffTime));
		assertEquals("Everton", text(row, R.id.tvHomeName));
	}

	@Test
	public void syncedMatchReachesOpenListOnUiThread() throws Exception {
		LeagueDetailActivity activity = data.openLeague().get();
		ListView lv = matches(activity).getListView();
		// attrs 1 is M_HAVE_NOT_STARTED; the match goes straight into the database and stays
		// unseen until the notice.
		data.insert("the_match", "_id", 12, "league__id", 1, "team__id", 1, "team__id1", 2, "kick_off", TestData.day(4, 12), "attrs", 1);
		// the sync thread tells its listeners that matches changed
		Thread sync = new Thread(() -> matches(activity).onDataChanged(2));
		sync.start();
		sync.join();
		// a layout before the UI thread takes the notice sees the list it was last told of
		lv.layout(0, 0, 480, 800);
		TestData.idle();
		// The ten matches plus the synced one.
		assertEquals(11, lv.getAdapter().getCount());
	}

	@Test
	public void filterMenuKeepsMatchesOfTickedTeams() {
		LeagueDetailActivity activity = data.openLeague().get();
		RoboMenu menu = new RoboMenu(activity);
		// Building the options menu by hand lets the test check the filter item's title before
		// clicking it.
		activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
		assertEquals("Filter by team", menu.findItem(R.id.miMiFilterMatch).getTitle());
		assertTrue(shadowOf(activity).clickMenuItem(R.id.miMiFilterMatch));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Teams are offered in alphabetical order, so position 2 is Everton.
		assertEquals("[Arsenal, Chelsea, Everton, Fulham]", Arrays.toString(shadowOf(dialog).getItems()));
		shadowOf(dialog).clickOnItem(2);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		TestData.idle();
		ListView lv = matches(activity).getListView();
		// Only matches with Everton at home or away remain: five of the ten.
		assertEquals(5, lv.getAdapter().getCount());
		for (int i = 0; i < 5; i++) {
			View row = lv.getAdapter().getView(i, null, lv);
			assertTrue((text(row, R.id.tvHomeName) + text(row, R.id.tvAwayName)).contains("Everton"));
		}
	}

	@Test
	public void filterRules() {
		LeagueDetailActivity activity = data.openLeague().get();
		MatchesFragment fragment = matches(activity);
		ListView lv = fragment.getListView();
		// A set of ids filters without the dialog; id 2 keeps five matches.
		fragment.setSelectedTeamIds(new HashSet<Integer>(Arrays.asList(2)));
		TestData.idle();
		assertEquals(5, lv.getAdapter().getCount());

		// the team filtered on comes ticked; OK with nothing ticked keeps the filter
		shadowOf(activity).clickMenuItem(R.id.miMiFilterMatch);
		TestData.idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The dialog opens with the current filter ticked.
		assertTrue(dialog.getListView().isItemChecked(2));
		// Clicking position 2 unticks it and leaves nothing ticked, yet OK keeps the five rows.
		shadowOf(dialog).clickOnItem(2);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		TestData.idle();
		assertEquals(5, lv.getAdapter().getCount());

		fragment.setSelectedTeamIds(Collections.<Integer>emptySet());
		TestData.idle();
		// An empty set keeps no match, unlike null, which removes the filter and brings back all
		// ten.
		assertEquals(0, lv.getAdapter().getCount());
		fragment.setSelectedTeamIds(null);
		TestData.idle();
		assertEquals(10, lv.getAdapter().getCount());
	}

	@Test
	public void tableRowsByRank() {
		View view = selectTab(data.openLeague().get(), 1, "TAG_TABLE");
		TableLayout tl = (TableLayout) view.findViewById(R.id.tlTable);
		// A header row plus three ranked teams.
		assertEquals(4, tl.getChildCount());
		assertEquals("# Team P W D L GD Pts", cells(tl, 0));
		// Goal difference has a plus sign when positive, no sign at zero and a minus when
		// negative.
		assertEquals("1 Fulham 7 5 1 1 +3 16", cells(tl, 1));
		assertEquals("2 Everton 7 3 2 2 -2 11", cells(tl, 2));
		assertEquals("3 Chelsea 7 2 3 2 0 9", cells(tl, 3));
	}

	@Test
	public void tableShowsGoalsForAndAgainstInLandscape() {
		// Set before the activity opens, so it starts in landscape with the GF and GA columns; 12
		// minus 9 gives the +3 shown.
		RuntimeEnvironment.setQualifiers("+land");
		View view = selectTab(data.openLeague().get(), 1, "TAG_TABLE");
		TableLayout tl = (TableLayout) view.findViewById(R.id.tlTable);
		assertEquals("# Team P W D L GF GA GD Pts", cells(tl, 0));
		assertEquals("1 Fulham 7 5 1 1 12 9 +3 16", cells(tl, 1));
	}

	@Test
	public void topScorersByGoals() {
		View view = selectTab(data.openLeague().get(), 2, "TAG_TOP_SCORE");
		TableLayout tl = (TableLayout) view.findViewById(R.id.tlTopScore);
		assertEquals(3, tl.getChildCount());
		assertEquals("Player Team Goals Pen First", cells(tl, 0));
		// Scorers are ordered by goals, 11 before 9, with the Pen and First columns after.
		assertEquals("P. Two Everton 11 0 4", cells(tl, 1));
		assertEquals("P. One Fulham 9 2 3", cells(tl, 2));
	}
}
