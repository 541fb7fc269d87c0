/*
 * Database helper for the conference module that hands DBHelper the file name, the version and the
 * two model classes ConfDetailInfo and VConf; both DAOs build their own instance with the
 * no-argument constructor.
 */
package com.dallalix.truetouch.vconf.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.dallalix.truetouch.app.TTBaseApplicationImpl;
import com.dallalix.truetouch.vconf.bean.ConfDetailInfo;
import com.dallalix.truetouch.vconf.bean.VConf;
import com.pc.db.orm.DBHelper;

/** 会议模块数据库连接 */
public class VConfSQLiteHelper extends DBHelper {
	
	public static final String DBName = "videoconference.db";
	public static final int VERSION = 2;
	
	private VConfSQLiteHelper(Context context, String dbName, SQLiteDatabase.CursorFactory factory, int version, Class<?>[] clazz) {
		super(context, dbName, factory, version, clazz);
	}
	
	public VConfSQLiteHelper() {
		// Takes its context from TTBaseApplicationImpl.getContext(), which lets the DAOs be
		// created without being given a Context.
		this(TTBaseApplicationImpl.getContext());
	}
	
	public VConfSQLiteHelper(Context context) {
		this(context, DBName, null, VERSION, new Class<?>[]{ConfDetailInfo.class, VConf.class});
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		super.onCreate(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		super.onUpgrade(db, oldVersion, newVersion);
	}
	
}
