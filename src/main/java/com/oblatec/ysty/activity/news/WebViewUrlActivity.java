/*
 * Same page as WebViewOtherActivity, but the bar title is read from extra "title" instead of
 * "playName".
 */
package com.oblatec.ysty.activity.news;

/**
 * 打开一个网址（extra "URL"），标题栏显示 extra "title"，如投注规则。
 */
public class WebViewUrlActivity extends WebViewOtherActivity {

    @Override
    protected String title() {
        return getIntent().getStringExtra("title");
    }
}
