/*
 * Abstract SQLiteOpenHelper base that only adds constructors and leaves schema creation, upgrades
 * and handing out a database through openSQLite to subclasses.
 */
package com.dallalix.truetouch.vconf.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** 会议模块数据库连接
 * @deprecated */
@Deprecated
public abstract class AVConfSQLiteHelper extends SQLiteOpenHelper {
	
	public static final String TAG = "VConfSQLiteHelper";
	
	public AVConfSQLiteHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}
	
	public AVConfSQLiteHelper(Context context, String dbName, int version) {
		// Passing a null factory makes SQLite use its default cursor.
		this(context, dbName, null, version);
	}
	
	public abstract SQLiteDatabase openSQLite();
	
	@Override public abstract void onCreate(SQLiteDatabase db);
	@Override
	public abstract void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
	
}
