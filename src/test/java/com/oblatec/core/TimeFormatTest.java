/*
 * Checks the time helpers' text output: ages measured back from now, and dates in fixed patterns
 * with their weekday.
 */
package com.oblatec.core;

import com.oblatec.core.utils.TimeTransform;
import com.oblatec.core.utils.time.DateUtils;

import org.junit.Test;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;

public class TimeFormatTest {

    @Test
    public void recentTimesReadAsMinutesHoursDaysThenADate() {
        long now = System.currentTimeMillis();
        // Twenty seconds back is expected to read as the "just now" text, with no count in it.
        assertEquals("刚刚", TimeTransform.getRecentlyDate(now - 20 * 1000L));
        // The extra second keeps each gap just past a whole number of units, away from the
        // boundary where the count would change.
        assertEquals("5分钟前", TimeTransform.getRecentlyDate(now - 5 * 60 * 1000L - 1000));
        assertEquals("3小时前", TimeTransform.getRecentlyDate(now - 3 * 3600 * 1000L - 1000));
        assertEquals("2天前", TimeTransform.getRecentlyDate(now - 2 * 86400 * 1000L - 1000));
        // Forty days back is past the day range, so the text falls back to a plain yyyy-MM-dd date
        // of that same instant.
        long old = now - 40 * 86400 * 1000L;
        assertEquals(TimeTransform.getFormatTime(old, "yyyy-MM-dd"), TimeTransform.getRecentlyDate(old));
    }

    @Test
    public void datesFormatWithTheirWeekday() {
        Calendar calendar = Calendar.getInstance();
        // Calendar.set leaves the current milliseconds in place, which no minute-level pattern
        // shows; both the calendar and the formatters use the default time zone, so the expected
        // texts match.
        calendar.set(2018, Calendar.MARCH, 7, 19, 30, 0);
        long time = calendar.getTimeInMillis();
        assertEquals("03-07 19:30", TimeTransform.getSimple(time));
        assertEquals("2018-03-07", DateUtils.formatData(time, "yyyy-MM-dd"));
        assertEquals("周三", DateUtils.getWeek(time));
    }
}
