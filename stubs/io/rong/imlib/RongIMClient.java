// Stand-in for the RongCloud IM client (io.rong.imlib / io.rong.message), written for this app:
// own code, not the library's. The chat service runs inside the app: connect succeeds for a
// non-empty token, chat rooms are joined and quit, and a message sent to a joined room is kept in
// that room's history and delivered to the room's receive listener. Joining a room delivers its
// last messages. Callbacks are answered on the main thread.
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RongIMClient {

    private static final RongIMClient instance = new RongIMClient();
    private static final Handler main = new Handler(Looper.getMainLooper());

    /**
     * Receive listeners by room. A listener set inside a join's onSuccess belongs to that room;
     * one set elsewhere (key null) hears every joined room.
     */
    private static final Map<String, OnReceiveMessageListener> listeners = new HashMap<>();
    private static String joiningRoom;

    private String userId;
    private final Set<String> rooms = new HashSet<>();
    private final Map<String, List<Message>> history = new HashMap<>();

    public static RongIMClient getInstance() {
        return instance;
    }

    /**
     * A non-empty token connects; the token stands for the user id.
     */
    public static RongIMClient connect(final String token, final ConnectCallback callback) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(token)) {
                    callback.onTokenIncorrect();
                } else {
                    instance.userId = token;
                    callback.onSuccess(token);
                }
            }
        });
        return instance;
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        listeners.put(joiningRoom, listener);
    }

    /**
     * Joins the room, then delivers its last defMessageCount messages to the room's listener.
     */
    public void joinExistChatRoom(final String chatRoomId, final int defMessageCount, final OperationCallback callback) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (userId == null) {
                    callback.onError(ErrorCode.IPC_DISCONNECT);
                    return;
                }
                rooms.add(chatRoomId);
                joiningRoom = chatRoomId;
                try {
                    callback.onSuccess();
                } finally {
                    joiningRoom = null;
                }
                List<Message> messages = history(chatRoomId);
                for (int i = Math.max(0, messages.size() - defMessageCount); i < messages.size(); i++) {
                    deliver(messages.get(i), messages.size() - 1 - i);
                }
            }
        });
    }

    public void quitChatRoom(final String chatRoomId, final OperationCallback callback) {
        main.post(new Runnable() {
            @Override
            public void run() {
                rooms.remove(chatRoomId);
                listeners.remove(chatRoomId);
                callback.onSuccess();
            }
        });
    }

    /**
     * Sends to a joined chat room: the message is kept and delivered to the room's listener.
     */
    public void sendMessage(final Message message, String pushContent, String pushData,
                            final IRongCallback.ISendMessageCallback callback) {
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onAttached(message);
                if (!rooms.contains(message.getTargetId())) {
                    callback.onError(message, ErrorCode.NOT_IN_CHATROOM);
                    return;
                }
                history(message.getTargetId()).add(message);
                deliver(message, 0);
                callback.onSuccess(message);
            }
        });
    }

    private List<Message> history(String chatRoomId) {
        List<Message> list = history.get(chatRoomId);
        if (list == null) {
            list = new ArrayList<>();
            history.put(chatRoomId, list);
        }
        return list;
    }

    private static void deliver(Message message, int left) {
        OnReceiveMessageListener roomListener = listeners.get(message.getTargetId());
        if (roomListener != null) {
            roomListener.onReceived(message, left);
        }
        OnReceiveMessageListener allListener = listeners.get(null);
        if (allListener != null) {
            allListener.onReceived(message, left);
        }
    }

    public enum ErrorCode {
        IPC_DISCONNECT(-2),
        NOT_IN_CHATROOM(23406);

        private final int value;

        ErrorCode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public static abstract class ConnectCallback {

        public abstract void onTokenIncorrect();

        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);
    }

    public static abstract class OperationCallback {

        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    public interface OnReceiveMessageListener {

        /**
         * @param left how many messages are still to come in this delivery
         */
        boolean onReceived(Message message, int left);
    }
}
