/*
 * Opens the application's main database through DBHelper, with the contact, group, chatroom,
 * message, recent-user and VOD-record bean classes as its table list. onUpgrade adds localTime to
 * historymessage_map and creates vod_records. openSQLite hands out a handle under a class-wide
 * lock, tries writable before read-only, and returns null when both fail.
 */
package com.dallalix.truetouch.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.dallalix.truetouch.account.bean.RecentUser;
import com.dallalix.truetouch.app.TTBaseApplicationImpl;
import com.dallalix.truetouch.chatroom.bean.ChatroomMembers;
import com.dallalix.truetouch.contact.bean.Contact;
import com.dallalix.truetouch.contactgroup.bean.ContactGroup;
import com.dallalix.truetouch.historymessage.bean.HistoryMessage;
import com.dallalix.truetouch.historymessage.bean.HistoryMessageMap;
import com.dallalix.truetouch.vrs.bean.HistoryVodRecord;
import com.pc.db.orm.DBHelper;

public class TTSQLiteDatabaseHelper extends DBHelper {

    /**
     * Table classes passed to DBHelper by the context constructor; one static array shared by
     * every instance.
     */
    private static final Class<?>[] modelClasses = new Class<?>[] {
            Contact.class, ContactGroup.class, ChatroomMembers.class, HistoryMessage.class,
            HistoryMessageMap.class, RecentUser.class,HistoryVodRecord.class
    };
	
    // 当前版本号
    public static final int VERSION = 3;
    private static final String TAG = "TTSQLiteDatabaseHelper";

    private TTSQLiteDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version, Class<?>[] table) {
        super(context, name, factory, version, table);
    }

    public TTSQLiteDatabaseHelper() {
        this(TTBaseApplicationImpl.getContext());
    }

    public TTSQLiteDatabaseHelper(Context context) {
        // The database name is read from the application instance, whereas the general helper uses
        // a static name lookup.
        this(context, TTBaseApplicationImpl.getApplication().getDBname(), null, VERSION, modelClasses);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        super.onCreate(db);
    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.v(TAG, "onUpgrade SQLiteDatabase..." + "oldVersion : " + oldVersion + " newVersion : " + newVersion);
        String sql = null;
        
        // Branches on the installed version. The cases have no break, so versions 0 to 2 run the ALTER
        // and then fall into the vod_records step.
        switch (oldVersion) {
            case 0:
            case 1:
            case 2:
                // Unlike the CREATE step below, a failure here returns at once, so vod_records is
                // not created in that upgrade run.
                try {
                    sql = "ALTER TABLE historymessage_map ADD COLUMN localTime BIGINT";
                    db.execSQL(sql);
                } catch (Exception e) {
                    Log.e(getClass().getName(), "更新数据库失败", e);
                    e.printStackTrace();
                    return;
                }
            case 3:
            	// IF NOT EXISTS makes this step harmless when the table is already there. A
            	// failure is logged, and the upgrade then ends normally.
            	try {
            		sql ="CREATE TABLE IF NOT EXISTS vod_records (`dwPrgId` INTEGER NOT NULL , `dwPrgAllDuration` INTEGER ,  `currPositon` INTEGER DEFAULT 0,  `_id` INTEGER PRIMARY KEY AUTOINCREMENT )";
            		db.execSQL(sql);
            	} catch (Exception e) {
            		Log.e(getClass().getName(), "更新数据库失败", e);
            		e.printStackTrace();
            	}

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
     * Uses the same open strategy as the general helper: writable first, read-only on
     * SQLiteException, null if both fail. It locks on this class, so it never waits on opens of
     * the general database.
     */
    public SQLiteDatabase openSQLite() {
        synchronized (TTSQLiteDatabaseHelper.class) {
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
