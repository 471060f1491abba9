package com.norrenor.mobile.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * Schema for the user table in DateHelper's database.
 */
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
        db.execSQL("DROP TABLE IF\u3000EXISTS "+TB_NAME);
        onCreate(db);
        Log.e("lym","this is onUpgrade!");
    }
    public void updateColumn(SQLiteDatabase db,String oldColumn, String newColumn, String typeColumn) {
        db.execSQL("ALTER TABLE "+TB_NAME+" CHANGE "+oldColumn+" "+newColumn+" "+typeColumn);
        Log.e("lym","this is updateColumn!");
    }
}
