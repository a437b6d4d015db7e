/*
 * Formats millisecond timestamps as text in the default time zone, either with a SimpleDateFormat
 * pattern or as a Chinese weekday name.
 */
package com.oblatec.core.utils.time;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    private static final String[] WEEKS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    /**
     * 时间戳（毫秒）按 pattern 格式化
     */
    public static String formatData(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    /**
     * 时间戳所在的星期，如"周三"
     */
    public static String getWeek(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting one gives the
        // matching WEEKS index.
        return WEEKS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }
}
