package com.oblatec.ysty.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * 设备唯一标识: buidleID(context).check() makes a random id on first start, keeps it in
 * SharedPreferences and loads it on later starts; getUUID() returns it afterwards.
 */
public class UUIDS {

    private static final String PREFS = "device_uuid";
    private static final String KEY = "uuid";

    private static String uuid;

    private final Context context;

    private UUIDS(Context context) {
        this.context = context.getApplicationContext();
    }

    public static UUIDS buidleID(Context context) {
        return new UUIDS(context);
    }

    public void check() {
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = sp.getString(KEY, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString(KEY, id).apply();
        }
        uuid = id;
    }

    public static String getUUID() {
        return uuid;
    }
}
