/*
 * Shows the host activity's matches in a list, optionally narrowed to a set of team ids, and opens
 * MatchInfoActivity with the tapped match and the league. onActivityCreated casts the activity to
 * IMatchesFragmentData, fills matches through getAndFilterMatch and gives that list to
 * MatchAdapter once. It then scrolls to the saved row or to a few rows before the first upcoming
 * kickoff. Later, onDataChanged and setSelectedTeamIds clear and refill the list and call
 * notifyDataSetChanged. The fragment listens to LeagueActivity.awsLoadingData from onCreate until
 * onDestroy.
 */
package com.gn.a.sg.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.AdapterView;

import com.gn.a.sg.LeagueActivity;
import com.gn.a.sg.LeagueDetailActivity;
import com.gn.a.sg.R;
import com.gn.a.sg.adapter.MatchAdapter;
import com.gn.a.sg.aws.IDataChanged;
import com.gn.a.sg.common.Const4Test;
import com.gn.a.sg.entity.League;
import com.gn.a.sg.entity.TheMatch;
import com.gn.a.sg.match_info.MatchInfoActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class MatchesFragment extends ListFragment implements IDataChanged{
	/** Member data. */
	private Set<Integer> selectedTeamIds = null;
	/**
	 * Never reassigned; getAndFilterMatch clears and refills this instance, which is the one
	 * handed to the adapter.
	 */
	private List<TheMatch> matches = new ArrayList<TheMatch>();

	private MatchAdapter matchAdapter;
	
	private static final String FIRST_POSITION_MATCHES_ITEM = "FIRST_POSITION_MATCHES_ITEM";

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);

		if(Const4Test.IS_LOG_D_EN) { Log.d("METHOD", "MatchesFragment onActivityCreated"); }

		getListView().setDivider(getActivity().getResources().getDrawable(R.drawable.gradient));

		getListView().setDividerHeight(MatchesFragment.convertDpToPixel(1, getActivity()));

		IMatchesFragmentData src = (IMatchesFragmentData) getActivity();


		getAndFilterMatch(src);
		matchAdapter = new MatchAdapter(getActivity(), matches, src.takeLocale(), src.takeDateFormat(), src.takeTimeFormat());
		setListAdapter(matchAdapter);

		if(null == savedInstanceState) {
			// Kickoff times are compared in seconds, hence the division of the millisecond clock.
			long now = System.currentTimeMillis() / 1000;
			int pos = 0;
			// Finds the first match whose kickoff is now or later; if every match is past, or the
			// list is empty, pos stays 0. For example, now 1000 and kickoffs 900, 950, 1000, 1100
			// give pos 2.
			for (int i = 0; i < matches.size(); i++) {
				if ((now - matches.get(i).getKickOff()) <= 0) {
					pos = i;
					break;
				}
			}
			// step back 2 or 5 items, so that recent results stay visible above the upcoming matches
			if(getActivity().getResources().getConfiguration().orientation ==  Configuration.ORIENTATION_LANDSCAPE) {
				pos = pos - 2;
			} else {
				pos = pos - 5;
			}

			// Zero or negative leaves the list at the top: pos 8 in portrait scrolls to row 3,
			// while pos 4 in portrait becomes -1 and does not scroll.
			if (pos > 0) {
				getListView().setSelectionFromTop(pos, 0);
			}
		} else {
			int firstVisiblePosition = savedInstanceState.getInt(FIRST_POSITION_MATCHES_ITEM, 0);

			// The saved row is applied only if it still exists in the current list; 0 is the top
			// and needs no scroll.
			if(firstVisiblePosition > 0 && firstVisiblePosition < matches.size()) {
				getListView().setSelectionFromTop(firstVisiblePosition, 0);
			}

		}


		getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {
				// the list may have shrunk after a data reload
				if(position <= (matches.size()-1)) {
					Intent intent = new Intent(getActivity(), MatchInfoActivity.class);

					TheMatch m = matches.get(position);

					intent.putExtra("MATCH", m);

					// Besides IMatchesFragmentData, the click path needs the host to be a
					// LeagueDetailActivity to supply the league.
					League league = ((LeagueDetailActivity)getActivity()).getLeague();

					intent.putExtra("LEAGUE", league);
					startActivity(intent);

				}
			}

		});

	}

	/**
	 * Rebuilds matches from src.takeMatches() under the current selectedTeamIds. A match is kept
	 * when either of its two team ids is in the set, so {7} keeps both 7 v 3 and 3 v 7 but drops 3
	 * v 5.
	 */
	private void getAndFilterMatch(IMatchesFragmentData src) {
		matches.clear();

		List<TheMatch> takeMatches = src.takeMatches();

		if (null == selectedTeamIds ) { // if null then we add all
			matches.addAll(takeMatches);
		} else if(!selectedTeamIds.isEmpty()) { // if empty ( no team selected) then we don't add any
			for (TheMatch theMatch : takeMatches) {
				Integer homeId = theMatch.getTeamByTeamId().getId();
				Integer awayId = theMatch.getTeamByTeamId1().getId();
				if (selectedTeamIds.contains(homeId) || selectedTeamIds.contains(awayId)) {
					matches.add(theMatch);
				}
			}
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		if(Const4Test.IS_LOG_D_EN) { Log.d("METHOD", "MatchesFragment onCreateOptionsMenu");	}

		super.onCreateOptionsMenu(menu, inflater);
	}

	/**
	 * Rounded to the nearest pixel. At 120 dpi 1dp becomes 1px, at 240 dpi 2px and at 480 dpi 3px.
	 */
	public static int convertDpToPixel(int dp, Context context) {
		Resources resources = context.getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		// The float cast keeps the ratio fractional; integer division would turn 120/160 into 0
		// and every dp into 0 px.
		int px = Math.round(dp * (metrics.densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT));

		return px;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		if(Const4Test.IS_LOG_D_EN) { Log.d("METHOD", "MatchesFragment onSaveInstanceState"); }
		// Stores the top row so a recreated fragment reopens at the same place instead of
		// recomputing from kickoff times.
		outState.putInt(FIRST_POSITION_MATCHES_ITEM, getListView().getFirstVisiblePosition());
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Paired with removeDataChangedListener in onDestroy, so the registration lasts exactly as
		// long as the fragment.
		LeagueActivity.awsLoadingData.registerDataChangedListener(this);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onDestroy() {
		LeagueActivity.awsLoadingData.removeDataChangedListener(this);
		super.onDestroy();
	}

	@Override
	public void onDataChanged(int changedProp) {
		// Only a change value with bit 2 set triggers a reload; other values are ignored here.
		if ((changedProp & 2) != 0) {
			final IMatchesFragmentData src = (IMatchesFragmentData) getActivity();
			src.reloadData();
			// The adapter's list is refilled and noticed through runOnUiThread, so both run on the
			// UI thread whatever thread delivers the change.
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					getAndFilterMatch(src);
					matchAdapter.notifyDataSetChanged();
				}
			});

		}
	}

	public Set<Integer> getSelectedTeamIds() {
		return selectedTeamIds;
	}

	public void setSelectedTeamIds(Set<Integer> selectedTeamIds) {

		// refilter only when the selection actually changed
		if (!((null == selectedTeamIds && null == this.selectedTeamIds) ||
				(null != selectedTeamIds && selectedTeamIds.equals(this.selectedTeamIds)) ||
				(null != this.selectedTeamIds && this.selectedTeamIds.equals(selectedTeamIds)))) {
			// Reached only when the new set differs; both null, or equal by equals, leaves the
			// list untouched.
			this.selectedTeamIds = selectedTeamIds;
			IMatchesFragmentData src = (IMatchesFragmentData) getActivity();

			// Refiltering happens on the calling thread; only the adapter notification is posted
			// to the UI thread.
			this.getAndFilterMatch(src);
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					matchAdapter.notifyDataSetChanged();
				}
			});
		}
	}


}
