/*
 * Exercises the league list. It covers rows with a flag drawable looked up by name and a default
 * when no drawable matches, the one-time first-sync dialog, and opening a league's detail. It also
 * covers the list refresh after a change notice from another thread, and the no-internet toast
 * throttled through "LSNITIM".
 */
package com.gn.a.sg;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.widget.ListView;

import com.gn.a.sg.entity.League;
import com.gn.a.sg.small_task.ShowNoInternet;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LeagueActivityTest {
	private TestData data;

	@After
	public void tearDown() {
		data.destroyAll();
	}

	@Test
	public void listsLeaguesWithFlagOrDefaultAndOpensDetail() throws Exception {
		data = new TestData();
		data.league(1, "Premier", "England", "gradient");
		data.league(2, "Liga", "Spain", "no_such_flag");

		LeagueActivity activity = data.start(LeagueActivity.class);
		ListView lv = (ListView) activity.findViewById(R.id.lvLeague);
		assertEquals(2 + 1, lv.getAdapter().getCount()); // and the footer
		assertEquals(activity.getString(R.string.first_sync),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

		android.view.View row = lv.getAdapter().getView(1, null, lv);
		assertEquals("Liga", TestData.text(row, R.id.tvLeagueName));
		assertEquals("Spain", TestData.text(row, R.id.tvLeagueNote));
		// "no_such_flag" names no drawable, so the row falls back to t_logo_75_default.
		assertEquals(R.drawable.t_logo_75_default, TestData.drawable(row, R.id.ivLeague));
		assertEquals(R.drawable.gradient, TestData.drawable(lv.getAdapter().getView(0, null, lv), R.id.ivLeague));

		// the first-sync dialog shows on the first launch only
		assertEquals(1, activity.getSharedPreferences("pref_name", 0).getInt("first_time", 0));
		// The first start stored first_time 1, so a second start must add no dialog.
		int shown = ShadowDialog.getShownDialogs().size();
		data.start(LeagueActivity.class);
		assertEquals(shown, ShadowDialog.getShownDialogs().size());

		shadowOf(lv).performItemClick(0);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(LeagueDetailActivity.class.getName(), next.getComponent().getClassName());
		// The started intent carries the clicked League as a serializable extra under
		// INTENT_SELECTED_LEAGUE_KEY; row 0 is the league inserted as "Premier".
		assertEquals("SPremier", ((League) next.getSerializableExtra(LeagueActivity.INTENT_SELECTED_LEAGUE_KEY)).getShortName());
	}

	@Test
	public void syncedLeagueReachesListOnUiThread() throws Exception {
		data = new TestData();
		LeagueActivity activity = data.start(LeagueActivity.class);
		ListView lv = (ListView) activity.findViewById(R.id.lvLeague);
		// The league is inserted after the activity has loaded its empty list, so the list learns
		// of it through the notice.
		data.league(1, "Premier", "England", "gradient");
		// the sync thread tells its listeners that leagues changed
		Thread sync = new Thread(() -> activity.onDataChanged(1));
		sync.start();
		sync.join();
		// a layout before the UI thread takes the notice sees the list it was last told of
		lv.layout(0, 0, 480, 800);
		TestData.idle();
		// Once the UI thread has run the notice, one league plus the footer makes two entries.
		assertEquals(1 + 1, lv.getAdapter().getCount());
	}

	@Test
	public void offlineShowsNoInternetToastAtMostEveryTenMinutes() throws Exception {
		data = new TestData();
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, start-up shows the no-internet toast at once.
		shadowOf(cm).setActiveNetworkInfo(null);
		LeagueActivity activity = data.start(LeagueActivity.class);
		assertEquals(activity.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());

		SharedPreferences prefs = activity.getSharedPreferences("pref_name", 0);
		ShadowToast.reset();
		// Nine minutes is 540000 ms, under the ten-minute gap, so no toast may show.
		prefs.edit().putLong("LSNITIM", System.currentTimeMillis() - 9 * 60000).commit();
		new ShowNoInternet(activity).execute();
		TestData.idle();
		assertNull(ShadowToast.getLatestToast());
		// Eleven minutes is 660000 ms, beyond the gap, so the toast shows again without the
		// activity restarting.
		prefs.edit().putLong("LSNITIM", System.currentTimeMillis() - 11 * 60000).commit();
		new ShowNoInternet(activity).execute();
		TestData.idle();
		assertEquals(activity.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());
	}
}
