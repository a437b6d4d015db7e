/*
 * Whole-string regex checks that return false for null.
 */
package com.oblatec.core.validation;

import java.util.regex.Pattern;

/**
 * 常用的格式校验
 */
public class ValidationUtil {

    /**
     * matches() must cover the whole string, so "", "-1" and "1.5" fail.
     */
    private static final Pattern NUMERIC = Pattern.compile("[0-9]+");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    public static boolean isNumeric(String content) {
        return content != null && NUMERIC.matcher(content).matches();
    }

    public static boolean isEmail(String content) {
        return content != null && EMAIL.matcher(content).matches();
    }
}
