/*
 * Serializable item with id, title, images and URL; the serial warning is suppressed.
 */
package com.oblatec.ysty.modle.bean;

import java.io.Serializable;

@SuppressWarnings("serial")
public class TypeViewModelsBean implements Serializable {

    public int id;
    public String title;
    public String images;
    public String url;
}
