package com.gn.a.sg;

import android.app.Activity;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.gn.a.sg.common.SgAttr;
import com.gn.a.sg.db.SgDbHelper;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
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
		if (instance.get(null) != null) {
			((SgDbHelper) instance.get(null)).close();
		}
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
			if (!c.get().isDestroyed()) {
				c.pause().stop().destroy();
			}
		}
		started.clear();
	}

	public static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	public static int drawable(View parent, int id) {
		return shadowOf(((ImageView) parent.findViewById(id)).getDrawable()).getCreatedFromResId();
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
			} else if (v == null) {
				values.putNull((String) pairs[i]);
			} else {
				values.put((String) pairs[i], (String) v);
			}
		}
		db().insertOrThrow(table, null, values);
	}

	/** Today at hh:00 plus the given days, in seconds, in the default time zone. */
	public static long day(int days, int hour) {
		Calendar c = Calendar.getInstance();
		c.set(Calendar.HOUR_OF_DAY, hour);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.add(Calendar.DAY_OF_MONTH, days);
		return c.getTimeInMillis() / 1000;
	}

	private void match(int id, int home, int away, long kickOff, int attrs, Object... more) {
		Object[] pairs = new Object[] { "_id", id, "league__id", 1, "team__id", home, "team__id1", away,
				"kick_off", kickOff, "attrs", attrs, "state", "n" };
		Object[] all = Arrays.copyOf(pairs, pairs.length + more.length);
		System.arraycopy(more, 0, all, pairs.length, more.length);
		insert("the_match", all);
	}

	/**
	 * League 1 "Premier" (short name SPremier) with four teams (Fulham has a logo), ten matches
	 * from six days ago to three days ahead, the first upcoming at index 7, events of match 1,
	 * three table rows and two top scorers.
	 */
	public void leagueWithMatches() {
		league(1, "Premier", "England", "gradient");
		league(2, "Liga", "Spain", "none");
		String[] names = { "Fulham", "Everton", "Chelsea", "Arsenal" };
		for (int i = 0; i < names.length; i++) {
			insert("team", "_id", i + 1, "region__id", 1, "name", names[i], "short_name", names[i],
					"logo", i == 0 ? "gradient" : "t_logo_" + names[i], "state", "n");
		}
		match(1, 1, 2, day(-6, 12), SgAttr.M_FULL_TIME, "home_goal", 2, "away_goal", 1,
				"odds_home_win", 1.5, "odds_draw", 3.25, "odds_away_win", 4.0);
		match(2, 3, 4, day(-6, 13), SgAttr.M_FULL_TIME, "home_goal", 0, "away_goal", 0);
		match(3, 1, 3, day(-5, 12), SgAttr.M_POSTPONED);
		match(4, 2, 4, day(-4, 12), SgAttr.M_SUSPEND);
		match(5, 4, 1, day(-3, 12), SgAttr.M_FULL_TIME, "home_goal", 1, "away_goal", 1);
		match(6, 3, 2, day(-2, 12), SgAttr.M_FULL_TIME, "home_goal", 3, "away_goal", 0);
		match(7, 1, 4, day(-1, 12), SgAttr.M_FULL_TIME, "home_goal", 0, "away_goal", 2);
		match(10, 3, 1, day(3, 12), SgAttr.M_HAVE_NOT_STARTED);
		match(9, 4, 2, day(2, 12), SgAttr.M_HAVE_NOT_STARTED);
		match(8, 2, 3, day(1, 12), SgAttr.M_HAVE_NOT_STARTED,
				"odds_home_win", 2.0, "odds_draw", 3.0, "odds_away_win", 3.5);
		insert("the_match", "_id", 11, "league__id", 2, "team__id", 1, "team__id1", 2, "kick_off", day(0, 12), "attrs", 1);

		insert("player", "_id", 1, "short_name", "P. One", "state", "n");
		insert("player", "_id", 2, "short_name", "P. Two", "state", "n");
		insert("player", "_id", 3, "short_name", "P. Three", "state", "n");
		// events of match 1 (Fulham 2-1 Everton), out of order
		event(5, 88, null, 2, 1, 1);
		event(1, 12, null, 1, 1, 1);
		event(3, 45, 2, 3, 0, 2);
		event(2, 30, null, 5, 0, 2);
		event(6, 45, null, 5, 1, 1);
		event(4, 60, null, 8, 1, 1);

		insert("table_result", "_id", 2, "league__id", 1, "team__id", 2, "rank", 2, "match_played", 7, "win", 3,
				"draw", 2, "lose", 2, "goal_for", 8, "goal_against", 10, "goal_difference", -2, "point", 11, "state", "n");
		insert("table_result", "_id", 1, "league__id", 1, "team__id", 1, "rank", 1, "match_played", 7, "win", 5,
				"draw", 1, "lose", 1, "goal_for", 12, "goal_against", 9, "goal_difference", 3, "point", 16, "state", "n");
		insert("table_result", "_id", 3, "league__id", 1, "team__id", 3, "rank", 3, "match_played", 7, "win", 2,
				"draw", 3, "lose", 2, "goal_for", 5, "goal_against", 5, "goal_difference", 0, "point", 9, "state", "n");
		insert("top_score", "_id", 1, "league__id", 1, "player__id", 1, "team__id", 1, "goal", 9, "pen", 2, "goal_first", 3);
		insert("top_score", "_id", 2, "league__id", 1, "player__id", 2, "team__id", 2, "goal", 11, "pen", 0, "goal_first", 4);
	}

	private void event(int id, int minute, Integer adding, int type, int home, int player) {
		insert("event", "_id", id, "the_match__id", 1, "player__id", player, "event_type", type, "minute", minute,
				"adding_minute", adding, "is_for_home_team", home, "state", "n");
	}

	/** Opens league 1 as the league list does and starts the detail screen from that intent. */
	public ActivityController<LeagueDetailActivity> openLeague() {
		LeagueActivity home = start(LeagueActivity.class);
		shadowOf((ListView) home.findViewById(R.id.lvLeague)).performItemClick(0);
		return start(Robolectric.buildActivity(LeagueDetailActivity.class, shadowOf(home).getNextStartedActivity()));
	}

	public void league(int id, String name, String note, String flag) {
		insert("region", "_id", id, "name", "R" + id, "flag", flag, "state", "n");
		insert("league", "_id", id, "name", name, "short_name", "S" + name, "note", note, "region__id", id, "state", "n");
	}
}
