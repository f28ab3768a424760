/*
 * Builds a top-scorers table in code. onCreateView inflates fragment_top_score, then
 * onActivityCreated adds a header row and one TableRow per TopScore taken from the host, which
 * must implement ITopScoreFragmentData. Each row shows player, team, goals, penalties and first
 * goals, with player and team names cut to lengths taken from MyUtil. The remaining lifecycle
 * overrides only log when Const4Test.IS_LOG_D_EN is set and then call super.
 */
package com.gn.a.sg.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TableRow.LayoutParams;
import android.widget.TextView;

import com.gn.a.sg.R;
import com.gn.a.sg.common.Const4Test;
import com.gn.a.sg.entity.TopScore;
import com.gn.a.sg.util.MyUtil;

import java.util.List;

public class TopScoreFragment extends Fragment{

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		
		if(Const4Test.IS_LOG_D_EN) { Log.d("METHOD", "top score onActivityCreated");	}
		
		super.onActivityCreated(savedInstanceState);
		// getView is the layout returned by onCreateView, which runs before onActivityCreated, so
		// tlTopScore can be looked up here.
		TableLayout tl = (TableLayout)getView().findViewById(R.id.tlTopScore);
		TableRow.LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		addHeader(tl, layoutParams);

		ITopScoreFragmentData src = (ITopScoreFragmentData) getActivity();

		// Both limits are read once and applied to every row through trimDisplayString.
		int maxTeamNameLg = MyUtil.takeMaxTeamNameLength(getActivity());

		int maxPlayerNameLg = MyUtil.takeMaxPlayerNameLength(getActivity());
		
		List<TopScore> topScores = src.takeTopScoreOfLeague();
		for(TopScore ts : topScores) {

			TableRow row = new TableRow(getActivity());
			// This is the same LayoutParams object used by the header and every cell, so these
			// 1-pixel margins are shared by all.
			layoutParams.setMargins(1, 1, 1, 1);
			row.setLayoutParams(layoutParams);

			// Player and goal cells use the header's text color; team, penalty and first-goal
			// cells keep the default.
			addCellToRow(row, MyUtil.trimDisplayString(ts.getPlayer().getShortName(), maxPlayerNameLg), layoutParams, 0xFFF5F5F5);

			addCellToRow(row, MyUtil.trimDisplayString(ts.getTeam().getShortName(), maxTeamNameLg), layoutParams);

			addCellToRow(row, String.valueOf(ts.getGoal()), layoutParams, 0xFFF5F5F5);
			
			addCellToRow(row, String.valueOf(ts.getPen()), layoutParams);

			addCellToRow(row, String.valueOf(ts.getGoalFirst()), layoutParams);

			TableLayout.LayoutParams lp = new TableLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			// Rows are appended after the header in the order takeTopScoreOfLeague returns them;
			// no sorting happens here.
			tl.addView(row, lp);
		}
	}
	
	/**
	 * The five header cells must stay in the same order as the cells added per row in
	 * onActivityCreated.
	 */
	private void addHeader(TableLayout tl, TableRow.LayoutParams layoutParams) {
		TableRow row = new TableRow(getActivity());
		layoutParams.setMargins(1, 1, 1, 1);
		row.setLayoutParams(layoutParams);
		
		addCellToRow(row, getResources().getString(R.string.tr_header_player), layoutParams, 0xFFF5F5F5);
		
		addCellToRow(row, getResources().getString(R.string.tr_header_team_name), layoutParams, 0xFFF5F5F5);
		
		addCellToRow(row, getResources().getString(R.string.tr_header_goal), layoutParams, 0xFFF5F5F5);
		addCellToRow(row, getResources().getString(R.string.tr_header_penalty), layoutParams, 0xFFF5F5F5);
		addCellToRow(row, getResources().getString(R.string.tr_header_first_goal), layoutParams, 0xFFF5F5F5);
		
		TableLayout.LayoutParams lp = new TableLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		tl.addView(row, lp);
	}
	
	/**
	 * A null textColor, as passed by the three-argument overload, leaves the TextView's default
	 * color.
	 */
	private void addCellToRow(TableRow tr, String tvText, TableRow.LayoutParams layoutParams, Integer textColor) {
		TextView tv = new TextView(getActivity());
		tv.setLayoutParams(layoutParams);
		tv.setText(tvText);
		if(textColor != null) {
			tv.setTextColor(textColor);
		}
		
		tr.addView(tv);
	}
	
	private void addCellToRow(TableRow tr, String tvText,
			TableRow.LayoutParams layoutParams) {
		addCellToRow(tr, tvText, layoutParams, null);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if(Const4Test.IS_LOG_D_EN) { Log.d("METHOD", "top score onCreateView");	}
		// attachToRoot is false because the fragment manager attaches the view to container.
		return inflater.inflate(R.layout.fragment_top_score, container, false);
	}

	/**
	 * This and the following overrides through onDetach add no behavior of their own: each logs
	 * its callback name when debug logging is on and then calls super.
	 */
	@Override
	public void onAttach(Activity activity) {
		if(Const4Test.IS_LOG_D_EN) { Log.d("METHOD", "top score onAttach");	}
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		if(Const4Test.IS_LOG_D_EN) { Log.d("METHOD", "top score onCreate");	}
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onStart() {
		if(Const4Test.IS_LOG_D_EN) { Log.d("METHOD", "top score onStart");	}
		super.onStart();
	}

	@Override
	public void onResume() {
		if(Const4Test.IS_LOG_D_EN) { Log.d("METHOD", "top score onResume");	}
		super.onResume();
	}

	@Override
	public void onPause() {
		if(Const4Test.IS_LOG_D_EN) { Log.d("METHOD", "top score onPause");	}
		super.onPause();
	}

	@Override
	public void onStop() {
		if(Const4Test.IS_LOG_D_EN) { Log.d("METHOD", "top score onStop");	}
		super.onStop();
	}

	@Override
	public void onDestroyView() {
		if(Const4Test.IS_LOG_D_EN) { Log.d("METHOD", "top score onDestroyView");	}
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		if(Const4Test.IS_LOG_D_EN) { Log.d("METHOD", "top score onDestroy");	}
		super.onDestroy();
	}

	@Override
	public void onDetach() {
		if(Const4Test.IS_LOG_D_EN) { Log.d("METHOD", "top score onDetach");	}
		super.onDetach();
	}

}
