/*
 * Keeps an SQLite database whose tables are built from model classes given at construction,
 * passing them to TableHelper. On any version upgrade it drops those tables and creates them
 * again, so existing rows are not kept. A debug method logs a table's schema entry.
 */
package com.pc.db.orm;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.dallalix.vconf.sdk.log.KLog;

public class DBHelper extends SQLiteOpenHelper {

    /**
     * The same array drives both creation and dropping, so the two always cover the same tables.
     */
    private Class<?>[] modelClasses;

    public DBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version, Class<?>[] modelClasses) {
        super(context, name, factory, version);
        this.modelClasses = modelClasses;
    }

    @Override
	public void onCreate(SQLiteDatabase db) {
        KLog.p("");

        TableHelper.createTablesByClasses(db, modelClasses);
    }

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        KLog.p("oldversion: %s, newVersion: %s", oldVersion, newVersion);
		
		// Dropping first lets onCreate rebuild each table from the current model classes.
		TableHelper.dropTablesByClasses(db, modelClasses);
		
		onCreate(db);
	}

    public void printTable(String tableName) {
        Log.i("DBHelper", "######print table " + tableName);
        SQLiteDatabase db = getReadableDatabase();
        String sql = "select * from sqlite_master where type='table' and name=? ";
        // Table names in sqlite_master are unique, so this cursor holds at most one row, and each
        // of its columns is logged.
        Cursor cur = db.rawQuery(sql, new String[]{tableName});
        if (cur.moveToFirst()) {
            while (!cur.isAfterLast()) {
                String[] colNames = cur.getColumnNames();
                for (String col : colNames) {
                    Log.i("DBHelper", String.format("name=%s, value=%s", col, cur.getString(cur.getColumnIndex(col))));
                }
                cur.moveToNext();
            }
        }
        cur.close();
        db.close();
    }


}
