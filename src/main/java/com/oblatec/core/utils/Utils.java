/*
 * Toast and dip2px use App.getContext(), while the device methods take a Context. getDeviceIMEI
 * falls back from the telephony device id to ANDROID_ID when that id is missing, empty or
 * unreadable.
 */
package com.oblatec.core.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.oblatec.ysty.App;

/**
 * 不需要传 Context 的常用方法，使用应用的 Context
 */
public class Utils {

    public static void Toast(String text) {
        Toast.makeText(App.getContext(), text, Toast.LENGTH_SHORT).show();
    }

    public static int dip2px(float dpValue) {
        float scale = App.getContext().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 设备的 IMEI；系统不给读取时（无权限或 Android 10 以上）用 ANDROID_ID 代替
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getDeviceIMEI(Context context) {
        String id = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // getDeviceId can throw SecurityException without the phone-state permission; it is
            // swallowed and the fallback below applies.
            id = tm.getDeviceId();
        } catch (SecurityException e) {
            // 没有读取权限
        }
        if (id == null || id.isEmpty()) {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return id;
    }

    public static String getDeviceInfo(Context context) {
        // Builds one comma-separated key=value string of brand, model, SDK level, release and
        // device id.
        return "brand=" + Build.BRAND + ",model=" + Build.MODEL + ",sdk=" + Build.VERSION.SDK_INT
                + ",release=" + Build.VERSION.RELEASE + ",imei=" + getDeviceIMEI(context);
    }
}
