/*
 * Abstract SQLiteOpenHelper base for chat-message storage that leaves table creation, upgrade and
 * opening to subclasses. It also has a static helper that turns a user id into a per-user chat
 * table name.
 */
package com.dallalix.truetouch.chat.database;

import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.pc.utils.StringUtils;

/**
 * ChatMsg 本地数据表升级管理
 */
@Deprecated
public abstract class AChatMsgDatabaseHelper extends SQLiteOpenHelper {

    public AChatMsgDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version, DatabaseErrorHandler errorHandler) {
        super(context, name, factory, version, errorHandler);
    }

    public AChatMsgDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    public abstract void onCreate(SQLiteDatabase db);

    public abstract void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);

    public abstract SQLiteDatabase openChatMsgSQLite();

    /**
     * 根据当前用户ID,返回chat_msg表名
     */
    public static String getChatMsgTable(final String jid) {
        // Returns an empty string for a null or empty jid. Otherwise it removes @ . - _ # with
        // StringUtils.replace, uppercases the result and adds the my_chat_ prefix. For example,
        // "a.b@c" becomes "a.bc", then "abc", then "my_chat_ABC". Jids that differ only in these
        // characters or in case map to the same table.
        String table = "";
        if (jid == null || jid.length() == 0)
            return table;
        String talkerName = jid;
        talkerName = StringUtils.replace(talkerName, "@", "");
        talkerName = StringUtils.replace(talkerName, ".", "");
        talkerName = StringUtils.replace(talkerName, "-", "");
        talkerName = StringUtils.replace(talkerName, "_", "");
        talkerName = StringUtils.replace(talkerName, "#", "");
        talkerName = talkerName.toUpperCase();
        table = "my_chat_" + talkerName;
        return table;
    }
}
