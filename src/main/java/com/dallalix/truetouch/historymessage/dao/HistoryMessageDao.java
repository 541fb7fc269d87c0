/*
 * Stores and reads chat, meeting and other history messages in one SQLite table per DAO instance.
 * It maps HistoryMessage beans to rows by reflection over their @Column-annotated fields. Each
 * public method opens the database through startWritableDatabase or startReadableDatabase, runs
 * one or more private helpers (insert, update, queryList, queryCount, delete) against the shared
 * db field, and then calls closeDatabase, which closes the connection again. A static
 * ReentrantLock, shared by every instance, guards each single database call, but it is not held
 * from open to close. The private helpers assume db was opened first; otherwise they come back as
 * -1, 0 or an empty list through their null checks and catch blocks.
 */
package com.dallalix.truetouch.historymessage.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.dallalix.truetouch.historymessage.bean.HistoryMessage;
import com.dallalix.truetouch.historymessage.constant.EmHisMessageStatus;
import com.dallalix.truetouch.historymessage.constant.EmHisMessageType;
import com.dallalix.truetouch.historymessage.constant.EmHistoryType;
import com.dallalix.truetouch.historymessage.database.HistoryMessageDatabaseHelper;
import com.pc.db.orm.TableHelper;
import com.pc.db.orm.annotation.Column;
import com.pc.db.orm.annotation.Id;
import com.pc.utils.StringUtils;

import java.lang.reflect.Field;
import java.sql.Blob;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

/**
 * One instance is bound to one table name for its lifetime, fixed by the constructor.
 */
public class HistoryMessageDao {
    
    /**
     * The eight flags are distinct powers of two, so they can be OR-ed without overlap: P2P |
     * CONNECTED | VIDEO is 1 + 16 + 128 = 145, and (145 & VIDEO) != 0 tests one flag back out.
     */
    public static final int AUDIO = 64;
    public static final int CALLED = 8;
    public static final int CONNECTED = 16;
    public static final int MCC = 2;
    public static final int P2P = 1;
    public static final int RING = 4;
    public static final int UNCONNECTED = 32;
    public static final int VIDEO = 128;
    public static final String vconfContentPostfix = "<\\VConfRecordContent>";
    public static final String vconfContentPrefix = "<\\VConfRecordContent>";
    
    /**
     * Fields of HistoryMessage and its direct superclass, joined by TableHelper; the constructor
     * scans them for the primary-key column.
     */
    private List<Field> allFields;
    private String tableName; //数据库表名
    private String idColumn; //数据库表主键列名
    private SQLiteOpenHelper dbHelper;
    /**
     * Connection shared by every helper of this instance; it is set by the start methods and
     * closed by closeDatabase, so between calls it may be non-null but closed.
     */
    private SQLiteDatabase db;
    
    /**
     * Static, so one lock serializes database calls across all DAO instances and tables; being
     * reentrant, a thread that already holds it can lock again without blocking itself.
     */
    public static final ReentrantLock lock = new ReentrantLock();
    
    /**
     * 创建历史消息表（不存在时），异常忽略
     * @param db
     * @param tableName
     */
    public static void createTab(SQLiteDatabase db, String tableName) {
    	// A null database or empty name leaves nothing to do; any SQL error below is swallowed, so
    	// callers cannot tell whether the table exists.
    	if(null == db || StringUtils.isNull(tableName)) {
    		return;
    	}
    	try {
    		// IF NOT EXISTS makes repeated calls harmless; _id is INTEGER PRIMARY KEY
    		// AUTOINCREMENT so SQLite assigns keys, and messageStatus and isRead fall back to 0
    		// and 1 when a row omits them. The name is spliced into the SQL inside backticks
    		// rather than bound as a parameter.
    		db.execSQL("CREATE TABLE IF NOT EXISTS `" + tableName
    				+ "`  ( `msgId` VARCHAR , `isSplitted` INTEGER, `sender` VARCHAR NOT NULL , `messageNo` VARCHAR , `senderName` VARCHAR , `isSend` SMALLINT, `messageStatus` INTEGER DEFAULT 0, `isRead` SMALLINT DEFAULT 1 ,  `content` VARCHAR NOT NULL , `messageTime` BIGINT , `localTime` BIGINT NOT NULL , `contentType` INTEGER , `historyType` INTEGER , `identification` INTEGER ,  `picIndexs` VARCHAR ,`picFileName` VARCHAR ,`transferFileName` VARCHAR ,`transferFilePath` VARCHAR ,`transferFileSize` VARCHAR , `_id` INTEGER PRIMARY KEY AUTOINCREMENT ,`pushMsgType` INTEGER DEFAULT 0)");
    	} catch (Exception e) {
    	}
    }
    
    public HistoryMessageDao(String tableName) {
        this(new HistoryMessageDatabaseHelper(), tableName);
    }
    
    public HistoryMessageDao(HistoryMessageDatabaseHelper dbHelper, String tableName) {
    	this.dbHelper = dbHelper;
        // The formatted name is what every query here uses, and it is also registered as the
        // helper's current table.
        this.tableName = HistoryMessageDatabaseHelper.fomatTable(tableName);
        dbHelper.setCurrTable(this.tableName);
        allFields = TableHelper.joinFields(HistoryMessage.class.getDeclaredFields(), 
        		HistoryMessage.class.getSuperclass().getDeclaredFields());
        for(Field field : allFields) {
            if(field.isAnnotationPresent(Id.class)) {
                // Reads the name from the @Column annotation of the @Id field, so that field must
                // also carry @Column or this line throws.
                idColumn = field.getAnnotation(Column.class).name();
                break;
            }
        }
    }
    
    /**
     * 获取创建数据库实例
     * @return
     */
    public SQLiteOpenHelper getDbHelper() {
		return dbHelper;
	}
    
    /**
	* @Title: insert
	* @Description: 插入语句
	* @param hisMsg
	* @return 
	* @return long
	* @throws
	 */
	private long insert(HistoryMessage hisMsg) {
		// Requires startWritableDatabase to have run; returns -1 before touching the lock when the
		// connection is missing.
		if((null == dbHelper) || (null == db)) {
			return -1;
		}
		
        if(hisMsg == null ) {
            return -1;
        }
        long result = -1;
        try {
        	lock.lock();
        	// 这个函数返回影响的记录主键_id，若失败实则返回-1
       		ContentValues contentValues = createContentValues(hisMsg);
       		if(contentValues != null) {
       			// Drops whatever _id the bean holds so AUTOINCREMENT chooses the key instead of
       			// the bean's value being written as the key.
       			contentValues.remove(idColumn);
       		}
       		// insertOrThrow returns the new row id; idColumn serves as the null-column hack so an
       		// empty values set still inserts a row. Errors are caught below and turned into -1.
       		result = db.insertOrThrow(tableName, idColumn, contentValues);
        } catch (Exception e) {
        	Log.w("ChatMessageDao", "insert chat message failed", e);
        	return -1;
        } finally {
        	lock.unlock();
		}
        return result;
    }

    /**
	* @Title: update
	* @Description: 更新方法
	* @param hisMsg
	* @return 
	* @return long
	* @throws
	*/
    private long update(HistoryMessage hisMsg) {
    	// Matches on the bean's primary key, so the bean must carry the _id of an existing row; a
    	// bean with _id 7 updates the row where _id = '7'.
    	final String whereClause = idColumn + " = ?";
    	final String[] whereArgs = new String[] { Integer.toString(hisMsg.get_id()) };
        return update(hisMsg, whereClause, whereArgs);
    }
    
    private long update(HistoryMessage hisMsg, String whereClause, String[] whereArgs) {
		if ((null == dbHelper) || (null == db)) {
			return -1;
		}
		
		if (hisMsg == null) {
			return -1;
		}
		
		long result = -1;
		try {
	        // 这个函数返回影响的记录条数，若失败实则返回-1
			lock.lock();
	       	ContentValues contentValues = createContentValues(hisMsg);
       		if(contentValues != null) {
       			// The key column is excluded, so the update rewrites every other non-null mapped
       			// field but never the row's _id; null fields are left out by createContentValues
       			// and keep their stored values.
       			contentValues.remove(idColumn);
       		}
	        // Returns the number of affected rows, which is 0 when no row matched.
	        result = db.update(tableName, contentValues, whereClause, whereArgs);
		} catch (Exception e) {
			Log.w("ChatMessageDao", "insert chat message failed", e);
			return -1;
		} finally {
			lock.unlock();
		}
		return result;
    }
    
    /**
     * 检查数据是否存在
     * @param sql 查询sql
     * @param wheres 条件值
     * @return
     */
    private boolean isExist(String sql, String[] wheres) {
    	Cursor cursor = null;
    	try {
    		lock.lock();
    		// Any returned row makes this true; a failing query or a null cursor reads as false.
    		cursor = db.rawQuery(sql, wheres);
    		if(null == cursor) {
    			return false;
    		}
    		if(cursor.getCount() > 0) {
    			return true;
    		}
		} catch (Exception e) {
			return false;
		} finally {
			closeCursor(cursor);
			lock.unlock();
		}
    	return false;
    }
    
    /**
     * 查询表数据量
     * @param selection 主要查询条件
     * @return
     */
    private int queryCount(String selection, String[] selectionArgs) {
    	Cursor cursor = null;
        try {
        	lock.lock();
    		// Fetches all columns of every matching row and counts them through the cursor; any
    		// error yields 0.
    		cursor = db.query(tableName, null, selection, selectionArgs, null, null, null);
        	if(null != cursor) {
	    		return cursor.getCount();
    		}
    		return 0;
        } catch (Exception e) {
            e.printStackTrace();
		} finally {
            closeCursor(cursor);
            lock.unlock();
        }
        return 0;
    }
    
    /**
     * 根据主键查询数据
     * @param _id 主键
     * @return
     */
    private HistoryMessage queryOne(int _id) {
    	// An empty list means no row has that key, and it is returned as null.
    	final List<HistoryMessage> results = queryList(null,
    			idColumn + " = ?", new String[] {Integer.toString(_id)},null, null,null, null);

        if(results == null || results.isEmpty()) return null;

        return results.get(0);
    }
    
    /**
     * 查询最后一条聊天记录
     * @return
     */
    private HistoryMessage queryLastMsg() {
		// Picks the newest row by _id that is not one of the four chatroom system types; "0, 1" is
		// SQLite's offset 0, count 1.
		List<HistoryMessage> results = queryList(
				null,
				" contentType != ? and contentType != ? and contentType != ? and contentType != ?",
				new String[] {
						String.valueOf(EmHisMessageType.Chatroom_Invited
								.getValue()),
						String.valueOf(EmHisMessageType.Chatroom_Destory
								.getValue()),
						String.valueOf(EmHisMessageType.Chatroom_Quited
								.getValue()),
						String.valueOf(EmHisMessageType.Chatroom_Created
								.getValue()) }, null, null, "_id desc",
				"0, 1");

        if(results == null || results.isEmpty()) {
        	// Falls back to the newest row of any type, so a table holding only chatroom system
        	// messages still returns one.
        	results = queryList(null,
        			null, 
        			null, null, null,"_id desc", "0, 1");
        }

        if(results == null || results.isEmpty()) return null;

        return results.get(0);
    }
    
    /**
     * 查询普通消息（排除自动、推送及聊天室系统消息）
     * @return
     */
    public List<HistoryMessage> queryDataFromNormalMessage() {
    	// Opens and closes its own connection around the query; the six excluded contentType
    	// values are bound as text.
    	startReadableDatabase(false);
    	List<HistoryMessage> results = queryList(null,
    			 " contentType != ? and contentType != ? and contentType != ? and contentType != ? and contentType != ? and contentType != ?", 
    			 new String[] {String.valueOf(EmHisMessageType.Auto.getValue()),String.valueOf(EmHisMessageType.Push.getValue()),
    			 String.valueOf(EmHisMessageType.Chatroom_Invited.getValue()),String.valueOf(EmHisMessageType.Chatroom_Destory.getValue()),
    			 String.valueOf(EmHisMessageType.Chatroom_Quited.getValue()),String.valueOf(EmHisMessageType.Chatroom_Created.getValue())},
    			 null, null,null, null);
    	closeDatabase(false);
    	return results;
    }
    
    /**
     * 查询一个参数的消息数据
     * @param selection
     * @param selectionArgs
     * @return
     */
	private List<HistoryMessage> queryList(String selection, String[] selectionArgs) {
		List<HistoryMessage> results = queryList(null, selection,selectionArgs, null, null, null, null);
		return results;
	}
	
	/**
	 * 查询全部消息数据
	 * @return
	 */
	private List<HistoryMessage> queryList() {
		List<HistoryMessage> results = queryList(null, null, null, null,
				null, null, null);
		return results;
	}
    
    private List<HistoryMessage> queryList(String[] columns, String selection, String[] selectionArgs,
			String groupBy, String having, String orderBy, String limit) {
		List<HistoryMessage> results = new ArrayList<HistoryMessage>();
        Cursor cursor = null;
        try {
        	lock.lock();
        	// A query error is swallowed, leaving results empty or partly filled; the cursor is
        	// closed and the lock released in every case.
        	cursor = db.query(tableName, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
			getListFromCursor(results, cursor);
        }catch (Exception e) {
		} finally {
			closeCursor(cursor);
			lock.unlock();
		}
		return results;
	}

    /**
     * 根据主键删除数据
     * @param id 主键值
     * @return
     */
    private long delete(int id) {
    	try {
    		lock.lock();
            String whereClause = idColumn + " = ?";
            String[] whereArgs = {
                    Integer.toString(id)
            };
			// Returns the deleted count: 0 when the key is absent, -1 on error.
			int result = db.delete(tableName, whereClause, whereArgs);
        	return result;
		} catch (Exception e) {
			return -1;
		} finally {
			lock.unlock();
		}
    }
    
    /**
     * 根据多个主键删除数据
     * @param rowIds 主键
     * @return
     */
    private long delete(int ...rowIds) {
    	// Null or empty input gives -1.
    	long result = -1;
    	if(null != rowIds && rowIds.length > 0) {
    		result = 0;
    		for(int rowId : rowIds) {
    			// Sums the per-id results, so a failed id's -1 offsets a success: for ids 3 and 4,
    			// with 3 deleted and 4 failing, the total is 1 + (-1) = 0.
    			result += delete(rowId);
    		}
    	}
    	return result;
    }
    
    /**
     * 根据条件删除数据
     * @param whereClause 主要查询条件
     * @param whereArgs 条件参数
     * @return
     */
    private long delete(String whereClause, String[] whereArgs) {
    	try {
    		lock.lock();
			int result = db.delete(tableName, whereClause, whereArgs);
        	return result;
		} catch (Exception e) {
			return -1;
		} finally {
			lock.unlock();
		}
    }
    
    /**
     * 删除所有历史数据
     * @return
     */
    private long deleteAll() {
    	try {
    		lock.lock();
			// A null where clause deletes every row; the result is how many were removed.
			int result = db.delete(tableName, null, null);
        	return result;
		} catch (Exception e) {
			return -1;
		} finally {
			lock.unlock();
		}
    }
    
    /**
     * 关闭游标
     * @param cursor
     */
    private void closeCursor(Cursor cursor) {
    	if(null == cursor) {
    		return;
    	}
    	// Guards against closing an already closed cursor, since helpers close in finally whatever
    	// state they reached.
    	if(!cursor.isClosed()) {
    		cursor.close();
    	}
    }
    
    private void getListFromCursor(List<HistoryMessage> entities, Cursor cursor)
			throws IllegalAccessException, InstantiationException {
		if (cursor == null) {
			return;
		}

		// With an empty cursor the loop never runs; otherwise moveToNext starts before the first
		// row, so each row is visited once.
		boolean isNext = cursor.getCount() == 0 ? false : true;
		Class<?> type = null;
		Column column = null;
		while (isNext && cursor.moveToNext()) {
			HistoryMessage entity = HistoryMessage.class.newInstance();
			// The field list is rebuilt by reflection for every row.
			List<Field> fields = TableHelper.joinFields(entity.getClass()
					.getDeclaredFields(), entity.getClass().getSuperclass()
					.getDeclaredFields());
			for (Field f : fields) {
				if (f.isAnnotationPresent(Column.class)) {
					column = f.getAnnotation(Column.class);
					f.setAccessible(true);
					type = f.getType();
					// Columns missing from the cursor, such as those left out of a narrower
					// projection from conditionsQueryData, are skipped and the bean keeps its
					// defaults.
					int index = cursor.getColumnIndex(column.name());
					if(index < 0) {
						continue;
					}
					if (int.class == type || Integer.class == type) {
						f.set(entity, cursor.getInt(index));
					} else if (String.class == type) {
						f.set(entity, cursor.getString(index));
					} else if (long.class == type || Long.class == type) {
						f.set(entity, cursor.getLong(index));
					} else if (Blob.class == type) {
						f.set(entity, cursor.getBlob(index));
					} else if (boolean.class == type || Boolean.class == type) {
						// Booleans are read as text: a row written through ContentValues with Java
						// true is stored as integer 1 and read back as "1", and the string "true"
						// is accepted too; anything else, including null, becomes false. Field
						// types not listed here are left unset.
						String boolString = cursor.getString(index);
						if ("true".equals(boolString) || "1".equals(boolString)) {
							f.set(entity, true);
						} else {
							f.set(entity, false);
						}
					}
				}
			}
            entities.add(entity);
		}
	}
    
    private ContentValues createContentValues(HistoryMessage hisMsg)
			throws IllegalAccessException {
		ContentValues values = null;

		if (null == hisMsg) {
			return null;
		}
		values = new ContentValues();
		List<Field> fields = TableHelper.joinFields(hisMsg.getClass()
				.getDeclaredFields(), hisMsg.getClass().getSuperclass()
				.getDeclaredFields());
		for (Field f : fields) {
			if (!f.isAnnotationPresent(Column.class)) {
				continue;
			}
			Column column = f.getAnnotation(Column.class);
			f.setAccessible(true);
			Object obj = f.get(hisMsg);
			// Dispatches on the simple type name, so only the primitives int, boolean and long
			// keep numeric types; boxed Integer, Long and Boolean and every other type are stored
			// as String.valueOf text.
			String valType = f.getType().getSimpleName();
			// Null fields are omitted, so an insert falls back to the column default
			// (messageStatus 0, isRead 1) and an update leaves the stored value unchanged.
			if (null == obj) {
				continue;
			} else if (StringUtils.equals(valType, "int")) {
				values.put(column.name(), Integer.valueOf(obj.toString()));
			} else if (StringUtils.equals(valType, "boolean")) {
				if (StringUtils.equals(obj.toString(), "true")) {
					values.put(column.name(), true);
				} else {
					values.put(column.name(), false);
				}
			} else if (StringUtils.equals(valType, "long")) {
				values.put(column.name(), Long.valueOf(obj.toString()));
			} else {
				values.put(column.name(), String.valueOf(obj));
			}
		}

		return values;
	}
   
    
    private ContentValues createContentValues2(HistoryMessage hisMsg) {
		if (null == hisMsg) {
			return null;
		}
		ContentValues  values = new ContentValues ();
		// Builds values by hand rather than by reflection: the _id is included here, and isRead is
		// stored as the text "true" or "false", which getListFromCursor reads back as true and
		// false.
		values.put("_id", hisMsg.get_id());
		values.put("messageNo", hisMsg.getMessageNo());
		values.put("sender", hisMsg.getSender());
		values.put("senderName", hisMsg.getSenderName());
		values.put("isSend", hisMsg.isSend());
		values.put("messageStatus", hisMsg.getMessageStatus());
		if (hisMsg.isRead()) {
			values.put("isRead", "true");
		}else {
			values.put("isRead", "false");
		}
		values.put("content", hisMsg.getContent());
		values.put("messageTime", hisMsg.getMessageTime());
		values.put("localTime", hisMsg.getLocalTime());
		values.put("contentType", hisMsg.getContentType());
		values.put("historyType", hisMsg.getHistoryType());
		values.put("identification", hisMsg.getIdentification());
		values.put("picIndexs", hisMsg.getPicIndexs());
		return values;
	}
    
    /**
     * 开启读写数据库实例
     * @param isTransaction 是否是事务操作
     */
    public void startWritableDatabase(boolean isTransaction) {
    	try {
    		lock.lock();
    		// Reuses a connection that is still open and only asks the helper for a new one after
    		// closeDatabase has closed it.
    		if((null == db) || (!db.isOpen())) {
    			db = dbHelper.getWritableDatabase();
    		}
    		if((null != db) && isTransaction) {
	    		// A transaction started here stays open until closeDatabase(true); on Android it
	    		// commits only if setTransactionSuccessful was called in between, otherwise
	    		// endTransaction rolls it back.
	    		db.beginTransaction();
    		}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			lock.unlock();
		}
    }
    
    /**
     * 开启只读数据库实例
     * @param isTransaction 是否是事务操作
     */
    public void startReadableDatabase(boolean isTransaction) {
    	try {
    		lock.lock();
    		if((null == db) || (!db.isOpen())) {
    			// SQLiteOpenHelper.getReadableDatabase normally hands back the same writable
    			// database, which is what lets the update methods below run on a connection opened
    			// here.
    			db = dbHelper.getReadableDatabase();
    		}
    		if((null != db) && isTransaction) {
	    		db.beginTransaction();
    		}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			lock.unlock();
		}
    }
    
    /**
     * 设置事务已完成
     */
    public void setTransactionSuccessful() {
    	try {
    		lock.lock();
            if(null != db) {
	            // Belongs between a start call with isTransaction true and closeDatabase(true);
	            // with no open transaction the call throws, and the error is caught and printed.
	            db.setTransactionSuccessful();
            }
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			lock.unlock();
		}
    }
    
    /**
     * 回收数据库实例
     * @param isTransaction 是否是事务操作
     */
    public void closeDatabase(boolean isTransaction) {
    	lock.lock();
    	try {
			if(null != db) {
	    		if(isTransaction) {
	        		// Ends the transaction before closing; passing true without an open
	        		// transaction throws, which is caught and then skips db.close().
	        		db.endTransaction();
	    		}
	    		if(db.isOpen()) {
	    			db.close();
	    		}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			lock.unlock();
		}
    }
    
    //#################################### 对外API #################################//

    /*
     * 保存数据 
     */
    public long saveData(HistoryMessage hisMsg) {
		return saveData(hisMsg, false);
	}
    
    public long saveData(HistoryMessage hisMsg, boolean isTransaction) {
    	if(null == hisMsg) {
    		return -1;
    	}
    	// The insert runs between open and close, so the returned row id, or -1, is the caller's
    	// only result.
    	startWritableDatabase(isTransaction);
    	long status = insert(hisMsg);
    	closeDatabase(isTransaction);
		return status;
	}
    
    /*
     * 保存一条聊天记录 
     */
    public long save(HistoryMessage hisMsg) {
		startWritableDatabase(false);
		long status = -1;
		HistoryMessage historyMessageInfo = null;
		// Deduplicates by msgId; a message with no msgId is always inserted.
		if(hisMsg.getMsgId() != null && !hisMsg.getMsgId().isEmpty()) {
			// trim(msgId) != '' ignores stored ids made only of spaces.
			List<HistoryMessage> listHistoryMessageInfo = queryList(null,  "msgId = ? AND trim(msgId) != ''", new String[] {hisMsg.getMsgId()},null, null,null, null);
        	if(listHistoryMessageInfo != null && !listHistoryMessageInfo.isEmpty()) {
        		// Only the first match counts: an unsplit stored row is overwritten with the new
        		// data; when the stored row is split, an unsplit incoming message is dropped and a
        		// split one falls through to insert a new row.
        		if(listHistoryMessageInfo.get(0).getIsSplitted() == false){
        			historyMessageInfo = listHistoryMessageInfo.get(0);
        		}else{
                	if(hisMsg.getIsSplitted() == false){
                		closeDatabase(false);
                		return status;
                	}
        		}
        	}
		}
    	if(historyMessageInfo != null) {
			// The update reuses the stored key; status stays -1 on this path, so callers get -1
			// both for an update and for a dropped message.
			hisMsg.set_id(historyMessageInfo.get_id());
			update(hisMsg);
		}else {
			status = insert(hisMsg);
			// The bean receives the new key, or -1 if the insert failed.
			hisMsg.set_id((int) status);
		}
    	closeDatabase(false);
		return status;
	}
    
    /*
     * 更新数据 
     */
    public long updateData(HistoryMessage hisMsg) {
		return updateData(hisMsg, false);
	}
    
    public void updateDataToRead() {
    	startReadableDatabase(false);
		// isRead is matched against '0', the value stored for false; each such row is then
		// rewritten through update by its _id.
		List<HistoryMessage> datas = queryList(" isRead = ?", new String[] {"0"});
		if(null != datas && !datas.isEmpty()) {
			for (HistoryMessage data : datas) {
				if(null == data) {
					continue;
				}
				data.setRead(true);
				update(data);
			}
		}
    	closeDatabase(false);
    }
    
    /**
     * 更新会议记录表中的会议主题
     * @param isForceUpdate true 强制更新, false， 当senderName为空才更新
     * @param confId
     * @param subject
     */
    public void updateDataForMeetingSubject(boolean isForceUpdate, int confId, String subject) {
        startReadableDatabase(false);
        // Meeting rows are those whose historyType equals the ordinal of EmHistoryType.meet and
        // whose messageNo is the conference id as text.
        List<HistoryMessage> datas = queryList(
                " historyType =? AND messageNo =?", new String[] {
                        EmHistoryType.meet.ordinal() + "", confId + "" });
        if (null != datas && !datas.isEmpty()) {
            for (HistoryMessage data : datas) {
                if (null == data) {
                    continue;
                }
                // Without force, only rows whose senderName is empty receive the subject.
                if (isForceUpdate || StringUtils.isNull(data.getSenderName())) {
                    data.setSenderName(subject);
                    update(data);
                }
            }
        }
        closeDatabase(false);
    }
    
    public void updateDataStatusToToFailed() {
    	startReadableDatabase(false);
		// Every row still marked sending is turned into failed.
		List<HistoryMessage> datas = queryList(" messageStatus = ?", new String[] {String.valueOf(EmHisMessageStatus.sending.ordinal())});
		if(null != datas && !datas.isEmpty()) {
			for (HistoryMessage data : datas) {
				if(null == data) {
					continue;
				}
				data.setMessageStatus(EmHisMessageStatus.failed.ordinal());
				update(data);
			}
		}
    	closeDatabase(false);
    }
    
    public void updateFileDataStatusToToFailed() {
    	startReadableDatabase(false);
		// Rows waiting to send and rows waiting to receive a file are both turned into failed.
		List<HistoryMessage> datas = queryList(" messageStatus = ? or messageStatus = ?", new String[] {String.valueOf(EmHisMessageStatus.status_waitsend.ordinal()),
            String.valueOf(EmHisMessageStatus.status_waitreceive.ordinal())});
		if(null != datas && !datas.isEmpty()) {
			for (HistoryMessage data : datas) {
				if(null == data) {
					continue;
				}
				data.setMessageStatus(EmHisMessageStatus.failed.ordinal());
				update(data);
			}
		}
    	closeDatabase(false);
    }
   
    public void updataFileTransferColumn() {
    	startReadableDatabase(false);
    	try {
    		// SQLite's LIKE is case-insensitive for ASCII, so the upper-case name still matches
    		// transferFileName in the stored CREATE statement. A failed ALTER is swallowed, and
    		// any columns added before the failure stay.
    		if(!checkColumnExists(db, tableName, "TRANSFERFILENAME")) {
    			String senFileNameSql = "ALTER TABLE `" + tableName + "` ADD `transferFileName` VARCHAR";
    			String senFilePathSql = "ALTER TABLE `" + tableName + "` ADD `transferFilePath` VARCHAR";
    			String senFileSizeSql = "ALTER TABLE `" + tableName + "` ADD `transferFileSize` VARCHAR";
    			db.execSQL(senFileNameSql);
    			db.execSQL(senFilePathSql);
    			db.execSQL(senFileSizeSql);
    		}
    	} catch (Exception e) {
		}
    	closeDatabase(false);
    }

 // 检查表中某列是否存在
    private boolean checkColumnExists(SQLiteDatabase db, String tableName
            , String columnName) 
    {
        boolean result = false ;
        Cursor cursor = null ;
 
        try{
            //查询一行
            cursor = db.rawQuery( "select * from sqlite_master where name = ? and sql like ?"
                    , new String[]{tableName , "%" + columnName + "%" } );
            if (null != cursor && cursor.moveToFirst() ) {
            	result = true ;
            }
        }
        catch (Exception e) {
            Log.e( "checkColumnExists" , "checkColumnExists2..."  + e.getMessage()) ;
        }finally {
            if (null != cursor && !cursor.isClosed()) { 
                cursor.close() ;
            }
        }
 
        return result ;
    }
    
    /**
     * 查询具体图片消息
     */
    public List<HistoryMessage> queryListPicMessage(String tUserUri, String messageContent, String picName, int _id) {
    	List<HistoryMessage> results = new ArrayList<HistoryMessage>();
    	// Only content wrapped as "<\" ... ">" is searched; other input returns an empty list
    	// without opening the database.
    	if(StringUtils.isNull(tUserUri) || StringUtils.isNull(messageContent) || StringUtils.isNull(picName) || 
    			!messageContent.startsWith("<\\") || !messageContent.endsWith(">")
    			){
    		return results;
    	}
    	startReadableDatabase(false);
    	// Finds the other rows, any _id except the given one, for the same messageNo with
    	// contentType 5 whose content and picFileName match exactly.
    	results = queryList("_id !=? and messageNo=? and contentType=? and content=? and picFileName=?", 
    			 new String[] {String.valueOf(_id), tUserUri, String.valueOf(5), messageContent, picName}); 
    	closeDatabase(false);
    	return results;
    }
    
    /*
     * 更新数据 
     */
    public long updateData(HistoryMessage hisMsg, boolean isTransaction) {
    	if(null == hisMsg) {
    		return -1;
    	}
    	startWritableDatabase(isTransaction);
    	long status = update(hisMsg);
    	closeDatabase(isTransaction);
		return status;
	}
    
    /*
     * 根据主键查询历史记录 
     */
    public HistoryMessage queryDataById(int _id) {
		return queryDataById(_id, false);
	}
    
    public HistoryMessage queryDataById(int _id, boolean isTransaction) {
    	startReadableDatabase(isTransaction);
    	// Null when no row has that key.
    	HistoryMessage data = queryOne(_id);
    	closeDatabase(isTransaction);
		return data;
	}
    
    
    /*
     * 查询最后一条聊天记录 
     */
    public HistoryMessage queryDataLastMsg() {
		startReadableDatabase(false);
		HistoryMessage data = queryLastMsg();
		closeDatabase(false);
		return data;
	}
    
    /*
     * 查询所有历史记录 
     */
    public List<HistoryMessage> queryData() {
		return queryData(false);
	}
    
    public List<HistoryMessage> queryDataDesc() {
		startReadableDatabase(false);
		// All rows, newest _id first.
		List<HistoryMessage> results = queryList(null, null,null, null,null, "_id desc", null);
		closeDatabase(false);
		return results;
	}
    
    /*
     *    根据column,selection获取信息列表
     *    columns  为数组，字段按数组顺序一次取出
     *    selection 为条件
     *    e.g 列名 sender and 列名 senderName
     */
    public List<HistoryMessage> conditionsqueryData(String[] columns ,String selection,String[] selectionArgs,
    		String groupBy,String having,String orderBy,String limit) {
		// Fields outside the chosen columns keep their bean defaults.
		return conditionsQueryData(false, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
	}
    
    
    
    public List<HistoryMessage> conditionsQueryData(boolean isTransaction,String[] columns,String selection,
    		String[] selectionArgs,String groupBy,String having,String orderBy,String limit) {
    	startReadableDatabase(isTransaction);
    	List<HistoryMessage> data = queryList(columns, selection,selectionArgs, groupBy,having,orderBy, limit);
    	closeDatabase(isTransaction);
		return data;
	}
    
    
    public List<HistoryMessage> queryData(boolean isTransaction) {
    	startReadableDatabase(isTransaction);
    	List<HistoryMessage> datas = queryList();
    	closeDatabase(isTransaction);
		return datas;
	}
    
    /*
     * 查询历史记录数量 
     */
    public int queryDataCount() {
    	return queryDataCount(false);
    }
    
    public int queryDataCount(boolean isTransaction) {
    	startReadableDatabase(isTransaction);
    	// A null selection counts every row.
    	int countNum = queryCount(null, null);
		closeDatabase(isTransaction);
		return countNum;
    }
    
    /*
     * 查询历史记录中未读消息数量
     */
    public int queryDataUnreadNumFromNormalMessage() {
    	return queryDataUnreadNumFromNormalMessage(null);
    }
    
    public int queryDataUnreadNumFromNormalMessage(EmHistoryType historyType){
    	startReadableDatabase(false);
    	int countNum = 0;
    	String selection = null;
    	String[] selectionArgs = null;
		// For meet and vconference every unread row counts; for any other type, including null,
		// the six system contentType values are excluded. historyType only picks the condition and
		// is not itself filtered on.
		if (historyType == EmHistoryType.meet || historyType == EmHistoryType.vconference) {
			selectionArgs = new String[] { "0" };
			selection = "isRead=?";
		} else {
			selectionArgs = new String[] { "0",
					"" + EmHisMessageType.Auto.getValue(),
					"" + EmHisMessageType.Push.getValue(),
					"" + EmHisMessageType.Chatroom_Created.getValue(),
					"" + EmHisMessageType.Chatroom_Invited.getValue(),
					"" + EmHisMessageType.Chatroom_Quited.getValue(),
					"" + EmHisMessageType.Chatroom_Destory.getValue() };
			selection = "isRead=? and contentType!=? and contentType!=? and contentType!=? and contentType!=? and contentType!=? and contentType!=?";
		}
    	countNum = queryCount(selection, selectionArgs);
		closeDatabase(false);
		return countNum;
    }
    
    
    public int queryDataUnreadNumFromNormalMessage(
            EmHistoryType historyType, String messageNo) {
        startReadableDatabase(false);
        int countNum = 0;
        String selection = null;
        String[] selectionArgs = null;
        if (historyType == EmHistoryType.meet
                || historyType == EmHistoryType.vconference) {
            // Same choice as above, further limited to one messageNo.
            selectionArgs = new String[] { "0", messageNo };
            selection = "isRead=? and messageNo=?";
        } else {
            selectionArgs = new String[] { "0",
                    "" + EmHisMessageType.Auto.getValue(),
                    "" + EmHisMessageType.Push.getValue(),
                    "" + EmHisMessageType.Chatroom_Created.getValue(),
                    "" + EmHisMessageType.Chatroom_Invited.getValue(),
                    "" + EmHisMessageType.Chatroom_Quited.getValue(),
                    "" + EmHisMessageType.Chatroom_Destory.getValue(),
                    messageNo };
            selection = "isRead=? and contentType!=? and contentType!=? and contentType!=? and contentType!=? and contentType!=? and contentType!=? and messageNo=? ";
        }
        countNum = queryCount(selection, selectionArgs);
        closeDatabase(false);
        return countNum;
    }
    
    /**
     * 查询未读消息
     * @return 
     */
    public List<HistoryMessage> queryDataUnread() {
    	startReadableDatabase(false);
    	List<HistoryMessage> results = queryList( " isRead = ?", new String[] {"0"});
    	closeDatabase(false);
        return results;
    }
    
    /*
     * 删除一条记录 
     */
    public long delData(int _id) {
		return delData(_id, false);
	}
    
    public long delData(int _id, boolean isTransaction) {
    	startWritableDatabase(isTransaction);
    	long status = delete(_id);
    	closeDatabase(isTransaction);
		return status;
	}
    
    /*
     * 删除多条记录 
     */
    public long delData(int ...rowIds) {
		// Empty input returns -1 without opening the database.
		if(null == rowIds || rowIds.length == 0) {
			return -1;
		}
		startWritableDatabase(false);
    	long status = delete(rowIds);
    	closeDatabase(false);
		return status;
	}
    
    public long delData(boolean isTransaction, int ...rowIds) {
		if(null == rowIds || rowIds.length == 0) {
			return -1;
		}
		startWritableDatabase(isTransaction);
    	long status = delete(rowIds);
    	closeDatabase(isTransaction);
		return status;
	}
    
    /*
     * 简单清空历史 
     */
    public long cleanupData() {
		return cleanupData(false);
	}
    
    public long cleanupData(boolean isTransaction) {
    	startWritableDatabase(isTransaction);
    	// Removes every row of this table only; the table itself stays.
    	long status = deleteAll();
    	closeDatabase(isTransaction);
		return status;
	}
}
