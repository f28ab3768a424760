/*
 * Defines the SQLite schema of a football data store: ten tables for regions, leagues, teams,
 * players, matches, odds, match events, league tables, top scorers and stored preferences. Each
 * nested class holds one table's name, its column names and a map from column name to the Java
 * type that stands for its SQL type (INTEGER to Integer, TEXT to String, REAL to Double). Static
 * initializers of the outer class gather these into a table-to-types map, an ordered list of table
 * names and two ordered lists of SQL statements, one that creates every table with its indexes and
 * one that drops every table.
 */
package com.gn.a.sg.db;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <pre>
 * CREATE INDEX table_name_index_0 ON table_name (col_name, ...);
 * CREATE INDEX table_name_index_1 ON table_name (col_name, ...);
 * CREATE INDEX table_name_index_2 ON table_name (col_name, ...);
 * ...
 * </pre>
 *
 */
public class Db {
    
    /**
     * Each table comes after every table whose _id its __id columns point at: region before
     * league, team and player; league and team before the_match; the_match before odds_eu and
     * event; player before event; league, team and player before table_result and top_score. Keep
     * that rule when adding a table here.
     */
    public static final List<String> ALL_ORDERED_TABLE_NAMES = new ArrayList<>();
    static {
        
        // android_pref has no __id column, so its place does not depend on any other table.
        ALL_ORDERED_TABLE_NAMES.add(TAndroidPref.TABLE_NAME);
        
        ALL_ORDERED_TABLE_NAMES.add(TRegion.TABLE_NAME);
        
        ALL_ORDERED_TABLE_NAMES.add(TLeague.TABLE_NAME);  
        
        ALL_ORDERED_TABLE_NAMES.add(TTeam.TABLE_NAME);
        
        ALL_ORDERED_TABLE_NAMES.add(TPlayer.TABLE_NAME);   
        
        ALL_ORDERED_TABLE_NAMES.add(TTheMatch.TABLE_NAME);
        
        ALL_ORDERED_TABLE_NAMES.add(TOddsEu.TABLE_NAME); 
        
        ALL_ORDERED_TABLE_NAMES.add(TEvent.TABLE_NAME);
        
        ALL_ORDERED_TABLE_NAMES.add(TTableResult.TABLE_NAME);
        
        ALL_ORDERED_TABLE_NAMES.add(TTopScore.TABLE_NAME);
        
    }
    
    /**
     * Maps a table name to that table's column-to-type map; the inner maps are the nested classes'
     * own COL_TYPE objects, so a change made through either reference shows in both. Being a
     * HashMap, it keeps no table order; ALL_ORDERED_TABLE_NAMES holds the order.
     */
    public static Map<String, Map<String, Class<?>>> TABLE_COL_TYPE = new HashMap<>();
    
    /**
     * Statements in the order they must run: each CREATE TABLE is followed by that table's CREATE
     * INDEX statements, since an index can only be built on a table that already exists. The
     * tables declare no REFERENCES clauses, so the tables themselves may be created in any order,
     * as here where event comes before the_match.
     */
    public static List<String> DATABASE_CREATE = new ArrayList<>();
    /**
     * One DROP per table; SQLite drops a table's indexes along with the table, so no DROP INDEX is
     * listed, and IF EXISTS keeps each statement from failing when the table is absent.
     */
    public static List<String> DATABASE_DROP = new ArrayList<>();
    
    static {
        
        // Reading a nested class's COL_TYPE runs that class's static block first, so each map put
        // here is already filled; the TABLE_NAME keys are compile-time constants and need no such
        // initialization.
        TABLE_COL_TYPE.put(TAndroidPref.TABLE_NAME, TAndroidPref.COL_TYPE);
        TABLE_COL_TYPE.put(TEvent.TABLE_NAME, TEvent.COL_TYPE);
        TABLE_COL_TYPE.put(TLeague.TABLE_NAME, TLeague.COL_TYPE);
        TABLE_COL_TYPE.put(TOddsEu.TABLE_NAME, TOddsEu.COL_TYPE);
        TABLE_COL_TYPE.put(TPlayer.TABLE_NAME, TPlayer.COL_TYPE);
        TABLE_COL_TYPE.put(TRegion.TABLE_NAME, TRegion.COL_TYPE);
        TABLE_COL_TYPE.put(TTableResult.TABLE_NAME, TTableResult.COL_TYPE);
        TABLE_COL_TYPE.put(TTeam.TABLE_NAME, TTeam.COL_TYPE);
        TABLE_COL_TYPE.put(TTheMatch.TABLE_NAME, TTheMatch.COL_TYPE);
        TABLE_COL_TYPE.put(TTopScore.TABLE_NAME, TTopScore.COL_TYPE);
        
        // Column names in the CREATE TABLE strings are typed out rather than taken from the
        // constants, so renaming a constant also needs the matching edit in its CREATE string; the
        // CREATE INDEX statements do use the constants and would fail on a mismatch. A column
        // declared INTEGER PRIMARY KEY becomes SQLite's rowid, so an insert without _id gets a new
        // value.
        DATABASE_CREATE.add("CREATE TABLE " + TAndroidPref.TABLE_NAME + " (_id INTEGER PRIMARY KEY, "
                + "pref_name TEXT, pref_version INTEGER, pref_value TEXT, type_of_value TEXT);");
        DATABASE_DROP.add("DROP TABLE IF EXISTS " + TAndroidPref.TABLE_NAME + ";");
        
        DATABASE_CREATE.add("CREATE TABLE " + TEvent.TABLE_NAME + " (_id INTEGER PRIMARY KEY, "
                + "the_match__id INTEGER, player__id INTEGER, player__id1 INTEGER, attrs INTEGER, "
                + "event_type INTEGER, minute INTEGER, adding_minute INTEGER, is_for_home_team INTEGER, state TEXT);");
        // Index names are the table name plus _index_ and a number, following the pattern in the
        // class comment; SQLite needs index names unique across the whole database, which the
        // table-name prefix gives.
        DATABASE_CREATE.add("CREATE INDEX " + TEvent.TABLE_NAME + "_index_0 ON " 
                + TEvent.TABLE_NAME + " (" + TEvent.THE_MATCH__ID + ");");
        DATABASE_CREATE.add("CREATE INDEX " + TEvent.TABLE_NAME + "_index_1 ON " 
                + TEvent.TABLE_NAME + " (" + TEvent.PLAYER__ID + ");");
        DATABASE_CREATE.add("CREATE INDEX " + TEvent.TABLE_NAME + "_index_2 ON " + 
                TEvent.TABLE_NAME + " (" + TEvent.PLAYER__ID1 + ");");
        DATABASE_DROP.add("DROP TABLE IF EXISTS " + TEvent.TABLE_NAME + ";");
        
        DATABASE_CREATE.add("CREATE TABLE " + TLeague.TABLE_NAME + " (_id INTEGER PRIMARY KEY, "
                + "name TEXT, short_name TEXT, long_name TEXT, note TEXT, "
                + "logo TEXT, wiki_url TEXT, point_of_win_match INTEGER, region__id INTEGER, state TEXT);");
        DATABASE_CREATE.add("CREATE INDEX " + TLeague.TABLE_NAME + "_index_0 ON " 
                + TLeague.TABLE_NAME + " (" + TLeague.REGION__ID + ");");
        DATABASE_DROP.add("DROP TABLE IF EXISTS " + TLeague.TABLE_NAME + ";");
        
        // odds_eu is the one table whose key column is id instead of _id, and TOddsEu.ID matches
        // that.
        DATABASE_CREATE.add("CREATE TABLE " + TOddsEu.TABLE_NAME + " "
                + "(id INTEGER PRIMARY KEY, the_match__id INTEGER, odds_time INTEGER, "
                + "odds_home REAL, odds_draw REAL, odds_away REAL, "
                + "state TEXT);");
        // With the_match__id leading, this two-column index fits lookups that fix a match and
        // filter or sort by odds_time.
        DATABASE_CREATE.add("CREATE INDEX " + TOddsEu.TABLE_NAME + "_index_0 ON " 
                + TOddsEu.TABLE_NAME + " (" + TOddsEu.THE_MATCH__ID + ", " + TOddsEu.ODDS_TIME + ");");
        DATABASE_CREATE.add("CREATE INDEX " + TOddsEu.TABLE_NAME + "_index_1 ON " 
                + TOddsEu.TABLE_NAME + " (" + TOddsEu.THE_MATCH__ID + ");");
        DATABASE_DROP.add("DROP TABLE IF EXISTS " + TOddsEu.TABLE_NAME + ";");
        
        DATABASE_CREATE.add("CREATE TABLE " + TPlayer.TABLE_NAME + " (_id INTEGER PRIMARY KEY, "
                + "region__id INTEGER, first_name TEXT, last_name TEXT, short_name TEXT, "
                + "note TEXT, wiki_url TEXT, attrs INTEGER, state TEXT);");
        DATABASE_CREATE.add("CREATE INDEX " + TPlayer.TABLE_NAME + "_index_0 ON " 
                + TPlayer.TABLE_NAME + " (" + TPlayer.REGION__ID + ");");
        DATABASE_DROP.add("DROP TABLE IF EXISTS " + TPlayer.TABLE_NAME + ";");
        
        // region has no __id column and no index besides its primary key.
        DATABASE_CREATE.add("CREATE TABLE " + TRegion.TABLE_NAME + " (_id INTEGER PRIMARY KEY, "
                + "name TEXT, flag TEXT, state TEXT);");
        DATABASE_DROP.add("DROP TABLE IF EXISTS " + TRegion.TABLE_NAME + ";");
        
        // Indexes on league__id and team__id follow; DbQuery reads this table filtered by
        // league__id.
        DATABASE_CREATE.add("CREATE TABLE " + TTableResult.TABLE_NAME + " "
                + "(_id INTEGER PRIMARY KEY, league__id INTEGER, team__id INTEGER, "
                + "rank INTEGER, match_played INTEGER, "
                + "win INTEGER, lose INTEGER, draw INTEGER, "
                + "goal_for INTEGER, goal_against INTEGER, goal_difference INTEGER, "
                + "point INTEGER, state TEXT);");
        DATABASE_CREATE.add("CREATE INDEX " + TTableResult.TABLE_NAME + "_index_0 ON " 
                + TTableResult.TABLE_NAME + " (" + TTableResult.LEAGUE__ID + ");");
        DATABASE_CREATE.add("CREATE INDEX " + TTableResult.TABLE_NAME + "_index_1 ON " 
                + TTableResult.TABLE_NAME + " (" + TTableResult.TEAM__ID + ");");
        DATABASE_DROP.add("DROP TABLE IF EXISTS " + TTableResult.TABLE_NAME + ";");
        
        DATABASE_CREATE.add("CREATE TABLE " + TTeam.TABLE_NAME + " (_id INTEGER PRIMARY KEY, "
                + "region__id INTEGER, name TEXT, short_name TEXT, long_name TEXT, "
                + "note TEXT, logo TEXT, wiki_url TEXT, state TEXT);");
        DATABASE_CREATE.add("CREATE INDEX " + TTeam.TABLE_NAME + "_index_0 ON " 
                + TTeam.TABLE_NAME + " (" + TTeam.REGION__ID + ");");
        DATABASE_DROP.add("DROP TABLE IF EXISTS " + TTeam.TABLE_NAME + ";");
        
        // team__id holds the home team and team__id1 the away team, as the joins in DbQuery's
        // match query show; game_week is the last column, and TTheMatch.COL_TYPE lists it too.
        DATABASE_CREATE.add("CREATE TABLE " + TTheMatch.TABLE_NAME + " (_id INTEGER PRIMARY KEY, "
                + "league__id INTEGER, team__id INTEGER, team__id1 INTEGER, kick_off INTEGER, "
                + "home_goal INTEGER, away_goal INTEGER, odds_home_win REAL,"
                + " odds_draw REAL, odds_away_win REAL, attrs INTEGER, state TEXT, game_week INTEGER);");
        DATABASE_CREATE.add("CREATE INDEX " + TTheMatch.TABLE_NAME + "_index_0 ON " 
                + TTheMatch.TABLE_NAME + " (" + TTheMatch.LEAGUE__ID + ");");
        DATABASE_CREATE.add("CREATE INDEX " + TTheMatch.TABLE_NAME + "_index_1 ON " 
                + TTheMatch.TABLE_NAME + " (" + TTheMatch.TEAM__ID + ");");
        DATABASE_CREATE.add("CREATE INDEX " + TTheMatch.TABLE_NAME + "_index_2 ON " 
                + TTheMatch.TABLE_NAME + " (" + TTheMatch.TEAM__ID1 + ");");
        DATABASE_DROP.add("DROP TABLE IF EXISTS " + TTheMatch.TABLE_NAME + ";");
        
        DATABASE_CREATE.add("CREATE TABLE " + TTopScore.TABLE_NAME + " "
                + "(_id INTEGER PRIMARY KEY, league__id INTEGER, player__id INTEGER, "
                + "team__id INTEGER, goal INTEGER, pen INTEGER, goal_first INTEGER, state TEXT);");
        // With league__id leading, this index fits the top scorer query in DbQuery, which filters
        // by league.
        DATABASE_CREATE.add("CREATE INDEX " + TTopScore.TABLE_NAME + "_index_0 ON " 
                + TTopScore.TABLE_NAME + " (" 
                    + TTopScore.LEAGUE__ID + ", " + TTopScore.PLAYER__ID + ");");
        DATABASE_CREATE.add("CREATE INDEX " + TTopScore.TABLE_NAME + "_index_1 ON " 
                + TTopScore.TABLE_NAME + " (" + TTopScore.LEAGUE__ID + ");");
        DATABASE_CREATE.add("CREATE INDEX " + TTopScore.TABLE_NAME + "_index_2 ON " 
                + TTopScore.TABLE_NAME + " (" + TTopScore.PLAYER__ID + ");");
        DATABASE_CREATE.add("CREATE INDEX " + TTopScore.TABLE_NAME + "_index_3 ON " 
                + TTopScore.TABLE_NAME + " (" + TTopScore.TEAM__ID + ");");
        DATABASE_DROP.add("DROP TABLE IF EXISTS " + TTopScore.TABLE_NAME + ";");
        
    }
    
    /**
     * Holds stored preference rows, keyed by name with a version number; DbQuery reads the highest
     * version for a name. It is the only table with no state column.
     */
    public static class TAndroidPref {
        
        public static final String TABLE_NAME = "android_pref";
        
        public static final String _ID = "_id";
        public static final String PREF_NAME = "pref_name";
        public static final String PREF_VERSION = "pref_version";
        public static final String PREF_VALUE = "pref_value";
        public static final String TYPE_OF_VALUE = "type_of_value";
        
        /**
         * Has one entry per column of the CREATE statement, five here; the constructor argument is
         * only a starting size for the map.
         */
        public static final Map<String, Class<?>> COL_TYPE = new HashMap<>(5);
        static {
            COL_TYPE.put(_ID, Integer.class);
            COL_TYPE.put(PREF_NAME, String.class);
            COL_TYPE.put(PREF_VERSION, Integer.class);
            COL_TYPE.put(PREF_VALUE, String.class);
            COL_TYPE.put(TYPE_OF_VALUE, String.class);
        }
    }
    
    public static class TRegion {
        
        public static final String TABLE_NAME = "region";
        
        public static final String _ID = "_id";
        public static final String NAME = "name";
        public static final String FLAG = "flag";
        public static final String STATE = "state";
        
        /**
         * Four columns; flag is what DbQuery's league query returns alongside each league.
         */
        public static final Map<String, Class<?>> COL_TYPE = new HashMap<>(4);
        static {
            COL_TYPE.put(_ID, Integer.class);
            COL_TYPE.put(NAME, String.class);
            COL_TYPE.put(FLAG, String.class);
            COL_TYPE.put(STATE, String.class);
        }
        
    }
    
    /**
     * Ten columns; region__id points at region._id, which DbQuery's league list joins on, dropping
     * any league whose region row is missing.
     */
    public static class TLeague {
        
        public static final String TABLE_NAME = "league";
        
        public static final String _ID = "_id";
        public static final String NAME = "name";
        public static final String SHORT_NAME = "short_name";
        public static final String LONG_NAME = "long_name";
        public static final String NOTE = "note";
        
        public static final String LOGO = "logo";
        public static final String WIKI_URL = "wiki_url";
        public static final String POINT_OF_WIN_MATCH = "point_of_win_match";
        
        public static final String REGION__ID = "region__id";
        public static final String STATE = "state";
        
        public static final Map<String, Class<?>> COL_TYPE = new HashMap<>(10);
        static {
            COL_TYPE.put(_ID, Integer.class);
            COL_TYPE.put(NAME, String.class);
            COL_TYPE.put(SHORT_NAME, String.class);
            COL_TYPE.put(LONG_NAME, String.class);
            COL_TYPE.put(NOTE, String.class);
            COL_TYPE.put(LOGO, String.class);
            COL_TYPE.put(WIKI_URL, String.class);
            COL_TYPE.put(POINT_OF_WIN_MATCH, Integer.class);
            COL_TYPE.put(REGION__ID, Integer.class);
            COL_TYPE.put(STATE, String.class);
        }
        
    }
    
    /**
     * Same layout as TLeague without point_of_win_match; team._id is what the_match, table_result
     * and top_score point at through their team columns.
     */
    public static class TTeam {
        
        public static final String TABLE_NAME = "team";
        
        public static final String _ID = "_id";
        public static final String NAME = "name";
        public static final String SHORT_NAME = "short_name";
        public static final String LONG_NAME = "long_name";
        public static final String NOTE = "note";
        
        public static final String LOGO = "logo";
        public static final String WIKI_URL = "wiki_url";
        
        public static final String REGION__ID = "region__id";
        public static final String STATE = "state";
        
        public static final Map<String, Class<?>> COL_TYPE = new HashMap<>(9);
        static {
            COL_TYPE.put(_ID, Integer.class);
            COL_TYPE.put(REGION__ID, Integer.class);
            COL_TYPE.put(NAME, String.class);
            COL_TYPE.put(SHORT_NAME, String.class);
            COL_TYPE.put(LONG_NAME, String.class);
            COL_TYPE.put(NOTE, String.class);
            COL_TYPE.put(LOGO, String.class);
            COL_TYPE.put(WIKI_URL, String.class);
            COL_TYPE.put(STATE, String.class);
        }
    }
    
    /**
     * Every column but state is an integer; rank orders DbQuery's league table query, and the
     * values are stored as given, with nothing computed in this class.
     */
    public static class TTableResult {
        
        public static final String TABLE_NAME = "table_result";
        
        public static final String _ID = "_id";
        
        public static final String LEAGUE__ID = "league__id";
        public static final String TEAM__ID = "team__id";
        
        public static final String RANK = "rank";
        public static final String MATCH_PLAYED = "match_played";
        public static final String WIN = "win";
        public static final String LOSE = "lose";
        public static final String DRAW = "draw";
        public static final String GOAL_FOR = "goal_for";
        public static final String GOAL_AGAINST = "goal_against";
        public static final String GOAL_DIFFERENCE = "goal_difference";
        public static final String POINT = "point";
        
        public static final String STATE = "state";
        
        /**
         * Thirteen entries, one per column of the CREATE statement, all Integer except state.
         */
        public static final Map<String, Class<?>> COL_TYPE = new HashMap<>(13);
        static {
            COL_TYPE.put(_ID, Integer.class);
            COL_TYPE.put(LEAGUE__ID, Integer.class);
            COL_TYPE.put(TEAM__ID, Integer.class);
            COL_TYPE.put(RANK, Integer.class);
            COL_TYPE.put(MATCH_PLAYED, Integer.class);
            COL_TYPE.put(WIN, Integer.class);
            COL_TYPE.put(LOSE, Integer.class);
            COL_TYPE.put(DRAW, Integer.class);
            COL_TYPE.put(GOAL_FOR, Integer.class);
            COL_TYPE.put(GOAL_AGAINST, Integer.class);
            COL_TYPE.put(GOAL_DIFFERENCE, Integer.class);
            COL_TYPE.put(POINT, Integer.class);
            COL_TYPE.put(STATE, String.class);
        }
    }
    
    /**
     * Player rows carry an attrs integer besides names; event points at player._id through
     * player__id and player__id1, and top_score through player__id.
     */
    public static class TPlayer {
        
        public static final String TABLE_NAME = "player";
        
        public static final String _ID = "_id";
        public static final String FIRST_NAME = "first_name";
        public static final String LAST_NAME = "last_name";
        public static final String SHORT_NAME = "short_name";
        public static final String NOTE = "note";
        
        public static final String WIKI_URL = "wiki_url";
        
        public static final String REGION__ID = "region__id";
        public static final String ATTRS = "attrs";
        public static final String STATE = "state";
        
        public static final Map<String, Class<?>> COL_TYPE = new HashMap<>(9);
        static {
            COL_TYPE.put(_ID, Integer.class);
            COL_TYPE.put(REGION__ID, Integer.class);
            COL_TYPE.put(FIRST_NAME, String.class);
            COL_TYPE.put(LAST_NAME, String.class);
            COL_TYPE.put(SHORT_NAME, String.class);
            COL_TYPE.put(NOTE, String.class);
            COL_TYPE.put(WIKI_URL, String.class);
            COL_TYPE.put(ATTRS, Integer.class);
            COL_TYPE.put(STATE, String.class);
        }
    }
    
    /**
     * goal, pen and goal_first are integer columns; DbQuery sorts this table on goal.
     */
    public static class TTopScore {
        
        public static final String TABLE_NAME = "top_score";
        
        public static final String _ID = "_id";
        public static final String LEAGUE__ID = "league__id";
        public static final String PLAYER__ID = "player__id";
        public static final String TEAM__ID = "team__id";
        public static final String GOAL = "goal";
        public static final String PEN = "pen";
        public static final String GOAL_FIRST = "goal_first";
        public static final String STATE = "state";
        
        public static final Map<String, Class<?>> COL_TYPE = new HashMap<>(8);
        static {
            COL_TYPE.put(_ID, Integer.class);
            COL_TYPE.put(LEAGUE__ID, Integer.class);
            COL_TYPE.put(PLAYER__ID, Integer.class);
            COL_TYPE.put(TEAM__ID, Integer.class);
            COL_TYPE.put(GOAL, Integer.class);
            COL_TYPE.put(PEN, Integer.class);
            COL_TYPE.put(GOAL_FIRST, Integer.class);
            COL_TYPE.put(STATE, String.class);
        }
    }
    
    /**
     * Odds values are REAL in SQL and Double here; odds_time is an INTEGER, and rows point at a
     * match through the_match__id.
     */
    public static class TOddsEu {
        
        public static final String TABLE_NAME = "odds_eu";
        
        public static final String ID = "id";
        public static final String THE_MATCH__ID = "the_match__id";
        public static final String ODDS_TIME = "odds_time";
        public static final String ODDS_HOME = "odds_home";
        public static final String ODDS_DRAW = "odds_draw";
        public static final String ODDS_AWAY = "odds_away";
        public static final String STATE = "state";
        
        public static final Map<String, Class<?>> COL_TYPE = new HashMap<>(7);
        static {
            COL_TYPE.put(ID, Integer.class);
            COL_TYPE.put(THE_MATCH__ID, Integer.class);
            COL_TYPE.put(ODDS_TIME, Integer.class);
            COL_TYPE.put(ODDS_HOME, Double.class);
            COL_TYPE.put(ODDS_DRAW, Double.class);
            COL_TYPE.put(ODDS_AWAY, Double.class);
            COL_TYPE.put(STATE, String.class);
        }
    }
    
    /**
     * Each row points at a match through the_match__id and at up to two players through player__id
     * and player__id1, which DbQuery joins with LEFT JOIN so either may be missing.
     */
    public static class TEvent {
        
        public static final String TABLE_NAME = "event";
        
        public static final String _ID = "_id";
        public static final String THE_MATCH__ID = "the_match__id";
        public static final String PLAYER__ID = "player__id";
        public static final String PLAYER__ID1 = "player__id1";
        
        public static final String ATTRS = "attrs";
        
        public static final String EVENT_TYPE = "event_type";
        public static final String MINUTE = "minute";
        public static final String ADDING_MINUTE = "adding_minute";
        public static final String IS_FOR_HOME_TEAM = "is_for_home_team";
        
        public static final String STATE = "state";
        
        /**
         * The trailing numbers follow the CREATE column order; a HashMap keeps no order, so they
         * do not index this map.
         */
        public static final Map<String, Class<?>> COL_TYPE = new HashMap<>(10);
        static {
            
            COL_TYPE.put(_ID, Integer.class); // 0
            COL_TYPE.put(THE_MATCH__ID, Integer.class); // 1
            COL_TYPE.put(PLAYER__ID, Integer.class); // 2
            COL_TYPE.put(PLAYER__ID1, Integer.class); // 3
            
            COL_TYPE.put(ATTRS, Integer.class); // 4
            
            COL_TYPE.put(EVENT_TYPE, Integer.class); // 5
            COL_TYPE.put(MINUTE, Integer.class); // 6
            COL_TYPE.put(ADDING_MINUTE, Integer.class); // 7
            COL_TYPE.put(IS_FOR_HOME_TEAM, Integer.class); // 8
            
            COL_TYPE.put(STATE, String.class); // 9
        }
    }
    
    /**
     * Alongside scores, a match keeps three odds columns as REAL, and attrs, an integer that
     * DbQuery's kick-off query tests with a bitwise AND.
     */
    public static class TTheMatch {
        
        public static final String TABLE_NAME = "the_match";
        
        public static final String _ID = "_id";
        public static final String LEAGUE__ID = "league__id";
        public static final String TEAM__ID = "team__id";
        public static final String TEAM__ID1 = "team__id1";
        
        public static final String KICK_OFF = "kick_off";
        
        public static final String HOME_GOAL = "home_goal";
        public static final String AWAY_GOAL = "away_goal";
        
        public static final String ODDS_HOME_WIN = "odds_home_win";
        public static final String ODDS_DRAW = "odds_draw";
        public static final String ODDS_AWAY_WIN = "odds_away_win";
        
        public static final String ATTRS = "attrs";
        public static final String STATE = "state";
        
        public static final String GAME_WEEK = "game_week";
        
        /**
         * Thirteen entries matching the CREATE statement, game_week included.
         */
        public static final Map<String, Class<?>> COL_TYPE = new HashMap<>(13);
        static {
            COL_TYPE.put(_ID, Integer.class);
            COL_TYPE.put(LEAGUE__ID, Integer.class);
            COL_TYPE.put(TEAM__ID, Integer.class);
            COL_TYPE.put(TEAM__ID1, Integer.class);
            // kick_off is an INTEGER column read as Integer; DbQuery sorts matches on it
            // ascending, so smaller values come first.
            COL_TYPE.put(KICK_OFF, Integer.class);
            COL_TYPE.put(HOME_GOAL, Integer.class);
            COL_TYPE.put(AWAY_GOAL, Integer.class);
            COL_TYPE.put(ODDS_HOME_WIN, Double.class);
            COL_TYPE.put(ODDS_DRAW, Double.class);
            COL_TYPE.put(ODDS_AWAY_WIN, Double.class);
            COL_TYPE.put(ATTRS, Integer.class);
            COL_TYPE.put(STATE, String.class);
            COL_TYPE.put(GAME_WEEK, Integer.class);
        }
    }

}
