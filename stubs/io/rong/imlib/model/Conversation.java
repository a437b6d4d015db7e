// Stand-in for the RongCloud IM client (io.rong.imlib / io.rong.message), written for this app:
// own code, not the library's.
package io.rong.imlib.model;

public class Conversation {

    public enum ConversationType {
        CHATROOM
    }
}
