/*
 * Carries one odds company row for a list, with viewType defaulting to 0 to pick its item type.
 */
package com.oblatec.ysty.modle.bean;

import java.util.List;

public class OddsListModel {
    public Integer companyId;            //赔率公司id
    public String companyName;          //赔率公司名称
    public String data;       //赔率


    public int viewType = 0;  //随意定义item类型
    public List<Double> dataArray;
}
