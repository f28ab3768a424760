/*
 * Gives a fragment the league's top-scorer rows, plus the league itself.
 */
package com.gn.a.sg.fragment;

import com.gn.a.sg.entity.TopScore;

import java.util.List;

public interface ITopScoreFragmentData extends ILeagueFragmentData{
	public List<TopScore> takeTopScoreOfLeague();
}
