/*
 * Stores any Serializable value as a Base64 string of its Java serialization in a private
 * SharedPreferences file, and get reverses that. IO and class-loading failures are logged and end
 * in no write or a null result. save and get must use the same fileName and key, and reading needs
 * the stored class still to be deserializable.
 */
package com.oblatec.core.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 把可序列化的对象（Boolean、String、列表、实体等）存进指定的 SharedPreferences 文件
 */
public class SPreferenceUtils {

    /**
     * value 须实现 Serializable；value 为 null 时删除该项
     */
    public static void save(Context context, String fileName, String key, Object value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit();
        if (value == null) {
            // Removal still goes through apply below.
            editor.remove(key);
        } else {
            try {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                ObjectOutputStream oos = new ObjectOutputStream(bos);
                // A value that is not Serializable throws NotSerializableException, an
                // IOException, caught below.
                oos.writeObject(value);
                // close flushes the object stream's buffer into bos, so toByteArray sees the full
                // data.
                oos.close();
                editor.putString(key, Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT));
            } catch (IOException e) {
                LogUtils.e("SPreferenceUtils.save " + key + ": " + e);
                // Returns without apply, so the previously stored value stays.
                return;
            }
        }
        // apply writes to disk asynchronously, while a get right after already sees the new value
        // in memory.
        editor.apply();
    }

    /**
     * 取出 save 存的对象，没有时返回 null
     */
    public static Object get(Context context, String fileName, String key) {
        String data = context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getString(key, null);
        if (data == null) {
            return null;
        }
        try {
            ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(data, Base64.DEFAULT)));
            try {
                return ois.readObject();
            } finally {
                ois.close();
            }
        } catch (IOException | ClassNotFoundException e) {
            LogUtils.e("SPreferenceUtils.get " + key + ": " + e);
            // A corrupt or no-longer-loadable value reads as null, the same as a missing key.
            return null;
        }
    }

    /**
     * 清空整个文件
     */
    public static void clear(Context context, String fileName) {
        // Removes every key in the file, including ones not written by save.
        context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().clear().apply();
    }
}
