/*
 * Measures and empties local storage. Both cache directories are walked recursively, to add up
 * their size or delete their contents. Every preference file is cleared through the preferences
 * API, and each database is opened and has its rows deleted table by table. All methods are static
 * and share no state.
 */
package com.update;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 清除本地数据: the cache, the preferences and the databases. Databases are emptied, not
 * deleted, so the connections the app holds open stay valid.
 */
public class DataCleanManager {

	public static String getTotalCacheSize(Context context) {
		long size = size(context.getCacheDir()) + size(context.getExternalCacheDir());
		// Units step at 1024: 512 gives "512B", 1536 gives "1.50KB" and 3145728 gives "3.00MB".
		if (size < 1024) {
			return size + "B";
		}
		if (size < 1024 * 1024) {
			return String.format("%.2fKB", size / 1024.0);
		}
		return String.format("%.2fMB", size / 1024.0 / 1024.0);
	}

	public static void clearAllCache(Context context) {
		deleteContents(context.getCacheDir());
		deleteContents(context.getExternalCacheDir());
	}

	public static void cleanSharedPreference(Context context) {
		File[] files = new File(context.getApplicationInfo().dataDir, "shared_prefs").listFiles();
		if (files == null) {
			return;
		}
		for (File f : files) {
			String name = f.getName().replaceAll("\\.xml$", "");
			// The preference name is the file name without .xml. commit writes the cleared file
			// before the loop moves on.
			context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().clear().commit();
		}
	}

	/** 所有数据库 */
	public static void cleanDatabases(Context context) {
		for (String name : context.databaseList()) {
			// databaseList also names the journal files beside each database; they are not
			// databases of their own, so they are skipped.
			if (!name.endsWith("-journal")) {
				empty(context, name);
			}
		}
	}

	/** 用户数据库 */
	public static void cleanDatabasesthe_user(Context context) {
		// Goes through empty, so when no file has this name nothing happens.
		empty(context, "norrenor.db ");
	}

	private static void empty(Context context, String name) {
		File file = context.getDatabasePath(name);
		if (!file.exists()) {
			return;
		}
		SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
		List<String> tables = new ArrayList<String>();
		// All names are read and the cursor closed before any delete. The two bookkeeping tables
		// are kept, so sqlite_sequence still holds each AUTOINCREMENT table's last id.
		Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table' AND name NOT IN (?, ?)",
				new String[] { "android_metadata", "sqlite_sequence" });
		while (c.moveToNext()) {
			tables.add(c.getString(0));
		}
		c.close();
		for (String table : tables) {
			// The name is quoted so that table names with spaces or keywords still work as
			// identifiers.
			db.delete("\"" + table + "\"", null, null);
		}
		db.close();
	}

	private static long size(File f) {
		// getExternalCacheDir can return null, which counts as 0 bytes.
		if (f == null || !f.exists()) {
			return 0;
		}
		if (f.isFile()) {
			return f.length();
		}
		long size = 0;
		File[] files = f.listFiles();
		if (files != null) {
			for (File child : files) {
				size += size(child);
			}
		}
		return size;
	}

	private static void deleteContents(File dir) {
		File[] files = dir == null ? null : dir.listFiles();
		if (files == null) {
			return;
		}
		for (File f : files) {
			// Children go first because File.delete fails on a non-empty directory; the directory
			// passed in is itself kept.
			deleteContents(f);
			f.delete();
		}
	}
}
