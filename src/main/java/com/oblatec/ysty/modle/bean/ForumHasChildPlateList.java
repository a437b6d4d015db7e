/*
 * Response for forum boards grouped by classification, where each ResultBean holds a classify
 * name, a sort value and its boards.
 */
package com.oblatec.ysty.modle.bean;

import java.io.Serializable;
import java.util.List;

public class ForumHasChildPlateList implements Serializable  {


    public int code;
    public String msg;
    public List<ResultBean> result;

    public static class ResultBean implements Serializable {
        public String classifyName;
        public int sort;
        public List<ListBbsCollocationObjectBean> listBbsCollocationObject;

        /**
         * One board inside a classification, with id, type, name, icon, description, fan and post
         * counts, and its own sort value.
         */
        public static class ListBbsCollocationObjectBean implements Serializable{
            
            public String classifyName;
            public int id;
            public int type;
            public String projectName;
            public String projectIcon;//logo
            public String desc;
            public int fansNum;
            public int sort;

            public int postNum;
        }
    }
}
