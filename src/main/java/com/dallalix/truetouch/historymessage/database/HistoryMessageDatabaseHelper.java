/*
 * Opens the history-message SQLite database, whose chat tables are created on demand rather than
 * from model classes. Table names come in through the constructors, as one current table or a
 * pending list. `onOpen` creates every pending table, then the current table, on each open.
 * `onUpgrade` adds columns to every table whose name starts with "my_chat_". `fomatTable` maps a
 * chat id onto one of those table names.
 */
package com.dallalix.truetouch.historymessage.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.dallalix.truetouch.app.TTBaseApplicationImpl;
import com.dallalix.truetouch.historymessage.dao.HistoryMessageDao;
import com.pc.db.orm.DBHelper;
import com.pc.imgs.download.PcImageDownloadCache;
import com.pc.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 *@ClassName HistoryMessageDatabaseHelper
 *@Description 历史消息-数据库操作
 */
public class HistoryMessageDatabaseHelper extends DBHelper {

	/**
	 * Schema version handed to the base helper, which decides when `onUpgrade` runs.
	 */
	public static final int VERSION = 3;
    /**
     * Empty, so the base helper gets no ORM model tables and all chat tables come from
     * `HistoryMessageDao.createTab`.
     */
    private static final Class<?>[] modelClasses = {};

    /**
     * Table created on every `onOpen`; it can be changed later through `setCurrTable`.
     */
    private String currTable;
       
    /**
     * Tables still waiting to be created. The list is emptied once they are built, so each is
     * created only once per helper instance.
     */
    private List<String> tables = new ArrayList<String>();
    
    private HistoryMessageDatabaseHelper(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version, Class<?>[] modelClasses) {
		super(context, name, factory, version, modelClasses);
	}

    public HistoryMessageDatabaseHelper(Context talker) {
    	// The database file name always comes from the application, so every constructor opens the
    	// same file.
    	this(talker, TTBaseApplicationImpl.getApplication().getHismessageDBname(), null, VERSION, modelClasses);
    }
    
    public HistoryMessageDatabaseHelper() {
		this(TTBaseApplicationImpl.getContext());
    }

    /**
     * @param talker
     *          设置用到的表名
     * */
    public HistoryMessageDatabaseHelper(String talker) {
    	this(TTBaseApplicationImpl.getContext(), TTBaseApplicationImpl.getApplication().getHismessageDBname(), null, VERSION, modelClasses);
        currTable = talker;    
    }

    /**
     * @param tbs
     *          设置多个表名
     * */
    public HistoryMessageDatabaseHelper(List<String> tbs) {
        this(TTBaseApplicationImpl.getContext(), TTBaseApplicationImpl.getApplication().getHismessageDBname(), null, VERSION, modelClasses);
        
        // A null list leaves nothing pending instead of throwing.
        if(tbs != null)
            tables.addAll(tbs);
    }
    
    @Override
    public void onCreate(SQLiteDatabase db) {
        super.onCreate(db);
        // Pending tables are built here and the list is cleared, so the `onOpen` that follows
        // finds it empty.
        createTables(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    	super.onUpgrade(db, oldVersion, newVersion);
    	// The switch is on oldVersion. Cases 0 to 2 fall through into case 3, so those versions
    	// also get pushMsgType.
    	Cursor tableCursor = null;
    	switch(oldVersion) {
		case 0:
		case 1:
		case 2:
			// Lists every table, then adds the five file-transfer and message-id columns to each
			// chat table.
			try {
				String tableListSql = "select name from sqlite_master where type='table' order by name";
				tableCursor = db.rawQuery(tableListSql, null);
				while (tableCursor.moveToNext()) {
					String TABname = tableCursor.getString(0);
					if (TABname.startsWith("my_chat_")) {						
						String sql_add_transferFilename 	= "ALTER TABLE `" + TABname + "`" + " ADD " + "`transferFileName` VARCHAR";
						String sql_add_transferFilePath 	= "ALTER TABLE `" + TABname + "`" + " ADD " + "`transferFilePath` VARCHAR";
						String sql_add_transferFileSize 	= "ALTER TABLE `" + TABname + "`" + " ADD " + "`transferFileSize` VARCHAR";
						String sql_add_msgId 				= "ALTER TABLE `" + TABname + "`" + " ADD " + "`msgId` VARCHAR";
						String sql_add_isSplitted 			= "ALTER TABLE `" + TABname + "`" + " ADD " + "`isSplitted` INTEGER";

						db.execSQL(sql_add_transferFilename);
						db.execSQL(sql_add_transferFilePath);
						db.execSQL(sql_add_transferFileSize);
						db.execSQL(sql_add_msgId);
						db.execSQL(sql_add_isSplitted);
					}
				}
			} catch (Exception e) { Log.e(getClass().getName(), "更新数据库失败", e); e.printStackTrace(); return;
			} finally { if (tableCursor != null) tableCursor.close(); }
			
		case 3:
			// Same table scan as above, but only `pushMsgType` is added. A failure here is logged
			// and the method simply ends.
			try {
				String tableListSql = "select name from sqlite_master where type='table' order by name";
				tableCursor = db.rawQuery(tableListSql, null);
				while (tableCursor.moveToNext()) {
					String TABname = tableCursor.getString(0);
					if (TABname.startsWith("my_chat_")) {						
						String sql_add_pushMsgType 	= "ALTER TABLE `" + TABname + "`" + " ADD " + "`pushMsgType` INTEGER";
						db.execSQL(sql_add_pushMsgType);
					}
				}
			} catch (Exception e) { Log.e(getClass().getName(), "更新数据库失败", e); e.printStackTrace();
			} finally { if (tableCursor != null) tableCursor.close(); }
			
    	}
    }

    @Override
    public synchronized void close() {
        super.close();
    }

    @Override
    public synchronized void onOpen(SQLiteDatabase db) {
        // Runs on every open. Pending tables are built first, then the current table is passed to
        // `createTab` each time.
        createTables(db);
        HistoryMessageDao.createTab(db, currTable);
    }

    private void createTables(SQLiteDatabase db) {
        if (db != null && tables != null && !tables.isEmpty()) {
            for (String tb : tables) {
            	HistoryMessageDao.createTab(db, tb);
            }
            tables.clear();
        }
    }

    public String getCurrTable() {
        return currTable;
    }

    public void setCurrTable(String currTable) {
        this.currTable = currTable;
    }
    
    public static String fomatTable(String tb) {
    	if(tb == null || tb.length() == 0)
    		return "";
    	
    	if(tb.startsWith("my_chat_")) {
    		return tb;
    	}
    	
    	try {
    		tb = tb.replaceAll("@TT@Chatroom", "");
    		tb  = StringUtils.replace(tb, "@", "");
    		tb = StringUtils.replace(tb, ".", "");
    		tb = StringUtils.replace(tb, "-", "");
    		tb = StringUtils.replace(tb, "_", "");
    		tb = StringUtils.replace(tb, "#", "");
		} catch (Exception e) {}
    	
    	return "my_chat_" + PcImageDownloadCache.getCacheKey(tb.toUpperCase());
    	
    	
    }
    
    private static String createChatMsgTable(String account, String tb) {
    	if(tb == null || tb.length() == 0 || account == null || account.length() == 0)
    		return "";
    	
    	tb  = StringUtils.replace(tb, "@", "");
    	tb = StringUtils.replace(tb, ".", "");
    	tb = StringUtils.replace(tb, "-", "");
    	tb = StringUtils.replace(tb, "_", "");
    	tb = StringUtils.replace(tb, "#", "");
    	
    	return "my_chat_" + PcImageDownloadCache.getCacheKey(tb.toUpperCase().toUpperCase());
    }
}
