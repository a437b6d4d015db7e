/*
 * getInstance keeps one instance per concrete subclass in a static map, guarded by
 * synchronization. Each instance stores objects in its own preferences file, named after its
 * runtime class, so equal keys in different models never collide. getObject needs both entries
 * that putObject writes to rebuild an object of the original class.
 */
package com.oblatec.core.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.oblatec.ysty.App;

import java.util.HashMap;
import java.util.Map;

/**
 * 数据层基类：每个子类一个单例，并能把对象（如登录的 Account）存在本机，重启后还在。
 * 对象以 Gson 的 JSON 连同类名存进以子类类名命名的 SharedPreferences 文件。
 */
public class SuperModel {

    private static final Map<Class<?>, SuperModel> INSTANCES = new HashMap<>();
    private static final Gson GSON = new Gson();

    /**
     * 子类的 getInstance() 用它取自己的单例，第一次调用时创建。
     */
    @SuppressWarnings("unchecked")
    protected static synchronized <T extends SuperModel> T getInstance(Class<T> c) {
        SuperModel instance = INSTANCES.get(c);
        if (instance == null) {
            try {
                // Needs a no-argument constructor that is accessible from here; any failure is
                // wrapped in a RuntimeException.
                instance = c.newInstance();
            } catch (InstantiationException | IllegalAccessException e) {
                throw new RuntimeException("cannot create " + c, e);
            }
            INSTANCES.put(c, instance);
        }
        return (T) instance;
    }

    private SharedPreferences preferences() {
        return App.getContext().getSharedPreferences(getClass().getName(), Context.MODE_PRIVATE);
    }

    /**
     * 把 value 存到本机的 key 下，覆盖旧值。
     */
    public void putObject(String key, Object value) {
        // For example, putObject("account", a) writes the keys account and account.class; value
        // must not be null, because getClass() is called on it.
        preferences().edit()
                .putString(key, GSON.toJson(value))
                .putString(key + ".class", value.getClass().getName())
                .apply();
    }

    /**
     * 取出 key 下存的对象，没有时返回 null。
     */
    public Object getObject(String key) {
        SharedPreferences preferences = preferences();
        String json = preferences.getString(key, null);
        String className = preferences.getString(key + ".class", null);
        if (json == null || className == null) {
            return null;
        }
        try {
            // The stored class name is resolved again on every read, so renaming or moving a
            // stored class makes old entries throw here.
            return GSON.fromJson(json, Class.forName(className));
        } catch (ClassNotFoundException e) {
            throw new RuntimeException("cannot read " + key, e);
        }
    }

    /**
     * 删掉这个 model 存在本机的所有对象。
     */
    public void clearCacheObject() {
        preferences().edit().clear().apply();
    }
}
