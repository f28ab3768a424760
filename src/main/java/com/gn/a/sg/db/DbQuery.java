/*
 * Pairs each SQL query over the tables of Db with 0-based column positions matching its SELECT
 * list, for reading a Cursor by index. Each nested class holds one query string and one constant
 * per selected column, named by table alias and column; the ? placeholders are bound in order by
 * the caller, and every query but QueryAllLeague has exactly one. A query that matches nothing
 * yields an empty cursor. Changing a SELECT list means renumbering its constants, since a shifted
 * column would be read from the wrong position.
 */
package com.gn.a.sg.db;

public class DbQuery {
    
    public static class QueryLastClientAwsIdPref {
        /**
         * Picks the row with the highest pref_version for the given pref_name, e.g. versions 1, 2
         * and 3 give the version 3 row; no matching row gives an empty cursor.
         */
        public static String queryString = "SELECT a.pref_version, a.pref_value FROM android_pref AS a "
                + "WHERE a.pref_name=? ORDER BY a.pref_version DESC LIMIT 1 ";
        
        public static final int A_PREF_VERSION = 0;
        public static final int A_PREF_VALUE = 1;
    }

    
    public static class QueryAllLeague {
        /**
         * The inner join drops leagues whose region__id matches no region row. A league whose
         * state is NULL is also dropped, since NULL <> 'o' is not true in SQL.
         */
        public static String queryString = "SELECT l._id, l.name, l.short_name, l.long_name, l.note, l.point_of_win_match, r.flag "
                + "FROM league AS l "
                + "INNER JOIN region AS r ON r._id = l.region__id "
                + "WHERE l.state <> 'o' "; // can return cursor size = 0 if no match
        
        public static final int L__ID = 0;
        public static final int L_NAME = 1;
        public static final int L_SHORT_NAME = 2;
        public static final int L_LONG_NAME = 3;
        public static final int L_NOTE = 4;
        public static final int L_POINT_OF_WIN_MATCH = 5;
        
        public static final int R_FLAG = 6;
    }
    
    public static class TeamsOfLeague {
        /**
         * No DISTINCT, so a team with two table_result rows in the league shows twice; as in
         * QueryAllLeague, a NULL tr.state drops the row.
         */
        public static String queryString = " SELECT t._id, t.short_name FROM table_result AS tr "
                + "INNER JOIN team AS t ON t._id = tr.team__id "
                + "WHERE tr.state != 'o' AND tr.league__id = ? "
                + "ORDER BY t.short_name"; // can return cursor size = 0 if no match
        
        public static final int T__ID = 0;
        public static final int T_SHORT_NAME = 1;
    }
    
    public static class KickOff {
        /**
         * The ? is a bit mask: a match is kept only if none of the mask's bits are set in attrs,
         * e.g. mask 3 keeps attrs 4 (4 & 3 = 0) and skips attrs 5 (5 & 3 = 1). Of those, only the
         * smallest kick_off is returned.
         */
        public static String queryString = " SELECT m.kick_off FROM the_match AS m WHERE ((attrs & ?) = 0) "
                + "ORDER BY m.kick_off ASC limit 1"; // can return cursor size = 0 if no match
        
        public static final int M_KICK_OFF = 0;
    }
    
    public static class QueryTableResultOfLeague {
        /**
         * Unlike the league and team list queries, this one applies no state filter; the inner
         * join drops rows whose team is missing.
         */
        public static String queryString = "SELECT t.short_name, tr.team__id, tr.rank, "
                + "tr.match_played, tr.win, tr.lose, tr.draw, tr.goal_for, tr.goal_against, "
                + "tr.goal_difference, tr.point FROM table_result AS tr "
                + "INNER JOIN team AS t ON t._id = tr.team__id "
                + "WHERE tr.league__id = ? "
                + "ORDER BY tr.rank ASC "; // can return cursor size = 0 if no match
        
        public static final int T_SHORT_NAME = 0;
        
        public static final int TR_TEAM__ID = 1;
        public static final int TR_RANK = 2;
        public static final int TR_MATCH_PLAYED = 3;
        public static final int TR_WIN = 4;
        public static final int TR_LOSE = 5;
        public static final int TR_DRAW = 6;
        public static final int TR_GOAL_FOR = 7;
        public static final int TR_GOAL_AGAINST = 8;
        public static final int TR_GOAL_DIFFERENCE = 9;
        public static final int TR_POINT = 10;
        
    }
    
    public static class QueryTopScoreOfLeague {
        /**
         * Both t.short_name and p.short_name come back under the same column name, so read them by
         * these positions, not by name. Only the 30 highest goal totals return, and among equal
         * goals the order is not fixed.
         */
        public static String queryString = "SELECT t.short_name, p.short_name, ts.goal, ts.pen, ts.goal_first "
                + "FROM top_score AS ts "
                + "INNER JOIN player AS p ON p._id = ts.player__id "
                + "INNER JOIN team AS t ON t._id = ts.team__id "
                + "WHERE ts.league__id = ? "
                + "ORDER BY ts.goal DESC limit 30"; // can return cursor size = 0 if no match

        public static final int T_SHORT_NAME = 0;
        
        public static final int P_SHORT_NAME = 1;

        public static final int TS_GOAL = 2;
        public static final int TS_PEN = 3;
        public static final int TS_GOAL_FIRST = 4;
        
    }
    
    public static class QueryAllMatchOfLeague {
        /**
         * Both team joins are inner, so a match whose home or away team row is missing is left
         * out.
         */
        public static String queryString = "SELECT m._id, m.team__id, t_home.short_name, t_home.logo, "
                + "m.team__id1, t_away.short_name, t_away.logo, "
                + "m.kick_off, m.odds_home_win, m.odds_draw, m.odds_away_win, "
                + "m.home_goal, m.away_goal, m.attrs "
                + "FROM the_match AS m "
                + "INNER JOIN team AS t_away ON t_away._id = m.team__id1 "
                + "INNER JOIN team AS t_home ON t_home._id = m.team__id "
                + "WHERE m.league__id = ? "
                + "ORDER BY m.kick_off ASC "; // can return cursor size = 0 if no match
        
        public static final int M__ID = 0;
        public static final int M_TEAM__ID = 1;
        public static final int T_HOME_SHORT_NAME = 2;
        public static final int T_HOME_LOGO = 3;
        
        public static final int M_TEAM__ID1 = 4;
        public static final int T_AWAY_SHORT_NAME = 5;
        public static final int T_AWAY_LOGO = 6;
        
        public static final int M_KICK_OFF = 7;
        
        public static final int M_ODDS_HOME_WIN = 8;
        public static final int M_ODDS_DRAW = 9;
        public static final int M_ODDS_AWAY_WIN = 10;
        
        public static final int M_HOME_GOAL = 11;
        public static final int M_AWAY_GOAL = 12;
        
        public static final int M_ATTRS = 13;
    }
    
    public static class QueryMatchScore {
        public static String queryString = "SELECT m.home_goal, m.away_goal FROM the_match AS m "
                + "WHERE m._id = ? limit 1"; // can return cursor size = 0 if no match
        
        public static final int M_HOME_GOAL = 0;
        public static final int M_AWAY_GOAL = 1;
        
    }
    
    public static class EventOfMatch {
        /**
         * Ordering by minute then adding_minute puts 45+2 before 46+0. The left joins keep events
         * with no matching player, giving NULL in the name columns.
         */
        public static String queryString = " SELECT e._id, e.minute, e.adding_minute, e.event_type, e.is_for_home_team, "
                + "p1.short_name, p2.short_name "
                + "FROM `event` AS e "
                + "LEFT JOIN player AS p1 ON p1._id = e.player__id "
                + "LEFT JOIN player AS p2 ON p2._id = e.player__id1 "
                + "WHERE e.the_match__id = ? AND e.state <> 'o' "
                + " ORDER BY e.minute, e.adding_minute"; // can return cursor size = 0 if no match
        
        public static final int E__ID = 0; 

        public static final int E_MINUTE = 1; 
        public static final int E_ADDING_MINUTE = 2; 
        public static final int E_EVENT_TYPE = 3; 
        public static final int E_IS_FOR_HOME_TEAM = 4; 

        public static final int P1_SHORT_NAME = 5; 
        public static final int P2_SHORT_NAME = 6;
    }

}
