// Stand-in for LitePal (org.litepal), written for this app: own code, not the library's.
// A small object store over SQLite: one table per bean class (named after the class), an "id"
// column, and one column per non-static, non-transient field of a simple type (String, numbers,
// boolean, Date). A bean field named "id" holds the row id.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Every operation goes through table(), which opens LitePal's database and creates the bean
 * class's table on first use. If getDatabase hands back a different database object, table()
 * forgets which tables it has made. columns() picks the fields that map to columns, and put() and
 * read() convert their values in each direction. assignId() records the row id, so a later save()
 * on the same bean updates its row instead of inserting a new one.
 */
public class DataSupport {

    private static final Set<String> createdTables = new HashSet<>();
    /** the database createdTables speaks of */
    private static SQLiteDatabase tablesOf;

    /** Row id once saved or found, 0 before. */
    private long baseObjId;

    /**
     * Inserts the bean, or updates its row when it was saved or found before.
     */
    public boolean save() {
        Class<?> modelClass = getClass();
        SQLiteDatabase db = table(modelClass);
        ContentValues values = new ContentValues();
        for (Field f : columns(modelClass)) {
            put(values, f.getName(), get(f, this));
        }
        if (isSaved()) {
            db.update(quote(modelClass.getSimpleName()), values, "id = ?", new String[]{String.valueOf(baseObjId)});
            return true;
        }
        long rowId = db.insert(quote(modelClass.getSimpleName()), null, values);
        if (rowId == -1) {
            return false;
        }
        assignId(this, rowId);
        return true;
    }

    public boolean isSaved() {
        return baseObjId > 0;
    }

    /**
     * Deletes the bean's row; a bean never saved deletes nothing. Returns the rows deleted.
     */
    public int delete() {
        if (!isSaved()) {
            return 0;
        }
        int rows = table(getClass()).delete(quote(getClass().getSimpleName()), "id = ?", new String[]{String.valueOf(baseObjId)});
        baseObjId = 0;
        return rows;
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return query(modelClass, null, null, null);
    }

    /**
     * conditions[0] is the where clause ("aType = ? and nId = ?"), the rest its parameters.
     */
    public static ClusterQuery where(String... conditions) {
        return new ClusterQuery(conditions);
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        String where = conditions.length > 0 ? conditions[0] : null;
        String[] args = conditions.length > 1 ? Arrays.copyOfRange(conditions, 1, conditions.length) : null;
        return table(modelClass).delete(quote(modelClass.getSimpleName()), where, args);
    }

    static <T> List<T> query(Class<T> modelClass, String[] conditions, String order, String limit) {
        String where = conditions != null && conditions.length > 0 ? conditions[0] : null;
        String[] args = conditions != null && conditions.length > 1 ? Arrays.copyOfRange(conditions, 1, conditions.length) : null;
        List<T> list = new ArrayList<>();
        Cursor cursor = table(modelClass).query(quote(modelClass.getSimpleName()), null, where, args, null, null, order, limit);
        try {
            List<Field> fields = columns(modelClass);
            Constructor<T> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            while (cursor.moveToNext()) {
                T bean = constructor.newInstance();
                for (Field f : fields) {
                    int index = cursor.getColumnIndex(f.getName());
                    if (index >= 0 && !cursor.isNull(index)) {
                        f.set(bean, read(cursor, index, f.getType()));
                    }
                }
                assignId((DataSupport) bean, cursor.getLong(cursor.getColumnIndex("id")));
                list.add(bean);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        } finally {
            cursor.close();
        }
        return list;
    }

    /** The class's table, created on first use. */
    private static synchronized SQLiteDatabase table(Class<?> modelClass) {
        SQLiteDatabase db = LitePal.getDatabase();
        if (db != tablesOf) {
            createdTables.clear();
            tablesOf = db;
        }
        String name = modelClass.getSimpleName();
        // Tables are made one class at a time, the first time a class is used. LitePal instead
        // creates the tables listed in litepal.xml and adds columns when the version rises. Here
        // "create table if not exists" never changes a table that already exists, so a field added
        // to a bean later gets no column.
        if (createdTables.add(name)) {
            StringBuilder sql = new StringBuilder("create table if not exists ").append(quote(name))
                    .append(" (id integer primary key autoincrement");
            for (Field f : columns(modelClass)) {
                sql.append(", ").append(quote(f.getName())).append(' ').append(sqlType(f.getType()));
            }
            db.execSQL(sql.append(')').toString());
        }
        return db;
    }

    /** Fields stored as columns: those of the bean class and its superclasses below DataSupport. */
    private static List<Field> columns(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = modelClass; c != DataSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int mod = f.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic()
                        || f.getName().equalsIgnoreCase("id") || sqlType(f.getType()) == null) {
                    continue;
                }
                f.setAccessible(true);
                fields.add(f);
            }
        }
        return fields;
    }

    private static String sqlType(Class<?> type) {
        if (type == String.class) {
            return "text";
        }
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "real";
        }
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == short.class || type == Short.class || type == boolean.class || type == Boolean.class
                || type == Date.class) {
            return "integer";
        }
        return null;
    }

    private static void put(ContentValues values, String column, Object value) {
        if (value == null) {
            values.putNull(column);
        } else if (value instanceof String) {
            values.put(column, (String) value);
        } else if (value instanceof Boolean) {
            values.put(column, (Boolean) value ? 1 : 0);
        } else if (value instanceof Date) {
            values.put(column, ((Date) value).getTime());
        } else if (value instanceof Float || value instanceof Double) {
            values.put(column, ((Number) value).doubleValue());
        } else {
            values.put(column, ((Number) value).longValue());
        }
    }

    private static Object read(Cursor cursor, int index, Class<?> type) {
        if (type == String.class) {
            return cursor.getString(index);
        } else if (type == boolean.class || type == Boolean.class) {
            return cursor.getInt(index) != 0;
        } else if (type == Date.class) {
            return new Date(cursor.getLong(index));
        } else if (type == int.class || type == Integer.class) {
            return cursor.getInt(index);
        } else if (type == long.class || type == Long.class) {
            return cursor.getLong(index);
        } else if (type == short.class || type == Short.class) {
            return cursor.getShort(index);
        } else if (type == float.class || type == Float.class) {
            return cursor.getFloat(index);
        }
        return cursor.getDouble(index);
    }

    /** Keeps the row id, and writes it to the bean's own "id" field when it has one. */
    private static void assignId(DataSupport bean, long rowId) {
        bean.baseObjId = rowId;
        for (Class<?> c = bean.getClass(); c != DataSupport.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.getName().equalsIgnoreCase("id") && !Modifier.isStatic(f.getModifiers())) {
                    Class<?> t = f.getType();
                    try {
                        f.setAccessible(true);
                        if (t == int.class || t == Integer.class) {
                            f.set(bean, (int) rowId);
                        } else if (t == long.class || t == Long.class) {
                            f.set(bean, rowId);
                        }
                    } catch (IllegalAccessException e) {
                        throw new RuntimeException(e);
                    }
                    return;
                }
            }
        }
    }

    private static Object get(Field f, Object bean) {
        try {
            return f.get(bean);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    private static String quote(String name) {
        return '"' + name + '"';
    }
}
