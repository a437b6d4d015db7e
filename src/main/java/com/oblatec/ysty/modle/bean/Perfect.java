/*
 * Holds one curated entry's sort order, image, title and link fields, all null until assigned.
 */
package com.oblatec.ysty.modle.bean;

import java.io.Serializable;

/**
 * 完美甄选实体
 */

public class Perfect implements Serializable {

    public Integer sort;
    public String imageUrl;
    public String title;
    public String videoLink;
    public String linkType;
}
