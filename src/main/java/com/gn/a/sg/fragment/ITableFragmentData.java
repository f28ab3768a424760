/*
 * Gives a fragment the league's standings rows, plus the league itself.
 */
package com.gn.a.sg.fragment;

import com.gn.a.sg.entity.TableResult;

import java.util.List;

public interface ITableFragmentData extends ILeagueFragmentData {
	
	public List<TableResult> takeTableResultOfLeague();

}
