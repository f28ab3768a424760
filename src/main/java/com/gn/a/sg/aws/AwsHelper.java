/*
 * Pulls new sync records from a remote store, converts them to typed column maps and writes them
 * to the local SQLite database in one transaction. The constructor seeds the last applied record
 * id and its version from the database. syncData drives the S3 path: selectDataFromS3 fetches a
 * batch, checks it is bracketed by "start" and "end" marker records, converts each row using
 * Db.TABLE_COL_TYPE and appends an "android_pref" row holding the new last id. syncData then fills
 * defaults and nulls and hands the map to persistToSqlite. selectData is a parallel SimpleDB path
 * that builds the same map shape from paged select results.
 */
package com.gn.a.sg.aws;

import android.app.Activity;
import android.content.SharedPreferences;
import android.util.Log;

import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.services.simpledb.AmazonSimpleDB;
import com.amazonaws.services.simpledb.AmazonSimpleDBClient;
import com.amazonaws.services.simpledb.model.Attribute;
import com.amazonaws.services.simpledb.model.Item;
import com.amazonaws.services.simpledb.model.SelectRequest;
import com.amazonaws.services.simpledb.model.SelectResult;
import com.gn.a.sg.aws.s3.S3Util;
import com.gn.a.sg.common.AwsUtil;
import com.gn.a.sg.common.Const4Test;
import com.gn.a.sg.common.SgConst;
import com.gn.a.sg.common.SgUtil;
import com.gn.a.sg.common.SubmitError;
import com.gn.a.sg.db.Db;
import com.gn.a.sg.db.SgDbHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AwsHelper {
    /**
     * Id of the newest remote record already applied; the next fetch asks for records after it.
     */
    private int lastClientId = 0;

    /**
     * Version stamped on the stored last-id preference; each buildLastIdToStoreToAndroidPref call
     * increments it before use.
     */
    private int lastClientIdVersion = 0;

    private SgDbHelper dbHelper;

    private Activity activity;

    public AwsHelper(SgDbHelper dbHelper, Activity activity) {
        this.dbHelper = dbHelper;
        this.activity = activity;

        // Element 0 is the id and element 1 its version. A zero S3 id means nothing has been
        // stored for the S3 path yet, so the SimpleDB id and version are used instead.
        int[] lastAwsId = this.dbHelper.getLastAwsS3Id();
        if(lastAwsId[0] == 0) {
            lastAwsId = this.dbHelper.getLastAwsId();
        }
        this.lastClientId = lastAwsId[0];
        this.lastClientIdVersion = lastAwsId[1];
    }

    /**
     * Returns a bit mask of what changed: 0x01 league, 0x02 matches (or events), 0x04 top scores,
     * 0x08 table results; 0 means nothing was fetched or the batch was incomplete. For example, a
     * batch with "the_match" and "top_score" returns 0x06.
     */
    public int syncData() throws AwsSelectDataException, IOException {
        int dataChanged = 0;

        Map<String, List<Map<String, Object>>> data = this.selectDataFromS3(this.lastClientId);
        // selectDataFromS3 returns null for an incomplete or malformed batch, and there is nothing
        // to persist then.
        if(data == null || data.isEmpty()) {
            return dataChanged;
        }
        Set<String> tableNames = data.keySet();
        if(data.containsKey("league")) {
            dataChanged |= 0x01;
        }
        if(data.containsKey("the_match")) {
            dataChanged |= 0x02;
        }
        if(data.containsKey("table_result")) {
            dataChanged |= 0x08;
        }
        if(data.containsKey("top_score")) {
            dataChanged |= 0x04;
        }
        //in case update state
        if((dataChanged & 0x02) == 0 ) {
            List<Map<String, Object>> list = data.get("event");
            if(list != null) {
                dataChanged |= 0x02;
            }
        }
        //check data order
        for(String tableName : tableNames) {
            if(!Db.ALL_ORDERED_TABLE_NAMES.contains(tableName)) {
                throw new AwsSelectDataException("missing table order: "+tableName);
            }
        }

        List<Map<String, Object>> matchRecords = data.get("the_match");
        if(matchRecords != null) {
            for(Map<String, Object> matchRecord : matchRecords) {
                // Matches in state "n" that arrive with no goal columns get 0 for both scores, so
                // the local row is not left without them.
                if("n".equals(matchRecord.get("state")) && !matchRecord.containsKey("home_goal")) {//in case set null value when sync data from s3
                    matchRecord.put("home_goal", 0);
                    matchRecord.put("away_goal", 0);
                }
            }
        }

        // Runs after the goal defaults, so explicit nulls are only added for columns still absent.
        putNullValue(data);
        //save to sqlite db
        persistToSqlite(data);

        return dataChanged;
    }

    /**
     * Builds a table-name to rows map from one S3 fetch, or returns null when nothing usable came
     * back. Tables keep the order in which their first row appears, because the map is a
     * LinkedHashMap.
     */
    private Map<String, List<Map<String, Object>>> selectDataFromS3(int lastS3Id) throws IOException, AwsSelectDataException {
        SharedPreferences sharedPreferences = this.activity.getSharedPreferences("pref_name", 0);
        long lastTimeSucessRequest = sharedPreferences.getLong("LAST_TIME_SUCCESS_REQUEST_S3", 0l);

        int itemPerObj;
        // The batch size grows with the time since the last successful request. With no recorded
        // success it is 1000; otherwise, for example, 300 seconds gives 50 and two hours gives
        // 500. Anything above one day gives 1000.
        if(lastTimeSucessRequest == 0) {
            itemPerObj = 1000;
            if(Const4Test.IS_LOG_I_EN) {
                Log.i("SG", "this is the first time app request choose item per obj is "+itemPerObj);
            }
        } else {
            long duration = System.currentTimeMillis() - lastTimeSucessRequest;
            duration /= 1000;//convert to second
            if(duration <= 70) {
                itemPerObj = 20;
            } else if(duration <= 700) {
                itemPerObj = 50;
            } else if(duration <= 1800) {//30 minute
                itemPerObj = 100;
            } else if(duration <= 3600) {//1 hour
                itemPerObj = 200;
            } else if(duration <= 86400) {//1 day
                itemPerObj = 500;
            } else if(duration <= 864000) {//10 day
                itemPerObj = 1000;
            } else {//10 day later
                itemPerObj = 1000;
            }
            if(Const4Test.IS_LOG_I_EN) {
                Log.i("SG", String.format("choose item per obj is [%d] base on duration in sec [%d]", itemPerObj, duration));
            }
        }

        List<Map<String, String>> newRecords = new ArrayList<Map<String, String>>();
        boolean successRequestS3 = S3Util.selectData(newRecords, itemPerObj, lastS3Id);
        // The success time is saved only when the request itself succeeded, even if it returned no
        // records, so the next batch size is measured from it.
        if(successRequestS3) {
            SgUtil.setLongToPref(this.activity, "LAST_TIME_SUCCESS_REQUEST_S3", System.currentTimeMillis());
            if(Const4Test.IS_LOG_I_EN) {
                Log.i("SG", "success request s3: "+new Date().toString());
            }
        }

        Map<String, List<Map<String, Object>>> mapDb = null;
        if(!newRecords.isEmpty()) {
            Map<String, String> firstRecord = newRecords.get(0);
            // A complete batch starts with a "start" marker and ends with an "end" marker. The end
            // marker's "i_n" value becomes the new last id.
            if(firstRecord.get("tb").startsWith("start")) {
                Map<String, String> lastRecord = newRecords.get(newRecords.size()-1);
                if (lastRecord.get("tb").startsWith("end")) {
                    int lastAwsId = Integer.parseInt(lastRecord.get("i_n"));
                    if(Const4Test.IS_LOG_I_EN) {
                        Log.i("SG", String.format("new record count: [%d], last item id: [%d]", newRecords.size(), lastAwsId));
                        Log.i("SG", "start build map for saving to db");
                    }
                    mapDb = new LinkedHashMap<String, List<Map<String,Object>>>();
                    for (Map<String, String> record : newRecords) {
                        String tableName = record.get("tb");
                        if (tableName == null) {
                            throw new AwsSelectDataException("record missing table name " + record);
                        }
                        // Marker rows carry no table data and are skipped.
                        if (tableName.startsWith("end") || tableName.startsWith("start")) {
                            continue;
                        }
                        // "other_item" rows update expiry preferences instead of becoming database
                        // rows.
                        if(tableName.equals("other_item")) {
                            processS3ExpiredItem(record);
                            continue;
                        }
                        Map<String, Class<?>> colType = Db.TABLE_COL_TYPE.get(tableName);

                        if (colType == null) {
                            throw new AwsSelectDataException("missing constant mapping column and tablle " + tableName);
                        }
                        List<Map<String, Object>> list = mapDb.get(tableName);
                        if (list == null) {
                            list = new ArrayList<Map<String, Object>>();
                            mapDb.put(tableName, list);
                        }

                        Map<String, Object> map = new HashMap<String, Object>();
                        list.add(map);
                        for (String col : record.keySet()) {
                            // "tb" names the table and "i_n" is the record id, so neither is
                            // stored as a column. Every other column must have a declared type or
                            // the batch is rejected.
                            if (col.equals("tb") || col.equals("i_n")) {
                                continue;
                            }
                            Class<?> valueType = colType.get(col);
                            if (valueType == null) {
                                throw new AwsSelectDataException("missing constant column_type for column " + col + " of table " + tableName+". record: "+record);
                            }
                            if (Integer.class.equals(valueType)) {
                                // A non-numeric value for a numeric column throws a
                                // NumberFormatException out of the sync.
                                map.put(col, Integer.parseInt(record.get(col)));
                            } else if (Long.class.equals(valueType)) {
                                map.put(col, Long.parseLong(record.get(col)));
                            } else if (Double.class.equals(valueType)) {
                                map.put(col, Double.parseDouble(record.get(col)));
                            } else if (String.class.equals(valueType)) {
                                map.put(col, record.get(col));
                            } else {
                                throw new AwsSelectDataException(String.format("unknown type [%s] of column [%s]", valueType.getName(), col));
                            }
                        }
                    }
                    //process last id
                    buildLastIdToStoreToAndroidPref(mapDb, lastAwsId, true);

                    if(Const4Test.IS_LOG_I_EN) {
                        Log.i("SG", "end build map for saving to db");
                    }
                } else {
                    // The end marker has not arrived yet, so the next sync is scheduled 15 seconds
                    // from now and null is returned.
                    SgUtil.setLongToPref(activity, "NEXT_TIME_SYNC_DATA", System.currentTimeMillis()+15000);
                    if(Const4Test.IS_LOG_I_EN) {
                        Log.i("SG", "last record is not end record, data not complete will request 15 seconds later, record: "+newRecords.get(newRecords.size()-1));
                    }
                }
            } else {
                // The batch is reported and dropped; null is returned and nothing is persisted.
                SubmitError.submitError("first record is not start record: "+firstRecord);
            }
        }
        return mapDb;
    }

    /**
     * Reads optional "expired_for_version" (default 0) and "expired_in_mili" from the record.
     * Preferences change only when the expiry time is present, and then the show-alert flag is
     * also set. Any failure is reported and swallowed, so a bad item does not stop the sync.
     */
    private void processS3ExpiredItem(Map<String, String> record) {
        if(Const4Test.IS_LOG_I_EN) {
            Log.i("SG", "start build expired item");
        }
        try {
            int expiredForVersion = 0;
            long expiredInMili = -1;
            if(record.containsKey("expired_for_version")) {
                expiredForVersion = Integer.parseInt(record.get("expired_for_version"));
            }
            if(record.containsKey("expired_in_mili")) {
                expiredInMili = Long.parseLong(record.get("expired_in_mili"));
            }
            if(expiredInMili != -1) {
                SharedPreferences sharedPreferences = this.activity.getSharedPreferences("pref_name", 0);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putLong("EDIM", expiredInMili);//EDIM = EXPIRED_DURATION_IN_MILISECOND
                editor.putInt("E4V", expiredForVersion);//E4V = EXPIRED_FOR_VERSION
                editor.putBoolean("NSEA", true);//NSEA = NEED_SHOW_EXPIRED_ALERT
                // commit writes synchronously, so the values are stored before the remaining
                // records are processed.
                editor.commit();

                if(Const4Test.IS_LOG_I_EN) {
                    Log.i("SG", String.format("add expiration, is: [%s], version [%d]", new Date(expiredInMili).toString(), expiredForVersion));
                }
            }
        } catch (Throwable e) {
            SubmitError.submitError(e.getMessage(), e);
        }
        if(Const4Test.IS_LOG_I_EN) {
            Log.i("SG", "end build expired item");
        }
    }

    /**
     * For each table listed in SgConst.NULL_ALLOW_SQLITE_COLUMNS_BASE_TABLE, every row gets an
     * explicit null for each listed column it lacks. Rows therefore carry those keys whether or
     * not the remote record sent them.
     */
    private void putNullValue(Map<String, List<Map<String, Object>>> data) {
        Set<String> keySet = data.keySet();
        for(String tableName : keySet) {
            Set<String> columns = SgConst.NULL_ALLOW_SQLITE_COLUMNS_BASE_TABLE.get(tableName);
            if(columns != null) {
                List<Map<String, Object>> list = data.get(tableName);
                for(Map<String, Object> record : list) {
                    for(String col : columns) {
                        if(!record.containsKey(col)) {
                            record.put(col, null);
                        }
                    }
                }
            }
        }
    }

    /**
     * All tables in the map are written through AwsProcessDb inside one database transaction; the
     * elapsed milliseconds are logged.
     */
    private void persistToSqlite(Map<String, List<Map<String, Object>>> data) {
        long now = System.currentTimeMillis();
        if(Const4Test.IS_LOG_I_EN) {
            Log.i("SG", "start saving to db");
        }
        AwsProcessDb awsProcessDb = new AwsProcessDb(data, dbHelper);
        this.dbHelper.batchExecuteWithTransaction(awsProcessDb);
        if(Const4Test.IS_LOG_I_EN) {
            Log.i("SG", "end saving to db, cost time: "+(System.currentTimeMillis()-now));
        }
    }

    /**
     * SimpleDB variant. It writes the "android_pref" row before checking the markers, so a batch
     * without an end marker returns a map holding only that row, and a missing start marker
     * throws. The first and last items are the markers and the loop covers only the items between
     * them.
     */
    private Map<String, List<Map<String, Object>>> selectData(int lastClientId) throws AwsSelectDataException {
        AmazonSimpleDBClient sdb = new AmazonSimpleDBClient(new BasicAWSCredentials("YOUR_AWS_ACCESS_KEY", "YOUR_AWS_SECRET_KEY"));

        Map<String, List<Map<String, Object>>> mapDb = new LinkedHashMap<String, List<Map<String, Object>>>();
        if(Const4Test.IS_LOG_I_EN) {
            Log.v("SG", "start select data from aws, last client aws id: "+lastClientId);
        }
        List<Item> sdbItems = new ArrayList<Item>();
        selectItem(lastClientId, sdb, sdbItems);
        if(Const4Test.IS_LOG_V_EN) {
            Log.v("SG", "end select data from aws, last client aws id: "+lastClientId+". return record count: "+(sdbItems.size()));
        }
        if(sdbItems.isEmpty()) {
            if(Const4Test.IS_LOG_V_EN) {
                Log.v("SG", "empty return record, stop synchronize here"+sdbItems.size());
            }
            return mapDb;
        }
        // SimpleDB item names are the record ids, so the last item's name is the new last id.
        int lastAwsId = Integer.parseInt(sdbItems.get(sdbItems.size()-1).getName());
        if(Const4Test.IS_LOG_V_EN) {
            Log.v("SG", "last aws id now is: "+lastAwsId);
        }
        buildLastIdToStoreToAndroidPref(mapDb, lastAwsId, false);

        List<Attribute> attributes = sdbItems.get(0).getAttributes();
        boolean firstRecordIsStartRecord = false;
        for(Attribute attribute : attributes) {
            if(attribute.getName().equals("tb") && attribute.getValue().startsWith("start")) {
                firstRecordIsStartRecord = true;
                break;
            }
        }
        if(!firstRecordIsStartRecord) {
            throw new AwsSelectDataException("first record is not start record ");
        }

        attributes = sdbItems.get(sdbItems.size()-1).getAttributes();
        boolean lastRecordIsEndRecord = false;
        for(Attribute attribute : attributes) {
            if(attribute.getName().equals("tb") && attribute.getValue().startsWith("end")) {
                lastRecordIsEndRecord = true;
                break;
            }
        }
        if(!lastRecordIsEndRecord) {
            SgUtil.setLongToPref(activity, "NEXT_TIME_SYNC_DATA", System.currentTimeMillis()+15000);
            if(Const4Test.IS_LOG_V_EN) {
                Log.v("SG", "last record is not end record, data not complete will request 15 seconds later");
            }
            return mapDb;
        }

        // Starts at 1 and stops before the last item, skipping the start and end markers.
        for (int i = 1; i < sdbItems.size()-1; i++) {
            Item item = sdbItems.get(i);
            List<Attribute> itemAttributes = item.getAttributes();
            String tableName = null;
            for(Attribute attribute : itemAttributes) {
                if(attribute.getName().equals("tb")) {
                    tableName = attribute.getValue();
                    break;
                }
            }
            if(tableName == null) {
                throw new AwsSelectDataException("record missing table name "+item.toString());
            }
            Map<String, Class<?>> colType = Db.TABLE_COL_TYPE.get(tableName);
            if (tableName.startsWith("end") || tableName.startsWith("start")) {
                continue;
            }
            if(tableName.equals("other_item")) {
                // Expiry data is applied to preferences, not stored as a table row.
                processSdbOtherItem(itemAttributes);
                continue;
            }
            if (colType == null) {
                throw new AwsSelectDataException("missing constant mapping column and tablle " + tableName);
            }
            List<Map<String, Object>> list = mapDb.get(tableName);
            if(list == null) {
                list = new ArrayList<Map<String, Object>>();
                mapDb.put(tableName, list);
            }
            Map<String, Object> map = new HashMap<String, Object>();
            list.add(map);
            for(Attribute attribute : itemAttributes) {
                // Every attribute except "tb" is a column and must have a declared type.
                if (!attribute.getName().equals("tb")) {
                    Class<?> valueType = colType.get(attribute.getName());
                    if(valueType == null) {
                        throw new AwsSelectDataException("missing constant column_type for column "+attribute.getName());
                    }
                    if(Integer.class.equals(valueType)) {
                        map.put(attribute.getName(), Integer.parseInt(attribute.getValue()));
                    } else if(Long.class.equals(valueType)) {
                        map.put(attribute.getName(), Long.parseLong(attribute.getValue()));
                    } else if(Double.class.equals(valueType)) {
                        map.put(attribute.getName(), Double.parseDouble(attribute.getValue()));
                    } else if(String.class.equals(valueType)) {
                        map.put(attribute.getName(), attribute.getValue());
                    } else {
                        throw new AwsSelectDataException(String.format("unknown type [%s] of column [%s]", valueType.getName(), attribute.getName()));
                    }
                }
            }
        }
        return mapDb;
    }

    /**
     * Same expiry handling as processS3ExpiredItem, reading from SimpleDB attributes: version
     * defaults to 0 and preferences change only when "expired_in_mili" is present. Errors are
     * reported and swallowed.
     */
    private void processSdbOtherItem(List<Attribute> itemAttributes) {
        if(Const4Test.IS_LOG_I_EN) {
            Log.i("SG", "start build orther item");
        }
        try {
            int expiredForVersion = 0;
            long expiredInMili = -1;
            for(Attribute attribute : itemAttributes) {
                if(attribute.getName().equals("expired_for_version")) {
                    expiredForVersion = Integer.parseInt(attribute.getValue());
                } else if(attribute.getName().equals("expired_in_mili")) {
                    expiredInMili = Long.parseLong(attribute.getValue());
                }
            }
            if(expiredInMili != -1) {
                SharedPreferences sharedPreferences = this.activity.getSharedPreferences("pref_name", 0);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putLong("EDIM", expiredInMili);//EDIM = EXPIRED_DURATION_IN_MILISECOND
                editor.putInt("E4V", expiredForVersion);//E4V = EXPIRED_FOR_VERSION
                editor.putBoolean("NSEA", true);//NSEA = NEED_SHOW_EXPIRED_ALERT
                editor.commit();

                if(Const4Test.IS_LOG_I_EN) {
                    Log.i("SG", String.format("add expiration, is: [%s], version [%d]", new Date(expiredInMili).toString(), expiredForVersion));
                }
            }
        } catch (Throwable e) {
            SubmitError.submitError(e.getMessage(), e);
        }
        if(Const4Test.IS_LOG_I_EN) {
            Log.i("SG", "end build orther item");
        }
    }

    /**
     * Puts a one-row "android_pref" table into the map, replacing any earlier one. It records the
     * last id under an S3 or SimpleDB key, with a version one higher than the current one; for
     * example, stored version 4 produces 5.
     */
    private void buildLastIdToStoreToAndroidPref(Map<String, List<Map<String, Object>>> mapDb, int lastId, boolean forS3) {
        Map<String, Object> record = new HashMap<String, Object>();
        record.put("pref_value", lastId);
        record.put("pref_version", ++this.lastClientIdVersion);
        if(forS3) {
            record.put("pref_name", "last_s3_record_id");
            record.put("type_of_value", "Integer");
        } else {
            record.put("pref_name", "last_aws_id");
            record.put("type_of_value", "Integer");
        }

        List<Map<String, Object>> records = new ArrayList<Map<String,Object>>();
        records.add(record);
        mapDb.put("android_pref", records);
    }

    /**
     * Gathers items from lastClientId + 1 onward in pages of 250, sorted by item name, into items.
     * If the last item gathered is not an "end" marker, it recurses from that item's name until an
     * end marker arrives or a query returns nothing.
     */
    private void selectItem(int lastClientId, AmazonSimpleDB sdb, List<Item> items) {
        lastClientId++;
        // The domain queried is chosen by AwsUtil from the id being requested.
        String domainName = AwsUtil.takeDomainNameForItem(lastClientId);
        // select item which name >= lastClientId+1
        String selectExpression = "select * from "+domainName+" where itemName() >= '"+AwsUtil.intToString(lastClientId)+"' order by itemName() limit 250";
        SelectRequest selectRequest = new SelectRequest(selectExpression);
        selectItem(items, sdb, selectRequest);

        SharedPreferences sharedPreferences = activity.getSharedPreferences("pref_name", 0);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Stores the time of this query under "LSNITIM", whether or not it returned items.
        editor.putLong("LSNITIM", System.currentTimeMillis());
        editor.commit();

        if(items.isEmpty()) {
            return;
        }

        Item lastRecord = items.get(items.size()-1);
        List<Attribute> attributes = lastRecord.getAttributes();
        boolean lastRecordIsEndRecord = false;
        for(Attribute attribute : attributes) {
            if(attribute.getName().equals("tb") && attribute.getValue().startsWith("end")) {
                lastRecordIsEndRecord = true;
                break;
            }
        }
        if(!lastRecordIsEndRecord) {
            lastClientId = Integer.parseInt(lastRecord.getName());
            selectItem(lastClientId, sdb, items);
        }
    }

    /**
     * Adds every page of the request's results to items, reusing the same request with the
     * returned next token until no token remains.
     */
    private static void selectItem(Collection<Item> items, AmazonSimpleDB sdb, SelectRequest selectRequest) {
        if(Const4Test.IS_LOG_V_EN) {
            Log.v("SG", selectRequest.getSelectExpression());
        }
        SelectResult select = sdb.select(selectRequest);
        items.addAll(select.getItems());
        String nextToken = select.getNextToken();
        if(nextToken != null) {
            selectRequest.setNextToken(nextToken);
            selectItem(items, sdb, selectRequest);
        }
    }

    /**
     * Orders rows by their "_id" value, ascending.
     */
    static class RecordComparator implements Comparator<Map<String, Object>> {
        @Override
        public int compare(Map<String, Object> o1, Map<String, Object> o2) {
            Integer id1 = (Integer)o1.get("_id");
            Integer id2 = (Integer)o2.get("_id");
            return id1.compareTo(id2);
        }

    }
}
