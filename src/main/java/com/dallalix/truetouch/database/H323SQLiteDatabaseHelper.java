package com.dallalix.truetouch.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.dallalix.truetouch.app.TTBaseApplicationImpl;
import com.dallalix.truetouch.contact.bean.ContactH323;
import com.dallalix.truetouch.historymessage.bean.HistoryMessageH323;
import com.pc.db.orm.DBHelper;

/**
 * H.323 本地库: 本地通讯录 (contacts) 与呼叫记录 (history_message). Their table names are also
 * used by the IM beans, so they live in a database file of their own.
 */
public class H323SQLiteDatabaseHelper extends DBHelper {

    private static final Class<?>[] modelClasses = new Class<?>[] {
            ContactH323.class, HistoryMessageH323.class
    };

    // 当前版本号
    public static final int VERSION = 1;
    private static final String DB_NAME = "TrueTouch_h323.db";

    private H323SQLiteDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version, Class<?>[] table) {
        super(context, name, factory, version, table);
    }

    public H323SQLiteDatabaseHelper() {
        this(TTBaseApplicationImpl.getContext());
    }

    public H323SQLiteDatabaseHelper(Context context) {
        this(context, DB_NAME, null, VERSION, modelClasses);
    }
}
