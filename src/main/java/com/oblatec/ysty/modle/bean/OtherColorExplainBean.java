/*
 * Plain holder of a user's prediction summary: hit counts, rates and streak numbers, with earnings
 * kept as BigDecimal so decimal amounts stay exact.
 */
package com.oblatec.ysty.modle.bean;

import java.math.BigDecimal;

public class OtherColorExplainBean {

    public Integer winCount;//				中率场数
    public String name; //				昵称
    public BigDecimal winning;//				收益
    public String avatar;//				头像
    public Integer fiveHitRate;//				5短中距率
    
    public Integer evenRedNum;//				平红号数量
    public Integer maxEvenRedNum;//				最大平红号
    public String colorRedBlack;//				色红黑
    
    public Integer countNum;//				统计数
    public String userExplain;
}
