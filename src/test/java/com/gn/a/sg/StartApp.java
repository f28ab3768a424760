package com.gn.a.sg;

import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import bucket.BucketServer;

import static org.robolectric.Shadows.shadowOf;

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
				int flag = shadowOf(((ImageView) row.findViewById(R.id.ivLeague)).getDrawable()).getCreatedFromResId();
				System.out.println("  " + ((TextView) row.findViewById(R.id.tvLeagueName)).getText()
						+ " | " + ((TextView) row.findViewById(R.id.tvLeagueNote)).getText()
						+ " | flag " + activity.getResources().getResourceEntryName(flag));
			}
		} finally {
			data.destroyAll();
			bucket.stop();
		}
	}
}
