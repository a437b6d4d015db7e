// Stand-in for the Sohu Changyan comments SDK (com.sohu.cyan.android.sdk), written for this app:
// own code, not the library's.
package com.sohu.cyan.android.sdk.entity;

public class Comment {
    public long comment_id;
    public String content;
    public long reply_id;
    public long create_time;
    public Passport passport;
}
