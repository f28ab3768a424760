/*
 * Shows one league, received from the league list as an intent extra, as three action-bar tabs for
 * matches, table and top scores, each backed by a fragment. The fragments pull their data through
 * the take methods. Each of these loads its list from SgDbHelper on the first request and returns
 * the cached list after that. reloadData refills the match list in place. A menu item builds a
 * team filter from the loaded matches and passes the chosen team ids to the matches fragment, and
 * the selected tab survives recreation through the saved instance state.
 */
package com.gn.a.sg;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.gn.a.sg.common.Const4Test;
import com.gn.a.sg.db.SgDbHelper;
import com.gn.a.sg.entity.League;
import com.gn.a.sg.entity.TableResult;
import com.gn.a.sg.entity.Team;
import com.gn.a.sg.entity.TheMatch;
import com.gn.a.sg.entity.TopScore;
import com.gn.a.sg.fragment.IMatchesFragmentData;
import com.gn.a.sg.fragment.ITableFragmentData;
import com.gn.a.sg.fragment.ITopScoreFragmentData;
import com.gn.a.sg.fragment.MatchesFragment;
import com.gn.a.sg.fragment.TabListener;
import com.gn.a.sg.fragment.TableFragment;
import com.gn.a.sg.fragment.TopScoreFragment;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;

public class LeagueDetailActivity extends SherlockFragmentActivity implements
		IMatchesFragmentData, ITableFragmentData, ITopScoreFragmentData {
	private static final String SELECTED_TAB_KEY_STATE = "TAB";

	private static final String TAG_TOP_SCORE = "TAG_TOP_SCORE";

	private static final String TAG_TABLE = "TAG_TABLE";

	private static final String TAG_MATCHES = "TAG_MATCHES";

	/**
	 * Set once in onCreate from the extra; every query here passes its id as a string.
	 */
	private League league;

	private SgDbHelper dbHelper = null;

	/**
	 * Filled by takeMatches or reloadData, and kept as the same list object so anything holding it
	 * sees reloads.
	 */
	private List<TheMatch> dbMatches = null;

	private List<TopScore> topScores = null;

	private int selectedTabIndex = 0;

	private List<TableResult> tableResults = null;

	public final static String FIRST_POSITION_MATCHES_ITEM = "FIRST_POSITION_MATCHES_ITEM";

	private MatchesFragment matchesFragment = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setTheme(LeagueActivity.THEME);
		super.onCreate(savedInstanceState);

		dbHelper = SgDbHelper.getInstance(this);

		setContentView(R.layout.activity_league_detail);
		// Expects the starting intent to carry a League under the key LeagueActivity uses.
		league = (League) getIntent().getExtras().get(
				LeagueActivity.INTENT_SELECTED_LEAGUE_KEY);

		ActionBar bar = getSupportActionBar();
		bar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		bar.setDisplayOptions(0, ActionBar.DISPLAY_SHOW_TITLE);
		bar.setDisplayHomeAsUpEnabled(true);
		bar.setDisplayShowTitleEnabled(true);

		bar.setTitle(league.getShortName());
		bar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);

		// After recreation the fragment manager still holds fragments under these tags, so they
		// are reused; new ones are made only when a lookup finds nothing.
		matchesFragment = (MatchesFragment) getSupportFragmentManager()
				.findFragmentByTag(TAG_MATCHES);
		TableFragment tableFragment = (TableFragment) getSupportFragmentManager()
				.findFragmentByTag(TAG_TABLE);
		TopScoreFragment topScoreFragment = (TopScoreFragment) getSupportFragmentManager()
				.findFragmentByTag(TAG_TOP_SCORE);

		if (matchesFragment == null) {
			matchesFragment = (MatchesFragment) MatchesFragment.instantiate(
					this, MatchesFragment.class.getName(), null);
		}

		if (tableFragment == null) {
			tableFragment = (TableFragment) TableFragment.instantiate(this,
					TableFragment.class.getName(), null);
		}

		if (topScoreFragment == null) {
			topScoreFragment = (TopScoreFragment) TopScoreFragment.instantiate(this,
					TopScoreFragment.class.getName(), null);
		}

		// Without saved state the first tab, matches, stays selected.
		if (savedInstanceState != null) {
			selectedTabIndex = savedInstanceState.getInt(
					SELECTED_TAB_KEY_STATE, 0);
		}

		// Only the tab whose index equals selectedTabIndex is added as selected: 0 is matches, 1
		// is table and 2 is top scores. The tags let the lookups above find these fragments again.
		addTab(getResources().getString(R.string.sub_screen_name_matches),
				TAG_MATCHES, matchesFragment, (selectedTabIndex == 0));
		addTab(getResources().getString(R.string.sub_screen_name_table),
				TAG_TABLE, tableFragment, (1 == selectedTabIndex));
		addTab(getResources()
				.getString(R.string.sub_screen_name_top_scores), TAG_TOP_SCORE,
				topScoreFragment, (2 == selectedTabIndex));

		if (Const4Test.IS_LOG_D_EN)
			Log.d("METHOD", getClass().getSimpleName()
					+ " onCreate");

	}

	/**
	 * The TabListener is given the fragment and its tag, which ties each tab to the fragment it
	 * shows.
	 */
	private void addTab(String tabTitle, String tagName, Fragment fragment,
			boolean selected) {
		ActionBar.Tab tab = getSupportActionBar().newTab();
		tab.setText(tabTitle);
		tab.setTabListener(new TabListener(fragment, this, tagName));
		getSupportActionBar().addTab(tab, selected);
	}

	@Override
	protected void onDestroy() {

		// The helper is shared with the league list and its sync, so it is left open.

		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.activity_league_detail, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		// handled starts true, so home and the filter item count as consumed; only other items are
		// passed to the superclass.
		boolean handled = true;
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		case R.id.miMiFilterMatch:
			showFilterMatchByTeam();
			break;
		default:
			handled = super.onMenuItemSelected(featureId, item);
			break;
		}
		return handled;
	}

	/**
	 * Needs dbMatches to be loaded already by takeMatches or reloadData. Both teams of each match
	 * are collected once per id, so matches A–B and B–C give A, B and C.
	 */
	private void showFilterMatchByTeam() {
		Set<Integer> keys = new HashSet<Integer>();
		final List<Team> teams = new ArrayList<Team>();
		for (TheMatch m : dbMatches) {
			if (!keys.contains(m.getTeamByTeamId1().getId())) {
				teams.add(m.getTeamByTeamId1());
				keys.add(m.getTeamByTeamId1().getId());
			}
			if (!keys.contains(m.getTeamByTeamId().getId())) {
				teams.add(m.getTeamByTeamId());
				keys.add(m.getTeamByTeamId().getId());
			}
		}

		// Sorting by short name fixes the order that items, checkedItems and teams share by index.
		Collections.sort(teams, new Comparator<Team>() {
			@Override
			public int compare(Team lhs, Team rhs) {
				return lhs.getShortName().compareTo(rhs.getShortName());
			}
		});

		final String[] items = new String[teams.size()];
		final boolean[] checkedItems = new boolean[teams.size()];
		// get selected team before
		Set<Integer> recentSelectedIds = matchesFragment.getSelectedTeamIds();
		for (int i = 0; i < checkedItems.length; i++) {
			Team t = teams.get(i);
			items[i] = t.getShortName();
			if (recentSelectedIds != null
					&& recentSelectedIds.contains(t.getId())) {
				checkedItems[i] = true;
			}
		}
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.fm_dialog_title);
		builder.setMultiChoiceItems(items, checkedItems,
				new DialogInterface.OnMultiChoiceClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which,
							boolean isChecked) {
						// Writes into the same array that the OK handler reads, so ticks made in
						// the dialog reach it.
						checkedItems[which] = isChecked;
					}
				});
		builder.setNegativeButton(R.string.text_cancel, null);
		builder.setPositiveButton(R.string.text_ok,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						Set<Integer> selectedTeamIds = new HashSet<Integer>();
						for (int i = 0; i < checkedItems.length; i++) {
							if (checkedItems[i])
								selectedTeamIds.add(teams.get(i).getId());
						}
						// An empty selection leaves the fragment's current filter unchanged.
						if (!selectedTeamIds.isEmpty())
							filterMatchByTeam(selectedTeamIds);
					}
				});
		AlertDialog alert = builder.create();
		alert.show();
	}

	protected void filterMatchByTeam(Set<Integer> selectedTeamIds) {
		matchesFragment.setSelectedTeamIds(selectedTeamIds);
	}

	@Override
	public League takeLeague() {
		return league;
	}

	// from matches fragment
	@Override
	public List<TheMatch> takeMatches() {
		// Loaded on the first call only; later calls return the same list, which reloadData
		// refreshes.
		if (dbMatches == null) {
			dbMatches = dbHelper.getMatches(String.valueOf(league.getId()));
		}
		return dbMatches;
	}

	@Override
	public Locale takeLocale() {
		return Locale.getDefault();
	}

	@Override
	public DateFormat takeDateFormat() {
		// Follows the user's date-format setting.
		return android.text.format.DateFormat
				.getDateFormat(getApplicationContext());
	}

	@Override
	public DateFormat takeTimeFormat() {
		// A new 24-hour formatter is built on each call, in the device's default time zone.
		DateFormat timeFormat = new SimpleDateFormat("HH:mm");
		TimeZone tz = TimeZone.getDefault();
		timeFormat.setTimeZone(tz);
		return timeFormat;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves the tab index that onCreate reads back to reselect the tab.
		outState.putInt(SELECTED_TAB_KEY_STATE, getSupportActionBar()
				.getSelectedNavigationIndex());
	}

	@Override
	public List<TopScore> takeTopScoreOfLeague() {
		// Loaded once and kept; reloadData doesn't refresh this list.
		if (topScores == null) {
			topScores = dbHelper.getTopScore(String.valueOf(league.getId()));
		}
		return topScores;
	}

	@Override
	public List<TableResult> takeTableResultOfLeague() {
		if (tableResults == null) {
			// Loaded once and kept; reloadData doesn't refresh this list.
			tableResults = dbHelper
					.getTableResult(String.valueOf(league.getId()));
		}
		return tableResults;
	}

	@Override
	public void reloadData() {

		// Reuses the existing list object when there is one, so a fragment holding it sees the new
		// matches; clearing before addAll replaces the contents rather than appending to them.
		if (dbMatches == null)
			dbMatches = new ArrayList<TheMatch>();
		dbMatches.clear();
		List<TheMatch> temp = dbHelper
				.getMatches(String.valueOf(league.getId()));
		dbMatches.addAll(temp);
	}

	/**
	 * Returns the same league as takeLeague.
	 */
	public League getLeague() {
		return league;
	}
}
