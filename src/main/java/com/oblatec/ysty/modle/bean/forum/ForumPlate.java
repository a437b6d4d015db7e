/*
 * Response wrapper for the first-level board list. Only code and result have getters; msg is never
 * read through this class. Each ResultBean pairs server fields with a local select flag.
 */
package com.oblatec.ysty.modle.bean.forum;

import java.util.List;

/**
 * 论坛的一级板块列表（左侧栏）
 */
public class ForumPlate {
    private int code;
    private String msg;
    private List<ResultBean> result;

    public int getCode() {
        return code;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    /**
     * showType 1 is only the server's hint for the default selection. select is separate UI state
     * that stays false until setSelect changes it.
     */
    public static class ResultBean {
        private int id;
        private String collocationName;
        private int showType;//1：默认选中
        private boolean select;//本地选中状态

        public int getId() {
            return id;
        }

        public String getCollocationName() {
            return collocationName;
        }

        public int getShowType() {
            return showType;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
