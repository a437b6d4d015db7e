/*
 * Serializable course entry with title, cover, subtitle, visit and star counts, and content.
 */
package com.oblatec.ysty.modle.bean;

import java.io.Serializable;

public class JavaCourse implements Serializable {
    public int id;
    public String title;
    public String cover;
    public String subtitle;
    public int visitNum;
    public int starNum;
    public String content;
}
