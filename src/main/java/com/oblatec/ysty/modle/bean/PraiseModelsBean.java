/*
 * Serializable record of a user's id, name and head image.
 */
package com.oblatec.ysty.modle.bean;

import java.io.Serializable;

public class PraiseModelsBean implements Serializable {

    public int userId;
    public String userName;
    public String userHeadImg;
}
