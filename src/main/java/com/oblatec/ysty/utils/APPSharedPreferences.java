/*
 * Stores two boolean flags, a started flag and an ignore flag, in one private preferences file.
 * Each setter opens that file, writes one key and commits it, and each getter reads the same key
 * with a default of false.
 */
package com.oblatec.ysty.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.oblatec.core.utils.sp.SharedPreferencesUtils;

/**
 * 该类用来保存客户端关于系统配置的属性
 */

public class APPSharedPreferences extends SharedPreferencesUtils {

    // 是否启动过本软件
    private static final String START = "start";

    private APPSharedPreferences() {
    }

    /**
     * Every accessor in this class goes through here, so renaming this file would leave both
     * getters returning false until the flags are written again.
     */
    public static SharedPreferences getSharedPreferences(Context context) {
        //  SharedPreferences设置，存储在"com.oblatec.yys"文件里面
        return context.getSharedPreferences("com.oblatec.yys",
                Context.MODE_PRIVATE);
    }

    /**
     * 缓存程序当前状态
     *
     * @param context
     * @param i
     */
    public static void setIsStart(Context context, boolean i) {
        // commit writes the change synchronously before returning, so a getIsStart call right
        // after this sees the new value.
        SharedPreferences.Editor et = getSharedPreferences(context).edit();
        et.putBoolean(START, i);
        et.commit();
    }

    /**
     * 获得程序当前状态
     *
     * @param context
     * @return
     */
    public static boolean getIsStart(Context context) {
        return getSharedPreferences(context).getBoolean(START, false);
    }


    private static final String IS_IGNORE = "system.isIgnore";

    /**
     * 缓存 是否忽略
     *
     * @param context
     * @param isIgnore
     */
    public static void cacheIsIgnore(Context context, boolean isIgnore) {
        SharedPreferences.Editor et = getSharedPreferences(context).edit();
        et.putBoolean(IS_IGNORE, isIgnore);
        et.commit();
    }


    /**
     * 获取 是否忽略
     *
     * @param context
     * @return
     */
    public static boolean getIsIgnore(Context context) {
        // A null context yields false, the same as a key never written, so callers cannot tell the
        // two apart.
        if (context != null)
            return getSharedPreferences(context).getBoolean(IS_IGNORE, false);
        else
            return false;
    }


}
