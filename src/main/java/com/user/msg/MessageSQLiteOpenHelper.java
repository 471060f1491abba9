/*
 * Stores messages in one SQLite table and maps rows to Message objects. add inserts a row marked
 * unread, update marks a row read by id, and delete removes a row by id. select reads every row
 * ordered by time text and then re-sorts the rows in memory by parsed date. The read flag is
 * stored as the text "true" or "false".
 */
package com.user.msg;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class MessageSQLiteOpenHelper extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "message.db";
	private static final int VERSION = 1;
	private static final String TABLE_NAME = "message";
	private Context context;
	private static final String[] columns = { "_id", "title", "content",
			"url", "time", "isRead" };
	
	public MessageSQLiteOpenHelper(Context context) {
		// Raising VERSION makes onUpgrade drop and recreate the table, so every stored message is
		// lost.
		super(context, DATABASE_NAME, null, VERSION);
	}
	@Override
	public void onCreate(SQLiteDatabase db) {
		String sql_create_table = "create table "
				+ TABLE_NAME
				+ " (_id integer primary key autoincrement, title text,"
				+ "content text,url text,time text,isRead text)";
		db.execSQL(sql_create_table);

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		String sql = "drop table if exists " + TABLE_NAME;
		db.execSQL(sql);
		onCreate(db);
	}

	// 查询
	public List<Message> select() {
		List<Message> list = new ArrayList<Message>();
		SQLiteDatabase db = getReadableDatabase();
		// The time column is text, so this SQL order is by string comparison and matches date
		// order only for a sortable format such as yyyy-MM-dd.
		Cursor cursor = db.query(TABLE_NAME, columns, null, null, null, null, " time desc");
		while (cursor.moveToNext()) {
			Message msg = new Message();
			msg.setId(cursor.getString(cursor.getColumnIndex("_id")));
			msg.setTitle(cursor.getString(cursor.getColumnIndex("title")));
			msg.setContent(cursor.getString(cursor.getColumnIndex("content")));
			msg.setUrl(cursor.getString(cursor.getColumnIndex("url")));
			msg.setTime(cursor.getString(cursor.getColumnIndex("time")));
			// Boolean.valueOf gives true only for "true" in any letter case; null or any other
			// text gives false.
			boolean isRead = Boolean.valueOf(cursor.getString(cursor
					.getColumnIndex("isRead")));
			msg.setRead(isRead);
			list.add(msg);
		}
		cursor.close();
		// Only the yyyy-MM-dd part is parsed, so two times on the same day compare equal.
		// Collections.sort is stable, so those keep their SQL order. A time that does not parse
		// counts as the oldest.
		final SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd");
		Collections.sort(list, new Comparator<Message>() {

			@Override
			public int compare(Message lhs, Message rhs) {
				Date d1 = new Date(0);
				Date d2 = new Date(0);
				try {
					d1 = format.parse(lhs.getTime());
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					d2 = format.parse(rhs.getTime());
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Comparing d2 to d1 reverses natural order: when lhs is the earlier day, the
				// result is positive, so lhs sorts after rhs and newer days come first.
				return d2.compareTo(d1);
			}
		});
		return list; 
	}

	// 添加
	public boolean add(Message msg) {

		SQLiteDatabase db = getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("title", msg.getTitle());
		values.put("content", msg.getContent());
		values.put("url", msg.getUrl());
		values.put("time", msg.getTime());
		values.put("isRead", "false");

		long insert = db.insert(TABLE_NAME, null, values);
		// insert returns the new row id, or -1 when the row could not be written.
		return insert == -1 ? false : true;

	}

	// 修改
	public boolean update(Message msg) {
		SQLiteDatabase db = getWritableDatabase();
		ContentValues values = new ContentValues();
		// Only isRead changes; the message's other fields are ignored. The result is true when at
		// least one row has this id.
		values.put("isRead", "true");
		return db.update(TABLE_NAME, values, "_id=?",
				new String[] { msg.getId() }) > 0;
	}

	// 删除
	public boolean delete(Message msg) {
		SQLiteDatabase db = getWritableDatabase();
		return db.delete(TABLE_NAME, "_id=?", new String[] { msg.getId() }) > 0;

	}

}
