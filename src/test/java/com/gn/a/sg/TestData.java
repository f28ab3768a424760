package com.gn.a.sg;

import android.app.Activity;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import com.gn.a.sg.db.SgDbHelper;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Sets the app's statics back before a test, fills the database by parameterised inserts and
 * destroys the activities a test started, which ends LeagueActivity's scheduler thread.
 */
public class TestData {
	private final List<ActivityController<?>> started = new ArrayList<ActivityController<?>>();

	public TestData() throws Exception {
		Field instance = SgDbHelper.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		LeagueActivity.awsLoadingData = null;
		// No bucket listens there, so a sync that the scheduler starts brings nothing.
		System.setProperty("sg.bucket.url", "http://localhost:1");
		// AsyncTasks run on the calling thread; their onPostExecute waits for the main looper.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	public <T extends Activity> ActivityController<T> start(ActivityController<T> controller) {
		started.add(controller);
		controller.setup();
		idle();
		return controller;
	}

	public <T extends Activity> T start(Class<T> activityClass) {
		return start(Robolectric.buildActivity(activityClass)).get();
	}

	public void destroyAll() {
		for (ActivityController<?> c : started) {
			c.pause().stop().destroy();
		}
		started.clear();
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The app's database, copied from the asset on first use, as LeagueActivity gets it. */
	public SQLiteDatabase db() {
		return SgDbHelper.getInstance(start(Activity.class)).getWritableDatabase();
	}

	/** Inserts one row from column, value pairs. */
	public void insert(String table, Object... pairs) {
		ContentValues values = new ContentValues();
		for (int i = 0; i < pairs.length; i += 2) {
			Object v = pairs[i + 1];
			if (v instanceof Integer) {
				values.put((String) pairs[i], (Integer) v);
			} else if (v instanceof Long) {
				values.put((String) pairs[i], (Long) v);
			} else if (v instanceof Double) {
				values.put((String) pairs[i], (Double) v);
			} else {
				values.put((String) pairs[i], (String) v);
			}
		}
		db().insertOrThrow(table, null, values);
	}

	public void league(int id, String name, String note, String flag) {
		insert("region", "_id", id, "name", "R" + id, "flag", flag, "state", "n");
		insert("league", "_id", id, "name", name, "short_name", "S" + name, "note", note, "region__id", id, "state", "n");
	}
}
