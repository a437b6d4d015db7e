package com.oblatec.ysty.modle.bean;

public class Item {

    /**
     * id : 1
     * name : 测试栏目
     * type : 1
     * hits : 0
     * createDate : 1503385145000
     * modifyDate : 1503385155000
     */

    public Integer id;
    public String name;
    public Integer type;
    /**
     * hits is a String, although the sample above shows a number, 0.
     */
    public String hits;
    public Long createDate;
    public Long modifyDate;

}
