// Stand-in for toolsfinal (cn.finalteam.toolsfinal) written for this app: own code, not the library's.
package cn.finalteam.toolsfinal;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * 按 format 格式化日期, 如 "yyyy-MM-dd"
     */
    public static String format(Date date, String format) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(date);
    }

    /**
     * 日期的毫秒数
     */
    public static long getMillis(Date date) {
        return date.getTime();
    }
}
