/*
 * Turns millisecond timestamps into Chinese-locale text, either relative to the current clock or
 * through SimpleDateFormat patterns.
 */
package com.oblatec.core.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间戳（毫秒）转显示文字
 */
public class TimeTransform {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * 相对现在的时间：1 分钟内为"刚刚"，之后依次为"N分钟前"、"N小时前"、"N天前"，30 天及以上为 yyyy-MM-dd
     */
    public static String getRecentlyDate(long time) {
        // A future time gives a negative diff and so falls into the first branch.
        long diff = System.currentTimeMillis() - time;
        if (diff < MINUTE) {
            return "刚刚";
        } else if (diff < HOUR) {
            // Integer division floors: 119 seconds ago is 1 minute.
            return diff / MINUTE + "分钟前";
        } else if (diff < DAY) {
            return diff / HOUR + "小时前";
        } else if (diff < 30 * DAY) {
            return diff / DAY + "天前";
        }
        return getFormatTime(time, "yyyy-MM-dd");
    }

    /**
     * 按 pattern 格式化（中文区域，EEEE 为"星期一"等）
     */
    public static String getFormatTime(long time, String pattern) {
        // A new SimpleDateFormat per call, so calls from several threads share no formatter.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    /**
     * 简短的月日时分，如 03-07 19:30
     */
    public static String getSimple(long time) {
        return getFormatTime(time, "MM-dd HH:mm");
    }
}
