package com.oblatec.ysty.config;

/**
 * 分享默认内容: the share screens build their web card from url.
 */
public class Defaultcontent {

    public static String url = "http://www.sports.example/";
}
