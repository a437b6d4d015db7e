/*
 * Lists the comments of a news item, given by the "nId" extra, with pull-to-refresh and load-more
 * through CommentsPresent. From this screen the user can post a new comment, reply to a comment,
 * like a comment, share the news or call collectNewById. callBackViewClick stores the reply target
 * in replyBBS and prefills the popup. commentContent later checks the typed text's first four
 * characters against the popup's spannStr to choose between a reply and a new comment. Tapping a
 * row opens CommentRepliesActivity. Sharing goes through a ShareAction built once in initShare,
 * with outcomes reported to CustomShareListener.
 */
package com.oblatec.ysty.activity.comment;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.oblatec.core.activity.SuperBarActivity;
import com.oblatec.core.net.ServiceResponse;
import com.oblatec.core.presenter.RequirePresenter;
import com.oblatec.core.utils.Utils;
import com.oblatec.core.widget.pop.GoodView;
import com.oblatec.core.widget.refreshrecyclerview.Action;
import com.oblatec.core.widget.refreshrecyclerview.RefreshRecyclerView;
import com.oblatec.ysty.R;
import com.oblatec.ysty.activity.user.LoginActivity;
import com.oblatec.ysty.adapter.common.CommentAdapter;
import com.oblatec.ysty.config.Defaultcontent;
import com.oblatec.ysty.modle.AccountModel;
import com.oblatec.ysty.modle.BBSModel;
import com.oblatec.ysty.modle.bean.BBS;
import com.oblatec.ysty.modle.bean.BaseListResult;
import com.oblatec.ysty.modle.bean.BaseSingleResult;
import com.oblatec.ysty.modle.bean.News;
import com.oblatec.ysty.presenter.comment.CommentsPresent;
import com.oblatec.ysty.utils.LocalFileUtils;
import com.oblatec.ysty.utils.decoration.SpaceDividerItemDecoration;
import com.oblatec.ysty.widget.CommentPopWin;
import com.oblatec.ysty.widget.SetTitlebar;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.Log;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

@RequirePresenter(CommentsPresent.class)
public class NewsCommentsActivity extends SuperBarActivity<CommentsPresent> implements View.OnClickListener, CommentAdapter.OnCallClickListener, CommentPopWin.CallBackOpt, SetTitlebar.ITitleCallback {

    private List<BBS> commentList = new ArrayList<>();
    private CommentAdapter commentAdapter;
    private RefreshRecyclerView mRecyclerView;
    TextView mTvTocomment;
    CommentPopWin commentPopWin;
    ImageView ivBottomShare;
    ImageView ivBottomMore;
    /**
     * -1 when the extra is absent; forwarded unchanged to CommentRepliesActivity.
     */
    private int nId;
    RelativeLayout content;
    /**
     * Shows the floating "+1" or "-1" after a like toggles.
     */
    GoodView mGoodView;
    /**
     * Optional; the share title falls back to a fixed name when this or its title is null.
     */
    private News newsDetail = null;

    public CommentAdapter getAdapter() {
        return commentAdapter;
    }

    public RefreshRecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public ImageView getIvBottomMore() {
        return ivBottomMore;
    }

    /**
     * 加载网络数据异常的接口
     */
    @Override
    public void onClickErrorLoadData(View v) {
        super.onClickErrorLoadData(v);
        // A retry after a load error makes the same request as a pull-to-refresh.
        getPresenter().getData(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        nId = getIntent().getIntExtra("nId", -1);
        newsDetail = (News) getIntent().getSerializableExtra("newsDetail");
        mGoodView = new GoodView(this);
        // Builds mShareAction, which the share button opens and onConfigurationChanged closes.
        initShare();
        ButterKnife.bind(this);

        new SetTitlebar().updateTitlebar(this, headerBar, true, "评论", "", false, 0, null, this);

        commentPopWin = new CommentPopWin(this, this);

        mRecyclerView = (RefreshRecyclerView) findViewById(R.id.rv_comments);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new SpaceDividerItemDecoration(getResources().getColor(R.color.divider), 1, 1, 40, 40));
        mRecyclerView.setSwipeRefreshColorsFromRes(R.color.colorPrimary);
        mTvTocomment = (TextView) $(R.id.tv_tocomment);
        ivBottomShare = $(R.id.iv_bottom_share);
        ivBottomMore = $(R.id.iv_bottom_more);
        content = $(R.id.content);
        mTvTocomment.setOnClickListener(this);
        ivBottomShare.setOnClickListener(this);
        ivBottomMore.setOnClickListener(this);


        // The second argument registers this activity as the adapter's OnCallClickListener, so row
        // taps arrive in callBackItem and callBackViewClick.
        commentAdapter = new CommentAdapter(this, this);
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
    }

    public void getLocalData() {
        // Parses the comment.json asset through a TypeToken and appends result.list to
        // commentList, so repeated calls add duplicates.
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

    public CommentPopWin getCommentPopWin() {
        return commentPopWin;
    }

    /**
     * 底部评论的回调
     *
     * @param content
     */
    @Override
    public void commentContent(String content) {
        if (content.isEmpty()) {
            Utils.Toast("内容不能为空！");
            return;
        } else {
            // Only text longer than four characters can be a reply, and exactly four leading
            // characters are compared, so detection needs a four-character spannStr. Example: for
            // 10 characters of text whose first 4 equal spannStr, the last 6 go to
            // replyOtherComment. Text of 4 characters or fewer always goes to sendComment.
            if (content.length() > 4) {
                String name = content.substring(0, 4);
                if (name.equals(commentPopWin.spannStr)) {
                    content = content.substring(4, content.length());
                    getPresenter().replyOtherComment(replyBBS.commentId, "", content);
                } else {
                    getPresenter().sendComment(content);
                }
            } else {
                getPresenter().sendComment(content);
            }
        }
    }


    @Override
    public void callBackItem(Object item) {
        // The comment travels as the serializable "BBS" extra, which CommentRepliesActivity reads,
        // plus "BBSId" and "nId".
        BBS bbs = (BBS) item;
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("BBS", bbs);
        intent.putExtras(bundle);
        intent.putExtra("BBSId", bbs.commentId);
        intent.putExtra("nId", nId);
        intent.setClass(this, CommentRepliesActivity.class);
        startActivity(intent);

    }

    /**
     * The comment whose reply button was last tapped. commentContent reads it when the
     * typed text starts with the reply prefix, so it must be set before the popup is shown for a
     * reply.
     */
    BBS replyBBS = null;

    /**
     * 评论下的ViewItem点击事件
     *
     * @param view
     * @param object
     */
    @Override
    public void callBackViewClick(View view, final Object object) {
        // Logged-out users are sent to LoginActivity for every row action.
        if (!AccountModel.getInstance().isLogin()) {
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            switch (view.getId()) {
                case R.id.tv_comment_reply:
                    // Stores the target before the popup opens, and addEditTextName places the
                    // commenter's name in its text.
                    replyBBS = (BBS) object;
                    String name = replyBBS.nickName + "";
                    if (commentPopWin == null) {
                        commentPopWin = new CommentPopWin(this, NewsCommentsActivity.this);
                    }
                    commentPopWin.addEditTextName(name);
                    commentPopWin.showAtLocation(findViewById(R.id.content));
                    InputMethodManager inputMethodManager = ((InputMethodManager) getApplicationContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE));
                    inputMethodManager.toggleSoftInput(500, InputMethodManager.SHOW_FORCED);
                    break;
                case R.id.tv_comment_like:
                    if (!AccountModel.getInstance().isLogin()) {
                        startActivity(new Intent(this, LoginActivity.class));
                    } else {
                        final TextView like_num_tv = (TextView) view;
                        // Sends the comment id with 1; the server answers with the new liked state
                        // in result.
                        BBSModel.getInstance().likeToComment(((BBS) object).commentId, 1, new ServiceResponse<BaseSingleResult<Boolean>>() {
                            @Override
                            public void onNext(BaseSingleResult<Boolean> booleanBaseSingleResult) {

                                // Only code 1 updates the row. Any other code just shows a failure
                                // toast, and the count and icon stay as they were.
                                if (booleanBaseSingleResult.code == 1) {
                                    Utils.Toast(booleanBaseSingleResult.msg + "");
                                    ((BBS) object).isLiked = booleanBaseSingleResult.result;
                                    boolean isLik = booleanBaseSingleResult.result;
                                    // The count is parsed from the text shown, so that text must
                                    // be a plain integer. Example: "12" with result true becomes
                                    // "13", in the primary colour with the filled icon; with
                                    // result false it becomes "11", in the default colour.
                                    String s = like_num_tv.getText().toString();
                                    int count = Integer.parseInt(s);
                                    ((BBS) object).isLiked = isLik;

                                    Drawable drawable;
                                    if (isLik) {
                                        drawable = getResources().getDrawable(R.drawable.ic_content_like);
                                        mGoodView.setTextInfo("+1", getResources().getColor(R.color.colorPrimary), 12);
                                        like_num_tv.setTextColor(getResources().getColor(R.color.colorPrimary));
                                        like_num_tv.setText("" + ++count);
                                    } else {
                                        drawable = getResources().getDrawable(R.drawable.ic_content_like_default);
                                        mGoodView.setTextInfo("-1", getResources().getColor(R.color.textColorDefault), 12);
                                        like_num_tv.setTextColor(getResources().getColor(R.color.textColorDefault));
                                        like_num_tv.setText("" + --count);
                                    }

                                    // setCompoundDrawables draws nothing unless the drawable has
                                    // bounds, so a fixed 50×50 box is set first.
                                    drawable.setBounds(0, 0, 50, 50);
                                    like_num_tv.setCompoundDrawables(drawable, null, null, null);
                                    // The floating text rises from the tapped like view.
                                    mGoodView.show(view);
                                } else {
                                    Utils.Toast("回复失败！");
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                // Network failures only show a toast and leave the row unchanged.
                                Utils.Toast("对不起，网络异常！");
                            }
                        });
                    }
                    break;
            }

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_tocomment:
                if (commentPopWin == null) {
                    commentPopWin = new CommentPopWin(this, NewsCommentsActivity.this);
                }
                commentPopWin.showAtLocation(findViewById(R.id.content));

                InputMethodManager inputMethodManager = ((InputMethodManager) getApplicationContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE));
                inputMethodManager.toggleSoftInput(500, InputMethodManager.SHOW_FORCED);
                break;
            case R.id.iv_bottom_share:
                // Opens the share board built in initShare.
                mShareAction.open();
                break;
            case R.id.iv_bottom_more:
                getPresenter().collectNewById();
                break;
        }
    }

    private ShareAction mShareAction;
    private UMShareListener mShareListener;

    private void initShare() {
        mShareListener = new CustomShareListener(NewsCommentsActivity.this);

        // The board offers five platforms; each choice is handled in the onclick callback below.
        mShareAction = new ShareAction(NewsCommentsActivity.this).setDisplayList(SHARE_MEDIA.WEIXIN,
                SHARE_MEDIA.WEIXIN_CIRCLE,
                SHARE_MEDIA.SINA,
                SHARE_MEDIA.QQ,
                SHARE_MEDIA.QZONE)
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        String title;
                        if (newsDetail != null && newsDetail.title != null) {
                            title = newsDetail.title;
                        } else {
                            title = "蓝鲸运动";
                        }

                        // The two copy keywords only show a toast. SMS shares plain title text,
                        // and every other platform shares a web link with title, description and
                        // thumbnail.
                        if (snsPlatform.mKeyword.equals("umeng_sharebutton_copy")) {
                            Toast.makeText(NewsCommentsActivity.this, "复制文本按钮", Toast.LENGTH_LONG).show();
                        } else if (snsPlatform.mKeyword.equals("umeng_sharebutton_copyurl")) {
                            Toast.makeText(NewsCommentsActivity.this, "复制链接按钮", Toast.LENGTH_LONG).show();
                        } else if (share_media == SHARE_MEDIA.SMS) {
                            new ShareAction(NewsCommentsActivity.this).withText(title)
                                    .setPlatform(share_media)
                                    .setCallback(mShareListener).share();
                        } else {
                            UMWeb web = new UMWeb(Defaultcontent.url);
                            web.setTitle(title);
                            // Weibo gets the title as its description; other platforms get a fixed
                            // tagline.
                            if (share_media.toString().toLowerCase().equals(SHARE_MEDIA.SINA.toString().toLowerCase())) {
                                web.setDescription(title);
                            } else {
                                web.setDescription("蓝鲸运动最专业的赛事数据客户端");
                            }
                            web.setThumb(new UMImage(NewsCommentsActivity.this, R.drawable.share_logo));

                            new ShareAction(NewsCommentsActivity.this).withMedia(web)
                                    .setPlatform(share_media)
                                    .setCallback(mShareListener).share();
                        }
                    }
                });
    }

    /**
     * Maps share results to toasts and holds the activity only through a WeakReference.
     */
    private class CustomShareListener implements UMShareListener {

        private WeakReference<NewsCommentsActivity> mActivity;

        private CustomShareListener(NewsCommentsActivity activity) {
            mActivity = new WeakReference(activity);
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // The favourite target is matched by enum name and always reports success.
            if (platform.name().equals("WEIXIN_FAVORITE")) {
                Utils.Toast("收藏成功");
            } else {
                // No success toast is shown for the platforms listed here; all others show "分享成功".
                if (platform != SHARE_MEDIA.MORE && platform != SHARE_MEDIA.SMS
                        && platform != SHARE_MEDIA.EMAIL
                        && platform != SHARE_MEDIA.FLICKR
                        && platform != SHARE_MEDIA.FOURSQUARE
                        && platform != SHARE_MEDIA.TUMBLR
                        && platform != SHARE_MEDIA.POCKET
                        && platform != SHARE_MEDIA.PINTEREST

                        && platform != SHARE_MEDIA.INSTAGRAM
                        && platform != SHARE_MEDIA.GOOGLEPLUS
                        && platform != SHARE_MEDIA.YNOTE
                        && platform != SHARE_MEDIA.EVERNOTE) {
                    Utils.Toast("分享成功");
                }
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // Errors from the same excluded platforms are silent. For the rest, a toast is shown
            // and the throwable's message is logged when one is present.
            if (platform != SHARE_MEDIA.MORE && platform != SHARE_MEDIA.SMS
                    && platform != SHARE_MEDIA.EMAIL
                    && platform != SHARE_MEDIA.FLICKR
                    && platform != SHARE_MEDIA.FOURSQUARE
                    && platform != SHARE_MEDIA.TUMBLR
                    && platform != SHARE_MEDIA.POCKET
                    && platform != SHARE_MEDIA.PINTEREST

                    && platform != SHARE_MEDIA.INSTAGRAM
                    && platform != SHARE_MEDIA.GOOGLEPLUS
                    && platform != SHARE_MEDIA.YNOTE
                    && platform != SHARE_MEDIA.EVERNOTE) {

                Utils.Toast("分享失败");
                if (t != null) {
                    com.umeng.socialize.utils.Log.e("throw", "throw:" + t.getMessage());
                }
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            // Every cancel shows a toast, whatever the platform.
            Utils.Toast("取消分享");
        }
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands the result to the share SDK so it can finish flows that return to this activity
        // through an activity result.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Closes the share board when the configuration changes, such as on rotation.
        mShareAction.close();

    }

}
