/*
 * Static helpers that check an 11-digit mobile number against a regex, round doubles to a fixed
 * number of decimals, hash text to lowercase hex MD5, percent-encode characters, and turn second,
 * millisecond and byte counts into display text. One Android helper builds a
 * SpannableStringBuilder that gives a range a normal style, a color and a dip text size. The
 * methods share no state, so any call order works. Several of them catch exceptions and return an
 * empty string, null or zero instead of throwing. The last two split a string on commas or pipes
 * and log the piece count.
 */
package com.oblatec.ysty.utils;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil {

    /**
     * Checks if the phoneNumber is a valid mobile number.
     *
     * @param phoneNumber the mobile number
     * @return true, if the phoneNumber is valid
     */
    public static boolean isPhoneNumberValid(String phoneNumber) {
        boolean isValid = false;
        // Accepts exactly 11 digits: a three-digit prefix from the listed ranges (for example 138,
        // 145 or 177) followed by any eight digits. For example, 12345678901 fails because 123
        // matches no branch.
        String expression = "^(13[0-9]|14[57]|15[0-35-9]|17[6-8]|18[0-9])[0-9]{8}$";
        CharSequence inputStr = phoneNumber;
        // The pattern is compiled on every call, and the input must be non-null for matcher to
        // accept it.
        Pattern pattern = Pattern.compile(expression);
        Matcher matcher = pattern.matcher(inputStr);
        if (matcher.matches()) {
            isValid = true;
        }
        return isValid;
    }


    /**
     * 按指定位数保留小数
     */

    public static String TwoRoundByScale(double value, int scale) {

        // A negative scale is rejected here, so only zero or positive values reach DecimalFormat.
        if (scale < 0) {
            throw new IllegalArgumentException("The   scale   must   be   a   positive   integer   or   zero");
        }

        String s = "";

          /* Construct   a   number   of   decimal     and   use   DecimalFormat */

        if (scale == 0) {
            // Scale zero uses the pattern "0" and gives a whole number. For example, 2.6 becomes
            // "3" under DecimalFormat's default HALF_EVEN rounding.
            DecimalFormat format = new DecimalFormat("0");
            return format.format(value);

        } else {

            for (int i = 0; i < scale; ++i) {
                s = s + "0";
            }
        }

        // For scale 2 the loop builds "00" and the pattern becomes "0.00". So 3.14159 formats as
        // "3.14", and 5 formats as "5.00" because the zeros are fixed.
        s = "0." + s;

        DecimalFormat decimalFormat = new DecimalFormat(s);
        return decimalFormat.format(value);
    }

    /**
     * MD5加密
     *
     * @param s 要加密字符串
     * @return 加密后文本
     */
    public static String encrypt(String s) {
        String result = null;
        try {
            // The text is encoded as UTF-8 before hashing, so the 16-byte digest and its
            // 32-character hex string depend on those bytes.
            byte[] bt = s.getBytes("utf-8");
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(bt);
            byte[] bts = md.digest();
            StringBuffer buf = new StringBuffer();
            for (int i = 0; i < bts.length; i++) {
                // Masking with 0xff turns the signed byte into 0 to 255. Values below 16 get a
                // leading zero so that each byte yields exactly two lowercase hex digits; for
                // example, 0x0A becomes "0a".
                int temp = bts[i] & 0xff;
                if (temp < 16) {
                    buf.append("0");
                }
                buf.append(Integer.toHexString(temp));
            }
            result = buf.toString();
        } catch (Exception e) {

        }


        // Any exception, including the one thrown for a null s, leaves result null, so callers get
        // null instead of an error.
        return result;
    }

    /**
     * Java通过URL编码中文
     */
    public static String encode(String url) {
        StringBuilder urlOk = new StringBuilder(url.length() + 16);
        for (int i = 0; i < url.length(); i++) {
            char ch = url.charAt(i);
            // Letters, digits and the four characters . - * _ pass through unchanged. Everything
            // else, spaces included, is percent-encoded.
            if (((ch >= 'a') && (ch <= 'z'))
                    || ((ch >= 'A') && (ch <= 'Z'))
                    || ((ch >= '0') && (ch <= '9'))
                    || (".-*_".indexOf(ch) > -1)) {
                urlOk.append(ch);
            } else {
                // getBytes() uses the platform default charset, so one character can give several
                // bytes. Under UTF-8, for example, '中' produces three %XX groups.
                byte[] bb = new String(new char[]{ch}).getBytes();
                for (int j = 0; j < bb.length; j++) {
                    urlOk.append('%');
                    // The high and low nibble of each byte index the hex digit table, so a space
                    // (0x20) becomes "%20" and byte 0x2F becomes "%2F".
                    urlOk.append("0123456789ABCDEF".charAt((bb[j] & 0xf0) >> 4));
                    urlOk.append("0123456789ABCDEF".charAt(bb[j] & 0xf));
                }
            }
        }
        return urlOk.toString();
    }


    public static String getDate(String format, String timne) {
        long time = 0;
        try {
            // Text that does not parse as a long, or null, leaves time at 0 and is passed on like
            // a zero timestamp.
            time = Long.valueOf(timne);
        } catch (Exception e) {
        }

        return getDate(format, time);
    }

    public static String getDate(String format, long time) {
        String date = "";
        try {
            // The input is taken as seconds since the epoch and scaled to milliseconds. Zero stays
            // zero and formats as the epoch instant in the default time zone.
            if (time != 0) {
                time = time * 1000;
            }
            // Locale.CHINA fixes the month and weekday names. An invalid pattern throws
            // IllegalArgumentException, which is swallowed, so the method returns an empty string.
            SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.CHINA);
            Date dt = new Date(time);
            date = sdf.format(dt);
        } catch (Exception e) {
        }

        return date;
    }

    /**
     * 转换时长
     *
     * @param time
     * @return
     */
    public static String getHHmmss(long time) {

        // time is in seconds. For example, 3725 gives hh 1, mm 62-60=2 and ss 3725-3600-120=5,
        // which returns "01:02:05". Hours are not wrapped at 24, and %02d only pads, so 100 hours
        // prints as "100".
        long hh = time / (60 * 60);
        long mm = time / 60 - hh * 60;
        long ss = time - (hh * 60 * 60) - mm * 60;

        String hour = String.format(Locale.CHINA, "%02d", hh);
        String mini = String.format(Locale.CHINA, "%02d", mm);
        String second = String.format(Locale.CHINA, "%02d", ss);

        return hour + ":" + mini + ":" + second;
    }

    /**
     * 格式化时间前缀加0
     *
     * @param time
     * @return
     */
    public static String getDDHHmmss(long time) {
        // Splits seconds into whole days and the remaining hours and minutes. For example, 90061
        // gives dd 1, hh 1 and mm 1 and uses the day form, while 3660 gives "01小时01分".
        long dd = time / (60 * 60 * 24);
        long hh = time / (60 * 60) % 24;
        long mm = time / 60 % 60;
        long ss = time % 60;

        if (dd > 0) {
            return String.format(Locale.CHINA, "%d天%02d小时%02d分", dd, hh, mm, ss);
        } else {
            return String.format(Locale.CHINA, "%02d小时%02d分", hh, mm, ss);
        }

    }

    /**
     * 计算给定时间(毫秒)距今的天数
     *
     * @param time
     * @return
     */
    public static long getDays(long time) {
        // Formats the millisecond time to second precision and parses it back with the same
        // default-locale pattern, so any milliseconds are dropped before the difference is taken.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        String dates = formatter.format(new Date(time));
        Date d = null;
        try {
            d = formatter.parse(dates);
            long nowTime = d.getTime();

            long mss = System.currentTimeMillis() - nowTime;
            // Integer division counts whole days. For example, a time 36 hours ago gives 1, and a
            // future time gives zero or a negative count.
            long days = mss / 1000 / 60 / 60 / 24;

            return days;
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 格式化时间
     *
     * @param time
     * @return
     */
    public static String getHHmm(long time) {

        // time is in seconds, and only hours and minutes are shown, with seconds truncated. For
        // example, 3725 gives "01:02".
        long hh = time / (60 * 60);
        long mm = time / 60 - hh * 60;

        return String.format(Locale.CHINA, "%02d:%02d", hh, mm);
    }

    /**
     * SpannableString 包装方法: 某段字符串，设置颜色，设置常规字体，设置字号
     *
     * @param origStr 等待转换的原字符串
     * @param start   开始字符
     * @param end     结束字符
     * @param color   颜色
     * @param size    大小
     */
    public static SpannableStringBuilder setString(String origStr, int start, int end,
                                                   int color, int size) {

        // A null string returns null. Otherwise start and end must lie within the string with
        // start <= end, or setSpan throws.
        if (origStr == null) {
            return null;
        }
        // 一定要用SpannableStringBuilder,不然下面操作改变不了
        SpannableStringBuilder ssb = new SpannableStringBuilder(origStr);

        // ---------------常规字体 -------------------
        // 根据开始和结束字符赋值，这里特别注意开始和结束值，
        // 因为index是从0开始的，所以在设置的时候就要注意一下啦
        StyleSpan span = new StyleSpan(Typeface.NORMAL);
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted later at either edge of the range outside
        // the span. The two spans below use the same flag and range.
        ssb.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // ---------------设置颜色--------------------
        // 用来指定文字颜色
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
        ssb.setSpan(colorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // ---------------设置字体大小---------------
        //当第二个参数为true时，参数size代表dip，为false时,size代表像素值。
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(size, true);
        ssb.setSpan(absoluteSizeSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ssb;
    }

    public static String getSizeString(float size) {
        // Above 1048576 bytes the size prints as megabytes with two decimals, so 1572864 gives
        // "1.50M". Smaller sizes print as whole kilobytes truncated by the int cast, so 1536 gives
        // "1K".
        if (size > 1048576) {
            return String.format(Locale.getDefault(), "%.2fM", size / 1024 / 1024);
        } else {
            return String.format(Locale.getDefault(), "%dK", (int) (size / 1024));
        }
    }

    public static String formatFileSize(long fileSize) {
        return formatFileSize(fileSize, false);
    }

    public static String formatFileSize(long fileSize, boolean keepSpare) {
        DecimalFormat df = new DecimalFormat("#.00");
        DecimalFormat df2 = new DecimalFormat("#.0");
        String fileSizeString;
        // Each band picks a unit and a precision by multiplying before the integer division. For
        // example, 1536 bytes falls in the next band: 1536*100/1024=150, and 150/100f prints as
        // "1.5KB".
        if (fileSize < 1024) {
            fileSizeString = fileSize + "B";
        } else if (fileSize < 10240) { // 10k
            fileSizeString = (fileSize * 100 / 1024) / 100f + "KB";
        } else if (fileSize < 102400) {// 100k
            fileSizeString = (fileSize * 10 / 1024) / 10f + "KB";
        } else if (fileSize < 1048576) {// 1M
            fileSizeString = (fileSize / 1024) + "KB";
        } else if (fileSize < 10485760) {// 10M
            // With keepSpare the "#.00" pattern forces two decimals. For 1572864,
            // 157286400/1024/1024=150 and 150/100f=1.5, which gives "1.50MB"; without keepSpare
            // the float prints as "1.5MB".
            if (keepSpare)
                fileSizeString = df.format((fileSize * 100 / 1024) / 1024 / 100f) + "MB";
            else
                fileSizeString = ((fileSize * 100 / 1024) / 1024 / 100f) + "MB";

        } else if (fileSize < 104857600) {// 100M
            if (keepSpare)
                fileSizeString = df2.format((fileSize * 10 / 1024) / 1024 / 10f) + "MB";
            else
                fileSizeString = ((fileSize * 10 / 1024) / 1024 / 10f) + "MB";
        } else if (fileSize < 1073741824) {// 1G
            fileSizeString = (fileSize / 1024 / 1024) + "MB";
        } else {
            // Sizes from 1073741824 bytes up print as gigabytes with two truncated decimals. For
            // example, 1610612736 reduces to 150, and 150/100f gives "1.5GB".
            fileSizeString = ((fileSize * 100 / 1024) / 1024 / 1024 / 100f) + "GB";
        }
        return fileSizeString;
    }

    public static String[] splitString(String str) {
        // String.split drops trailing empty strings, so "a,b,," gives two elements. The count is
        // logged through JLog.i.
        String[] strs = str.split(",");
        JLog.i("=========strs" + strs.length);
        return strs;
    }

    public static String[] splitString1(String str) {
        // The character class [|] matches a literal pipe, whereas a bare "|" in a regex would be
        // an empty alternation.
        String[] strs = str.split("[|]");
        JLog.i("=========strs" + strs.length);
        JLog.i("=========strs[0]" + strs[0]);
        return strs;
    }
}
