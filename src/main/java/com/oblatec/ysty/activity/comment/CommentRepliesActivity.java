/*
 * Shows one comment as a fixed header above a refreshable list of its replies, and lets the user
 * post a reply to it. onCreate reads the comment from the "BBS" extra and builds the header
 * through initHeader and initHeaderData. It then sets up the RefreshRecyclerView, whose refresh
 * and load-more actions both call the presenter's getData. Text typed into the popup comes back
 * through commentContent and is sent as a reply to that comment's commentId. Public getters expose
 * the adapter, list and popup.
 */
package com.oblatec.ysty.activity.comment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.oblatec.core.activity.SuperBarActivity;
import com.oblatec.core.presenter.RequirePresenter;
import com.oblatec.core.utils.TimeTransform;
import com.oblatec.core.utils.Utils;
import com.oblatec.core.widget.refreshrecyclerview.Action;
import com.oblatec.core.widget.refreshrecyclerview.RefreshRecyclerView;
import com.oblatec.ysty.R;
import com.oblatec.ysty.adapter.common.CommentAdapter;
import com.oblatec.ysty.modle.bean.BBS;
import com.oblatec.ysty.modle.bean.BaseListResult;
import com.oblatec.ysty.modle.net.CircleTransform;
import com.oblatec.ysty.presenter.comment.CommentRepliesPresent;
import com.oblatec.ysty.utils.LocalFileUtils;
import com.oblatec.ysty.utils.StrUtils;
import com.oblatec.ysty.utils.decoration.SpaceDividerItemDecoration;
import com.oblatec.ysty.widget.CommentPopWin;
import com.oblatec.ysty.widget.SetTitlebar;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

@RequirePresenter(CommentRepliesPresent.class)
public class CommentRepliesActivity extends SuperBarActivity<CommentRepliesPresent> implements View.OnClickListener,
CommentPopWin.CallBackOpt, SetTitlebar.ITitleCallback {

    /**
     * Assigned in initHeader from the inflated header layout, so they stay null until onCreate has
     * called it.
     */
    TextView tvCommentName;
    TextView tvCommentLike;
    TextView tvCommentContent;
    TextView tvCommentTime;
    ImageView ivCommentLogo;
    View headerView;
    /**
     * Filled only by getLocalData from the bundled asset; the adapter is created without this
     * list.
     */
    private List<BBS> commentList = new ArrayList<>();
    private CommentAdapter commentAdapter;
    private RefreshRecyclerView mRecyclerView;
    CommentPopWin commentPopWin;
    /**
     * The comment whose replies are shown; every reply sent from commentContent targets its
     * commentId.
     */
    private BBS mainBBS;
    TextView mTvTocomment;
    ImageView ivBottomShare;
    ImageView ivBottomMore;
    RelativeLayout content;

    public CommentAdapter getAdapter() {
        return commentAdapter;
    }

    public RefreshRecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public CommentPopWin getCommentPopWin() {
        return commentPopWin;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        ButterKnife.bind(this);

        // initHeader dereferences this right away, so the launching intent must carry the "BBS"
        // extra, as NewsCommentsActivity.callBackItem does.
        mainBBS = (BBS) getIntent().getSerializableExtra("BBS");

        new SetTitlebar().updateTitlebar(this, headerBar, true, "评论详情", "", false, 0, null, this);
        // Must run before commentAdapter.setHeader(headerView), because headerView is created
        // here.
        initHeader(mainBBS);
        mTvTocomment = $(R.id.tv_tocomment);
        ivBottomShare = $(R.id.iv_bottom_share);
        ivBottomMore = $(R.id.iv_bottom_more);
        content = $(R.id.content);
        mTvTocomment.setOnClickListener(this);

        // The shared activity_comment layout also has share and more buttons; this screen hides
        // them and keeps only the comment entry.
        ivBottomShare.setVisibility(View.GONE);
        ivBottomMore.setVisibility(View.GONE);


        mRecyclerView = (RefreshRecyclerView) findViewById(R.id.rv_comments);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new SpaceDividerItemDecoration(getResources().getColor(R.color.divider), 1, 1, 40, 40));
        mRecyclerView.setSwipeRefreshColorsFromRes(R.color.colorPrimary);
        commentAdapter = new CommentAdapter(this);
        // Puts the parent comment's view above the reply rows.
        commentAdapter.setHeader(headerView);
        TextView header = new TextView(this);
        header.setText("最新评论");

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(commentAdapter);

        // The flag tells getData whether the call is a pull-to-refresh (true) or a load-more
        // (false).
        mRecyclerView.setRefreshAction(new Action() {
            @Override
            public void onAction() {
                getPresenter().getData(true);
            }
        });
        mRecyclerView.setLoadMoreAction(new Action() {
            @Override
            public void onAction() {
                getPresenter().getData(false);
            }
        });

        // Created eagerly; onClick only rebuilds it if this reference is null.
        commentPopWin = new CommentPopWin(this, this);
    }

    @Override
    public void onClickErrorLoadData(View view) {
        super.onClickErrorLoadData(view);
        // Retrying after a load error makes the same request as a pull-to-refresh.
        getPresenter().getData(true);
    }

    private void initHeader(BBS mainBBS) {
        // Inflated with no parent, so layout params are set here: full width and a fixed height of
        // 110dp converted to pixels.
        headerView = LayoutInflater.from(this).inflate(R.layout.item_comment_reply_header, null);
        headerView.setLayoutParams(new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, Utils.dip2px(110)));

        ivCommentLogo = (ImageView) headerView.findViewById(R.id.iv_comment_logo);
        tvCommentName = (TextView) headerView.findViewById(R.id.tv_comment_name);
        tvCommentLike = (TextView) headerView.findViewById(R.id.tv_comment_like);
        tvCommentTime = (TextView) headerView.findViewById(R.id.tv_comment_time);
        tvCommentContent = (TextView) headerView.findViewById(R.id.tv_comment_content);

        initHeaderData(mainBBS);
    }

    /**
     * 初始化头部的数据
     */
    public void initHeaderData(BBS mainBBS) {
        // userAvatar is combined with an upload base address by getTrueHttp, and Glide loads the
        // result cropped by CircleTransform.
        String avatar=StrUtils.getTrueHttp(mainBBS.userAvatar, "http://api.example/yys-api/uploadFiles/uploadImgs");
        Glide.with(this).load(avatar)
                .transform(new BitmapTransformation[]{new CircleTransform(this)})
                .into(ivCommentLogo);
        tvCommentName.setText(mainBBS.nickName);
        // Appending "" turns the number into text; setText with a bare int would be read as a
        // string resource id.
        tvCommentLike.setText(mainBBS.likeTotal + "");
        tvCommentTime.setText(TimeTransform.getRecentlyDate(mainBBS.createDate) + "");
        tvCommentContent.setText(mainBBS.content);
    }

    /**
     * A TypeToken keeps the generic type BaseListResult<BBS> for Gson despite erasure. The parsed
     * result.list is appended, so each call adds the asset's comments again.
     */
    public void getLocalData() {
        String json = LocalFileUtils.getStringFormAsset(this, "comment.json");
        Gson gson = new Gson();
        Type type = new TypeToken<BaseListResult<BBS>>() {
        }.getType();
        BaseListResult<BBS> serviceResponse = gson.fromJson(json, type);
        commentList.addAll(serviceResponse.result.list);
    }


    @Override
    public void back(View view) {
        finish();
    }

    @Override
    public void rightEvent() {

    }

    @Override
    public void commentContent(String content) {
        // Empty text only shows a toast; anything else is sent as a reply with an empty second
        // argument.
        if (content.isEmpty()) {
            Utils.Toast("内容不能为空！");
            return;
        } else {
            getPresenter().replyOtherComment(mainBBS.commentId, "", content);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_tocomment:
                if (commentPopWin == null) {
                    commentPopWin = new CommentPopWin(this, CommentRepliesActivity.this);
                }
                commentPopWin.showAtLocation(findViewById(R.id.content));
                InputMethodManager inputMethodManager = ((InputMethodManager) getApplicationContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE));
                // Forces the soft keyboard open so the user can type into the popup immediately.
                inputMethodManager.toggleSoftInput(500, InputMethodManager.SHOW_FORCED);
                break;
        }
    }
}
