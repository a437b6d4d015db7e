/*
 * Recommended board entry with a checked flag. The flag starts as false and is changed only
 * through setChecked.
 */
package com.oblatec.ysty.modle.bean;

/**
 * 注册后推荐关注的论坛板块
 */
public class RecommendTopicBean {
    public Integer id;
    public String projectName;
    public String projectIcon;

    private boolean checked;//本地选中状态

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
