/*
 * Plain holder of two public strings, title and detail, read and written directly.
 */
package com.oblatec.ysty.adapter.recycleadapter;

/**
 * 侧滑列表一项的数据
 */
public class RefreshModel {
    public String title;
    public String detail;
}
