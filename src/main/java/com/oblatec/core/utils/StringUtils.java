/*
 * Static string helpers: emptiness checks, width-limited truncation and extraction of img src
 * values from HTML with a precompiled case-insensitive regex.
 */
package com.oblatec.core.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {

    /**
     * Group 1 is the quoted src value; the lazy run stops at the first src in each tag, and src
     * needs whitespace before it and quotes around its value.
     */
    private static final Pattern IMG_SRC = Pattern.compile("<img[^>]*?\\ssrc\\s*=\\s*[\"']([^\"']+)[\"']",
            Pattern.CASE_INSENSITIVE);

    /**
     * null 或文字为空。收 Object 是因为有调用方传入的是图片对象（CollectArticleAdapter），非 null 即不为空
     */
    public static boolean isEmpty(Object obj) {
        return obj == null || obj.toString().length() == 0;
    }

    /**
     * 非 null 且去掉首尾空白后不为空
     */
    public static boolean isNotBlank(String str) {
        return str != null && str.trim().length() > 0;
    }

    /**
     * 按显示宽度截取：中文等非 ASCII 字符算 2，ASCII 字符算 1，超出 length 时截断并加 "..."
     */
    public static String subStringByLength(String str, int length) {
        if (str == null) {
            return "";
        }
        int width = 0;
        for (int i = 0; i < str.length(); i++) {
            // E.g. length 5 with "ab中文": widths 1, 2, 4, 6; at index 3 the width passes 5, giving
            // "ab中...".
            width += str.charAt(i) < 128 ? 1 : 2;
            if (width > length) {
                return str.substring(0, i) + "...";
            }
        }
        return str;
    }

    /**
     * html 中所有 img 标签的 src，按出现顺序；没有时返回空数组
     */
    public static String[] returnImageUrlsFromHtml(String html) {
        List<String> urls = new ArrayList<>();
        if (html != null) {
            Matcher m = IMG_SRC.matcher(html);
            while (m.find()) {
                urls.add(m.group(1));
            }
        }
        return urls.toArray(new String[urls.size()]);
    }
}
