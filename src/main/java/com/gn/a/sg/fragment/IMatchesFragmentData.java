/*
 * Lets a matches screen get the league, its match list, the locale and the date and time formats
 * from its host, and ask the host to refresh the data.
 */
package com.gn.a.sg.fragment;

import com.gn.a.sg.entity.TheMatch;

import java.text.DateFormat;
import java.util.List;
import java.util.Locale;

public interface IMatchesFragmentData extends ILeagueFragmentData{
	public List<TheMatch> takeMatches();
	public Locale takeLocale();
	public DateFormat takeTimeFormat();
	public DateFormat takeDateFormat();
	public void reloadData();
}
