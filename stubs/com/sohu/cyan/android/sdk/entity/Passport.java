// Stand-in for the Sohu Changyan comments SDK (com.sohu.cyan.android.sdk), written for this app:
// own code, not the library's.
package com.sohu.cyan.android.sdk.entity;

/**
 * The author of a comment.
 */
public class Passport {
    public String isv_refer_id;
    public String nickname;
    public String img_url;
}
