package com.pc.db.orm.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.pc.db.orm.TableHelper;
import com.pc.db.orm.annotation.Column;
import com.pc.db.orm.annotation.Id;
import com.pc.db.orm.annotation.Relations;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Table access for one annotated bean class T (see TableHelper for the mapping).
 *
 * <p>insert, update, delete, deleteAll, exists, queryCount and queryList work on the database
 * opened by startReadableDatabase/startWritableDatabase (opened on first use otherwise) and leave
 * it open; a subclass brackets several of them with start...Database and closeDatabase. The
 * ...Data methods (saveData, updateData, delData, cleanupData, queryData, ...) open and close the
 * database themselves. The boolean of start/close and of the ...Data methods runs the work in a
 * transaction. Opens nest: the database is closed when the last open is closed.
 *
 * <p>Booleans are stored as the text "true"/"false", as the DAOs write and query them, and read
 * as true for "true" or 1. Null fields are left out of a
 * write. Each write or query that fails is logged and gives -1, false or an empty result.
 */
public class DbDaoImpl<T> {

	private static final String TAG = "DbDaoImpl";

	private final SQLiteOpenHelper dbHelper;
	private final Class<T> clazz;
	private final Class<?> relationsClazz;
	private final String tableName;
	private final List<Field> columnFields;
	private Field idField;
	private String idColumn;

	private SQLiteDatabase db;
	private int openCount;

	public DbDaoImpl(SQLiteOpenHelper helper, Class<T> clazz) {
		this(helper, clazz, null);
	}

	public DbDaoImpl(SQLiteOpenHelper helper, Class<T> clazz, Class<?> relationsClazz) {
		this.dbHelper = helper;
		this.clazz = clazz;
		this.relationsClazz = relationsClazz;
		this.tableName = TableHelper.getTableName(clazz);
		this.columnFields = TableHelper.columnFields(clazz);
		for (Field f : columnFields) {
			if (f.isAnnotationPresent(Id.class)) {
				idField = f;
				idColumn = f.getAnnotation(Column.class).name();
				break;
			}
		}
	}

	/* ---------------- opening and closing ---------------- */

	public void startReadableDatabase(boolean transaction) {
		start(false, transaction);
	}

	public void startWritableDatabase(boolean transaction) {
		start(true, transaction);
	}

	private void start(boolean writable, boolean transaction) {
		SQLiteDatabase opened;
		synchronized (this) {
			if (db == null || !db.isOpen()) {
				db = writable ? dbHelper.getWritableDatabase() : dbHelper.getReadableDatabase();
				openCount = 0;
			}
			openCount++;
			opened = db;
		}
		if (transaction) {
			opened.beginTransaction();
		}
	}

	/** ends the transaction opened with the matching start (committing it) and closes the last open */
	public synchronized void closeDatabase(boolean transaction) {
		if (db == null) {
			return;
		}
		if (transaction && db.inTransaction()) {
			db.setTransactionSuccessful();
			db.endTransaction();
		}
		if (--openCount <= 0) {
			openCount = 0;
			if (!db.inTransaction()) {
				db.close();
				db = null;
			}
		}
	}

	private SQLiteDatabase db() {
		if (db == null || !db.isOpen()) {
			db = dbHelper.getWritableDatabase();
			openCount = 0;
		}
		return db;
	}

	/* ---------------- operations on the open database ---------------- */

	/** inserts entity (its id is assigned by the database and set on it); the new row id or -1 */
	public long insert(T entity) {
		if (entity == null) {
			return -1;
		}
		try {
			ContentValues values = createContentValues(entity);
			if (idColumn != null) {
				values.remove(idColumn);
			}
			long rowId = db().insertOrThrow(tableName, idColumn, values);
			if (idField != null && rowId >= 0 && (idField.getType() == int.class || idField.getType() == Integer.class)) {
				idField.set(entity, (int) rowId);
			}
			insertRelations(entity);
			return rowId;
		} catch (Exception e) {
			Log.w(TAG, "insert into " + tableName + " failed", e);
			return -1;
		}
	}

	/** updates the row with entity's id; the number of rows changed or -1 */
	public long update(T entity) {
		if (entity == null || idField == null) {
			return -1;
		}
		try {
			return update(entity, idColumn + " = ?", new String[]{String.valueOf(idField.get(entity))});
		} catch (IllegalAccessException e) {
			return -1;
		}
	}

	/** writes entity's columns (not its id) to the rows matching the where clause; the number of rows changed or -1 */
	public long update(T entity, String whereClause, String[] whereArgs) {
		if (entity == null) {
			return -1;
		}
		try {
			ContentValues values = createContentValues(entity);
			if (idColumn != null) {
				values.remove(idColumn);
			}
			return db().update(tableName, values, whereClause, whereArgs);
		} catch (Exception e) {
			Log.w(TAG, "update of " + tableName + " failed", e);
			return -1;
		}
	}

	/** the number of rows deleted, or -1 */
	public long delete(String whereClause, String[] whereArgs) {
		try {
			return db().delete(tableName, whereClause, whereArgs);
		} catch (Exception e) {
			Log.w(TAG, "delete from " + tableName + " failed", e);
			return -1;
		}
	}

	public long deleteAll() {
		return delete(null, null);
	}

	public boolean exists(String selection, String[] selectionArgs) {
		return queryCount(selection, selectionArgs) > 0;
	}

	public int queryCount(String selection, String[] selectionArgs) {
		Cursor cursor = null;
		try {
			cursor = db().query(tableName, new String[]{"count(*)"}, selection, selectionArgs, null, null, null);
			return cursor.moveToFirst() ? cursor.getInt(0) : 0;
		} catch (Exception e) {
			Log.w(TAG, "count of " + tableName + " failed", e);
			return 0;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	public List<T> queryList(String selection, String[] selectionArgs) {
		return queryList(null, selection, selectionArgs, null, null, null, null);
	}

	/** the matching rows as beans (never null); columns null reads every column */
	public List<T> queryList(String[] columns, String selection, String[] selectionArgs, String groupBy,
			String having, String orderBy, String limit) {
		List<T> list = queryRows(db(), clazz, TableHelper.columnFields(clazz), tableName, columns, selection,
				selectionArgs, groupBy, having, orderBy, limit);
		for (T entity : list) {
			queryRelations(entity);
		}
		return list;
	}

	/* ---------------- self-contained work ---------------- */

	public long saveData(T entity) {
		startWritableDatabase(true);
		try {
			return insert(entity);
		} finally {
			closeDatabase(true);
		}
	}

	public long updateData(T entity) {
		startWritableDatabase(true);
		try {
			return update(entity);
		} finally {
			closeDatabase(true);
		}
	}

	public long updateData(T entity, String whereClause, String[] whereArgs) {
		startWritableDatabase(true);
		try {
			return update(entity, whereClause, whereArgs);
		} finally {
			closeDatabase(true);
		}
	}

	/** writes just values to the rows matching the where clause */
	public long updateData(ContentValues values, String whereClause, String[] whereArgs) {
		startWritableDatabase(true);
		try {
			return db().update(tableName, values, whereClause, whereArgs);
		} catch (Exception e) {
			Log.w(TAG, "update of " + tableName + " failed", e);
			return -1;
		} finally {
			closeDatabase(true);
		}
	}

	/** updates the rows matching the where clause, or inserts entity if there are none */
	public long updateOrSaveData(T entity, String whereClause, String[] whereArgs) {
		startWritableDatabase(true);
		try {
			if (exists(whereClause, whereArgs)) {
				return update(entity, whereClause, whereArgs);
			}
			return insert(entity);
		} finally {
			closeDatabase(true);
		}
	}

	/** deletes the row with this id; the number deleted or -1 */
	public long delData(int rowId) {
		return delData(true, rowId);
	}

	/** deletes the rows with these ids; the number deleted or -1 */
	public long delData(boolean lockDatabase, int... rowIds) {
		if (idColumn == null || rowIds == null || rowIds.length == 0) {
			return -1;
		}
		StringBuilder where = new StringBuilder(idColumn).append(" IN (");
		String[] args = new String[rowIds.length];
		for (int i = 0; i < rowIds.length; i++) {
			where.append(i == 0 ? "?" : ",?");
			args[i] = String.valueOf(rowIds[i]);
		}
		where.append(")");
		startWritableDatabase(lockDatabase);
		try {
			return delete(where.toString(), args);
		} finally {
			closeDatabase(lockDatabase);
		}
	}

	/** deletes every row */
	public long cleanupData() {
		startWritableDatabase(true);
		try {
			return deleteAll();
		} finally {
			closeDatabase(true);
		}
	}

	public List<T> queryData() {
		startReadableDatabase(false);
		try {
			return queryList(null, null, null, null, null, null, null);
		} finally {
			closeDatabase(false);
		}
	}

	public T queryDataOne(String selection, String[] selectionArgs) {
		return queryDataOne(selection, selectionArgs, false);
	}

	/** the first matching row, or null */
	public T queryDataOne(String selection, String[] selectionArgs, boolean lockDatabase) {
		startReadableDatabase(lockDatabase);
		try {
			List<T> list = queryList(null, selection, selectionArgs, null, null, null, "1");
			return list.isEmpty() ? null : list.get(0);
		} finally {
			closeDatabase(lockDatabase);
		}
	}

	public int queryDataCount() {
		startReadableDatabase(false);
		try {
			return queryCount(null, null);
		} finally {
			closeDatabase(false);
		}
	}

	/* ---------------- mapping ---------------- */

	private ContentValues createContentValues(Object entity) throws IllegalAccessException {
		ContentValues values = new ContentValues();
		for (Field f : TableHelper.columnFields(entity.getClass())) {
			String name = f.getAnnotation(Column.class).name();
			Object v = f.get(entity);
			if (v == null) {
				continue;
			}
			if (v instanceof Integer) {
				values.put(name, (Integer) v);
			} else if (v instanceof Long) {
				values.put(name, (Long) v);
			} else if (v instanceof Short) {
				values.put(name, (Short) v);
			} else if (v instanceof Float) {
				values.put(name, (Float) v);
			} else if (v instanceof Double) {
				values.put(name, (Double) v);
			} else if (v instanceof byte[]) {
				values.put(name, (byte[]) v);
			} else {
				values.put(name, String.valueOf(v));
			}
		}
		return values;
	}

	private static <E> List<E> queryRows(SQLiteDatabase db, Class<E> type, List<Field> fields, String table,
			String[] columns, String selection, String[] selectionArgs, String groupBy, String having,
			String orderBy, String limit) {
		List<E> list = new ArrayList<>();
		Cursor cursor = null;
		try {
			cursor = db.query(table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
			Constructor<E> constructor = type.getDeclaredConstructor();
			constructor.setAccessible(true);
			while (cursor.moveToNext()) {
				E entity = constructor.newInstance();
				for (Field f : fields) {
					int index = cursor.getColumnIndex(f.getAnnotation(Column.class).name());
					if (index >= 0) {
						setField(f, entity, cursor, index);
					}
				}
				list.add(entity);
			}
		} catch (Exception e) {
			Log.w(TAG, "query of " + table + " failed", e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return list;
	}

	private static void setField(Field f, Object entity, Cursor cursor, int index) throws IllegalAccessException {
		Class<?> type = f.getType();
		boolean isNull = cursor.isNull(index);
		if (type == int.class) {
			f.setInt(entity, cursor.getInt(index));
		} else if (type == long.class) {
			f.setLong(entity, cursor.getLong(index));
		} else if (type == boolean.class) {
			f.setBoolean(entity, readBoolean(cursor, index));
		} else if (type == short.class) {
			f.setShort(entity, cursor.getShort(index));
		} else if (type == float.class) {
			f.setFloat(entity, cursor.getFloat(index));
		} else if (type == double.class) {
			f.setDouble(entity, cursor.getDouble(index));
		} else if (isNull) {
			f.set(entity, null);
		} else if (type == String.class) {
			f.set(entity, cursor.getString(index));
		} else if (type == Integer.class) {
			f.set(entity, cursor.getInt(index));
		} else if (type == Long.class) {
			f.set(entity, cursor.getLong(index));
		} else if (type == Boolean.class) {
			f.set(entity, readBoolean(cursor, index));
		} else if (type == byte[].class) {
			f.set(entity, cursor.getBlob(index));
		}
	}

	private static boolean readBoolean(Cursor cursor, int index) {
		String s = cursor.getString(index);
		return "1".equals(s) || "true".equalsIgnoreCase(s);
	}

	/* ---------------- relations ---------------- */

	private Field columnField(Class<?> type, String column) {
		for (Field f : TableHelper.columnFields(type)) {
			if (f.getAnnotation(Column.class).name().equals(column)) {
				return f;
			}
		}
		return null;
	}

	private void queryRelations(T entity) {
		if (relationsClazz == null) {
			return;
		}
		try {
			for (Field f : entity.getClass().getDeclaredFields()) {
				Relations rel = f.getAnnotation(Relations.class);
				if (rel == null || !rel.action().contains("query") || !"one2many".equals(rel.type())) {
					continue;
				}
				Field key = columnField(entity.getClass(), rel.foreignKey());
				Object value = key == null ? null : key.get(entity);
				f.setAccessible(true);
				if (value == null) {
					f.set(entity, new ArrayList<>());
					continue;
				}
				f.set(entity, queryRows(db(), relationsClazz, TableHelper.columnFields(relationsClazz),
						TableHelper.getTableName(relationsClazz), null, rel.foreignKey() + " = ?",
						new String[]{String.valueOf(value)}, null, null, null, null));
			}
		} catch (IllegalAccessException e) {
			Log.w(TAG, "relations of " + tableName + " not read", e);
		}
	}

	private void insertRelations(T entity) throws IllegalAccessException {
		if (relationsClazz == null) {
			return;
		}
		for (Field f : entity.getClass().getDeclaredFields()) {
			Relations rel = f.getAnnotation(Relations.class);
			if (rel == null || !rel.action().contains("insert") || !"one2many".equals(rel.type())) {
				continue;
			}
			f.setAccessible(true);
			Object items = f.get(entity);
			if (!(items instanceof List)) {
				continue;
			}
			String relTable = TableHelper.getTableName(relationsClazz);
			Field key = columnField(entity.getClass(), rel.foreignKey());
			Object keyValue = key == null ? null : key.get(entity);
			for (Object item : (List<?>) items) {
				if (item == null) {
					continue;
				}
				ContentValues values = createContentValues(item);
				Field relId = null;
				for (Field rf : TableHelper.columnFields(relationsClazz)) {
					if (rf.isAnnotationPresent(Id.class)) {
						relId = rf;
					}
				}
				if (relId != null) {
					values.remove(relId.getAnnotation(Column.class).name());
				}
				if (keyValue instanceof Number) {
					values.put(rel.foreignKey(), ((Number) keyValue).longValue());
				} else if (keyValue != null) {
					values.put(rel.foreignKey(), String.valueOf(keyValue));
				}
				db().insert(relTable, null, values);
			}
		}
	}
}
