package com.belrelia.htclibrary.orm;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * The model classes kept in one database, each in a table of its simple name: a column per field
 * named in UPPER_SNAKE_CASE (articleId is ARTICLE_ID), and the row id in "_id".
 */
public class DatabaseBuilder {

    // the database these tables belong to
    final String dbName;
    private final List<Class<?>> classes = new ArrayList<>();

    public DatabaseBuilder(String dbName) {
        this.dbName = dbName;
    }

    public void addClass(Class<?> clazz) {
        classes.add(clazz);
    }

    public List<Class<?>> getClasses() {
        return classes;
    }

    public static String getTableName(Class<?> clazz) {
        // Only the simple name is used, so two classes of the same simple name in different
        // packages share one table.
        return clazz.getSimpleName();
    }

    /**
     * The stored fields of the class and its superclasses below BaseModel, whose ID is the row id.
     */
    public static List<Field> getFields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        // Stopping at BaseModel keeps ID out of the columns; stopping at Object covers classes
        // outside BaseModel.
        for (Class<?> c = clazz; c != BaseModel.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                // Static, transient and compiler-made fields, such as an inner class's outer
                // reference, get no column.
                if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers) && !field.isSynthetic()) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    public static String getColumnName(Field field) {
        // e.g. "userID" gives "USER_ID" and "url2Path" gives "URL2_PATH".
        return field.getName().replaceAll("([a-z0-9])([A-Z])", "$1_$2").toUpperCase();
    }

    public static String getCreateSql(Class<?> clazz) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + getTableName(clazz)
                + " (_id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : getFields(clazz)) {
            // getDeclaredFields has no fixed order; reads and writes look columns up by name, so
            // column order doesn't matter.
            sql.append(", ").append(getColumnName(field)).append(' ').append(getColumnType(field.getType()));
        }
        return sql.append(')').toString();
    }

    private static String getColumnType(Class<?> type) {
        if (type == int.class || type == long.class || type == boolean.class || type == Integer.class
                || type == Long.class || type == Boolean.class) {
            return "INTEGER";
        }
        if (type == float.class || type == double.class || type == Float.class || type == Double.class) {
            return "REAL";
        }
        // strings, and lists or objects kept as JSON
        return "TEXT";
    }
}
