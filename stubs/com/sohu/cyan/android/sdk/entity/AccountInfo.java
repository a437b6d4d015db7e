// Stand-in for the Sohu Changyan comments SDK (com.sohu.cyan.android.sdk), written for this app:
// own code, not the library's.
package com.sohu.cyan.android.sdk.entity;

/**
 * The signed-in user: the app's user id, name and avatar.
 */
public class AccountInfo {
    public String isv_refer_id;
    public String nickname;
    public String img_url;
}
