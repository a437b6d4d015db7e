/*
 * A plain mutable holder that DBManager fills once per city entry, with its province's name copied
 * in.
 */
package com.oblatec.core.citypicker.model;

/**
 * 城市：id 是上传给服务器的城市编号
 */
public class City {

    public int id;
    public String name;
    public String province;

    public City(int id, String name, String province) {
        this.id = id;
        this.name = name;
        this.province = province;
    }
}
