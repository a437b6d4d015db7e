/*
 * Shows one forum post with its author, time, text, images and like count, and below it a
 * pull-to-refresh list of comments, with actions for liking, commenting, replying and sharing.
 * onCreate reads the post and its team from the launching Intent, binds the views, and fills the
 * header and title bar. Refresh, collect, sort, post-like and comment sending are delegated to the
 * MainThemePresent presenter. Comment likes call BBSModel directly and update the tapped row's
 * TextView. Replies depend on shared state: onCallBackClick stores the tapped comment in replyBBS,
 * and commentContent later uses it when the typed text starts with the popup's prefix.
 */
package com.oblatec.ysty.activity.forum;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.oblatec.core.activity.SuperBarActivity;
import com.oblatec.core.net.ServiceResponse;
import com.oblatec.core.presenter.RequirePresenter;
import com.oblatec.core.utils.TimeTransform;
import com.oblatec.core.utils.ToastUtils;
import com.oblatec.core.utils.Utils;
import com.oblatec.core.utils.imageload.ShowImageUtils;
import com.oblatec.core.widget.list.CustomListView;
import com.oblatec.core.widget.multiview.MultiView;
import com.oblatec.ysty.R;
import com.oblatec.ysty.activity.user.LoginActivity;
import com.oblatec.ysty.adapter.common.CommentImgsAdapter;
import com.oblatec.ysty.adapter.news.NewsDetailCommentsAdapter;
import com.oblatec.ysty.config.Defaultcontent;
import com.oblatec.ysty.modle.AccountModel;
import com.oblatec.ysty.modle.BBSModel;
import com.oblatec.ysty.modle.bean.BBS;
import com.oblatec.ysty.modle.bean.BaseSingleResult;
import com.oblatec.ysty.modle.bean.Teams;
import com.oblatec.ysty.presenter.comment.MainThemePresent;
import com.oblatec.ysty.utils.StrUtils;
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
import java.util.ArrayList;
import java.util.List;

/**
 * 此界面相当于新闻详情
 */
@RequirePresenter(MainThemePresent.class)
public class MainThemeContentActivity extends SuperBarActivity<MainThemePresent> implements NewsDetailCommentsAdapter.OnClickCallBack, CommentPopWin.CallBackOpt, SetTitlebar.ITitleCallback {


    /**
     * Backing list passed to the comments adapter in onCreate; it starts empty, so the list view
     * shows nothing until the comments are filled in.
     */
    protected List<BBS> comments = new ArrayList<>();
    @Bind(R.id.iv_maintheme_logo)
    ImageView ivMainthemeLogo;
    @Bind(R.id.tv_mainthreme_name)
    TextView tvMainthremeName;
    @Bind(R.id.tv_mainthreme_time)
    TextView tvMainthremeTime;
    @Bind(R.id.tv_mainthreme_collection)
    TextView tvMainthremeCollection;
    @Bind(R.id.tv_mainthreme_sort)
    TextView tvMainthremeSort;
    @Bind(R.id.tv_mainthreme_title)
    TextView tvMainthremeTitle;
    @Bind(R.id.tv_mainthreme_content)
    TextView tvMainthremeContent;
    @Bind(R.id.multi_view)
    MultiView mMultiView;
    @Bind(R.id.tv_mainthreme_like)
    TextView tvMainthremeLike;
    @Bind(R.id.tv_mainthreme_share)
    TextView tvMainthremeShare;
    @Bind(R.id.tv_mainthreme_report)
    TextView tvMainthremeReport;
    @Bind(R.id.mrl_rvdata)
    MaterialRefreshLayout materialRefreshLayout;
    @Bind(R.id.clv_comment)
    CustomListView customListView;
    @Bind(R.id.tv_tocomment)
    TextView tvTocomment;
    @Bind(R.id.iv_bottom_share)
    ImageView ivBottomShare;
    @Bind(R.id.iv_bottom_more)
    ImageView ivBottomMore;
    @Bind(R.id.ll_bottom)
    LinearLayout llBottom;
    @Bind(R.id.content)
    RelativeLayout content;


    /**
     * One listener instance is shared by every ShareAction that the share board callback creates,
     * so all share outcomes report through the same toasts.
     */
    private UMShareListener mShareListener;
    private ShareAction mShareAction;
    private NewsDetailCommentsAdapter commentsAdapter;
    private CommentImgsAdapter imgsAdapter;
    /**
     * teamsHeader supplies the tId for every sendComment and replyComment call. bbsContent
     * supplies the header fields and the share title. Both come from Intent extras.
     */
    private Teams teamsHeader;
    private BBS bbsContent;
    /**
     * Created in onCreate; both click handlers recreate it if it is null before showing it.
     */
    CommentPopWin commentPopWin;
    SetTitlebar bar;
    /**
     * Custom right side of the title bar. It is hidden right after it is attached, but bindingTeam
     * still writes the team name and logo into its children.
     */
    View rightView;

    /**
     * Accessors that let code outside the activity reach the comments adapter and the refresh
     * layout.
     */
    public NewsDetailCommentsAdapter getNewsCommentsAdapter() {
        return commentsAdapter;
    }

    public MaterialRefreshLayout getRefreshLayout() {
        return materialRefreshLayout;
    }

    TextView tvTeamName;
    ImageView ivTeamLogo, ivTeamRightback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forum_mainpost);

        // The extras under "team" and "BBS" must be Serializable Teams and BBS objects.
        // bindingContent reads fields of the post without a null check, so the "BBS" extra has to
        // be present.
        teamsHeader = (Teams) getIntent().getSerializableExtra("team");
        bbsContent = (BBS) getIntent().getSerializableExtra("BBS");


        // Inflated with no parent so SetTitlebar can place it; its child views are looked up
        // further down, not by ButterKnife.
        rightView = getLayoutInflater().inflate(R.layout.bar_layout_maintheme, null);
        // The share action is built before any click can arrive, because both share buttons and
        // onConfigurationChanged call mShareAction without a null check.
        initShare();
        // Must run before bindingContent, which writes into the bound header views and mMultiView.
        ButterKnife.bind(this);
        bar = new SetTitlebar();
        // The activity passes itself as the title bar callback, so back() and rightEvent() receive
        // the bar's button taps.
        bar.updateTitlebar(this, headerBar, true, "主题帖", "", false, 0, null, this);
        bar.setNewViewGroup(null, rightView);
        rightView.setVisibility(View.GONE);
        // The header is filled from the Intent's post right away, before any refresh runs.
        bindingContent(bbsContent);
        commentPopWin = new CommentPopWin(this, this);

        // These team views live in rightView and are found by hand; they must be assigned before
        // bindingTeam runs at the end of onCreate.
        tvTeamName = (TextView) rightView.findViewById(R.id.tv_team_name);
        ivTeamLogo = (ImageView) rightView.findViewById(R.id.iv_team_logo);
        ivTeamRightback = (ImageView) rightView.findViewById(R.id.iv_team_rightback);
        materialRefreshLayout = (MaterialRefreshLayout) findViewById(R.id.mrl_rvdata);

        materialRefreshLayout.setLoadMore(false);//关闭加载更多

        // Both gestures ignore the layout argument and only forward to the presenter.
        materialRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(final MaterialRefreshLayout materialRefreshLayout) {
                getPresenter().refreshData();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                getPresenter().loadMore();
            }
        });

        // The activity is passed both as the context and as the row callback, so like and reply
        // taps in each comment row come back to onCallBackClick.
        commentsAdapter = new NewsDetailCommentsAdapter(this, comments, R.layout.item_comment, this);

        customListView.setAdapter(commentsAdapter);
        bindingTeam(teamsHeader);

    }

    /**
     * The retry action on the error view reruns the same presenter refresh as a pull-down.
     */
    @Override
    public void onClickErrorLoadData(View v) {
        super.onClickErrorLoadData(v);
        getPresenter().refreshData();
    }

    @Override
    public void back(View view) {
        finish();
    }

    @Override
    public void rightEvent() {
        ToastUtils.show(this, "点击了右边");

    }


    /**
     * Sets the team name only when teams is non-null. The logo is loaded into a circle, with
     * ic_toolbar_head used both as the placeholder and as the fallback image.
     */
    private void bindingTeam(Teams teams) {

        if (teams != null && !teams.equals("")) {

            tvTeamName.setText("" + teams.teamName);
        }


        ShowImageUtils.showImageViewToCircle(this
                , R.drawable.ic_toolbar_head, R.drawable.ic_toolbar_head
                , teams.teamLogo, ivTeamLogo);
    }

    private void bindingContent(BBS bbs) {
        // images is a comma-separated string. Each piece goes through StrUtils.getTrueHttp with
        // the upload path before it is shown, so "a.jpg,b.jpg" becomes two grid entries. When
        // images is null or empty, the grid is left as the layout set it.
        if (bbs.images != null && !bbs.images.isEmpty()) {
            String[] strings = StrUtils.getObject(bbs.images, ",");
            if (strings != null) {
                List<String> list = new ArrayList<>();
                for (String strs : strings)
                    list.add(StrUtils.getTrueHttp(strs, "http://api.sports.example/api/uploadFiles/uploadImgs"));
                // Clearing before setImages replaces any earlier images instead of adding to them.
                mMultiView.clear();
                mMultiView.setImages(list);
                mMultiView.setVisibility(View.VISIBLE);
            } else {
                mMultiView.clear();
                mMultiView.setVisibility(View.GONE);
            }
        }
        ShowImageUtils.showImageViewToCircle(this
                , R.drawable.ic_toolbar_head, R.drawable.ic_toolbar_head
                , StrUtils.getTrueHttp(bbs.userAvatar, "http://api.sports.example/api/uploadFiles/uploadImgs"), ivMainthemeLogo);
        tvMainthremeName.setText(bbs.nickName);
        String time = TimeTransform.getRecentlyDate(bbs.createDate);
        // Appending "" turns the formatted time into a string, so a null result is shown as "null"
        // rather than failing.
        tvMainthremeTime.setText(time + "");
        tvMainthremeTitle.setText(bbs.title);
        tvMainthremeContent.setText(bbs.content);
        // The count must be written before setLikeView runs, because that method parses it back
        // from this TextView.
        tvMainthremeLike.setText("" + bbs.likeTotal);
        setLikeView(bbs.isLiked, false);
    }

    /**
     * Updates the post's like icon, and the count when isAdd is true. A true status sets the liked
     * icon and adds 1. A false status subtracts 1. A null status leaves the count as it is. For
     * example, the text "7" with status true and isAdd true becomes "8". With isAdd false, as in
     * bindingContent, only the icon changes. The text must parse as an integer, or parseInt
     * throws.
     */
    public void setLikeView(Boolean status, boolean isAdd) {
        int resID = R.drawable.ic_content_like_default;
        int num = Integer.parseInt(tvMainthremeLike.getText().toString());
        if (status == null) {
            if (isAdd)
                tvMainthremeLike.setText(num + "");
        } else if (status) {
            resID =  R.drawable.ic_content_like;
            if (isAdd)
            tvMainthremeLike.setText((num + 1) + "");
        } else {
            if (isAdd)
            tvMainthremeLike.setText((num - 1) + "");
        }

        Drawable drawable = getResources().getDrawable(resID);
        // setCompoundDrawables draws with the drawable's own bounds, so the bounds have to be set
        // first or the icon would not appear.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // Places the icon above the count.
        tvMainthremeLike.setCompoundDrawables(null, drawable, null, null);
    }


    /**
     * The seven header ids that the binder routes to this method.
     */
    @OnClick({R.id.iv_maintheme_logo, R.id.tv_mainthreme_name, R.id.tv_mainthreme_collection, R.id.tv_mainthreme_sort, R.id.tv_mainthreme_like, R.id.tv_mainthreme_share, R.id.tv_mainthreme_report})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_maintheme_logo://头像
            // Falls through, so the avatar and the name share one branch.
            case R.id.tv_mainthreme_name://名字
                Utils.Toast("头像与名字");
                break;
            case R.id.tv_mainthreme_collection://收藏
                getPresenter().collectTopic();
                break;
            case R.id.tv_mainthreme_sort://排序
                Utils.Toast("排序");
                // Switches the sort order first, then reloads, so the refreshed list follows the
                // new order.
                getPresenter().setSorting();
                getPresenter().refreshData();
                break;
            case R.id.tv_mainthreme_like://点赞
                getPresenter().likeOpt();
                break;
            case R.id.tv_mainthreme_share://分享
                mShareAction.open();
                break;
            case R.id.tv_mainthreme_report://举报
                Utils.Toast(getResources().getString(R.string.toast_develop));
                break;
        }
    }


    /**
     * Receives the text typed in CommentPopWin. An empty text is rejected. A text longer than four
     * characters whose first four characters equal commentPopWin.spannStr is sent as a reply to
     * replyBBS, using the rest of the text. Any other text is sent as a new comment. For example,
     * with a four-character prefix P, the text P plus "hi" replies with "hi", while P plus spaces
     * is rejected. A text of four characters or fewer always goes to sendComment, even when it
     * equals the prefix.
     */
    @Override
    public void commentContent(String s) {
        if (s.isEmpty()) {
            Utils.Toast("内容不能为空！");
            return;
        } else if (s.length() > 4) {
            if (s.substring(0, 4).equals(commentPopWin.spannStr)) {
                //存回复信息
                String replyStr = s.substring(4, s.length());
                if (replyStr.trim().length() == 0) {//如果回复信息为空 提示 并返回
                    Utils.Toast("内容不能为空！");
                    return;
                } else {
                    // replyBBS is whatever comment was last tapped for reply in onCallBackClick;
                    // its commentId identifies the comment being answered.
                    getPresenter().replyComment(teamsHeader.tId, replyBBS.commentId, replyStr, null);

                }
            } else {
                getPresenter().sendComment(teamsHeader.tId, s, null);

            }
        } else {
            getPresenter().sendComment(teamsHeader.tId, s, null);

        }

    }

    public CommentPopWin getCommentPopWin() {
        return commentPopWin;
    }

    /**
     * Bottom bar actions. The comment button opens an empty popup, unlike the reply path, which
     * first prefills a user name.
     */
    @OnClick({R.id.tv_tocomment, R.id.iv_bottom_share, R.id.iv_bottom_more})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_tocomment://评论
                if (commentPopWin == null)
                    commentPopWin = new CommentPopWin(this, this);
                // The popup is anchored to the root RelativeLayout bound as content.
                commentPopWin.showAtLocation(findViewById(R.id.content));
                InputMethodManager manager = (InputMethodManager) getApplicationContext().getSystemService(INPUT_METHOD_SERVICE); //调用软键盘
                // Toggles rather than forces the soft keyboard, so the input can be typed into as
                // soon as the popup appears.
                manager.toggleSoftInput(500, InputMethodManager.HIDE_NOT_ALWAYS);

                break;
            case R.id.iv_bottom_share://分享
                mShareAction.open();
                break;
            case R.id.iv_bottom_more://更多
                ToastUtils.show(this, "更多");
                break;
        }
    }

    /**
     * This is the last comment whose reply was tapped and is read by commentContent as the reply
     * target. It stays null until the first reply tap.
     */
    BBS replyBBS = null;

    /**
     * Row callback from the comments adapter; obj is that row's BBS and view is the tapped child.
     */
    @Override
    public void onCallBackClick(View view, Object obj, int position) {
        switch (view.getId()) {
            case R.id.tv_comment_like:
                likeOpt((TextView) view, (BBS) obj);


                break;
            case R.id.tv_comment_reply:
                // Stored before the popup opens, so commentContent can read the reply target when
                // the text comes back.
                replyBBS = (BBS) obj;
                String userName = replyBBS.nickName + "";
                if (commentPopWin == null)
                    commentPopWin = new CommentPopWin(this, this);
                // Prefills the popup input with the commenter's name. The "" turns a null nickname
                // into "null" instead of failing.
                commentPopWin.addEditTextName(userName);
                commentPopWin.showAtLocation(findViewById(R.id.content));
                InputMethodManager manager = (InputMethodManager) getApplicationContext().getSystemService(INPUT_METHOD_SERVICE); //调用软键盘
                manager.toggleSoftInput(500, InputMethodManager.HIDE_NOT_ALWAYS);

                break;
        }
    }


    /*  设置点赞的状态*/
    public void likeOpt(TextView tv, BBS bbs) {
        if (!AccountModel.getInstance().isLogin()) {
            startActivity(new Intent(this, LoginActivity.class));
        } else {

            BBSModel.getInstance().likeAndDisLike(1, bbs.commentId, new ServiceResponse<BaseSingleResult<Boolean>>() {
                @Override
                public void onNext(BaseSingleResult<Boolean> booleanBaseSingleResult) {
                    super.onNext(booleanBaseSingleResult);
                    if (booleanBaseSingleResult.code == 1 && booleanBaseSingleResult.result != null) {
                        // The new liked state is saved on the row's BBS, so the adapter shows the
                        // same state when the row is redrawn.
                        bbs.isLiked = booleanBaseSingleResult.result;
                        setLikeView(tv, booleanBaseSingleResult.result, true, bbs);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    // On failure, only a toast is shown; the TextView and bbs keep their previous
                    // state.
                    ToastUtils.show(MainThemeContentActivity.this, "操作异常！");
                }
            });

        }

    }

    /**
     * Comment-row variant: a true status sets the liked icon and adds 1, a false status with isAdd
     * true subtracts 1, and a null status keeps the count. Afterwards it re-reads the text and
     * stores it in bbs.likeTotal, with a negative value stored as 0. For example, "3" with status
     * false and isAdd true gives the text " 2" and a likeTotal of 2.
     */
    public void setLikeView(TextView tv, Boolean status, boolean isAdd, BBS bbs) {
        // The trim also removes the leading space that the unlike branch writes, so a count
        // written by an earlier call still parses.
        int num = Integer.parseInt((tv.getText().toString().trim() == null ? "0" : tv.getText().toString().trim()));
        int resID = R.drawable.ic_comment_like;
        if (status == null) {
            if (isAdd) {
                tv.setText(num + "");
                resID =  R.drawable.ic_comment_like;
            } else {
                resID =  R.drawable.ic_comment_like;
            }
        } else if (status) {
            resID =  R.drawable.ic_content_like;
            if (isAdd) {
                tv.setText((num + 1) + "");
            }
        } else {
            if (isAdd) {
                if (num == 0 || num < 0) {
                    tv.setText(" " + (num - 1));
                    resID =  R.drawable.ic_comment_like;
                } else {
                    tv.setText(" " + (num - 1));
                    resID =  R.drawable.ic_comment_like;
                }
            } else {
                resID =  R.drawable.ic_comment_like;
            }
        }
        // Re-parses the text after the update, so likeTotal matches what the row now displays.
        int currentNum = Integer.parseInt((tv.getText().toString().trim() == null ? "" : tv.getText().toString().trim()));

        if (currentNum < 0) {
            bbs.likeTotal = 0;
        } else {
            bbs.likeTotal = currentNum;
        }
        Drawable drawable = getResources().getDrawable(resID);
        // The width is widened by 10 over the drawable's minimum, and the icon is placed to the
        // left of the count.
        drawable.setBounds(0, 0, drawable.getMinimumWidth() + 10, drawable.getMinimumHeight());
        tv.setCompoundDrawables(drawable, null, null, null);
    }


    /**
     * Builds one share board listing five platforms. Each tap on the board creates a fresh
     * ShareAction for the chosen platform. SMS shares only the post title as text. Every other
     * platform shares a web link from Defaultcontent.url with the title, a fixed description and
     * the app thumbnail. An empty or null title falls back to a fixed name.
     */
    private void initShare() {
        //分享
        mShareListener = new CustomShareListener(this);
        mShareAction = new ShareAction(this).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE).setShareboardclickCallback(new ShareBoardlistener() {
            @Override
            public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                //分享按钮事件处理
                String name = bbsContent.title;
                if (name == null || name.isEmpty()) {
                    name = "星河运动";
                }
                // The copy buttons are told apart by their keyword, and they only show a toast.
                if (snsPlatform.mKeyword.equals("umeng_sharebutton_copy")) {
                    Toast.makeText(MainThemeContentActivity.this, "复制文本按钮", Toast.LENGTH_LONG).show();
                } else if (snsPlatform.mKeyword.equals("umeng_sharebutton_copyurl")) {
                    Toast.makeText(MainThemeContentActivity.this, "复制链接按钮", Toast.LENGTH_LONG).show();
                } else {
                    if (share_media == SHARE_MEDIA.SMS) {//短信处理
                        new ShareAction(MainThemeContentActivity.this)
                                .withText(name)
                                .setPlatform(share_media)
                                .setCallback(mShareListener)
                                .share();
                    } else {
                        UMWeb web = new UMWeb(Defaultcontent.url);
                        web.setTitle(name);
                        String text = "星河运动最专业的赛事数据客户端";
                        web.setDescription(text);
                        web.setThumb(new UMImage(MainThemeContentActivity.this, R.drawable.share_logo));
                        new ShareAction(MainThemeContentActivity.this)
                                .withMedia(web)
                                .setPlatform(share_media)
                                .setCallback(mShareListener)
                                .share();
                    }
                }
            }
        });
    }


    /**
     * Reports share outcomes as toasts. Success and failure toasts are skipped for the platforms
     * listed in the checks, while a cancel always shows a toast.
     */
    private class CustomShareListener implements UMShareListener {
        private WeakReference<MainThemeContentActivity> mActivity;

        private CustomShareListener(MainThemeContentActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // The favorite target is matched by its enum name and gets its own success message.
            if (platform.name().equals("WEIXIN_FAVORITE")) {
                Utils.Toast("收藏成功");
            } else {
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
            // Uses the same exclusion list as onResult. The throwable's message is logged only
            // when a throwable is passed.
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
                    Log.e("throw", "throw:" + t.getMessage());
                }
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Utils.Toast("取消分享");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result goes to the share SDK after the default handling, because share screens
        // opened by the SDK report back through this callback.
        super.onActivityResult(requestCode, resultCode, data);
        /** attention to this below ,must add this**/
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mShareAction.close();
    }

}
