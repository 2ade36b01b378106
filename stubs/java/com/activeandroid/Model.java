package com.activeandroid;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for ActiveAndroid's Model (not served by any registry): a small ORM on
 * android.database.sqlite. A subclass is stored in its @Table, each @Column field under its column
 * name; a field whose type is a Model holds that row's id and is read back as that row. Rows are
 * loaded through the class's no-argument constructor.
 */
public abstract class Model {

    private static SQLiteDatabase database;

    private Long id;

    /**
     * Opens the database that every model is stored in; the tables are made when first used.
     */
    public static void openDatabase(Context context) {
        // onCreate and onUpgrade do nothing in this stub, unlike ActiveAndroid, whose helper
        // creates every registered model's table when the database is made and runs migrations on
        // upgrade. Here table() creates each table when it is first used.
        database = new SQLiteOpenHelper(context.getApplicationContext(), "Application.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        }.getWritableDatabase();
    }

    public final Long getId() {
        return id;
    }

    /**
     * Inserts the row, or updates it when it has an id already; returns the id.
     */
    public final Long save() {
        String table = table(getClass());
        ContentValues values = new ContentValues();
        try {
            for (Field field : columns(getClass())) {
                put(values, quote(field.getAnnotation(Column.class).name()), field.get(this));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        if (id == null) {
            id = database.insertOrThrow(table, null, values);
        } else {
            database.update(table, values, "Id = ?", new String[]{id.toString()});
        }
        return id;
    }

    public static void delete(Class<? extends Model> type, String where, String[] arguments) {
        database.delete(table(type), where, arguments);
    }

    @SuppressWarnings("unchecked")
    public static <T extends Model> List<T> query(Class<? extends Model> type, String where, String[] arguments, String orderBy) {
        List<T> rows = new ArrayList<>();
        try (Cursor cursor = database.query(table(type), null, where, arguments, null, null, orderBy)) {
            Constructor<? extends Model> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            while (cursor.moveToNext()) {
                // Each row read builds a new object, unlike ActiveAndroid, which returns the
                // instance already held in its cache for that id.
                Model row = constructor.newInstance();
                row.id = cursor.getLong(cursor.getColumnIndexOrThrow("Id"));
                for (Field field : columns(type)) {
                    int index = cursor.getColumnIndexOrThrow(field.getAnnotation(Column.class).name());
                    if (!cursor.isNull(index)) {
                        field.set(row, read(cursor, index, field.getType()));
                    }
                }
                rows.add((T) row);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot load rows of " + type.getName(), e);
        }
        return rows;
    }

    /**
     * The quoted table name of a model class, made in the database if it is not there yet.
     */
    private static String table(Class<?> type) {
        String table = quote(type.getAnnotation(Table.class).name());
        // This runs on every save, delete and query. Because of IF NOT EXISTS, an existing table
        // keeps its old columns, whereas ActiveAndroid creates its tables once, when the database
        // is made.
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + table + " (Id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : columns(type)) {
            sql.append(", ").append(quote(field.getAnnotation(Column.class).name())).append(' ').append(sqlType(field.getType()));
        }
        database.execSQL(sql.append(')').toString());
        return table;
    }

    private static List<Field> columns(Class<?> type) {
        List<Field> fields = new ArrayList<>();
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

    private static String quote(String name) {
        return "\"" + name + "\"";
    }

    private static String sqlType(Class<?> type) {
        if (type == String.class) return "TEXT";
        if (type == float.class || type == double.class || type == Float.class || type == Double.class) return "REAL";
        return "INTEGER";
    }

    private static void put(ContentValues values, String column, Object value) {
        if (value == null) {
            values.putNull(column);
        } else if (value instanceof Model) {
            values.put(column, ((Model) value).getId());
        } else if (value instanceof Boolean) {
            values.put(column, (Boolean) value ? 1 : 0);
        } else if (value instanceof Float || value instanceof Double) {
            values.put(column, ((Number) value).doubleValue());
        } else if (value instanceof Number) {
            values.put(column, ((Number) value).longValue());
        } else {
            values.put(column, value.toString());
        }
    }

    private static Object read(Cursor cursor, int index, Class<?> type) {
        if (type == String.class) return cursor.getString(index);
        if (type == boolean.class || type == Boolean.class) return cursor.getInt(index) != 0;
        if (type == int.class || type == Integer.class) return cursor.getInt(index);
        if (type == long.class || type == Long.class) return cursor.getLong(index);
        if (type == float.class || type == Float.class) return cursor.getFloat(index);
        if (type == double.class || type == Double.class) return cursor.getDouble(index);
        if (Model.class.isAssignableFrom(type)) {
            List<Model> rows = query(type.asSubclass(Model.class), "Id = ?", new String[]{cursor.getString(index)}, null);
            return rows.isEmpty() ? null : rows.get(0);
        }
        throw new IllegalArgumentException("No column type for " + type.getName());
    }
}
