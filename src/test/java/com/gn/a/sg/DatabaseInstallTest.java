/*
 * Checks that SgDbHelper.getInstance installs the bundled sgdb.db on first use, shows and then
 * dismisses a progress dialog, and stores DATABASE_VERSION under "init data". It then checks that
 * reopening with the same stored version keeps rows written since, and that a stale stored version
 * makes the next open replace the file and lose those rows.
 */
package com.gn.a.sg;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.database.Cursor;

import com.gn.a.sg.db.SgDbHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DatabaseInstallTest {
	private TestData data;

	@After
	public void tearDown() {
		data.destroyAll();
	}

	/**
	 * Counts league rows with a raw count(*) query and closes the cursor before returning.
	 */
	private static int leagueRows(SgDbHelper helper) {
		Cursor c = helper.getReadableDatabase().rawQuery("SELECT count(*) FROM league", null);
		c.moveToFirst();
		int n = c.getInt(0);
		c.close();
		return n;
	}

	@Test
	public void bundledDatabaseIsCopiedOnFirstStartAndWhenVersionChanges() throws Exception {
		data = new TestData();
		Activity activity = data.start(Activity.class);
		File file = activity.getDatabasePath("sgdb.db");
		assertFalse(file.exists());
		SgDbHelper helper = SgDbHelper.getInstance(activity);
		assertTrue(file.exists());
		SharedPreferences prefs = activity.getSharedPreferences("pref_name", 0);
		assertEquals(SgDbHelper.DATABASE_VERSION, prefs.getInt("init data", 0));
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress instanceof ProgressDialog);
		assertTrue(shadowOf(progress).hasBeenDismissed());
		// The bundled copy has no leagues, so any league row seen later came from this test.
		assertEquals(0, leagueRows(helper));

		data.league(1, "Premier", "", "f");
		helper.close();
		new TestData();
		helper = SgDbHelper.getInstance(activity);
		assertEquals(1, leagueRows(helper));

		// Storing one below DATABASE_VERSION marks the installed copy as outdated. The next
		// getInstance therefore copies the bundled file again and writes the current version back.
		prefs.edit().putInt("init data", SgDbHelper.DATABASE_VERSION - 1).commit();
		helper.close();
		new TestData();
		helper = SgDbHelper.getInstance(activity);
		assertEquals(0, leagueRows(helper));
		assertEquals(SgDbHelper.DATABASE_VERSION, prefs.getInt("init data", 0));
	}
}
