/*
 * Serializable banner with id, image URL, title and web page URL.
 */
package com.oblatec.ysty.modle.bean;

import java.io.Serializable;

public class Banner implements Serializable {
    public int id;
    public String imageUrl;
    public String title;
    public String webUrl;
}
