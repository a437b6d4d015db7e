/*
 * Wraps a response with a status code, a message and a list of nested ResultBean news entries.
 */
package com.oblatec.ysty.modle.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OtherNews implements Serializable {

    public int code;
    public String msg;
    public List<ResultBean> result;

    public static class ResultBean {

        public int nId;
        public String title;
        public String url;

        public String label1;
        public String label2;
        public String label3;

        public String showTime;
        public String tags;

        public int comments;
        public String appImage;
        public boolean isMoreImg;
        public long createDate;

        /**
         * Starts empty rather than null for each entry, unlike result in the outer class, which
         * stays null until set.
         */
        public List<Picture> pictures = new ArrayList<>();
    }
}
