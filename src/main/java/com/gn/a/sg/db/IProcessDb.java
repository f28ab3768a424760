/*
 * Declares a callback given a SQLiteDatabase; it may throw AwsException.
 */
package com.gn.a.sg.db;

import android.database.sqlite.SQLiteDatabase;

import com.gn.a.sg.aws.AwsException;

public interface IProcessDb {
    void process(SQLiteDatabase db) throws AwsException;
}
