package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for xUtils 2's DbUtils: keeps beans in Android's SQLite, one table per class, one
 * column per instance field (int, long, double or String), the @Id field as the
 * auto-increment key.
 */
public class DbUtils {
    private final SQLiteDatabase database;

    private DbUtils(SQLiteDatabase database) {
        this.database = database;
    }

    public static DbUtils create(Context context, String dbName) {
        return new DbUtils(context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null));
    }

    public <T> T findFirst(Class<T> entityType) throws DbException {
        try {
            createTableIfNotExist(entityType);
            Cursor cursor = database.query(tableName(entityType), null, null, null, null, null, null, "1");
            try {
                if (!cursor.moveToFirst()) {
                    return null;
                }
                T entity = entityType.newInstance();
                for (Field field : columns(entityType)) {
                    int index = cursor.getColumnIndex(field.getName());
                    Class<?> type = field.getType();
                    if (cursor.isNull(index)) {
                        continue;
                    } else if (type == int.class) {
                        field.setInt(entity, cursor.getInt(index));
                    } else if (type == long.class) {
                        field.setLong(entity, cursor.getLong(index));
                    } else if (type == double.class) {
                        field.setDouble(entity, cursor.getDouble(index));
                    } else {
                        field.set(entity, cursor.getString(index));
                    }
                }
                return entity;
            } finally {
                cursor.close();
            }
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    public void deleteAll(Class<?> entityType) throws DbException {
        try {
            createTableIfNotExist(entityType);
            database.delete(tableName(entityType), null, null);
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    public void save(Object entity) throws DbException {
        try {
            createTableIfNotExist(entity.getClass());
            ContentValues values = new ContentValues();
            // Only int, long, double and String fields are handled. A field of any other type is
            // cast to String, and the resulting error is wrapped in DbException, whereas xUtils
            // converts more column types.
            for (Field field : columns(entity.getClass())) {
                Object value = field.get(entity);
                if (field.isAnnotationPresent(Id.class)) {
                    continue;
                } else if (value == null) {
                    values.putNull(field.getName());
                } else if (value instanceof Double) {
                    values.put(field.getName(), (Double) value);
                } else if (value instanceof Number) {
                    values.put(field.getName(), ((Number) value).longValue());
                } else {
                    values.put(field.getName(), (String) value);
                }
            }
            database.insertOrThrow(tableName(entity.getClass()), null, values);
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    private static String tableName(Class<?> entityType) {
        return entityType.getName().replace('.', '_');
    }

    private static List<Field> columns(Class<?> entityType) {
        List<Field> fields = new ArrayList<>();
        for (Field field : entityType.getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers()) && !Modifier.isTransient(field.getModifiers())) {
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    private void createTableIfNotExist(Class<?> entityType) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(tableName(entityType)).append(" (");
        List<Field> fields = columns(entityType);
        for (int i = 0; i < fields.size(); i++) {
            Field field = fields.get(i);
            Class<?> type = field.getType();
            sql.append(i == 0 ? "" : ", ").append(field.getName());
            if (field.isAnnotationPresent(Id.class)) {
                sql.append(" INTEGER PRIMARY KEY AUTOINCREMENT");
            } else if (type == int.class || type == long.class) {
                sql.append(" INTEGER");
            } else if (type == double.class) {
                sql.append(" REAL");
            } else {
                sql.append(" TEXT");
            }
        }
        database.execSQL(sql.append(")").toString());
    }
}
