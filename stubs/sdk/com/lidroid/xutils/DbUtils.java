/*
 * Small working replacement of xUtils' com.lidroid.xutils.DbUtils (xUtils is not served by Maven
 * Central), written from this app's callers: only the members they call. An entity is a class
 * named by @Table whose fields marked @Column are stored, in rows keyed by SQLite in the order
 * saved. Rows are really saved in and read from Android's SQLite database of the given name;
 * values go to SQLite as bound parameters.
 */
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DbUtils {

	private static final String ID = "id";

	private final SQLiteDatabase database;
	private boolean allowTransaction;

	private DbUtils(SQLiteDatabase database) {
		this.database = database;
	}

	/** Opens (creating if needed) the app's database of this name. */
	public static DbUtils create(Context context, String dbName) {
		return new DbUtils(context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null));
	}

	/** With true, each save/saveAll/deleteAll runs in one transaction. */
	public DbUtils configAllowTransaction(boolean allowTransaction) {
		this.allowTransaction = allowTransaction;
		return this;
	}

	public void save(Object entity) throws DbException {
		saveAll(Collections.singletonList(entity));
	}

	/** Inserts one row per entity; a null or empty list does nothing. */
	public void saveAll(List<?> entities) throws DbException {
		if (entities == null || entities.isEmpty()) {
			return;
		}
		Class<?> type = entities.get(0).getClass();
		String table = tableName(type);
		List<Field> columns = columns(type);
		begin();
		try {
			createTableIfNotExist(table, columns);
			for (Object entity : entities) {
				ContentValues values = new ContentValues();
				for (Field field : columns) {
					put(values, field.getAnnotation(Column.class).column(), field.get(entity));
				}
				database.insertOrThrow(quote(table), null, values);
			}
			success();
		} catch (SQLException | IllegalAccessException e) {
			throw new DbException(e);
		} finally {
			end();
		}
	}

	/** All rows of the entity's table in the order saved, or null when the table does not exist yet. */
	public <T> List<T> findAll(Class<T> entityType) throws DbException {
		String table = tableName(entityType);
		List<Field> columns = columns(entityType);
		Cursor cursor = null;
		try {
			if (!tableExists(table)) {
				return null;
			}
			cursor = database.query(quote(table), null, null, null, null, null, quote(ID));
			List<T> result = new ArrayList<T>();
			Constructor<T> constructor = entityType.getDeclaredConstructor();
			constructor.setAccessible(true);
			while (cursor.moveToNext()) {
				T entity = constructor.newInstance();
				for (Field field : columns) {
					read(cursor, cursor.getColumnIndexOrThrow(field.getAnnotation(Column.class).column()), field,
							entity);
				}
				result.add(entity);
			}
			return result;
		} catch (SQLException | ReflectiveOperationException | IllegalArgumentException e) {
			throw new DbException(e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/** Deletes every row of the entity's table (nothing when the table does not exist yet). */
	public void deleteAll(Class<?> entityType) throws DbException {
		String table = tableName(entityType);
		begin();
		try {
			if (tableExists(table)) {
				database.delete(quote(table), null, null);
			}
			success();
		} catch (SQLException e) {
			throw new DbException(e);
		} finally {
			end();
		}
	}

	public void close() {
		database.close();
	}

	private void begin() {
		if (allowTransaction) {
			database.beginTransaction();
		}
	}

	private void success() {
		if (allowTransaction) {
			database.setTransactionSuccessful();
		}
	}

	private void end() {
		if (allowTransaction) {
			database.endTransaction();
		}
	}

	private boolean tableExists(String table) {
		Cursor cursor = database.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?",
				new String[] { table });
		try {
			return cursor.moveToFirst() && cursor.getInt(0) > 0;
		} finally {
			cursor.close();
		}
	}

	private void createTableIfNotExist(String table, List<Field> columns) {
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(table)).append(" (")
				.append(quote(ID)).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
		for (Field field : columns) {
			sql.append(", ").append(quote(field.getAnnotation(Column.class).column())).append(' ')
					.append(sqlType(field.getType()));
		}
		database.execSQL(sql.append(')').toString());
	}

	private static String tableName(Class<?> type) {
		Table table = type.getAnnotation(Table.class);
		return table != null ? table.name() : type.getName().replace('.', '_');
	}

	/** The @Column fields of the class and its superclasses. */
	private static List<Field> columns(Class<?> type) {
		List<Field> fields = new ArrayList<Field>();
		for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				if (field.isAnnotationPresent(Column.class)) {
					field.setAccessible(true);
					fields.add(field);
				}
			}
		}
		return fields;
	}

	private static String quote(String name) {
		return "\"" + name + "\"";
	}

	private static String sqlType(Class<?> type) {
		if (type == String.class) {
			return "TEXT";
		}
		return "INTEGER";
	}

	private static void put(ContentValues values, String column, Object value) {
		if (value == null) {
			values.putNull(column);
		} else if (value instanceof Boolean) {
			values.put(column, (Boolean) value ? 1 : 0);
		} else {
			values.put(column, value.toString());
		}
	}

	private static void read(Cursor cursor, int index, Field field, Object entity) throws IllegalAccessException {
		Class<?> type = field.getType();
		if (cursor.isNull(index)) {
			if (!type.isPrimitive()) {
				field.set(entity, null);
			}
		} else if (type == String.class) {
			field.set(entity, cursor.getString(index));
		} else if (type == boolean.class || type == Boolean.class) {
			field.set(entity, cursor.getInt(index) != 0);
		}
	}
}
