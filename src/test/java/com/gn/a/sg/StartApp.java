package com.gn.a.sg;

import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import bucket.BucketServer;

/**
 * The README's start: LeagueActivity under Robolectric, its sync served by the bucket stand-in
 * from stubs/sample-records.json. Prints what the league list shows once the scheduler's first
 * sync is in. Run it with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		TestData data = new TestData();
		BucketServer bucket = new BucketServer(0, new File("stubs/sample-records.json"));
		System.setProperty("sg.bucket.url", bucket.url());
		try {
			LeagueActivity activity = data.start(LeagueActivity.class);
			ListView lv = (ListView) activity.findViewById(R.id.lvLeague);
			for (int i = 0; i < 300 && lv.getAdapter().getCount() <= 1; i++) {
				Thread.sleep(100);
				TestData.idle();
			}
			System.out.println("League list after the sync (" + (lv.getAdapter().getCount() - 1) + " leagues):");
			for (int i = 0; i < lv.getAdapter().getCount() - 1; i++) {
				android.view.View row = lv.getAdapter().getView(i, null, lv);
				System.out.println("  " + TestData.text(row, R.id.tvLeagueName) + " | " + TestData.text(row, R.id.tvLeagueNote)
						+ " | flag " + activity.getResources().getResourceEntryName(TestData.drawable(row, R.id.ivLeague)));
			}
		} finally {
			data.destroyAll();
			bucket.stop();
		}
	}
}
