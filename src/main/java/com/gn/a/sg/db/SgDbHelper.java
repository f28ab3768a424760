/*
 * Opens a prebuilt SQLite database that ships as an app asset and maps its rows into league,
 * table, match, scorer and event objects. The first getInstance call compares DATABASE_VERSION
 * with the version saved in SharedPreferences. On a mismatch it copies the asset over the database
 * file, then builds the single helper. Read methods pass a SQL string from DbQuery and an
 * IProcessCurSor callback to rawQuery or query, which close the cursor afterwards. Write methods
 * and batchExecuteWithTransaction work directly on the writable database, and onCreate and
 * onUpgrade only log, so the schema and seed data come only from the copied file.
 */
package com.gn.a.sg.db;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import android.util.SparseArray;

import com.gn.a.sg.R;
import com.gn.a.sg.aws.AwsException;
import com.gn.a.sg.common.Const4Test;
import com.gn.a.sg.common.SgAttr;
import com.gn.a.sg.common.SubmitError;
import com.gn.a.sg.entity.League;
import com.gn.a.sg.entity.Player;
import com.gn.a.sg.entity.Region;
import com.gn.a.sg.entity.TableResult;
import com.gn.a.sg.entity.Team;
import com.gn.a.sg.entity.TheMatch;
import com.gn.a.sg.entity.TopScore;
import com.gn.a.sg.entity.bo.EventBo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Every caller shares one instance built by getInstance. The constructor is private, so no other
 * path creates a helper.
 */
public class SgDbHelper extends SQLiteOpenHelper {

    // Database Name
    private static final String DATABASE_NAME = "sgdb.db";

    /**
     * Created lazily on the first getInstance call and kept for the life of the process. Later
     * calls ignore their Activity argument.
     */
    private static SgDbHelper instance = null;

    /**
     * Used both as the SQLiteOpenHelper version and as the marker stored under "init data".
     * Changing it makes the next first getInstance call copy the asset database again.
     */
    public static final int DATABASE_VERSION = 49;

    // Database Path
    private static String DB_PATH = "";

    /**
     * Returns the shared helper, creating it on the first call. The check and the copy run on the
     * calling thread, and there is no locking around the null test.
     */
    public static SgDbHelper getInstance(Activity context) {
        if (instance == null) {
            boolean needInitData = false;
            SharedPreferences sp = context.getSharedPreferences("pref_name", Context.MODE_PRIVATE);
            int dbVersion = sp.getInt("init data", 0);
            // On a fresh install the preference is missing and reads as 0, so the copy runs
            // whenever the stored marker differs from DATABASE_VERSION.
            if (SgDbHelper.DATABASE_VERSION != dbVersion) {
                needInitData = true;
            }
            // copy db
            if (needInitData) {
                // The dialog is shown through runOnUiThread, while the copy below runs on the
                // current thread. The dialog is dismissed in finally whether the copy succeeds or
                // throws.
                final ProgressDialog progressDialog = showProgressDialog(context);
                try {
                    // DB_PATH must be set before copyDataBase, which builds both the directory and
                    // the output file name from it. It ends with "/" so that DATABASE_NAME can be
                    // appended directly.
                    DB_PATH = context.getDatabasePath(DATABASE_NAME).getParent() + "/";
                    copyDataBase(context);
                    // The marker is written only after copyDataBase returns, so a copy that throws
                    // leaves the old marker in place.
                    SharedPreferences.Editor e = sp.edit();
                    e.putInt("init data", SgDbHelper.DATABASE_VERSION);
                    e.commit();
                } catch (IOException e) {
                    // The failure is reported and not rethrown. The helper is still created below,
                    // and because the marker was not updated, the next process start tries the
                    // copy again.
                    SubmitError.submitError("error when copy db", e);
                } finally {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                }
            }
            // Built after the copy, so SQLiteOpenHelper opens the copied file. Because that file
            // already exists, onCreate is not expected to run.
            instance = new SgDbHelper(context);
        }

        return instance;
    }

    /**
     * Builds a dialog that cannot be cancelled, with the init_data_msg text, and queues its show()
     * on the UI thread. It returns at once, so the dialog may appear after the caller has already
     * moved on.
     */
    private static ProgressDialog showProgressDialog(Activity context) {
        final ProgressDialog dialog = new ProgressDialog(context);
        dialog.setCancelable(false);
        dialog.setMessage(context.getResources().getString(R.string.init_data_msg));
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dialog.show();
            }
        });
        return dialog;
    }

    /**
     * Registers DATABASE_NAME with DATABASE_VERSION. SQLiteOpenHelper opens the file lazily on the
     * first getReadableDatabase or getWritableDatabase call.
     */
    private SgDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Creates no tables. All tables are expected to come from the asset copied by getInstance.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        if (Const4Test.IS_LOG_V_EN) {
            Log.v("SG", "on create db");
        }
    }

    /**
     * Overwrites DB_PATH + DATABASE_NAME with the asset whose name swaps ".db" for ".jpg", giving
     * "sgdb.jpg". It relies on getInstance having set DB_PATH first. IOExceptions from opening,
     * writing or closing propagate to the caller.
     */
    private static void copyDataBase(Context context) throws IOException {

        InputStream myInput = null;
        OutputStream myOutput = null;
        try {
            if (Const4Test.IS_LOG_V_EN) {
                Log.v("SG", "start copy db");
            }
            // Open your local db as the input stream
            myInput = context.getAssets().open(DATABASE_NAME.replace(".db", ".jpg"));

            // Path to the just created empty db
            String outFileName = DB_PATH + DATABASE_NAME;

            // if directory isn't exist then create it
            if (!new File(DB_PATH).exists()) {
                // mkdir creates only the last directory level, so the parent of DB_PATH must
                // already exist.
                new File(DB_PATH).mkdir();
            }

            // create sgdb file in database folder
            if (!new File(outFileName).exists()) {
                // The file does not need to exist beforehand, because FileOutputStream below
                // creates or truncates it. This call only makes sure the file is present.
                new File(outFileName).createNewFile();
            }

            // Open the empty db as the output stream
            myOutput = new FileOutputStream(outFileName);
            // transfer bytes from the input file to the output file
            byte[] buffer = new byte[1024];
            int length;
            // read returns -1 at end of stream, which ends the loop. Each pass writes exactly the
            // bytes read, at most 1024.
            while ((length = myInput.read(buffer)) > 0) {
                myOutput.write(buffer, 0, length);
            }
            myOutput.flush();
            if (Const4Test.IS_LOG_V_EN) {
                Log.v("SG", "end copy db");
            }
        } finally {
            // Both streams are closed even if the copy fails. If closing the output throws, the
            // input is not closed.
            if (myOutput != null) {
                myOutput.close();
            }
            if (myInput != null) {
                myInput.close();
            }
        }
    }

    /**
     * Performs no migration, so a higher DATABASE_VERSION relies on getInstance having already
     * replaced the file with the asset copy.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (Const4Test.IS_LOG_V_EN) {
            Log.v("SG", "on upgrade db");
        }
    }

    /**
     * Runs the SQL on the readable database, hands the cursor to the callback and closes it in
     * finally, even when the callback throws. The callback must not keep the cursor. This method
     * leaves the database open.
     */
    public void rawQuery(String queryStr, String[] selectionArgs, IProcessCurSor processCurSor) {
        Cursor cur = null;
        try {
            cur = getReadableDatabase().rawQuery(queryStr, selectionArgs);
            processCurSor.process(cur);
        } finally {
            if (cur != null) {
                cur.close();
            }
        }
    }

    /**
     * Same contract as rawQuery, but it uses the structured query API.
     */
    public void query(String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having,
            String orderBy, IProcessCurSor processCurSor) {
        Cursor cur = null;
        try {
            cur = getReadableDatabase().query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
            processCurSor.process(cur);
        } finally {
            if (cur != null) {
                cur.close();
            }
            // Besides the cursor, this also closes the helper's open database. A later
            // getReadableDatabase or getWritableDatabase call opens it again.
            close();
        }
    }

    /**
     * Returns every league in cursor order. An empty result gives an empty list, since moveToFirst
     * returns false and nothing is added.
     */
    public List<League> getLeagues() {
        final List<League> r = new ArrayList<League>();
        this.rawQuery(DbQuery.QueryAllLeague.queryString, null, new IProcessCurSor() {

            @Override
            public void process(Cursor cursor) {
                if (cursor.moveToFirst()) {// move to the position, if false
                                           // cursor don't have record
                    r.add(cursorToLeague(cursor));
                    while (cursor.moveToNext()) {
                        r.add(cursorToLeague(cursor));
                    }
                }
            }

            // Reads columns by the index constants in DbQuery.QueryAllLeague, so those constants
            // must match the column order of its query string.
            private League cursorToLeague(Cursor cursor) {
                League r = new League();
                r.setId(cursor.getInt(DbQuery.QueryAllLeague.L__ID));
                r.setName(cursor.getString(DbQuery.QueryAllLeague.L_NAME));
                r.setShortName(cursor.getString(DbQuery.QueryAllLeague.L_SHORT_NAME));
                r.setLongName(cursor.getString(DbQuery.QueryAllLeague.L_LONG_NAME));
                r.setNote(cursor.getString(DbQuery.QueryAllLeague.L_NOTE));
                Region region = new Region();
                // L_POINT_OF_WIN_MATCH is skipped. Only the flag is put into the Region.
                region.setFlag(cursor.getString(DbQuery.QueryAllLeague.R_FLAG));
                r.setRegion(region);
                return r;
            }
        });
        return r;
    }

    /**
     * Builds the standings rows for one league, passing leagueId as the only bound argument. Each
     * row gets a new Team that holds only its short name.
     */
    public List<TableResult> getTableResult(String leagueId) {
        final List<TableResult> r = new ArrayList<TableResult>();
        String[] selectionArgs = { leagueId };
        this.rawQuery(DbQuery.QueryTableResultOfLeague.queryString, selectionArgs, new IProcessCurSor() {

            @Override
            public void process(Cursor cursor) {
                if (cursor.moveToFirst()) {
                    r.add(cursorToTableResult(cursor));
                    while (cursor.moveToNext()) {
                        r.add(cursorToTableResult(cursor));
                    }
                }
            }

            private TableResult cursorToTableResult(Cursor cursor) {
                TableResult r = new TableResult();
                // Columns are read out of their order: lose comes before draw in the query.
                r.setRank(cursor.getInt(DbQuery.QueryTableResultOfLeague.TR_RANK));
                r.setTeam(new Team());
                r.getTeam().setShortName(cursor.getString(DbQuery.QueryTableResultOfLeague.T_SHORT_NAME));
                r.setMatchPlayed(cursor.getInt(DbQuery.QueryTableResultOfLeague.TR_MATCH_PLAYED));
                r.setWin(cursor.getInt(DbQuery.QueryTableResultOfLeague.TR_WIN));
                r.setDraw(cursor.getInt(DbQuery.QueryTableResultOfLeague.TR_DRAW));
                r.setLose(cursor.getInt(DbQuery.QueryTableResultOfLeague.TR_LOSE));
                r.setGoalFor(cursor.getInt(DbQuery.QueryTableResultOfLeague.TR_GOAL_FOR));
                r.setGoalAgainst(cursor.getInt(DbQuery.QueryTableResultOfLeague.TR_GOAL_AGAINST));
                r.setGoalDifference(cursor.getInt(DbQuery.QueryTableResultOfLeague.TR_GOAL_DIFFERENCE));
                r.setPoint(cursor.getInt(DbQuery.QueryTableResultOfLeague.TR_POINT));
                return r;
            }
        });
        return r;
    }

    /**
     * Returns the matches of one league. Team objects are shared between matches through the cache
     * below, so a team that plays twice appears as the same instance in both matches.
     */
    public List<TheMatch> getMatches(String leagueId) {
        final List<TheMatch> r = new ArrayList<TheMatch>();
        String[] selectionArgs = { leagueId };
        this.rawQuery(DbQuery.QueryAllMatchOfLeague.queryString, selectionArgs, new IProcessCurSor() {
            // A team cache keyed by id that lasts for one getMatches call. For example, if team 7
            // is home in one row and away in another, the second row reuses the Team built from
            // the first, and its name and logo columns are not read again.
            SparseArray<Team> teams = new SparseArray<Team>();

            @Override
            public void process(Cursor cursor) {
                if (cursor.moveToFirst()) {
                    r.add(cursorToMatch(cursor));
                    while (cursor.moveToNext()) {
                        r.add(cursorToMatch(cursor));
                    }
                }
            }

            private TheMatch cursorToMatch(Cursor cursor) {
                TheMatch r = new TheMatch();
                r.setId(cursor.getInt(DbQuery.QueryAllMatchOfLeague.M__ID));
                // home team
                Integer homeTeamId = cursor.getInt(DbQuery.QueryAllMatchOfLeague.M_TEAM__ID);
                // The Integer id unboxes to an int key. A cache hit skips reading the home name
                // and logo columns.
                Team homeTeam = teams.get(homeTeamId);
                if (homeTeam == null) {
                    homeTeam = new Team();
                    homeTeam.setId(homeTeamId);
                    homeTeam.setShortName(cursor.getString(DbQuery.QueryAllMatchOfLeague.T_HOME_SHORT_NAME));
                    homeTeam.setLogo(cursor.getString(DbQuery.QueryAllMatchOfLeague.T_HOME_LOGO));
                    teams.put(homeTeamId, homeTeam);
                }
                // away team
                Integer awayTeamId = cursor.getInt(DbQuery.QueryAllMatchOfLeague.M_TEAM__ID1);
                Team awayTeam = teams.get(awayTeamId);
                if (awayTeam == null) {
                    awayTeam = new Team();
                    awayTeam.setId(awayTeamId);
                    awayTeam.setShortName(cursor.getString(DbQuery.QueryAllMatchOfLeague.T_AWAY_SHORT_NAME));
                    awayTeam.setLogo(cursor.getString(DbQuery.QueryAllMatchOfLeague.T_AWAY_LOGO));
                    teams.put(awayTeamId, awayTeam);
                }

                // The home team goes into the TeamByTeamId slot and the away team into
                // TeamByTeamId1, matching the M_TEAM__ID and M_TEAM__ID1 columns.
                r.setTeamByTeamId(homeTeam);
                r.setTeamByTeamId1(awayTeam);
                // The kick-off is read as a long, and selectKickOffMatchNotFinished returns values
                // from the same kind of column.
                r.setKickOff(cursor.getLong(DbQuery.QueryAllMatchOfLeague.M_KICK_OFF));
                // The three odds are treated as one group: a non-null home win odds means the draw
                // and away win odds are read too. Otherwise the odds stay unset.
                if (!cursor.isNull(DbQuery.QueryAllMatchOfLeague.M_ODDS_HOME_WIN)) {
                    r.setOddsHomeWin(cursor.getDouble(DbQuery.QueryAllMatchOfLeague.M_ODDS_HOME_WIN));
                    r.setOddsDraw(cursor.getDouble(DbQuery.QueryAllMatchOfLeague.M_ODDS_DRAW));
                    r.setOddsAwayWin(cursor.getDouble(DbQuery.QueryAllMatchOfLeague.M_ODDS_AWAY_WIN));
                }

                // A null home goal means no score yet. Then neither goal is set.
                if (!cursor.isNull(DbQuery.QueryAllMatchOfLeague.M_HOME_GOAL)) {
                    r.setHomeGoal(cursor.getInt(DbQuery.QueryAllMatchOfLeague.M_HOME_GOAL));
                    r.setAwayGoal(cursor.getInt(DbQuery.QueryAllMatchOfLeague.M_AWAY_GOAL));
                }
                // The attrs value is copied as a raw int with no decoding here.
                r.setAttrs(cursor.getInt(DbQuery.QueryAllMatchOfLeague.M_ATTRS));
                return r;
            }
        });
        return r;
    }

    /**
     * Builds the scorer rows for one league. Each row gets new Team and Player objects that hold
     * only their short names, and no objects are shared between rows.
     */
    public List<TopScore> getTopScore(String leagueId) {
        final List<TopScore> r = new ArrayList<TopScore>();
        String[] selectionArgs = { leagueId };
        this.rawQuery(DbQuery.QueryTopScoreOfLeague.queryString, selectionArgs, new IProcessCurSor() {

            @Override
            public void process(Cursor cursor) {
                if (cursor.moveToFirst()) {
                    r.add(cursorToTopScore(cursor));
                    while (cursor.moveToNext()) {
                        r.add(cursorToTopScore(cursor));
                    }
                }
            }

            private TopScore cursorToTopScore(Cursor cursor) {
                TopScore r = new TopScore();
                r.setTeam(new Team());
                r.getTeam().setShortName(cursor.getString(DbQuery.QueryTopScoreOfLeague.T_SHORT_NAME));
                r.setPlayer(new Player());
                r.getPlayer().setShortName(cursor.getString(DbQuery.QueryTopScoreOfLeague.P_SHORT_NAME));
                r.setGoal(cursor.getInt(DbQuery.QueryTopScoreOfLeague.TS_GOAL));
                r.setPen(cursor.getInt(DbQuery.QueryTopScoreOfLeague.TS_PEN));
                r.setGoalFirst(cursor.getInt(DbQuery.QueryTopScoreOfLeague.TS_GOAL_FIRST));
                return r;
            }
        });
        return r;
    }

    /**
     * Returns one two-element array per team: index 0 is the team id read as a string, and index 1
     * is the short name.
     */
    public List<String[]> getTeamsOfLeague(String leagueId) {
        final List<String[]> r = new ArrayList<String[]>();
        String[] selectionArgs = { leagueId };
        this.rawQuery(DbQuery.TeamsOfLeague.queryString, selectionArgs, new IProcessCurSor() {

            @Override
            public void process(Cursor cursor) {
                if (cursor.moveToFirst()) {
                    r.add(cursorToTeam(cursor));
                    while (cursor.moveToNext()) {
                        r.add(cursorToTeam(cursor));
                    }
                }
            }

            private String[] cursorToTeam(Cursor cursor) {
                String[] team = new String[2];
                team[0] = cursor.getString(DbQuery.TeamsOfLeague.T__ID);
                team[1] = cursor.getString(DbQuery.TeamsOfLeague.T_SHORT_NAME);
                return team;
            }
        });
        return r;
    }

    /**
     * Returns {pref_value, pref_version} of the pref row, the reverse of the query order, or
     * {0, 0} when no row exists.
     */
    public int[] getLastAwsId() {
        // Reads the pref row keyed "last_aws_id". If several rows match, only the first is used.
        final int[] r = new int[2];
        String[] selectionArgs = { "last_aws_id" };
        this.rawQuery(DbQuery.QueryLastClientAwsIdPref.queryString, selectionArgs, new IProcessCurSor() {

            @Override
            public void process(Cursor cursor) {
                if (cursor.moveToFirst()) {
                    r[0] = cursor.getInt(DbQuery.QueryLastClientAwsIdPref.A_PREF_VALUE);
                    r[1] = cursor.getInt(DbQuery.QueryLastClientAwsIdPref.A_PREF_VERSION);
                } else {
                    r[0] = 0;
                    r[1] = 0;
                }
            }
        });
        return r;
    }

    /**
     * Return last AWS S3 record id pref values, or zeros if none is stored.
     */
    public int[] getLastAwsS3Id() {
        // Uses the same query and column layout as getLastAwsId and differs only in the key
        // "last_s3_record_id". Slot 0 holds the value and slot 1 the version.
        final int[] r = new int[2];
        String[] selectionArgs = { "last_s3_record_id" };
        this.rawQuery(DbQuery.QueryLastClientAwsIdPref.queryString, selectionArgs, new IProcessCurSor() {

            @Override
            public void process(Cursor cursor) {
                if (cursor.moveToFirst()) {
                    r[0] = cursor.getInt(DbQuery.QueryLastClientAwsIdPref.A_PREF_VALUE);
                    r[1] = cursor.getInt(DbQuery.QueryLastClientAwsIdPref.A_PREF_VERSION);
                } else {
                    r[0] = 0;
                    r[1] = 0;
                }
            }
        });
        return r;
    }

    /**
     * Returns {home goals, away goals}. When no row matches matchId, it returns {-1, -1}, so
     * callers can tell a missing match from a 0-0 score.
     */
    public int[] getScoreOfMatch(Integer matchId) {
        final int[] r = new int[2];
        String[] selectionArgs = { String.valueOf(matchId) };
        this.rawQuery(DbQuery.QueryMatchScore.queryString, selectionArgs, new IProcessCurSor() {

            @Override
            public void process(Cursor cursor) {
                if (cursor.moveToFirst()) {
                    r[0] = cursor.getInt(DbQuery.QueryMatchScore.M_HOME_GOAL);
                    r[1] = cursor.getInt(DbQuery.QueryMatchScore.M_AWAY_GOAL);
                } else {
                    r[0] = -1;
                    r[1] = -1;
                }
            }
        });
        return r;
    }

    /**
     * Tells whether a row with the given _id exists in tableName. The table name is concatenated
     * into the SQL, so it must be a real table with an _id column, while the id itself is bound as
     * a parameter.
     */
    public boolean isIdExist(String tableName, int id) {
        Cursor cur = null;
        int icount;
        try {
            String queryStr = "select count(*) from " + tableName + " where _id = ?";
            String[] selectionArgs = new String[] { String.valueOf(id) };
            cur = this.getReadableDatabase().rawQuery(queryStr, selectionArgs);
            // count(*) always returns exactly one row, so moveToFirst succeeds and column 0 holds
            // the count. For example, a count of 0 gives false.
            cur.moveToFirst();
            icount = cur.getInt(0);
        } finally {
            if (cur != null) {
                cur.close();
            }
        }
        return icount > 0;
    }

    /**
     * Returns the new row id, or -1 when SQLiteDatabase.insert fails. That method reports the
     * failure this way rather than throwing.
     */
    public long insert(String tableName, ContentValues values) {
        return this.getWritableDatabase().insert(tableName, null, values);
    }

    /**
     * Returns the number of rows changed, as reported by SQLiteDatabase.update. A null whereClause
     * updates every row.
     */
    public int update(String tableName, ContentValues values, String whereClause, String[] whereArgs) {
        return this.getWritableDatabase().update(tableName, values, whereClause, whereArgs);
    }

    /**
     * Updates only the row whose _id equals id and returns 0 when no such row exists.
     */
    public int updateRowHaveId(String tableName, ContentValues values, int id) {
        String whereClause = "_id = ?";
        String[] whereArgs = new String[] { String.valueOf(id) };
        return this.getWritableDatabase().update(tableName, values, whereClause, whereArgs);
    }

    /**
     * Runs the callback inside one transaction. It commits only if process returns normally,
     * because setTransactionSuccessful is skipped on any exception, and endTransaction then rolls
     * back.
     */
    public void batchExecuteWithTransaction(IProcessDb processDb) {
        SQLiteDatabase db = getWritableDatabase();
        try {
            db.beginTransaction();
            processDb.process(db);
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            Log.e("SG", e.getMessage(), e);
            // SQL errors are logged and rethrown after the rollback in finally, so callers still
            // see them.
            throw e;
        } catch (AwsException e) {
            Log.e("SG", e.getMessage(), e);
            // An AwsException is logged and reported, then swallowed. The transaction still rolls
            // back, and the caller returns normally with no sign that nothing was committed.
            SubmitError.submitError(e.getMessage());
        } finally {
            // Always ends the transaction, so the database never stays inside an open transaction,
            // whatever happened above.
            db.endTransaction();
        }
    }

    /**
     * Returns the events of one match in cursor order. Player names come from the P1 and P2
     * short-name columns and are passed straight through.
     */
    public List<EventBo> selectEventOfMatch(int matchId) {
        final List<EventBo> r = new ArrayList<EventBo>();
        String[] selectionArgs = { String.valueOf(matchId) };
        this.rawQuery(DbQuery.EventOfMatch.queryString, selectionArgs, new IProcessCurSor() {

            @Override
            public void process(Cursor cursor) {
                if (cursor.moveToFirst()) {
                    r.add(cursorToEventBo(cursor));
                    while (cursor.moveToNext()) {
                        r.add(cursorToEventBo(cursor));
                    }
                }
            }

            private EventBo cursorToEventBo(Cursor cursor) {
                EventBo r = new EventBo();
                r.setId(cursor.getInt(DbQuery.EventOfMatch.E__ID));
                int addingMinute = cursor.getInt(DbQuery.EventOfMatch.E_ADDING_MINUTE);
                // A value of 0 leaves the adding minute unset on the EventBo. For example, 3 is
                // stored as 3, but 0 is not copied.
                if (addingMinute != 0) {
                    r.setAddingMinute(cursor.getInt(DbQuery.EventOfMatch.E_ADDING_MINUTE));
                }
                r.setEventType(cursor.getInt(DbQuery.EventOfMatch.E_EVENT_TYPE));
                // is_for_home_team counts as the home team only when it equals 1. Any other value
                // means the away team.
                r.setForHomeTeam(cursor.getInt(DbQuery.EventOfMatch.E_IS_FOR_HOME_TEAM) == 1);
                r.setMinute(cursor.getInt(DbQuery.EventOfMatch.E_MINUTE));

                r.setPlayer1(cursor.getString(DbQuery.EventOfMatch.P1_SHORT_NAME));
                r.setPlayer2(cursor.getString(DbQuery.EventOfMatch.P2_SHORT_NAME));
                return r;
            }
        });
        return r;
    }

    /**
     * @return -- the kickoff of the first match not finished, or -1 if none
     */
    public long selectKickOffMatchNotFinished() {
        // Stays -1 when the query returns no row.
        long r = -1;
        Cursor cur = null;
        try {
            // ORs the four end-state flags into one mask and binds it as a string. Which rows
            // count as unfinished depends on how the KickOff query tests this mask.
            int attr = SgAttr.M_FULL_TIME | SgAttr.M_POSTPONED | SgAttr.M_SUSPEND | SgAttr.M_AWARDED;
            String[] selectionArgs = { String.valueOf(attr) };
            cur = this.getReadableDatabase().rawQuery(DbQuery.KickOff.queryString, selectionArgs);
            // These debug logs always run, unlike the verbose logs elsewhere in this class, which
            // depend on Const4Test.IS_LOG_V_EN.
            Log.d("SG", DbQuery.KickOff.queryString);
            Log.d("SG", "attrs: " + attr);
            // Only the first row is read, so the ORDER BY in the KickOff query decides which
            // match's kick-off is returned.
            if (cur.moveToFirst()) {
                r = cur.getLong(DbQuery.KickOff.M_KICK_OFF);
            }
            Log.d("SG", "kickoff: " + r);
        } finally {
            if (cur != null) {
                cur.close();
            }
        }
        return r;
    }
}
