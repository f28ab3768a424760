/*
 * Shows the stored leagues in a list and opens LeagueDetailActivity for the league that is tapped.
 * Before that, it checks a stored version and date limit, which can end the screen with a dialog.
 * The list is read from the shared SgDbHelper. A background thread starts the static AwsLoading
 * sync when the sync's next run time has passed and a network is present. The activity registers
 * itself as the sync's data-change listener, so onDataChanged reloads the list from the database.
 * onDestroy removes the listener, stops the thread and closes the helper.
 */
package com.gn.a.sg;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;
import com.gn.a.sg.adapter.LeagueAdapter;
import com.gn.a.sg.aws.AwsLoading;
import com.gn.a.sg.aws.IDataChanged;
import com.gn.a.sg.common.Const4Test;
import com.gn.a.sg.common.SgUtil;
import com.gn.a.sg.common.SubmitError;
import com.gn.a.sg.db.SgDbHelper;
import com.gn.a.sg.entity.League;
import com.gn.a.sg.small_task.LoadLeagueTask;
import com.gn.a.sg.small_task.ShowNoInternet;

import java.util.Date;
import java.util.List;

public class LeagueActivity extends SherlockActivity implements IDataChanged {
	public static final String INTENT_SELECTED_LEAGUE_KEY = "LEAGUE";
	public final static int THEME = R.style.Theme_Sherlock;
	private SgDbHelper dbHelper = null;
	private ListView leagueListView;
	private List<League> leagues;
	private LeagueAdapter leagueAdapter;
	private Thread scheduler = null;
	/**
	 * Static, so one AwsLoading and its next-run time outlive this activity and are reused by the
	 * next instance; only the listener registration belongs to each instance.
	 */
	public static AwsLoading awsLoadingData = null;
	/**
	 * Read by the scheduler thread, which skips syncing while it is true; onCreate clears it
	 * before the thread is started.
	 */
	private boolean initializingData = true;
	private LoadLeagueTask initData;
	private boolean isNotitifyOffline = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setTheme(THEME);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_league);

		SharedPreferences sp = getSharedPreferences("pref_name",
				Context.MODE_PRIVATE);
		int curVersion = 0;
		try {
			curVersion = getPackageManager().getPackageInfo(getPackageName(),
					0).versionCode;

			// Missing keys fall back to 0 and to now. With nothing stored, an installed version
			// above 0 skips every check, while a version of 0 matches and the test now <= now ends
			// the screen.
			int expiredVersion = sp.getInt("E4V", 0);
			long now = System.currentTimeMillis();
			long expiredInMili = sp.getLong("EDIM", now);
			if (Const4Test.IS_LOG_D_EN)
				Log.d("SG", String.format(
						"expired version [%d], current version [%d]",
						expiredVersion, curVersion));

			// When the stored version is above the installed one, the screen ends whatever the
			// date; when they are equal the stored time decides; a lower stored version passes
			// with no dialog.
			if (expiredVersion > curVersion) {
				showExpiredDialogAndFinish(expiredInMili, sp);
				// Returning here leaves dbHelper, the adapter and the scheduler unset, and
				// onDestroy checks each of them for null.
				return;
			} else if (expiredVersion == curVersion) {
				if (expiredInMili <= now) {
					showExpiredDialogAndFinish(expiredInMili, sp);
					return;
				} else if (expiredInMili <= (now + 604800000L)) {
					// warn when expiration is within one week
					boolean showDialog = sp.getBoolean("NSEA", true);
					if (showDialog) {
						showWarningExpiration(expiredInMili, sp);
					}
				}
			}
		} catch (PackageManager.NameNotFoundException e1) {
			// A failed package lookup is reported and the remaining checks are skipped, so startup
			// continues with curVersion at 0.
			SubmitError.submitError(e1.getMessage(), e1);
		}

		initializingData = false;
		if (Const4Test.IS_LOG_V_EN)
			Log.v("SG", "start get db instance");
		dbHelper = SgDbHelper.getInstance(this);
		if (Const4Test.IS_LOG_V_EN)
			Log.v("SG", "end get db instace");

		if (Const4Test.IS_LOG_V_EN)
			Log.v("SG", "start get league");
		leagues = dbHelper.getLeagues();
		if (Const4Test.IS_LOG_V_EN)
			Log.v("SG", "end get league");

		leagueListView = (ListView) findViewById(R.id.lvLeague);
		leagueListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {
				// The footer row sits at position leagues.size(); with 5 leagues, a tap on
				// position 5 fails 5 <= 4 and is ignored.
				if (position <= leagues.size() - 1) {
					Intent intent = new Intent(LeagueActivity.this,
							LeagueDetailActivity.class);
					League league = leagues.get(position);
					intent.putExtra(INTENT_SELECTED_LEAGUE_KEY, league);
					startActivity(intent);
				}
			}
		});

		// The notice shows while the stored value is 0; afterwards the installed version code is
		// saved under the same key.
		int firstTimeVersion = sp.getInt("first_time", 0);
		if (firstTimeVersion == 0) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(R.string.first_sync);
			builder.setCancelable(true);
			builder.setPositiveButton(R.string.text_ok,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();
						}
					});
			AlertDialog alert = builder.create();
			alert.show();

			SgUtil.setIntToPref(this, "first_time", curVersion);
		}

		// This one-pixel footer row follows the last league, which is why clicks are range-checked
		// above.
		TextView footerTv = new TextView(this);
		footerTv.setHeight(1);
		leagueListView.addFooterView(footerTv);
		leagueAdapter = new LeagueAdapter(this, leagues);
		leagueListView.setAdapter(leagueAdapter);

		if (!isOnline() && !isNotitifyOffline) {
			new ShowNoInternet(LeagueActivity.this).execute();
			isNotitifyOffline = true;
		}

		// It must exist before the thread below starts, because the loop reads it without a null
		// check.
		if (awsLoadingData == null) {
			awsLoadingData = new AwsLoading(dbHelper, this);
		}

		if (scheduler == null) {

			// Each pass sleeps 2 s, checks, then sleeps 10 s, so a sync can start about every 12
			// s; an interrupt during either sleep ends the loop through the catch.
			scheduler = new Thread(new Runnable() {
				public void run() {
					try {
						while (true) {
							Thread.sleep(2000);
							if (!initializingData) {
								if (System.currentTimeMillis() > awsLoadingData
										.getNextTimeRunning() && isOnline()) {
									awsLoadingData.start();
								}
							} else {
								if (Const4Test.IS_LOG_D_EN)
									Log.d("SG",
											"not synchroize data because of initializing data");
							}
							Thread.sleep(10000);
						}
					} catch (InterruptedException e) {
						if (Const4Test.IS_LOG_D_EN)
							Log.d("SG",
									"interrupted aws synchronizing thread");
						return;
					}
				}
			});
			scheduler.start();
		}
		// Once registered, onDataChanged can be called by the sync, so it posts its list changes
		// to the UI thread.
		awsLoadingData.registerDataChangedListener(this);
	}

	/**
	 * Shows the coming expiry date in the user's date format. The dialog can't be cancelled, and
	 * if the box is ticked when OK is pressed, NSEA is stored as false so onCreate skips this
	 * warning later.
	 */
	private void showWarningExpiration(long expiredInMili,
			final SharedPreferences sp) {

		java.text.DateFormat dateFormat = android.text.format.DateFormat
				.getDateFormat(getApplicationContext());

		String msg = String.format(getResources()
				.getString(R.string.expired_comming),
				dateFormat.format(new Date(expiredInMili)));
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(msg);
		builder.setCancelable(false);

		View view = getLayoutInflater().inflate(R.layout.checkbox, null);
		final CheckBox cb = (CheckBox) view.findViewById(R.id.cbSkip);
		builder.setView(view);

		builder.setPositiveButton(R.string.text_ok,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						if (cb.isChecked()) {
							SharedPreferences.Editor e = sp.edit();
							e.putBoolean("NSEA", false);
							e.commit();
							if (Const4Test.IS_LOG_D_EN)
								Log.d("SG",
										"not show expired again");
						}
					}
				});
		AlertDialog alert11 = builder.create();
		alert11.show();
	}

	private void showExpiredDialogAndFinish(long expiredInMili,
			SharedPreferences sp) {
		// Back can't dismiss this dialog, so the screen ends only when OK calls finish.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(R.string.expired_msg);
		builder.setCancelable(false);
		builder.setPositiveButton(R.string.text_ok,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						finish();
					}
				});
		AlertDialog alert11 = builder.create();
		alert11.show();
	}

	/**
	 * Counts a network that is still connecting as online; with no active network it returns
	 * false.
	 */
	public boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnectedOrConnecting()) {
			return true;
		}
		return false;
	}

	@Override
	protected void onDestroy() {
		if (Const4Test.IS_LOG_D_EN)
			Log.d("METHOD", "league activity onDestroy");
		// Each member is checked for null because onCreate can return early before setting it.
		if (dbHelper != null) {
			dbHelper.close();
		}

		if (awsLoadingData != null) {
			// Removing the listener stops the static sync object, which outlives this activity,
			// from calling back into a destroyed screen.
			awsLoadingData.removeDataChangedListener(this);
		}

		if (scheduler != null)
			scheduler.interrupt();

		if (initData != null) {
			initData.cancel(true);
		}

		super.onDestroy();
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		boolean handled = false;
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			handled = true;
			break;
		default:
			handled = super.onMenuItemSelected(featureId, item);
			break;
		}
		return handled;
	}

	/**
	 * The list is refilled in place so the adapter keeps the same List reference. The refill and
	 * notifyDataSetChanged must run on the UI thread.
	 */
	@Override
	public void onDataChanged(int changedProp) {

		// bit 1 signals a database change
		if ((changedProp & 1) != 0
				&& leagueAdapter != null && leagues != null) {
			// The query runs on the calling thread, and only the swap into the adapter's list is
			// posted. For example, changedProp 3 has bit 1 set and reloads, while 2 does not.
			final List<League> reloaded = dbHelper.getLeagues();
			runOnUiThread(new Runnable() {
				public void run() {
					leagues.clear();
					leagues.addAll(reloaded);
					leagueAdapter.notifyDataSetChanged();
				}
			});
		}
	}

}
