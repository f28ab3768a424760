/*
 * Lets a fragment pull the current League from its hosting activity.
 */
package com.gn.a.sg.fragment;

import com.gn.a.sg.entity.League;

public interface ILeagueFragmentData {
	public League takeLeague();
}
