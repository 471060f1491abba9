/*
 * Wraps one SQLite database that holds the user_info table and offers synchronized helpers to
 * insert or update, query, delete and get the next id. Each helper calls open() to get a writable
 * handle, which is cached in mDatabase. Most helpers call close() when done, so the next call
 * opens the handle again. query() is the exception: it leaves the database open so the returned
 * Cursor stays usable, and the caller must close the cursor and then call close().
 */
package com.norrenor.mobile.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

public class BaseDBHelper extends SQLiteOpenHelper {

    // 数据库名称
    private static final String   TB_NAME = "norrenor.db ";
    // 版本号
    private static final int TB_VERSION = 4;
    // 删除表
    private static final String TB_DELETE = "DROP TABLE IF EXISTS ";
    private static BaseDBHelper mDBHelper = null;
    private SQLiteDatabase mDatabase = null;

    public BaseDBHelper(Context context) {
        // Version 4 is passed to SQLiteOpenHelper; since onUpgrade is empty, raising the version
        // on an existing install changes no schema.
        super(context,TB_NAME, null, TB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Only the user_info table from SqliteTable is created, and only when the database file
        // does not yet exist.
        db.execSQL(SqliteTable.userSQL);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Reuses the cached handle; if getWritableDatabase throws, the error is printed and mDatabase
     * stays null.
     */
    private void open() {
        try {
            if (mDatabase == null) {
                mDatabase = getWritableDatabase();
            }
        } catch (SQLiteException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void close() {
        // Setting mDatabase back to null makes the next open() fetch a fresh handle instead of
        // reusing a closed one.
        if (mDatabase != null) {
            mDatabase.close();
            mDatabase = null;
        }
        if (mDBHelper != null) {
            mDBHelper.close();
            mDBHelper = null;
        }
    }

    /**
     * 存在匹配行时更新，否则插入；出错返回-1.
     * */
    public synchronized int insertOrUpdate(String tableName, ContentValues values, String where) {
        // 打开数据库
        open();
        try {
            // The where string is used raw with no arguments, so callers must escape values
            // themselves, as UserSql does with sqlEscapeString.
            Cursor cursor = mDatabase.query(tableName, null, where, null, null, null, null);
            int result;
            // Any matching row switches to update, which changes every row the clause matches; for
            // example, two matching rows return 2.
            if (cursor != null && cursor.moveToFirst()) {
                cursor.close();
                result = mDatabase.update(tableName, values, where, null);
            } else {
                if (cursor != null) {
                    cursor.close();
                }
                // insert returns the new row id as a long, or -1 on failure; the cast to int keeps
                // ids below 2^31 unchanged.
                result = (int) mDatabase.insert(tableName, null, values);
            }
            return result;
        } catch (SQLException ex) {
            ex.printStackTrace();
        } finally {
            // Runs after the result is computed, so closing does not change the returned count or
            // id.
            close();
        }
        return -1;
    }

    public synchronized Cursor query(String tableName, String where) {
        Cursor cur = null;
        try {
            open();
            cur = mDatabase.query(tableName, null, where, null, null, null, null);
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
        return cur;
    }

    /**
     * Unlike the other helpers, this one does not catch SQLException, so it reaches the caller.
     */
    public synchronized int delete(String tableName, String where, String[] selectionArgs) {
        int result;
        open();
        result = mDatabase.delete(tableName, where, selectionArgs);
        close();
        return result;
    }

    public synchronized int queryMaxId(String table) {
        int maxId = 0;
        try {
            open();
            String strSql = "select max(_ID) AS _ID from " + table;
            Cursor cur = mDatabase.rawQuery(strSql, null);
            if (cur != null && cur.getCount() != 0) {
                cur.moveToFirst();
                maxId = cur.getInt(cur.getColumnIndex("_ID"));
            }
            if (cur != null) {
                cur.close();
            }
            close();
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
        // Returns one past the largest _ID, for example 8 when the largest is 7; if an exception
        // is caught before maxId is set, the result is 1.
        return maxId+1;
    }

}
