/*
 * Tests for the match details screen's live room and chat room, driven through the test backend
 * and the RongIM chat client. Commentary sent into room live1 must show as the last list row and
 * update the header's score and state. A logged-in user's chat message must come back as their own
 * row next to another fan's message, and a logged-out tap on send must open login. say plays the
 * other client and retries its send until the service accepts it. One test registers itself on
 * EventBus to collect the exceptions that subscribers throw.
 */
package com.oblatec.ysty.matchvideo;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.oblatec.core.eventbus.Event;
import com.oblatec.core.eventbus.EventBusUtil;
import com.oblatec.core.superadapter.SuperAdapter;
import com.oblatec.ysty.Backend;
import com.oblatec.ysty.R;
import com.oblatec.ysty.Screens;
import com.oblatec.ysty.activity.matchs.ChatRoomFragment;
import com.oblatec.ysty.activity.matchs.LiveRoomFragment;
import com.oblatec.ysty.activity.matchs.MatchsDetailsActivity;
import com.oblatec.ysty.activity.user.LoginActivity;
import com.oblatec.ysty.modle.bean.LiveRoom;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.SubscriberExceptionEvent;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LiveChatTest {

    /**
     * Filled by onBusError only while this test is registered on the default EventBus, with one
     * Throwable for each subscriber exception.
     */
    private final List<Throwable> busErrors = new ArrayList<>();

    @Before
    public void startBackend() {
        Backend.start();
    }

    /**
     * EventBus posts a SubscriberExceptionEvent when a subscriber method throws; this collects
     * them so the test can assert that none occurred.
     */
    @Subscribe
    public void onBusError(SubscriberExceptionEvent event) {
        busErrors.add(event.throwable);
    }

    /**
     * another client (the commentator, another fan) says text in the room through the chat
     * service, once the app has joined it (before that the service refuses: not in the room)
     */
    static void say(String room, String text, UserInfo who) {
        // sending allows at most one send in flight per poll. onError clears it, so a later poll
        // tries again, for example while the app has not yet joined the room. sent, set in
        // onSuccess, ends the wait.
        final AtomicBoolean sending = new AtomicBoolean();
        final AtomicBoolean sent = new AtomicBoolean();
        Backend.waitFor(() -> {
            if (!sending.getAndSet(true)) {
                TextMessage message = TextMessage.obtain(text);
                message.setUserInfo(who);
                // The room name is the target id and the conversation type is chat room, so the
                // message goes to everyone who has joined that room.
                RongIMClient.getInstance().sendMessage(Message.obtain(room, Conversation.ConversationType.CHATROOM, message),
                        null, null, new IRongCallback.ISendMessageCallback() {
                            @Override
                            public void onAttached(Message message) {
                            }

                            @Override
                            public void onSuccess(Message message) {
                                sent.set(true);
                            }

                            @Override
                            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                                sending.set(false);
                            }
                        });
            }
            return sent.get();
        });
    }

    private static String text(MatchsDetailsActivity details, int id) {
        return ((TextView) details.findViewById(id)).getText().toString();
    }

    @Test
    public void liveRoomJoinsTheMatchRoomAndShowsTheCommentaryInListAndHeader() {
        MatchsDetailsActivity details = MatchDetailsTest.openMatch(0, 1);
        LiveRoomFragment live = MV.page(details.getSupportFragmentManager(), LiveRoomFragment.class);
        // The text inside the braces is split off the commentary. From it come the header score 2
        // and 0, the state 下半场 and the time 67'; only the text before the braces stays as the
        // row's content.
        say("live1", "第67分钟，青岚队再入一球！{2,0,SHS,下半场|67'}", null);
        // Earlier commentary may already be in the list, so the wait looks for this message in the
        // last row specifically.
        Backend.waitFor(() -> live.getAdapter().getItemCount() > 0
                && live.getAdapter().getItem(live.getAdapter().getItemCount() - 1).content.startsWith("第67分钟"));
        // the header is redrawn by a posted message
        ShadowLooper.idleMainLooper();
        LiveRoom row = live.getAdapter().getItem(live.getAdapter().getItemCount() - 1);
        assertEquals("第67分钟，青岚队再入一球！", row.content);
        assertEquals("67'", row.time);
        assertEquals("下半场", row.stateName);
        assertEquals("2", text(details, R.id.tv_left_score));
        assertEquals("0", text(details, R.id.tv_right_score));
        assertEquals("下半场", text(details, R.id.tv_match_status1));

        // 比赛 tab 建联赛页时发的 53 带的是球类字符串：直播间照常，不再转型出错
        EventBus.getDefault().register(this);
        EventBusUtil.sendEvent(new Event<String>(53, "football"));
        EventBus.getDefault().unregister(this);
        // The error list is used as the failure message, so a failure shows what was thrown.
        assertTrue(busErrors.toString(), busErrors.isEmpty());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void chatRoomSendsAMessageThatArrivesAsOwnAndShowsOthers() {
        Screens.login();
        MatchsDetailsActivity details = MatchDetailsTest.openMatch(0, 1);
        // Index 4 is 聊天室 for the live match 1.
        ChatRoomFragment chat = MatchDetailsTest.tab(details, 4, ChatRoomFragment.class);
        RecyclerView rv = chat.getRecyclerView();
        // Another fan (user id 2) speaks first, so the list holds someone else's row before the
        // user sends.
        say("chat1", "主队加油", new UserInfo("2", "篮下老李", Uri.parse("http://127.0.0.1/a.png")));
        // Waits for that other fan's message to become at least one row.
        Backend.waitFor(() -> rv.getAdapter().getItemCount() > 0);

        TextView send = chat.getView().findViewById(R.id.tv_tocomment);
        assertTrue(send.isEnabled());
        // With a login the send view is enabled and opens a popup holding the input field.
        send.performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) pop.getContentView().findViewById(R.id.edt_popu_content)).setText("青岚必胜");
        pop.getContentView().findViewById(R.id.btn_comment).performClick();
        // 发出后清空列表、重新进房间：房间最近的消息重新送来，最后一条是自己的
        Backend.waitFor(() -> {
            int n = rv.getAdapter().getItemCount();
            // getAdapter() returns the base adapter type, so it is cast to read the row's content;
            // this is the unchecked cast the annotation suppresses.
            return n > 1 && "青岚必胜".equals(((SuperAdapter<LiveRoom>) rv.getAdapter()).getItem(n - 1).content);
        });
        // A layout pass is needed so that the last two rows have view holders.
        MV.layout(rv);
        int n = rv.getAdapter().getItemCount();
        View mine = rv.findViewHolderForAdapterPosition(n - 1).itemView;
        // The user's own message uses the right-hand layout and carries the logged-in user's name.
        assertEquals(View.VISIBLE, mine.findViewById(R.id.tv_right_content).getVisibility());
        assertEquals("绿茵小王", ((TextView) mine.findViewById(R.id.chat_right_name)).getText().toString());
        // The row before it is the other fan's message, shown on the left with the right-hand
        // content hidden.
        View other = rv.findViewHolderForAdapterPosition(n - 2).itemView;
        assertEquals("主队加油", ((TextView) other.findViewById(R.id.left_content)).getText().toString());
        assertEquals(View.GONE, other.findViewById(R.id.tv_right_content).getVisibility());
    }

    @Test
    public void chatRoomSendsALoggedOutUserToLogin() {
        // No Screens.login here, so tapping send starts LoginActivity instead of opening the
        // popup.
        MatchsDetailsActivity details = MatchDetailsTest.openMatch(0, 1);
        ChatRoomFragment chat = MatchDetailsTest.tab(details, 4, ChatRoomFragment.class);
        chat.getView().findViewById(R.id.tv_tocomment).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
    }
}
