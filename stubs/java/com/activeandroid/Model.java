/*
 * Stand-in for ActiveAndroid's Model (an ORM not served here); not the real library.
 * A row of the table named by the subclass's @Table: column Id plus one column per @Column field.
 * Subclasses need a public no-arg constructor; fields are read and set by reflection.
 */
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public abstract class Model {
    private Long mId;

    public final Long getId() {
        return mId;
    }

    /** Inserts the row when it has no id yet (and takes the new id), else updates it. */
    public final Long save() {
        Class<? extends Model> type = getClass();
        SQLiteDatabase db = ActiveAndroid.getDatabase(type);
        ContentValues values = new ContentValues();
        try {
            for (Field field : columnFields(type)) {
                String name = field.getAnnotation(Column.class).name();
                Object value = field.get(this);
                if (value == null) {
                    values.putNull(name);
                } else if (value instanceof Boolean) {
                    values.put(name, (Boolean) value ? 1 : 0);
                } else if (value instanceof Integer || value instanceof Long) {
                    values.put(name, ((Number) value).longValue());
                } else if (value instanceof Float || value instanceof Double) {
                    values.put(name, ((Number) value).doubleValue());
                } else {
                    // Any other value is stored as its toString text. ActiveAndroid itself stores
                    // a related Model as that row's id and an enum by its name.
                    values.put(name, value.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        if (mId == null) {
            mId = db.insert(tableName(type), null, values);
        } else {
            db.update(tableName(type), values, "Id=?", new String[]{String.valueOf(mId)});
        }
        return mId;
    }

    /** Deletes the row; a later save() inserts it again. */
    public final void delete() {
        Class<? extends Model> type = getClass();
        ActiveAndroid.getDatabase(type).delete(tableName(type), "Id=?", new String[]{String.valueOf(mId)});
        mId = null;
    }

    /** The row with that id, or null when there is none. */
    public static <T extends Model> T load(Class<T> type, long id) {
        Cursor cursor = ActiveAndroid.getDatabase(type).query(tableName(type), null, "Id=?",
                new String[]{String.valueOf(id)}, null, null, null);
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            T model = type.newInstance();
            ((Model) model).mId = cursor.getLong(cursor.getColumnIndexOrThrow("Id"));
            for (Field field : columnFields(type)) {
                int index = cursor.getColumnIndexOrThrow(field.getAnnotation(Column.class).name());
                Class<?> ft = field.getType();
                if (cursor.isNull(index) && !ft.isPrimitive()) {
                    field.set(model, null);
                } else if (ft == int.class || ft == Integer.class) {
                    field.set(model, cursor.getInt(index));
                } else if (ft == long.class || ft == Long.class) {
                    field.set(model, cursor.getLong(index));
                } else if (ft == boolean.class || ft == Boolean.class) {
                    field.set(model, cursor.getInt(index) != 0);
                } else if (ft == double.class || ft == Double.class) {
                    field.set(model, cursor.getDouble(index));
                } else if (ft == float.class || ft == Float.class) {
                    field.set(model, cursor.getFloat(index));
                } else {
                    field.set(model, cursor.getString(index));
                }
            }
            return model;
        } catch (InstantiationException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } finally {
            cursor.close();
        }
    }

    static String createTableSql(Class<? extends Model> type) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ")
                .append(tableName(type)).append(" (Id INTEGER PRIMARY KEY");
        for (Field field : columnFields(type)) {
            Class<?> ft = field.getType();
            String sqlType;
            if (ft == double.class || ft == Double.class || ft == float.class || ft == Float.class) {
                sqlType = "REAL";
            } else if (ft == String.class) {
                sqlType = "TEXT";
            } else {
                sqlType = "INTEGER";
            }
            sql.append(", ").append(field.getAnnotation(Column.class).name()).append(' ').append(sqlType);
        }
        return sql.append(')').toString();
    }

    private static String tableName(Class<?> type) {
        return type.getAnnotation(Table.class).name();
    }

    /** The @Column fields of the class and of its superclasses below Model. */
    private static List<Field> columnFields(Class<?> type) {
        List<Field> fields = new ArrayList<Field>();
        for (Class<?> c = type; c != Model.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(Column.class)) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }
}
