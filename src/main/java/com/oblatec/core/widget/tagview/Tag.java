/*
 * Mutable holder for one tag's id, text and look. TagView reads the fields once in addTag, so
 * later changes do not restyle an added tag.
 */
package com.oblatec.core.widget.tagview;

/**
 * TagView 里的一个标签：文字和外观。尺寸单位：tagTextSize 为 sp，layoutBorderSize、radius 为 dp。
 */
public class Tag {

    public int id;
    public String text;
    public int tagTextColor = 0xFF333333;
    public float tagTextSize = 14f;
    public int layoutColor = 0xFFFFFFFF;
    public int layoutBorderColor = 0xFFDDDDDD;
    public float layoutBorderSize = 0f;
    public float radius = 5f;

    public Tag(int id, String text) {
        this.id = id;
        this.text = text;
    }
}
