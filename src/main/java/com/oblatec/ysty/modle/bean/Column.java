/*
 * Serializable column entry with id, type, image, tags, name and first-page type.
 */
package com.oblatec.ysty.modle.bean;

import java.io.Serializable;

public class Column implements Serializable {

    public int mId;
    public String type;
    public String img;
    public String tags;
    public String name;
    public int firstPageType;

}
