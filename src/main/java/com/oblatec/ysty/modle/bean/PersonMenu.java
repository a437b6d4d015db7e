/*
 * Describes one menu row by integer icon id and title; the two-argument constructor leaves tag
 * null, the three-argument one sets it.
 */
package com.oblatec.ysty.modle.bean;

public class PersonMenu {

    public PersonMenu(int icon_id, String title) {

        this.icon_id = icon_id;
        this.title = title;
    }

    public PersonMenu(int icon_id, String title, String tag) {

        this.icon_id = icon_id;
        this.title = title;
        this.tag = tag;
    }

    public int icon_id;
    public String title;
    public String tag;

}
