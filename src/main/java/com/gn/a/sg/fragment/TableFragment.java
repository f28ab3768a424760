/*
 * Builds a league standings table in code. onCreateView inflates fragment_table, then
 * onActivityCreated finds tlTable in it and adds a header row and one TableRow per TableResult
 * from the host, which must implement ITableFragmentData. In landscape both the header and each
 * data row gain goals-for and goals-against columns, so the two stay aligned. Every cell is a
 * TextView made by addCellToRow, and team names are cut to a length taken from MyUtil.
 */
package com.gn.a.sg.fragment;

import android.content.res.Configuration;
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
import com.gn.a.sg.entity.TableResult;
import com.gn.a.sg.util.MyUtil;

import java.util.List;

public class TableFragment extends Fragment {
	
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		setHasOptionsMenu(false);
		super.onActivityCreated(savedInstanceState);
		if(Const4Test.IS_LOG_D_EN) { Log.d("METHOD", "TableFragment onActivityCreated"); }
		
		int maxTeamNameLg = MyUtil.takeMaxTeamNameLength(getActivity());
		// Decides whether the two goal columns appear; addHeader gets the same flag so the header
		// and the rows keep the same column count.
		boolean isLandscapse = getActivity().getResources().getConfiguration().orientation ==  Configuration.ORIENTATION_LANDSCAPE;
		
		TableLayout tl = (TableLayout)getView().findViewById(R.id.tlTable);
		// One LayoutParams instance is shared by every row and cell, so the 1-pixel margins set on
		// it apply to all of them.
		TableRow.LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		addHeader(tl, layoutParams, isLandscapse);
		
		
		ITableFragmentData src = (ITableFragmentData) getActivity();
		List<TableResult> tableResults = src.takeTableResultOfLeague();
		for(TableResult tr : tableResults) {
			
			TableRow row = new TableRow(getActivity());
			layoutParams.setMargins(1, 1, 1, 1);
			row.setLayoutParams(layoutParams);
			
			addCellToRow(row, String.valueOf(tr.getRank()), layoutParams);
			
			// Team name and points cells get the same text color as the header; other data cells
			// keep the TextView default.
			addCellToRow(row, MyUtil.trimDisplayString(tr.getTeam().getShortName(), maxTeamNameLg), layoutParams, 0xFFF5F5F5);
			
			addCellToRow(row, String.valueOf(tr.getMatchPlayed()), layoutParams);
			
			addCellToRow(row, String.valueOf(tr.getWin()), layoutParams);
			
			addCellToRow(row, String.valueOf(tr.getDraw()), layoutParams);
			addCellToRow(row, String.valueOf(tr.getLose()), layoutParams);
			
			if(isLandscapse) {
				addCellToRow(row, String.valueOf(tr.getGoalFor()), layoutParams);
				addCellToRow(row, String.valueOf(tr.getGoalAgainst()), layoutParams);
			}
			
			// Goal difference is computed here from goals for and against, so it shows even in
			// portrait, where those two columns are hidden.
			int goalDiff = tr.getGoalFor() - tr.getGoalAgainst();
			addCellToRow(row, buildGoalDiff(goalDiff), layoutParams);
			addCellToRow(row, String.valueOf(tr.getPoint()), layoutParams, 0xFFF5F5F5);
			
			TableLayout.LayoutParams lp = new TableLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			tl.addView(row, lp);
		}
	}
	
	/**
	 * Adds a plus sign to positive values only. 12 for and 9 against gives +3, 7 for and 10
	 * against gives -3 from String.valueOf, and equal totals give 0.
	 */
	private String buildGoalDiff(int goalDifference) {
		if(goalDifference == 0) {
			return "0";
		} else {
			return goalDifference > 0 ? "+" + String.valueOf(goalDifference) : String.valueOf(goalDifference);
		}
	}

	/**
	 * Header cells must follow the same order and landscape rule as the data cells in
	 * onActivityCreated, or the columns shift.
	 */
	private void addHeader(TableLayout tl, TableRow.LayoutParams layoutParams, boolean isLandscapse) {
		TableRow row = new TableRow(getActivity());
		layoutParams.setMargins(1, 1, 1, 1);
		row.setLayoutParams(layoutParams);
		
		addCellToRow(row, getResources().getString(R.string.tr_header_rank), layoutParams, 0xFFF5F5F5);
		
		addCellToRow(row, getResources().getString(R.string.tr_header_team_name), layoutParams, 0xFFF5F5F5);
		
		addCellToRow(row, getResources().getString(R.string.tr_header_match_played), layoutParams, 0xFFF5F5F5);
		addCellToRow(row, getResources().getString(R.string.tr_header_win), layoutParams, 0xFFF5F5F5);
		addCellToRow(row, getResources().getString(R.string.tr_header_draw), layoutParams, 0xFFF5F5F5);
		addCellToRow(row, getResources().getString(R.string.tr_header_loose), layoutParams, 0xFFF5F5F5);
		
		if(isLandscapse) {
			addCellToRow(row, getResources().getString(R.string.tr_header_goal_for), layoutParams, 0xFFF5F5F5);
			addCellToRow(row, getResources().getString(R.string.tr_header_goal_against), layoutParams, 0xFFF5F5F5);
		}
		
		addCellToRow(row, getResources().getString(R.string.tr_header_goal_difference), layoutParams, 0xFFF5F5F5);
		addCellToRow(row, getResources().getString(R.string.tr_header_point), layoutParams, 0xFFF5F5F5);
		
		TableLayout.LayoutParams lp = new TableLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		tl.addView(row, lp);
	}

	/**
	 * textColor is boxed so the shorter overload can pass null, which leaves the TextView's
	 * default color.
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
		if(Const4Test.IS_LOG_D_EN) { Log.d("METHOD", "TableFragment onCreateView");	}
		// attachToRoot is false; the fragment manager adds the returned view to container itself.
		return inflater.inflate(R.layout.fragment_table, container, false);
	}

}
