/*
 * Keeps model objects in SQLite, one table per class registered in the DatabaseBuilder, and uses
 * that builder's table names, column names and field lists for every read and write. onCreate
 * makes the tables, onUpgrade drops and remakes them, and firstOpen makes this happen early. save,
 * update, delete and query take a model or a class plus an SQL where clause. toValues and
 * readValue map each field to and from its column by Java type, storing anything not a string,
 * number or boolean as JSON text.
 */
package com.belrelia.htclibrary.orm;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.alibaba.fastjson.JSON;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * The SQLite store of the builder's model classes: rows are read into models and written from them
 * field by field; lists and objects inside a model are kept as JSON text.
 */
public class DataManager extends SQLiteOpenHelper {

    /**
     * The classes whose tables onCreate makes and onUpgrade drops.
     */
    private final DatabaseBuilder builder;

    protected DataManager(Context context, String name, int version, DatabaseBuilder builder) {
        super(context, name, null, version);
        this.builder = builder;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // CREATE TABLE IF NOT EXISTS lets this run both on a new file and after the drops in
        // onUpgrade.
        for (Class<?> clazz : builder.getClasses()) {
            db.execSQL(DatabaseBuilder.getCreateSql(clazz));
        }
    }

    /**
     * The tables only hold cached copies, so a new version starts them empty.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        for (Class<?> clazz : builder.getClasses()) {
            db.execSQL("DROP TABLE IF EXISTS " + DatabaseBuilder.getTableName(clazz));
        }
        onCreate(db);
    }

    /**
     * Opens the database once, creating its tables, so that later calls find it ready.
     */
    public void firstOpen() {
        // Opening is what makes SQLiteOpenHelper run onCreate or onUpgrade when needed, so that
        // work happens here rather than in the first query.
        getWritableDatabase();
    }

    /**
     * Inserts the model, or replaces its row when it has an id, and sets its id.
     *
     * @return the row id
     */
    public long save(BaseModel model) {
        ContentValues values = toValues(model);
        // An id of 0 leaves _id out, so SQLite assigns the next one; with a positive id, an
        // existing row with that id is replaced whole instead of failing.
        if (model.getID() > 0) {
            values.put("_id", model.getID());
        }
        long id = getWritableDatabase().insertWithOnConflict(DatabaseBuilder.getTableName(model.getClass()), null,
                values, SQLiteDatabase.CONFLICT_REPLACE);
        // insertWithOnConflict returns -1 on failure, and that becomes the model's id too.
        model.setID(id);
        return id;
    }

    /**
     * Writes the model's fields into the rows that match; their ids stay.
     */
    public int update(BaseModel model, String where, String[] whereArgs) {
        // toValues has no _id, so matched rows keep their ids; a null field writes NULL into its
        // column.
        return getWritableDatabase().update(DatabaseBuilder.getTableName(model.getClass()), toValues(model), where,
                whereArgs);
    }

    /**
     * Deletes the rows that match; a null where deletes all.
     */
    public int delete(Class<?> clazz, String where, String[] whereArgs) {
        return getWritableDatabase().delete(DatabaseBuilder.getTableName(clazz), where, whereArgs);
    }

    public <T extends BaseModel> List<T> query(Class<T> clazz, String where, String[] whereArgs, String orderBy,
                                               String limit) {
        List<T> models = new ArrayList<>();
        List<Field> fields = DatabaseBuilder.getFields(clazz);
        // Null columns selects every column, _id included.
        Cursor cursor = getReadableDatabase().query(DatabaseBuilder.getTableName(clazz), null, where, whereArgs, null,
                null, orderBy, limit);
        try {
            while (cursor.moveToNext()) {
                // Needs an accessible no-argument constructor; otherwise the reflection failure is
                // rethrown as IllegalStateException.
                T model = clazz.newInstance();
                model.setID(cursor.getLong(cursor.getColumnIndex("_id")));
                for (Field field : fields) {
                    int index = cursor.getColumnIndex(DatabaseBuilder.getColumnName(field));
                    // A NULL column leaves the field at whatever the constructor set.
                    if (!cursor.isNull(index)) {
                        field.set(model, readValue(cursor, index, field));
                    }
                }
                models.add(model);
            }
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException(e);
        } finally {
            cursor.close();
        }
        return models;
    }

    private static Object readValue(Cursor cursor, int index, Field field) {
        Class<?> type = field.getType();
        if (type == String.class) {
            return cursor.getString(index);
        } else if (type == int.class || type == Integer.class) {
            return cursor.getInt(index);
        } else if (type == long.class || type == Long.class) {
            return cursor.getLong(index);
        } else if (type == boolean.class || type == Boolean.class) {
            // Booleans are stored as 0 and 1, so any non-zero value reads as true.
            return cursor.getInt(index) != 0;
        } else if (type == float.class || type == Float.class) {
            return cursor.getFloat(index);
        } else if (type == double.class || type == Double.class) {
            return cursor.getDouble(index);
        }
        // Other types were written as JSON; the field's generic type lets a List<Foo> come back
        // with Foo items.
        return JSON.parseObject(cursor.getString(index), field.getGenericType());
    }

    private static ContentValues toValues(BaseModel model) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : DatabaseBuilder.getFields(model.getClass())) {
                String column = DatabaseBuilder.getColumnName(field);
                Object value = field.get(model);
                if (value == null) {
                    values.putNull(column);
                } else if (value instanceof String) {
                    values.put(column, (String) value);
                } else if (value instanceof Boolean) {
                    values.put(column, (Boolean) value);
                } else if (value instanceof Float || value instanceof Double) {
                    // Floats and doubles go in as double and other numbers as long, so an int 7
                    // becomes 7L and a float 1.5f becomes 1.5.
                    values.put(column, ((Number) value).doubleValue());
                } else if (value instanceof Number) {
                    values.put(column, ((Number) value).longValue());
                } else {
                    // A list or nested object is stored as its JSON text, so a List<String> of a
                    // and b becomes ["a","b"].
                    values.put(column, JSON.toJSONString(value));
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }
}
