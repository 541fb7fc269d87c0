/*
 * Opens the general SQLite database through DBHelper, passing the login, member, department and
 * user bean classes as its table list. onUpgrade migrates older schemas by adding columns to
 * memberInfo. Callers get a handle through openSQLite, which serializes opening across threads,
 * falls back from writable to read-only, and returns null when neither can be opened.
 */
package com.dallalix.truetouch.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.dallalix.truetouch.account.bean.LoginInfo;
import com.dallalix.truetouch.app.TTBaseApplicationImpl;
import com.dallalix.truetouch.organization.bean.Department;
import com.dallalix.truetouch.organization.bean.MemberInfo;
import com.dallalix.truetouch.organization.bean.User;
import com.pc.db.orm.DBHelper;

public class GeneralSQLiteDatabaseHelper extends DBHelper {

    // 当前版本号
    public static final int VERSION = 3;
    private static final String TAG = "GeneralSQLiteDatabaseHelper";

    private GeneralSQLiteDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version, Class<?>[] table) {
        super(context, name, factory, version, table);
    }

    public GeneralSQLiteDatabaseHelper() {
        this(TTBaseApplicationImpl.getContext());
    }

    /**
     * Uses the application's general database name and the four bean classes as the table list;
     * the no-arg constructor reaches here with the application context.
     */
    public GeneralSQLiteDatabaseHelper(Context context) {
        this(context, TTBaseApplicationImpl.getGeneralDBname(), null, VERSION, new Class<?>[] {
            LoginInfo.class, MemberInfo.class, Department.class, User.class
        });
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        super.onCreate(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.v(TAG, "onUpgrade GeneralSQLiteDatabaseHelper..." + "oldVersion : " + oldVersion + " newVersion : " + newVersion);
        // Branches on the old version and falls through, so every step from the old version up
        // to the current one runs in order.
        switch (oldVersion) {
            case 0:
            case 1:
            case 2:
                // A failed ALTER, for example when the column already exists, is logged and
                // swallowed so the case 3 step still runs.
                try {
                    String sql = "ALTER TABLE memberInfo ADD COLUMN bEditName Boolean";
                    db.execSQL(sql);
                } catch (Exception e) {
                    Log.e(getClass().getName(), "更新数据库失败", e);
                    e.printStackTrace();
                }
            case 3:
                try {
                    String sql = "ALTER TABLE memberInfo ADD COLUMN isEnableAutoCreateMeeting Boolean";
                    db.execSQL(sql);
                } catch (Exception e) {
                    Log.e(getClass().getName(), "更新数据库失败", e);
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public synchronized void close() {
        super.close();
    }

    @Override
    public String getDatabaseName() {
        return super.getDatabaseName();
    }

    @Override
    public SQLiteDatabase getReadableDatabase() {
        return super.getReadableDatabase();
    }

    @Override
    public SQLiteDatabase getWritableDatabase() {
        return super.getWritableDatabase();
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
    }

    /**
     * Locks on the class rather than the instance, so two helper objects cannot open at the same
     * time through this method. A SQLiteException from the writable open falls back to a read-only
     * handle, and if that also fails the caller gets null and must check for it.
     */
    public SQLiteDatabase openSQLite() {
        synchronized (GeneralSQLiteDatabaseHelper.class) {
            SQLiteDatabase database = null;
            try {
                database = getWritableDatabase();
            } catch (SQLiteException e) {
                try {
                    database = getReadableDatabase();
                } catch (SQLiteException e1) {
                    return null;
                }
            }
            return database;

        }
    }

}
