package com.activeandroid;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.annotation.Column;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

// Stand-in for ActiveAndroid's Cache: holds the context given to ActiveAndroid.initialize and the SQLite
// database, with one table per Model class (named after the class, row id "Id", one column per @Column field).
public final class Cache {
    private static final String DATABASE = "activeandroid.db";

    private static Context context;
    private static SQLiteDatabase database;
    private static final Set<Class<?>> tables = new HashSet<>();

    private Cache() {
    }

    static synchronized void initialize(Context context) {
        Cache.context = context;
        database = context.openOrCreateDatabase(DATABASE, Context.MODE_PRIVATE, null);
        tables.clear();
    }

    public static Context getContext() {
        return context;
    }

    /** The database, with the table of the model class created on first use from its @Column fields. */
    public static synchronized SQLiteDatabase openTable(Class<?> type) {
        // Creates a class's table the first time it is asked for, unlike ActiveAndroid, which
        // creates the tables of all its models when the database is first created.
        if (tables.add(type)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + type.getSimpleName()
                    + " (Id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field field : columns(type)) {
                Class<?> t = field.getType();
                sql.append(", ").append(field.getName()).append(t == String.class ? " TEXT"
                        : t == float.class || t == Float.class || t == double.class || t == Double.class ? " REAL" : " INTEGER");
            }
            database.execSQL(sql.append(")").toString());
        }
        return database;
    }

    /** The @Column fields of the class and of its superclasses up to Model. */
    static List<Field> columns(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = type; c != Model.class && c != null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(Column.class)) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    static ContentValues values(Model model) throws IllegalAccessException {
        ContentValues values = new ContentValues();
        for (Field field : columns(model.getClass())) {
            Object value = field.get(model);
            String name = field.getName();
            if (value == null) {
                values.putNull(name);
            } else if (value instanceof Model) {
                values.put(name, ((Model) value).id);
            } else if (value instanceof Boolean) {
                values.put(name, (Boolean) value ? 1 : 0);
            } else if (value instanceof Float || value instanceof Double) {
                values.put(name, ((Number) value).doubleValue());
            } else if (value instanceof Number) {
                values.put(name, ((Number) value).longValue());
            } else {
                values.put(name, value.toString());
            }
        }
        return values;
    }

    /** The rows of the model class that match the selection, as new objects, in row id order. */
    public static List<Object> select(Class<?> type, String selection, String[] selectionArgs) {
        List<Object> rows = new ArrayList<>();
        List<Field> fields = columns(type);
        try (Cursor cursor = openTable(type).query(type.getSimpleName(), null, selection, selectionArgs, null, null, "Id")) {
            while (cursor.moveToNext()) {
                // Builds a new object for every row, unlike ActiveAndroid, which hands back the
                // instance its entity cache already holds for that class and id.
                Model row = (Model) type.getDeclaredConstructor().newInstance();
                row.id = cursor.getLong(cursor.getColumnIndexOrThrow("Id"));
                for (Field field : fields) {
                    int i = cursor.getColumnIndexOrThrow(field.getName());
                    Class<?> t = field.getType();
                    if (cursor.isNull(i)) {
                        if (!t.isPrimitive()) {
                            field.set(row, null);
                        }
                    } else if (t == boolean.class || t == Boolean.class) {
                        field.set(row, cursor.getLong(i) != 0);
                    } else if (t == int.class || t == Integer.class) {
                        field.set(row, cursor.getInt(i));
                    } else if (t == long.class || t == Long.class) {
                        field.set(row, cursor.getLong(i));
                    } else if (t == float.class || t == Float.class) {
                        field.set(row, cursor.getFloat(i));
                    } else if (t == double.class || t == Double.class) {
                        field.set(row, cursor.getDouble(i));
                    } else if (Model.class.isAssignableFrom(t)) {
                        List<Object> linked = select(t, "Id = ?", new String[]{cursor.getString(i)});
                        field.set(row, linked.isEmpty() ? null : linked.get(0));
                    } else {
                        field.set(row, cursor.getString(i));
                    }
                }
                rows.add(row);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No se puede leer " + type.getName(), e);
        }
        return rows;
    }
}
