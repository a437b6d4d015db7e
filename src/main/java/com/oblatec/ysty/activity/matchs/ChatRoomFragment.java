/*
 * Shows a match's chat-room messages in a RecyclerView and lets a logged-in user post comments
 * into that room. The presenter delivers messages and sender info through setData, which appends
 * to two lists and posts handler message 2 so the adapter receives both lists on the handler's
 * looper. Match details such as type, chat-room id and status are read from the host, which is
 * cast to MatchsDetailsActivity, so the fragment only works inside that activity. The comment
 * button is enabled or greyed out at view setup from the activity's status string and later by
 * event codes 57 and 58. Text typed into CommentPopWin comes back through commentContent and is
 * sent by the presenter.
 */
package com.oblatec.ysty.activity.matchs;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.oblatec.core.eventbus.Event;
import com.oblatec.core.fragment.ICQLazyBarFragment;
import com.oblatec.core.presenter.RequirePresenter;
import com.oblatec.core.utils.Utils;
import com.oblatec.ysty.R;
import com.oblatec.ysty.activity.user.LoginActivity;
import com.oblatec.ysty.adapter.match.ChatRoomAdapter;
import com.oblatec.ysty.modle.AccountModel;
import com.oblatec.ysty.modle.bean.LiveRoom;
import com.oblatec.ysty.modle.bean.Matchs;
import com.oblatec.ysty.modle.bean.rongYunUserInfor;
import com.oblatec.ysty.presenter.matchs.ChatRoomPresent;
import com.oblatec.ysty.utils.JLog;
import com.oblatec.ysty.widget.CommentPopWin;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe :聊天室界面
 */

@RequirePresenter(ChatRoomPresent.class)
public class ChatRoomFragment extends ICQLazyBarFragment<ChatRoomPresent> implements View.OnClickListener,CommentPopWin.CallBackOpt{

    private RecyclerView mRecyclerView;
    /**
     * Message entries shown by the adapter; filled only by appending in setData and emptied on
     * view creation, on resume and by clearAdapterData.
     */
    private List<LiveRoom> newsList;// 这是个数据源
    /**
     * Sender details passed to the adapter together with newsList; setData appends to both lists
     * in one call.
     */
    private List<rongYunUserInfor> userInfoList;// 用户列表
    private ChatRoomAdapter adapter;
    private TextView emptyView;
    private CommentPopWin commentPopWin;
    private Matchs matchs;
    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public ChatRoomFragment() {
        super(R.layout.view_chatroom_recycleview);
        newsList = new ArrayList<>();
        userInfoList = new ArrayList<>();

    }
    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        newsList.clear();
        iniView();
    }

    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
        // Each resume empties both lists and redraws, so the list stays blank until the presenter
        // delivers data through setData again; this relies on iniView having already built the
        // adapter.
        newsList.clear();
        userInfoList.clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }
    /**
     * 获取Activity界面的数据
     */
    private void getMatchData() {
        if (getActivity() != null) {
            matchs = ((MatchsDetailsActivity) getActivity()).getMatchData();
            // The presenter is given the match ids only when a status is known; with a null status
            // it is not told about this match here.
            if (matchs.matchStatus !=null ) {
                //设置统计数据：
                getPresenter().setCompetitionId(matchs.type,matchs.chatRoomId,matchs.matchStatus);
            }
        }
    }

    private TextView tocomment;

    /**
     * 初始化View
     */
    private void iniView() {
        tocomment=(TextView) findViewById(R.id.tv_tocomment);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_datas);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        emptyView = (TextView) findViewById(R.id.chat_empty_view);
        newsList.clear();
        userInfoList.clear();
        // Match data is fetched before the adapter is built, so the presenter has the chat-room id
        // as early as possible.
        getMatchData();
        adapter = new ChatRoomAdapter(getContext(), newsList, userInfoList, R.layout.item_chat_room);
        mRecyclerView.setAdapter(adapter);

        // Commenting is blocked while the activity's shared status string is the not-started or
        // finished value; in any other state the button is enabled with the outlined background.
        if (MatchsDetailsActivity.statusStr.equals("未开始")||MatchsDetailsActivity.statusStr.equals("完场")){
            tocomment.setEnabled(false);
            tocomment.setBackgroundColor(Color.LTGRAY);
        }else {
            tocomment.setEnabled(true);
            tocomment.setBackground(getResources().getDrawable(R.drawable.bg_rectangle_with_whitebgstroke));
        }


        tocomment.setOnClickListener(this);

    }

    /**
     * Created with the default constructor, so messages run on the looper of the thread that
     * constructs the fragment; message 1 shows the list and scrolls to the last item, 2 pushes
     * both lists to the adapter, 3 reloads match data.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch(msg.what){
                case 1:
                    emptyView.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);

                    // If a message arrives before the view was set up, the views and adapter are
                    // built first so the refresh below has an adapter to use.
                    if (adapter == null) {
                        iniView();
                    }
                    // 刷新数据
                    adapter.notifyDataSetChanged();
                    // 将内容区域定位到最后一行
                    mRecyclerView.scrollToPosition(newsList.size() - 1);
                    break;
                case 2:
                    // 刷新数据
                    if (adapter != null) {
                        adapter.updateDate(newsList, userInfoList);
                    }
                    break;
                case 3:
                    // 获取比赛信息
                    getMatchData();
                    break;
                default:break;
            }

        }
    };


    /**
     * 添加数据到Adapter
     *
     * @param str 要添加的数据
     */
    public void setData(List<LiveRoom> str, List<rongYunUserInfor> userInfors) {

        // Both lists must be non-null since their sizes are logged; data is appended, never
        // replaced, so callers clear first when they want a fresh list.
        JLog.i("---------str.size():" + str.size());
        JLog.i("---------userInfors.size():" + userInfors.size());
        userInfoList.addAll(userInfors);
        newsList.addAll(str);
        if (mHandler != null) {
            mHandler.sendEmptyMessage(2);

        }
    }

    /**
     * 清除adapter的数据
     */
    public void clearAdapterData() {
        // Only the message list is emptied and the adapter is not notified, so the screen changes
        // on the next refresh.
        newsList.clear();
    }

    /**
     * 直播结束
     */
    public void endChat() {
        // Swaps the list for the empty view showing the live-ended notice.
        emptyView.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
        emptyView.setText("- 直播已结束 -");


    }

    /**
     * 开始直播
     */
    public void startChat() {
        // Unlike endChat, the list stays visible alongside the not-started notice.
        emptyView.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.VISIBLE);
        emptyView.setText("- 直播尚未开始 -");

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_tocomment: {
                //跳转到评论
                if (AccountModel.getInstance().getAccount() == null || AccountModel.getInstance().getAccount().token == null) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));

                } else {
                    // 跳转
                    if (commentPopWin == null) commentPopWin = new CommentPopWin(getActivity(), this);
                    commentPopWin.showAtLocation(findViewById(R.id.tv_tocomment));

                    //显示软键盘
                    InputMethodManager imm = (InputMethodManager) getActivity().getApplicationContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(500, InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
            break;
            default:
                break;

        }
    }

    @Override
    public void commentContent(String data) {
        // Empty text is rejected with a toast before any match lookup or network call.
        if (data.isEmpty()) {
            Utils.Toast("内容不能为空！");
            return;
        }
        if (getActivity() != null){
            // Match data is read again here so the message goes to the chat room the activity
            // currently holds.
            matchs = ((MatchsDetailsActivity) getActivity()).getMatchData();

            if (matchs ==null|| matchs.chatRoomId == null){
                Utils.Toast("聊天室id为空！");
                return;
            }
            getPresenter().sendChat(data,matchs.chatRoomId);

            // The popup closes only after a send was requested; on a missing room id it stays open
            // so the text is kept.
            commentPopWin.dismissPop();
        }
    }
    @Override
    protected void receiveEvent(Event event) {
        switch (event.getCode()) {
            // Code 57 disables commenting and 58 re-enables it with the same styles used in
            // iniView; code 74 asks the presenter to check whether to enter the chat room.
            case 57:
                //不可发表评论
                tocomment.setEnabled(false);
                tocomment.setBackgroundColor(Color.LTGRAY);
                break;
            case 58:
                tocomment.setEnabled(true);
                tocomment.setBackground(getResources().getDrawable(R.drawable.bg_rectangle_with_whitebgstroke));
                break;
            case 74:
                getPresenter().WeatherEnterChatRoom();
                break;
            default:
                break;
        }
    }
}
