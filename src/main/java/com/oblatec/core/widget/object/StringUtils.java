/*
 * Tests strings for emptiness; a string of only spaces counts as non-empty.
 */
package com.oblatec.core.widget.object;

/**
 * 字符串判断
 */
public class StringUtils {

    /**
     * null 或 "" 为空
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
