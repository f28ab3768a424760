/*
 * Drives LeagueActivity start-up through the expiry prefs, where "E4V" names a version and "EDIM"
 * a moment in milliseconds. A version above the installed one, or the same version once that
 * moment has passed, shows a non-cancelable expired dialog whose OK finishes the activity, with no
 * list and no sync started. The same version within a week shows a dated warning, which a ticked
 * skip box turns off through "NSEA".
 */
package com.gn.a.sg;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.widget.CheckBox;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The installed versionCode is 1. */
@RunWith(RobolectricTestRunner.class)
public class ExpiryTest {
	/**
	 * 24 × 60 × 60 × 1000 milliseconds.
	 */
	private static final long DAY = 86400000L;
	private TestData data;
	private SharedPreferences prefs;

	@Before
	public void setUp() throws Exception {
		data = new TestData();
		prefs = RuntimeEnvironment.getApplication().getSharedPreferences("pref_name", 0);
		// the first-sync dialog was seen before
		prefs.edit().putInt("first_time", 1).commit();
	}

	@After
	public void tearDown() {
		data.destroyAll();
	}

	/**
	 * Both prefs go out in one commit, so the activity never reads one without the other.
	 */
	private void expire(int version, long inMili) {
		prefs.edit().putInt("E4V", version).putLong("EDIM", inMili).commit();
	}

	@Test
	public void expiredVersionShowsDialogAndFinishesBeforeAnythingElse() {
		// Version 2 is above the installed 1, so the date thirty days ahead does not matter.
		expire(2, System.currentTimeMillis() + 30 * DAY);
		LeagueActivity activity = data.start(LeagueActivity.class);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.expired_msg), shadowOf(dialog).getMessage());
		assertFalse(shadowOf(dialog).isCancelable());
		// No list adapter and no loader show that nothing else ran after the expired dialog.
		assertNull(((ListView) activity.findViewById(R.id.lvLeague)).getAdapter());
		assertNull(LeagueActivity.awsLoadingData);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		TestData.idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void sameVersionExpiresAtDateAndWarnsWithinAWeek() {
		expire(1, System.currentTimeMillis() - 1000);
		LeagueActivity activity = data.start(LeagueActivity.class);
		assertEquals(activity.getString(R.string.expired_msg), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		data.destroyAll();

		long inMili = System.currentTimeMillis() + 3 * DAY;
		expire(1, inMili);
		activity = data.start(LeagueActivity.class);
		// the database's progress dialog follows the warning
		List<Dialog> dialogs = ShadowDialog.getShownDialogs();
		AlertDialog dialog = (AlertDialog) dialogs.get(dialogs.size() - 2);
		// The warning is expected to carry EDIM formatted with the locale's date format.
		String date = android.text.format.DateFormat.getDateFormat(activity).format(new Date(inMili));
		assertEquals(activity.getString(R.string.expired_comming, date), shadowOf(dialog).getMessage());
		assertNotNull(LeagueActivity.awsLoadingData);
		((CheckBox) shadowOf(dialog).getView().findViewById(R.id.cbSkip)).setChecked(true);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		TestData.idle();
		// Reading with a default of true would return true had nothing been written, so false
		// proves the ticked box was saved.
		assertFalse(prefs.getBoolean("NSEA", true));
		data.destroyAll();

		// ticked away: no warning again
		int shown = ShadowDialog.getShownDialogs().size();
		data.start(LeagueActivity.class);
		assertEquals(shown, ShadowDialog.getShownDialogs().size());
		data.destroyAll();

		// more than a week ahead, or a lower version: no dialog
		prefs.edit().putBoolean("NSEA", true).commit();
		// Eight days ahead lies outside the week in which the warning shows.
		expire(1, System.currentTimeMillis() + 8 * DAY);
		data.start(LeagueActivity.class);
		// Version 0 is below the installed 1, so even a past moment neither expires the app nor
		// warns.
		expire(0, System.currentTimeMillis() - 1000);
		data.start(LeagueActivity.class);
		assertEquals(shown, ShadowDialog.getShownDialogs().size());
	}
}
