/*
 * Stores and reads single values in a named private SharedPreferences file, choosing the typed put
 * or get call from the runtime type of the value or default. Every call reopens the file by name
 * through sp(), so the class caches nothing between calls.
 */
package com.oblatec.core.utils.sp;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 按值的类型（String、Integer、Boolean、Float、Long）存取 SharedPreferences，可被继承
 */
public class SharedPreferencesUtils {

    public SharedPreferencesUtils() {
    }

    private static SharedPreferences sp(Context context, String fileName) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    /**
     * Writes asynchronously with apply(). Types other than Integer, Boolean, Float and Long are
     * saved as value.toString(), so a Double 1.5 is stored as the String "1.5"; value must not be
     * null, since toString() is called on it.
     */
    public static void setParam(Context context, String fileName, String key, Object value) {
        SharedPreferences.Editor editor = sp(context, fileName).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, value.toString());
        }
        editor.apply();
    }

    /**
     * 按 defaultValue 的类型读取，没有存过时返回 defaultValue
     */
    public static Object getParam(Context context, String fileName, String key, Object defaultValue) {
        // The default's type picks the getter, so a value must be read back with a default of the
        // type it was stored as. A String or null default falls through to getString, and a
        // default of any other type fails its String cast there.
        SharedPreferences sp = sp(context, fileName);
        if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        }
        return sp.getString(key, (String) defaultValue);
    }

    public static int getInt(Context context, String fileName, String key, int defaultValue) {
        return sp(context, fileName).getInt(key, defaultValue);
    }

    public static String getString(Context context, String fileName, String key, String defaultValue) {
        return sp(context, fileName).getString(key, defaultValue);
    }
}
