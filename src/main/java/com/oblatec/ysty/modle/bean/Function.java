/*
 * Serializable home-page icon entry with sort order, name, icon link, link type and Android link
 * address.
 */
package com.oblatec.ysty.modle.bean;

import java.io.Serializable;

/**
 * 首页广告
 */

public class Function implements Serializable {
    public static final long serialVersionUID = 4944885063465582477L;
    public Integer sort;
    public String iconName;
    public String iconLink;
    public String linkType;
    public String linkAddressAndroid;


}
