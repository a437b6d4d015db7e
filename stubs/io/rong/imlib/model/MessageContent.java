// Stand-in for the RongCloud IM client (io.rong.imlib / io.rong.message), written for this app:
// own code, not the library's.
package io.rong.imlib.model;

/**
 * A message's body; it may carry the sender's user info.
 */
public abstract class MessageContent {

    private UserInfo userInfo;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
