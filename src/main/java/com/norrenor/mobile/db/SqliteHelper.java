/*
 * Opens a database whose user table has an integer _id key and userId and userName text columns.
 * On any version change the table is dropped and recreated, and updateColumn renames one of its
 * columns.
 */
package com.norrenor.mobile.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class SqliteHelper extends SQLiteOpenHelper {
    public static final String TB_NAME = "user";
    public SqliteHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        //db->SqliteOpenHelper open or creat database
        db.execSQL("CREATE TABLE "+TB_NAME+"( _id integer PRIMARY KEY, userId CHAR(50), userName CHAR(50) )");
        Log.e("lym","this is onCreat!");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Dropping first loses all stored rows; onCreate then rebuilds an empty table.
        db.execSQL("DROP TABLE IF EXISTS "+TB_NAME);
        onCreate(db);
        Log.e("lym","this is onUpgrade!");
    }
    /** SQLite只能改列名，不能改列的类型，typeColumn不起作用 */
    public void updateColumn(SQLiteDatabase db,String oldColumn, String newColumn, String typeColumn) {
        db.execSQL("ALTER TABLE "+TB_NAME+" RENAME COLUMN "+oldColumn+" TO "+newColumn);
        Log.e("lym","this is updateColumn!");
    }
}
