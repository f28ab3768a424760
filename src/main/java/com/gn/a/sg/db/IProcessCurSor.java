/*
 * Declares a callback that receives an Android database Cursor to process.
 */
package com.gn.a.sg.db;

import android.database.Cursor;

public interface IProcessCurSor {
    void process(Cursor cursor);
}
