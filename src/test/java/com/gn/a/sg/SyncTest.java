/*
 * Runs the app's S3 sync against a local BucketServer whose file each test builds: add appends
 * records to the in-memory array, and publish writes the whole array out for the server to reread
 * on every request. Results are read back from the league table, the helper's stored cursor, the
 * pref_name preferences, the league list and the server's request log.
 */
package com.gn.a.sg;

import android.app.Activity;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.widget.ListView;
import android.widget.TextView;

import com.gn.a.sg.aws.AwsLoading;
import com.gn.a.sg.aws.s3.S3Util;
import com.gn.a.sg.db.SgDbHelper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import bucket.BucketServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SyncTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private TestData data;
	private BucketServer bucket;
	private File recordsFile;
	private JSONArray records = new JSONArray();

	@Before
	public void setUp() throws Exception {
		// This must come before the setProperty below, because the TestData constructor points
		// sg.bucket.url at a dead address that would otherwise replace the server's address.
		data = new TestData();
		recordsFile = folder.newFile("records.json");
		// Writes "[]" so the server can parse the file from the first request; the freshly made
		// empty file is not a JSON array, and its parse error would surface as an IOException in
		// the handler.
		publish();
		bucket = new BucketServer(0, recordsFile);
		System.setProperty("sg.bucket.url", bucket.url());
	}

	@After
	public void tearDown() {
		data.destroyAll();
		bucket.stop();
	}

	/** Adds a record numbered next, from column, value pairs. */
	private JSONObject add(String tb, Object... pairs) throws Exception {
		JSONObject r = new JSONObject();
		r.put("tb", tb);
		// i_n runs 1, 2, 3 in order of adding and is kept as a string like every value here. The
		// pairs must come in an even count, or pairs[i + 1] is out of bounds.
		r.put("i_n", String.valueOf(records.length() + 1));
		for (int i = 0; i < pairs.length; i += 2) {
			r.put((String) pairs[i], String.valueOf(pairs[i + 1]));
		}
		records.put(r);
		return r;
	}

	private void publish() throws Exception {
		Files.write(recordsFile.toPath(), records.toString().getBytes("UTF-8"));
	}

	private JSONObject addLeague(int id, String name) throws Exception {
		add("region", "_id", id, "name", "R", "flag", "f", "state", "n");
		// Each call adds two records, the region first and then the league pointing at it through
		// region__id, so it advances the numbering by two.
		return add("league", "_id", id, "name", name, "short_name", name, "note", "", "region__id", id, "state", "n");
	}

	private SharedPreferences prefs() {
		return org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences("pref_name", 0);
	}

	/**
	 * Names end in ';' and come in _id order, so an empty table gives "".
	 */
	private String leagueNames() {
		StringBuilder sb = new StringBuilder();
		Cursor c = data.db().rawQuery("SELECT name FROM league ORDER BY _id", null);
		while (c.moveToNext()) {
			sb.append(c.getString(0)).append(';');
		}
		c.close();
		return sb.toString();
	}

	/** One sync as the scheduler runs it, through a loader of the app's own making. */
	private AwsLoading sync() {
		Activity activity = data.start(Activity.class);
		AwsLoading loading = new AwsLoading(SgDbHelper.getInstance(activity), activity);
		loading.start();
		return loading;
	}

	@Test
	public void syncFillsLeagueListAndNextSyncReadsOnlyAfterCursor() throws Exception {
		add("start");
		JSONObject first = addLeague(1, "Premier");
		add("end");
		publish();

		long before = System.currentTimeMillis();
		LeagueActivity activity = data.start(LeagueActivity.class);
		ListView lv = (ListView) activity.findViewById(R.id.lvLeague);
		// Before any sync the list already has one item beyond the leagues, so one league shows as
		// a count of 2.
		assertEquals(1, lv.getAdapter().getCount());
		// the scheduler's first pass, two seconds on, finds the sync due
		for (int i = 0; i < 100 && lv.getAdapter().getCount() == 1; i++) {
			// Polls up to 100 times at 100 ms each, idling the main looper so the sync's result
			// can reach the list.
			Thread.sleep(100);
			TestData.idle();
		}
		assertEquals(2, lv.getAdapter().getCount());
		assertEquals("Premier", ((TextView) lv.getAdapter().getView(0, null, lv).findViewById(R.id.tvLeagueName)).getText().toString());
		// something changed, so the next sync is a minute away
		assertTrue(LeagueActivity.awsLoadingData.getNextTimeRunning() >= before + 60000);

		// an old record changed in place is not read again
		first.put("name", "Renamed");
		// The first batch took i_n 1 to 4 (start, region, league, end) and this one takes 5 to 8.
		// The cursor must reach 8 while record 3's new name stays unread.
		add("start");
		addLeague(2, "Liga");
		add("end");
		publish();
		LeagueActivity.awsLoadingData.start();
		TestData.idle();
		assertEquals("Premier;Liga;", leagueNames());
		assertEquals(3, lv.getAdapter().getCount());
		assertEquals(8, SgDbHelper.getInstance(activity).getLastAwsS3Id()[0]);
	}

	@Test
	public void batchWithoutFramingIsNotSaved() throws Exception {
		addLeague(1, "Premier");
		add("end");
		publish();
		ShadowLog.clear();
		sync();
		assertEquals("", leagueNames());
		boolean reported = false;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SG")) {
			reported |= item.type == android.util.Log.ERROR && item.msg.startsWith("first record is not start record");
		}
		assertTrue(reported);

		// In the second case framing starts but no end record follows, so again nothing is stored
		// and the cursor stays at 0.
		records = new JSONArray();
		add("start");
		addLeague(1, "Premier");
		publish();
		long before = System.currentTimeMillis();
		AwsLoading loading = sync();
		assertEquals("", leagueNames());
		assertEquals(0, SgDbHelper.getInstance(data.start(Activity.class)).getLastAwsS3Id()[0]);
		// Even a discarded batch moves NEXT_TIME_SYNC_DATA at least 15 s ahead.
		assertTrue(prefs().getLong("NEXT_TIME_SYNC_DATA", 0) >= before + 15000);
		// nothing changed and no match is due, so the next sync is 100 minutes away
		assertTrue(loading.getNextTimeRunning() >= before + 6000000);
	}

	@Test
	public void nextSyncWaitsForUnfinishedMatchPast2038() throws Exception {
		// the kick-off in seconds no longer fits an int
		data.insert("the_match", "_id", 5, "league__id", 1, "team__id", 1, "team__id1", 2, "kick_off", 2200000000L, "attrs", 1, "state", "n");
		// 2200000000 is above Integer.MAX_VALUE, 2147483647. The empty records file brings nothing
		// new, and the next run is bounded from below at 9 × 60000 = 540000 ms.
		long before = System.currentTimeMillis();
		assertTrue(sync().getNextTimeRunning() >= before + 9 * 60000);
	}

	@Test
	public void undeclaredColumnOrBadValueDiscardsBatch() throws Exception {
		add("start");
		// colour is a column the test expects the league table not to declare, so the whole batch
		// must be dropped.
		addLeague(1, "Premier").put("colour", "red");
		add("end");
		publish();
		sync();
		assertEquals("", leagueNames());

		records = new JSONArray();
		add("start");
		// A non-numeric text in point_of_win_match must drop the batch too, leaving the cursor at
		// 0.
		addLeague(1, "Premier").put("point_of_win_match", "three");
		add("end");
		publish();
		sync();
		assertEquals("", leagueNames());
		assertEquals(0, SgDbHelper.getInstance(data.start(Activity.class)).getLastAwsS3Id()[0]);
	}

	@Test
	public void otherItemStoresExpiry() throws Exception {
		add("start");
		add("other_item", "expired_for_version", 3, "expired_in_mili", 1900000000000L);
		add("end");
		publish();
		// Set to false first so that reading true afterwards can only come from the sync.
		prefs().edit().putBoolean("NSEA", false).commit();
		sync();
		assertEquals(3, prefs().getInt("E4V", 0));
		assertEquals(1900000000000L, prefs().getLong("EDIM", 0));
		assertTrue(prefs().getBoolean("NSEA", false));
	}

	@Test
	public void existingRowIsUpdatedAndLeftOutNullableColumnCleared() throws Exception {
		data.league(1, "Old", "", "f");
		data.insert("the_match", "_id", 5, "league__id", 1, "team__id", 1, "team__id1", 2, "kick_off", 100,
				"home_goal", 2, "away_goal", 1, "odds_home_win", 1.5, "attrs", 4, "state", "n");
		add("start");
		add("league", "_id", 1, "name", "New", "state", "n");
		// Match 5 arrives without home_goal and odds_home_win, so the update is expected to null
		// them rather than keep 2 and 1.5.
		add("the_match", "_id", 5, "league__id", 1, "team__id", 1, "team__id1", 2, "kick_off", 100, "attrs", 8, "state", "p");
		add("odds_eu", "id", 7, "the_match__id", 5, "odds_home", 1.5);
		add("end");
		publish();
		sync();
		sync();
		assertEquals("New;", leagueNames());
		Cursor c = data.db().rawQuery("SELECT home_goal, odds_home_win, attrs FROM the_match", null);
		assertEquals(1, c.getCount());
		c.moveToFirst();
		assertTrue(c.isNull(0));
		assertTrue(c.isNull(1));
		assertEquals(8, c.getInt(2));
		c.close();
		c = data.db().rawQuery("SELECT count(*) FROM odds_eu", null);
		c.moveToFirst();
		assertEquals(1, c.getInt(0));
		c.close();
	}

	@Test
	public void s3UtilReadsOnAcrossFullObjectsAndStopsAt404() throws Exception {
		for (int i = 0; i < 4; i++) {
			add("x" + i);
		}
		publish();
		List<Map<String, String>> read = new ArrayList<Map<String, String>>();
		// Pages hold 2 records and the cursor is 1. Object 0 holds i_n 1-2 and keeps only 2.
		// Object 1 is full with 3-4, so reading goes on. Object 2 would start at 5, past the file,
		// so the bucket answers 404 and reading stops with true.
		assertTrue(S3Util.selectData(read, 2, 1));
		assertEquals(3, read.size());
		assertEquals("2", read.get(0).get("i_n"));
		assertEquals("x3", read.get(2).get("tb"));
		assertEquals("[/2/0.json, /2/1.json, /2/2.json]", bucket.requests.toString());
	}

	@Test
	public void batchSizeFollowsTimeSinceLastSuccess() throws Exception {
		// Maps seconds since the last successful request to the object size asked for first; with
		// the cursor at 0, each first path is object 0.
		Map<Long, String> expected = new HashMap<Long, String>();
		expected.put(10L, "/20/0.json");
		expected.put(300L, "/50/0.json");
		expected.put(1000L, "/100/0.json");
		expected.put(3000L, "/200/0.json");
		expected.put(40000L, "/500/0.json");
		expected.put(200000L, "/1000/0.json");
		for (Map.Entry<Long, String> e : expected.entrySet()) {
			prefs().edit().putLong("LAST_TIME_SUCCESS_REQUEST_S3", System.currentTimeMillis() - e.getKey() * 1000).commit();
			bucket.requests.clear();
			sync();
			assertEquals(e.getValue(), bucket.requests.get(0));
			// The empty file makes every request a 404, yet the stamp must end up within the last
			// 5 s.
			assertFalse(prefs().getLong("LAST_TIME_SUCCESS_REQUEST_S3", 0) < System.currentTimeMillis() - 5000);
		}
		prefs().edit().remove("LAST_TIME_SUCCESS_REQUEST_S3").commit();
		bucket.requests.clear();
		sync();
		assertEquals("/1000/0.json", bucket.requests.get(0));
	}
}
