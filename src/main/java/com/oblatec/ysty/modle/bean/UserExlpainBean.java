package com.oblatec.ysty.modle.bean;

import java.math.BigDecimal;

public class UserExlpainBean {

    public Integer winCount;// 中率场数
    /**
     * BigDecimal keeps earnings exact, and boxed counts are null when absent.
     */
    public BigDecimal winning;// 收益
    public Integer fiveHitRate;// 5短中距率
    public Integer evenRedNum;// 平红号数量
    public Integer maxEvenRedNum;// 最大平红号
    public String colorRedBlack;// 色红黑
    public Integer countNum;// 统计数
    public String userExplain;// 说明
}
