/*
 * Creates the local SQLite cache with one group_contacts table: an autoincrement id plus volunteer
 * code, name and mobile columns.
 */
package com.dorbelor.ui.pelrivo.tools;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 缓存数据库：group_contacts 为各志愿者（volunteer_code）的团体通讯录（name, mobile）
 */
public class CacheDbHelper extends SQLiteOpenHelper {
	private static final String DB_NAME = "pelrivo_cache.db";
	/**
	 * Raising this runs onUpgrade, which drops and recreates the table, so cached contacts are
	 * discarded rather than migrated.
	 */
	private static final int DB_VERSION = 1;

	public CacheDbHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE group_contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, volunteer_code TEXT, name TEXT, mobile TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS group_contacts");
		onCreate(db);
	}
}
