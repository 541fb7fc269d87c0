/*
 * Builds SQLite CREATE and DROP statements from bean classes by reflection. columnFields gathers
 * the @Column fields of a class and its direct superclass, sqlType maps each field's Java type to
 * a column type, and createTable joins them into one statement. The table name comes from @Table
 * or the class's simple name.
 */
package com.pc.db.orm;

import android.database.sqlite.SQLiteDatabase;

import com.pc.db.orm.annotation.Column;
import com.pc.db.orm.annotation.Id;
import com.pc.db.orm.annotation.Table;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Creates and drops the tables of annotated bean classes: @Table gives the table, each @Column
 * field of the class and its direct superclass a column, @Id the autoincrement primary key.
 */
public class TableHelper {

	public static List<Field> joinFields(Field[] fields1, Field[] fields2) {
		// The first array's fields come first, so a class's own columns precede its superclass's.
		List<Field> fields = new ArrayList<>(Arrays.asList(fields1));
		fields.addAll(Arrays.asList(fields2));
		return fields;
	}

	/** the @Column fields of clazz and its direct superclass */
	public static List<Field> columnFields(Class<?> clazz) {
		Class<?> parent = clazz.getSuperclass();
		// Only one level of superclass is read; fields of classes further up never become columns.
		List<Field> all = joinFields(clazz.getDeclaredFields(),
				parent == null ? new Field[0] : parent.getDeclaredFields());
		List<Field> columns = new ArrayList<>();
		for (Field f : all) {
			if (f.isAnnotationPresent(Column.class)) {
				// Makes private column fields readable and writable through reflection.
				f.setAccessible(true);
				columns.add(f);
			}
		}
		return columns;
	}

	/** the @Table name of clazz, or its simple name */
	public static String getTableName(Class<?> clazz) {
		Table table = clazz.getAnnotation(Table.class);
		return table != null ? table.name() : clazz.getSimpleName();
	}

	private static String sqlType(Class<?> type) {
		if (type == int.class || type == Integer.class || type == long.class || type == Long.class
				|| type == short.class || type == Short.class) {
			return "INTEGER";
		}
		if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
			return "REAL";
		}
		if (type == byte[].class) {
			return "BLOB";
		}
		// Any other type, such as String or boolean, is stored as TEXT.
		return "TEXT";
	}

	public static void createTable(SQLiteDatabase db, Class<?> clazz) {
		// IF NOT EXISTS leaves an existing table as it is, with no error; backticks let names be
		// SQL keywords.
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS `").append(getTableName(clazz)).append("` (");
		boolean first = true;
		for (Field f : columnFields(clazz)) {
			if (!first) {
				sql.append(", ");
			}
			first = false;
			sql.append('`').append(f.getAnnotation(Column.class).name()).append("` ");
			// For example, @Id on a column named id gives `id` INTEGER PRIMARY KEY AUTOINCREMENT,
			// whatever the field's type.
			if (f.isAnnotationPresent(Id.class)) {
				sql.append("INTEGER PRIMARY KEY AUTOINCREMENT");
			} else {
				sql.append(sqlType(f.getType()));
			}
		}
		db.execSQL(sql.append(")").toString());
	}

	public static void createTablesByClasses(SQLiteDatabase db, Class<?>[] classes) {
		if (classes == null) {
			return;
		}
		for (Class<?> clazz : classes) {
			createTable(db, clazz);
		}
	}

	public static void dropTablesByClasses(SQLiteDatabase db, Class<?>[] classes) {
		if (classes == null) {
			return;
		}
		for (Class<?> clazz : classes) {
			// IF EXISTS makes a table that was never created a no-op rather than an error.
			db.execSQL("DROP TABLE IF EXISTS `" + getTableName(clazz) + "`");
		}
	}
}
