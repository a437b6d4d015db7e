// Stand-in for Android-AlertView (com.bigkoo.alertview) written for this app: own code, not the library's.
package com.bigkoo.alertview;

/**
 * o 是被点的 AlertView; position 为按钮序号(先 destructive 后 others), 取消为 -1
 */
public interface OnItemClickListener {
    void onItemClick(Object o, int position);
}
