package com.gn.a.sg.aws;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.gn.a.sg.db.Db;
import com.gn.a.sg.db.IProcessDb;
import com.gn.a.sg.db.SgDbHelper;

import java.util.List;
import java.util.Map;

/**
 * Writes one fetched batch, table by table in Db.ALL_ORDERED_TABLE_NAMES order, through the
 * database handed to process. A row whose key exists is updated, any other row is inserted.
 * android_pref rows carry no key, so each is a new row and the highest pref_version wins.
 */
public class AwsProcessDb implements IProcessDb {

    private Map<String, List<Map<String, Object>>> data;

    public AwsProcessDb(Map<String, List<Map<String, Object>>> data, SgDbHelper dbHelper) {
        this.data = data;
    }

    @Override
    public void process(SQLiteDatabase db) throws AwsException {
        for (String tableName : Db.ALL_ORDERED_TABLE_NAMES) {
            List<Map<String, Object>> records = data.get(tableName);
            if (records == null) {
                continue;
            }
            // odds_eu is the one table keyed by "id" instead of "_id".
            String key = Db.TOddsEu.TABLE_NAME.equals(tableName) ? Db.TOddsEu.ID : "_id";
            for (Map<String, Object> record : records) {
                ContentValues values = toContentValues(tableName, record);
                Object id = record.get(key);
                if (id != null && db.update(tableName, values, key + " = ?", new String[] { String.valueOf(id) }) > 0) {
                    continue;
                }
                // A failed insert throws SQLException, which rolls back the whole batch.
                db.insertOrThrow(tableName, null, values);
            }
        }
    }

    private static ContentValues toContentValues(String tableName, Map<String, Object> record) throws AwsException {
        Map<String, Class<?>> colType = Db.TABLE_COL_TYPE.get(tableName);
        ContentValues values = new ContentValues();
        for (Map.Entry<String, Object> entry : record.entrySet()) {
            String col = entry.getKey();
            Object value = entry.getValue();
            if (colType == null || colType.get(col) == null) {
                throw new AwsException(AwsErrorMsg.MISSING_CONST_FOR_COLUMN_TYPE_OF_COLUMN + col + " of table " + tableName);
            }
            if (value == null) {
                values.putNull(col);
            } else if (value instanceof Integer) {
                values.put(col, (Integer) value);
            } else if (value instanceof Long) {
                values.put(col, (Long) value);
            } else if (value instanceof Double) {
                values.put(col, (Double) value);
            } else if (value instanceof String) {
                values.put(col, (String) value);
            } else {
                throw new AwsException(String.format(AwsErrorMsg.UNKNOWN_TYPE_OF_COLUMN, value.getClass().getName(), col));
            }
        }
        return values;
    }
}
