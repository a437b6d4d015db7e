package com.oblatec.ysty.modle.bean;

/**
 * 竞猜主玩法实体类
 * 
 */
public class TestGuessMatchItemBean {
}
