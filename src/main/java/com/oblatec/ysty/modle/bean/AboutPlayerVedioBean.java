/*
 * Carries a single integer video ID, which reads 0 until assigned.
 */
package com.oblatec.ysty.modle.bean;

/**
 * 视屏对应实体类
 */

public class AboutPlayerVedioBean {

    public int ID;
}
