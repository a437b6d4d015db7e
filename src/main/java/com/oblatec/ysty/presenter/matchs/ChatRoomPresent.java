/*
 * Connects the user to the chat room of one match and turns incoming room traffic into LiveRoom
 * rows for the fragment. setCompetitionId stores the room id, status and match type, then
 * WeatherEnterChatRoom either calls startChat or endChat on the view or starts the join chain: a
 * token from JavaCourseModel, RongIMClient.connect, joinExistChatRoom, and finally a
 * MyReceiveMessageLister that hands each incoming text message to the view. sendChat posts a text
 * message to a room and rejoins after a successful send. getData(String) separately parses a score
 * line into a LiveRoom, reading the stored match type.
 */
package com.oblatec.ysty.presenter.matchs;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.oblatec.core.net.ServiceResponse;
import com.oblatec.core.presenter.SuperPresenter;
import com.oblatec.ysty.activity.matchs.ChatRoomFragment;
import com.oblatec.ysty.modle.AccountModel;
import com.oblatec.ysty.modle.JavaCourseModel;
import com.oblatec.ysty.modle.bean.Account;
import com.oblatec.ysty.modle.bean.BaseSingleResult;
import com.oblatec.ysty.modle.bean.LiveRoom;
import com.oblatec.ysty.modle.bean.RongToken;
import com.oblatec.ysty.modle.bean.rongYunUserInfor;
import com.oblatec.ysty.utils.JLog;
import com.oblatec.ysty.utils.UUIDS;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

public class ChatRoomPresent extends SuperPresenter<ChatRoomFragment> {

    /**
     * Room id used for joining and in log lines; it is the competition id given to
     * setCompetitionId.
     */
    public String liveRoomId;
    public int matchStatus;
    /**
     * Read again in WeatherEnterChatRoom, so a login after onCreate is picked up; sendChat uses
     * whichever account was read last.
     */
    private Account account;
    private String matchType;
    /**
     * Row built by the latest getData(String); getFootballStatu writes into it, so it must exist
     * before that call.
     */
    private LiveRoom liveRoom;


    @Override
    public void onCreate() {
        account = AccountModel.getInstance().getAccount();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    public void loadMore() {

    }


    public void refreshData() {

    }

    /**
     * Must run before getData(String) or the receive listener, since both read matchType and
     * liveRoomId set here.
     */
    public void setCompetitionId(String matchType, String competitionId, int matchStatus) {
        this.liveRoomId = competitionId;
        this.matchStatus = matchStatus;
        this.matchType = matchType;
        WeatherEnterChatRoom();
    }


    /**
     * 判断是否进入聊天室
     */
    public void WeatherEnterChatRoom() {
        account = AccountModel.getInstance().getAccount();
        JLog.i("-----------WeatherEnterLiveRoom-----------" + matchStatus);
        // matchType is tested by substring, so any value containing basketball takes this branch;
        // a value containing neither word does nothing.
        if (matchType.contains("basketball")) {
            // The first listed statuses call startChat and the second set endChat without
            // contacting the chat service; every other status fetches a token and joins.
            if (matchStatus == 0 || matchStatus == 13 || matchStatus == 14 || matchStatus == 15 || matchStatus == 16) {
                getView().startChat();
            } else if (matchStatus == 9 || matchStatus == 11) {
                getView().endChat();
            } else {
                if (account != null) {
                    getData(account.uId.toString() + "", account.userName + "", account.headerPic + "");
                } else {
                    // Without an account, an id is formed from 114 followed by a UUIDS value, and
                    // 114 is also sent as name and picture.
                    getData(114 + UUIDS.getUUID() + "", "114" + "", "114" + "");
                    JLog.i("--------虚拟用户的id---------" + 114 + UUIDS.getUUID());
                }
            }
        } else if (matchType.contains("football")) {
            if (matchStatus == 0 || matchStatus == 6 || matchStatus == 13 || matchStatus == 14 || matchStatus == 15 || matchStatus == 16 || matchStatus == 17) {
                getView().startChat();
            } else if (matchStatus == 4 || matchStatus == 10 || matchStatus == 12) {
                getView().endChat();
            } else {
                // Unlike basketball, football also falls back to the generated id when a signed-in
                // account has no token.
                if (account == null || account.token == null) {
                    getData(114 + UUIDS.getUUID() + "", "114" + "", "114" + "");
                    JLog.i("--------虚拟用户的id---------" + 114 + UUIDS.getUUID());
                } else {
                    getData(account.uId.toString(), account.userName, account.headerPic);
                }
            }
        }

    }

    /**
     * 进入聊天室
     */
    public void getData(String uId, String name, String headerPic) {
        Log.i("Log", uId + "----" + name + "-----" + headerPic);
        // First link of the chain: token request, then RongIMClient.connect, then
        // joinExistChatRoom, then the receive listener.
        JavaCourseModel.getInstance().getToken(uId, name, headerPic, new ServiceResponse<BaseSingleResult<RongToken>>() {
            @Override
            public void onNext(BaseSingleResult<RongToken> result) {
                // A missing token ends the chain here; the view is told nothing.
                if (result == null || result.result == null) {
                    return;
                }
                JLog.i("-----Token:----》" + result.result.token);
                RongIMClient.connect(result.result.token, new RongIMClient.ConnectCallback() {
                    @Override
                    public void onTokenIncorrect() {

                    }

                    @Override
                    public void onSuccess(String userId) {
                        JLog.i("----onSuccess--->融云登录：" + userId);

                        // The room is joined only after connect reports success, so the join runs
                        // on a connected client.
                        joinExistChatRoom();
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        JLog.i("----onError--->融云登录：" + errorCode.getValue());
                    }
                });
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }


    /**
     * 加入融云聊天室
     */
    public void joinExistChatRoom() {
        // liveRoomId must already be set by setCompetitionId; 10 goes in as the default message
        // count argument.
        RongIMClient.getInstance().joinExistChatRoom(liveRoomId, 10, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                JLog.i("----加入聊天室成功----" + liveRoomId);

                RongIMClient.getInstance();
                // The receive listener is registered only after a successful join, and registered
                // again each time sendChat rejoins.
                RongIMClient.setOnReceiveMessageListener(new MyReceiveMessageLister());
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                JLog.i("----加入聊天室失败---errorCode:" + errorCode.getValue());
                JLog.i("----加入聊天室失败---聊天室Id：" + liveRoomId);
            }
        });
    }


    /**
     * 发送融云消息
     *
     * @param content  消息内容
     * @param targetId 聊天室的id
     */
    public void sendChat(String content, String targetId) {

        TextMessage myTextMessage = TextMessage.obtain(content);
        // The message is addressed to targetId as a CHATROOM conversation, so callers pass a room
        // id, not a user id.
        final Message message = Message.obtain(targetId, Conversation.ConversationType.CHATROOM, myTextMessage);


        if (account != null) {
            // User info is attached only when id, nickname and picture are all non-empty;
            // otherwise the text goes out without it.
            if (!TextUtils.isEmpty(account.uId.toString()) && !TextUtils.isEmpty(account.nickName) && !TextUtils.isEmpty(account.headerPic)) {
                UserInfo userInfo = new UserInfo(account.uId + "", account.nickName, Uri.parse(account.headerPic));
                message.getContent().setUserInfo(userInfo);
            }
        }
        //发送融云消息
        RongIMClient.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {

            @Override
            public void onAttached(Message message) {
                JLog.i("-----融云发送消息回调------");
            }

            @Override
            public void onSuccess(Message message) {
                MessageContent content = message.getContent();
                if (content instanceof TextMessage) {
                    JLog.i("-----融云发送消息回调成功-----" + ((TextMessage) content).getContent());
                }
                // After a successful send the adapter is cleared and the room joined again, which
                // registers the listener anew.
                getView().clearAdapterData();
                joinExistChatRoom();
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                JLog.i("-----融云接口回调失败----->" + errorCode.getValue());
            }
        });

    }

    /**
     * 处理融云聊天室的消息返回（工具类）
     */
    public LiveRoom getData(String response) {
        JLog.i("------getData----->" + response);
        liveRoom = new LiveRoom();

        // Expects text{left,right,state,stateName|time}. Example: "Goal{2,1,HT,Half|45}" gives
        // content "Goal", leftNum 2, rightNum 1, for football state 20, stateName "Half" and time
        // "45"; anything after the closing brace is ignored.
        String content = response.split("\\{")[0].toString();
        liveRoom.content = content;
        String stringDate = response.split("\\{")[1].toString();
        String stringData2 = stringDate.split("\\}")[0].toString();
        String[] split1 = stringData2.split(",");
        liveRoom.leftNum = Integer.parseInt(split1[0].toString());
        liveRoom.rightNum = Integer.parseInt(split1[1].toString());
        // Basketball reads the third field as a number, football maps it by name, and any other
        // type leaves state untouched.
        if (matchType.contains("basketball")) {
            liveRoom.state = Integer.parseInt(split1[2].toString());
        } else if (matchType.contains("football")) {
            String football_S = split1[2].toString();
            getFootballStatu(football_S);
        }
        // With no pipe in the fourth field, all of it becomes time and stateName is set to null;
        // "{2,1,HT,45}" gives time "45".
        String[] split2 = split1[3].split("\\|");
        if (split2.length > 1) {
            liveRoom.stateName = split2[0];
            liveRoom.time = split2[1];

        } else {
            liveRoom.stateName = null;
            liveRoom.time = split2[0];
        }
        return liveRoom;
    }

    /**
     * 获取足球的状态参数
     */
    private void getFootballStatu(String football_s) {
        // Sixteen strings map in order to 18 through 33, the empty string first, as produced by
        // "{2,1,,45}"; an unlisted string leaves liveRoom.state as it was.
        switch (football_s) {
            case "":
                liveRoom.state = 18;
                break;
            case "KO":
                liveRoom.state = 19;
                break;
            case "HT":
                liveRoom.state = 20;
                break;
            case "SHS":
                liveRoom.state = 21;
                break;
            case "FT":
                liveRoom.state = 22;
                break;
            case "FTET":
                liveRoom.state = 23;
                break;
            case "ETS":
                liveRoom.state = 24;
                break;
            case "ETHT":
                liveRoom.state = 25;
                break;
            case "ETSHS":
                liveRoom.state = 26;
                break;
            case "ETFTPT":
                liveRoom.state = 27;
                break;
            case "PT":
                liveRoom.state = 28;
                break;
            case "PTFT":
                liveRoom.state = 29;
                break;
            case "Result":
                liveRoom.state = 30;
                break;
            case "MC":
                liveRoom.state = 31;
                break;
            case "Paused":
                liveRoom.state = 32;
                break;
            case "Abandoned":
                liveRoom.state = 33;
                break;
        }
    }


    /**
     * 服务端 聊天室消息实时返回使用RongIMClient自带的监听器来实现
     */
    public class MyReceiveMessageLister implements RongIMClient.OnReceiveMessageListener {


        /**
         * Builds at most one LiveRoom per call, from a text message only; other content types give
         * empty lists, which are still passed to setData.
         */
        @Override
        public boolean onReceived(Message message, int i) {
            List<LiveRoom> list = new ArrayList<>();
            ArrayList<rongYunUserInfor> userInfors = new ArrayList<>();

            MessageContent content = message.getContent();
            /**
             * 文本消息
             */
            if (content instanceof TextMessage) {
                rongYunUserInfor rongYunUserInfor = new rongYunUserInfor();
                LiveRoom liveRoom = new LiveRoom();
                TextMessage textMessage = (TextMessage) content;
                /**
                 * userId
                 */
                if (textMessage.getUserInfo() != null && textMessage.getUserInfo().getUserId() != null) {
                    // Each user field is copied only when present, so a missing one keeps the
                    // LiveRoom default.
                    liveRoom.id = textMessage.getUserInfo().getUserId();
                }
                /**
                 * userName
                 */
                if (textMessage.getUserInfo() != null && textMessage.getUserInfo().getName() != null) {
                    liveRoom.name = textMessage.getUserInfo().getName();
                }
                /**
                 * userPortrait
                 */
                if (textMessage.getUserInfo() != null && textMessage.getUserInfo().getPortraitUri() != null) {
                    liveRoom.portraitUri = textMessage.getUserInfo().getPortraitUri();
                }
                //消息内容
                if (textMessage.getContent() != null) {
                    // Null text becomes an empty string, so rows from this listener always carry
                    // non-null content.
                    liveRoom.content = textMessage.getContent();
                } else {
                    liveRoom.content = "";
                }

                userInfors.add(rongYunUserInfor);
                list.add(liveRoom);
            }


            JLog.i("---聊天室list--->" + list.size());
            JLog.i("---聊天室userInfors--->" + userInfors.size());
            getView().setData(list, userInfors);
            return false;
        }
    }

}
