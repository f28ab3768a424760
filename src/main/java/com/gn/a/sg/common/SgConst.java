package com.gn.a.sg.common;

import com.gn.a.sg.db.Db;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class SgConst {

	/**
	 * Per table, the columns that a change record may leave out; they are then stored as null.
	 * The readers take a null score or odds of a match as not set, and an event may have no
	 * second player or added time.
	 */
	public static final Map<String, Set<String>> NULL_ALLOW_SQLITE_COLUMNS_BASE_TABLE = new HashMap<String, Set<String>>();
	static {
		NULL_ALLOW_SQLITE_COLUMNS_BASE_TABLE.put(Db.TTheMatch.TABLE_NAME, new HashSet<String>(Arrays.asList(
				Db.TTheMatch.HOME_GOAL, Db.TTheMatch.AWAY_GOAL, Db.TTheMatch.ODDS_HOME_WIN,
				Db.TTheMatch.ODDS_DRAW, Db.TTheMatch.ODDS_AWAY_WIN)));
		NULL_ALLOW_SQLITE_COLUMNS_BASE_TABLE.put(Db.TEvent.TABLE_NAME, new HashSet<String>(Arrays.asList(
				Db.TEvent.PLAYER__ID1, Db.TEvent.ADDING_MINUTE)));
	}
}
