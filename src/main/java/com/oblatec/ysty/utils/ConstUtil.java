package com.oblatec.ysty.utils;

/**
 * Intent 响应码
 */
public class ConstUtil {
    /**
     * 登陆请求码
     */
    public static final int LOGIN = 30;

}
