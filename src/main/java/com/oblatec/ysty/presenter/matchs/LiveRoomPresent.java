/*
 * Drives a match's live-text view. setCompetitionId stores the match type, the chat room id and
 * the status code, then either shows one placeholder row or connects to a RongIM chat room. To
 * connect, it fetches an IM token for the logged-in account or a generated guest id, connects with
 * that token, joins the room and installs a receive listener. Each incoming text message is parsed
 * by getData(String) into one LiveRoom row and passed to the view's setData. The parser reads
 * matchType and the shared liveRoom field, so setCompetitionId has to run before any message can
 * be handled.
 */
package com.oblatec.ysty.presenter.matchs;

import android.text.TextUtils;

import com.oblatec.core.net.ServiceResponse;
import com.oblatec.core.presenter.SuperPresenter;
import com.oblatec.ysty.activity.matchs.LiveRoomFragment;
import com.oblatec.ysty.modle.AccountModel;
import com.oblatec.ysty.modle.JavaCourseModel;
import com.oblatec.ysty.modle.bean.Account;
import com.oblatec.ysty.modle.bean.BaseSingleResult;
import com.oblatec.ysty.modle.bean.LiveRoom;
import com.oblatec.ysty.modle.bean.RongToken;
import com.oblatec.ysty.utils.JLog;
import com.oblatec.ysty.utils.UUIDS;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

public class LiveRoomPresent extends SuperPresenter<LiveRoomFragment> {

    private String matchType;
    private Account account;
    private int pageNumber = 0;
    public String liveRoomId;
    public int matchStatus;
    private int pageReFreshNumber = 1;
    private int pageLoadNumber = 0;
    private Integer competitionId;
    private LiveRoom liveRoom;

    @Override
    public void onCreate() {
        // The account is cached once here. WeatherEnterLiveRoom reads it again before it connects,
        // so a login that happens after creation is still used.
        account=AccountModel.getInstance().getAccount();
    }


    /**
     * Chooses what to do from matchType and matchStatus. Basketball and football each have their
     * own status sets for the not-started row and the ended row, and any other status goes on to
     * connect. Example: football with status 10 shows the ended row, but basketball with status 10
     * connects. A matchType that contains neither word does nothing, and a null matchType throws
     * from contains.
     */
    private void WeatherEnterLiveRoom() {
        JLog.i("-----------WeatherEnterLiveRoom-----------"+matchStatus);

        if(matchType.contains("basketball")){ //篮球筛选

            if(matchStatus==0||matchStatus==13||matchStatus==14||matchStatus==15||matchStatus==16){
                LiveNotStart();
            }else if(matchStatus==9||matchStatus==11){
                LiveStop();
            }else{
                account = AccountModel.getInstance().getAccount();
                // With no account or no token, a guest id made of "114" plus a UUID is sent, and
                // "114" is also used as the name and the avatar.
                if (account == null||account.token==null) {
                    getData("114"+ UUIDS.getUUID(), "114", "114");
                    JLog.i("--------虚拟用户的id---------"+"114"+UUIDS.getUUID());
                } else {
                    // The uId field must be non-null, because toString is called on it.
                    getData(account.uId.toString(),account.userName,account.headerPic);
                }
            }
        }else if(matchType.contains("football")){//足球筛选

            if(matchStatus==0||matchStatus==6||matchStatus==13||matchStatus==14||
                    matchStatus==15||matchStatus==16||matchStatus==17){
                LiveNotStart();
            }else if(matchStatus==4||matchStatus==10||matchStatus==12){
                LiveStop();
            }
            else{
                account = AccountModel.getInstance().getAccount();
                if (account == null||account.token==null) {
                    getData("114"+ UUIDS.getUUID(), "114", "114");
                    JLog.i("--------虚拟用户的id---------"+"114"+UUIDS.getUUID());
                } else {
                    getData(account.uId.toString(),account.userName,account.headerPic);
                }
            }
        }
    }
    //比赛未开始时候
    private void LiveNotStart() {
        // Builds a single row with leftNum 1 and a fixed message, and hands that one-element list
        // to the view.
        List<LiveRoom> list=new ArrayList<>();
        LiveRoom liveRoom=new LiveRoom();
        liveRoom.leftNum=1;
        liveRoom.content="比赛未开始";
        list.add(liveRoom);
        getView().setData(list);
    }
    //比赛已结束
    private void LiveStop() {
        List<LiveRoom> list=new ArrayList<>();
        LiveRoom liveRoom=new LiveRoom();
        liveRoom.leftNum=1;
        liveRoom.content="比赛已结束";
        list.add(liveRoom);
        getView().setData(list);
    }
    public void loadMore() {
    }
    /**
     * This is the entry point. The type is matched with contains, the room id is later used by
     * joinExistChatRoom, and routing runs at once.
     */
    public void setCompetitionId(String type,String liveRoomId,int matchStatus) {
        this.liveRoomId=liveRoomId;
        this.matchStatus=matchStatus;
        this.matchType=type;
        WeatherEnterLiveRoom();
    }

    public void refreshData() {
    }

    /**
     * Requests an IM token for the given user. A null response or a null result is logged and ends
     * the flow, so the view is left unchanged. Only a successful connect goes on to join the room.
     * Token-incorrect and connect errors are only logged, and request errors go to the superclass
     * handler.
     */
    public void getData(String uid,String userName,String headerPic) {//获取
        JavaCourseModel.getInstance().getToken(uid, userName, headerPic, new ServiceResponse<BaseSingleResult<RongToken>>() {
            @Override
            public void onNext(BaseSingleResult<RongToken> o) {
                if (o == null || o.result == null) {
                    JLog.i("---token----> empty result");
                    return;
                }
                JLog.i("---token---->"+o.result.token);
                RongIMClient.connect(o.result.token, new RongIMClient.ConnectCallback() {
                    @Override
                    public void onTokenIncorrect() {
                        JLog.i("--onTokenIncorrect--》");
                    }
                    //传入一个用户id
                    @Override
                    public void onSuccess(String s) {
                        JLog.i("--onSuccess--》"+s);
                        joinExistChatRoom();
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        JLog.i("--onError--》connect" + errorCode);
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
     * Joins the stored room, asking RongIM for the 10 most recent messages on entry. The receive
     * listener is only installed after the join succeeds. An empty or null room id shows the
     * not-started row instead.
     */
    public void joinExistChatRoom() {
        if (!TextUtils.isEmpty(liveRoomId)){
            RongIMClient.getInstance().joinExistChatRoom(liveRoomId, 10, new RongIMClient.OperationCallback() {
                @Override
                public void onSuccess() {
                    JLog.i("-------onSuccess---->");
                    // The client holds one receive listener, so each successful join replaces any
                    // listener set before it with a new instance.
                    RongIMClient.getInstance().setOnReceiveMessageListener(new MyReceiveMessageLister());
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    JLog.i("-------errorCode---->" + errorCode.getValue());
                }
            });
        }else {
            JLog.i("-------聊天室id为空-------");
            LiveNotStart();
        }
    }
    //接收信息
    public class MyReceiveMessageLister implements RongIMClient.OnReceiveMessageListener{

        /**
         * Messages that are not text messages send nothing to the view. For a text message, a
         * missing '{' section, fewer than four fields or a non-numeric score raises one of the
         * caught exceptions, and that message is logged and skipped. Each parsed message reaches
         * the view as a one-element list. Every path returns false.
         */
        @Override
        public boolean onReceived(Message message, int i) {
            JLog.i("Message"+message.getContent());
            List<LiveRoom>list=new ArrayList<>();
            MessageContent messageContent=message.getContent();
            if (messageContent instanceof TextMessage){
                TextMessage textMessage= (TextMessage) messageContent;
                try {
                    list.add(getData(textMessage.getContent()));
                } catch (ArrayIndexOutOfBoundsException | NumberFormatException e) {
                    JLog.i("---unparsed message--->" + textMessage.getContent());
                    return false;
                }
                getView().setData(list);
            }
            JLog.i("---list--->"+list.size());
            return false;
        }
    }

    //把获取的字符串转换成实体
    public LiveRoom getData(String str) {
        JLog.i("足球数据"+str);
        liveRoom=new LiveRoom();
        // The content is everything before the first '{'. If no '{' is present, reading index 1
        // throws ArrayIndexOutOfBoundsException.
        String[] liveStr=str.split("\\{");
        liveRoom.content=liveStr[0].toString();
        // Only the text up to the first '}' is used, split by commas. At least four fields are
        // needed, or index 3 throws later.
        String[] contentStr=liveStr[1].toString().split("\\}")[0].toString().split(",");
        liveRoom.leftNum=Integer.parseInt(contentStr[0].toString());
        liveRoom.rightNum=Integer.parseInt(contentStr[1].toString());
        if (matchType.contains("basketball")){
            liveRoom.state = Integer.parseInt(contentStr[2].toString());
        }else if (matchType.contains("football")){
            getFootballStatu(contentStr[2].toString());

        }
        // The raw status text is kept for both sports, whatever state was derived from it.
        liveRoom.footballStatus=contentStr[2].toString();

        // If the time field contains '|', the part before it becomes stateName and the part after
        // it becomes time. Without '|', stateName is null and the whole field becomes time.
        String[] timeArr = contentStr[3].split("\\|");
        if (timeArr.length>1){
            liveRoom.stateName = timeArr[0];
            liveRoom.time = timeArr[1];
        }else{
            liveRoom.stateName =null;
            liveRoom.time = timeArr[0];
        }
        return liveRoom;
    }
    //足球状态码转换为状态值
    private void getFootballStatu(String str) {
        switch (str){
            case "":
                liveRoom.state=18;
                break;
            case "KO":
                liveRoom.state=19;
                break;
            case "HT":
                liveRoom.state=20;
                break;
            case "SHS":
                liveRoom.state=21;
                break;
            case "FT":
                liveRoom.state=22;
                break;
            case "FTET":
                liveRoom.state=23;
                break;
            case "ETS":
                liveRoom.state=24;
                break;
            case "ETHT":
                liveRoom.state=25;
                break;
            case "ETSHS":
                liveRoom.state=26;
                break;
            case "ETFTPT":
                liveRoom.state=27;
                break;
            case "PT":
                liveRoom.state=28;
                break;
            case "PTFT":
                liveRoom.state=29;
                break;
            case "Result":
                liveRoom.state=30;
                break;
            case "MC":
                liveRoom.state=31;
                break;
            case "Paused":
                liveRoom.state=32;
                break;
            case "Abandoned":
                liveRoom.state=33;
                break;

        }

    }

}
