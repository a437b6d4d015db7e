/*
 * Holds a single menu name read from the local JSON file.
 */
package com.oblatec.ysty.modle.bean.data;

/**
 * 篮球数据的栏目（本地 data_menu_basketball.json）
 */
public class BallMenu {
    public String mName;
}
