package com.oblatec.core.widget.tagview;

/**
 * 点击标签，position 是标签在 TagView 里的序号
 */
public interface OnTagClickListener {
    void onTagClick(int position, Tag tag);
}
