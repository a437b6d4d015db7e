/*
 * Shows one prediction entry of a match: it reads an entry id from the launching intent, fetches
 * the entry's details through JavaCourseModel, then stores the returned bean, fills the header,
 * stars and text panels in updateView and loads the bean's match list into the RecyclerView
 * adapter. Whether the full content shows depends on the bean's colorRedBlack flag and on whether
 * the logged-in account owns the entry; the view button reveals it for a logged-in user. Clicks go
 * through onViewClicked to back, the Umeng share board, the author's profile and a follow toggle.
 */
package com.oblatec.ysty.activity.matchs;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.oblatec.core.activity.SuperActivity;
import com.oblatec.core.net.ServiceResponse;
import com.oblatec.core.presenter.RequirePresenter;
import com.oblatec.core.utils.TimeTransform;
import com.oblatec.core.utils.ToastUtils;
import com.oblatec.core.utils.Utils;
import com.oblatec.core.utils.imageload.ShowImageUtils;
import com.oblatec.ysty.R;
import com.oblatec.ysty.activity.person.OtherPersonColorActivity;
import com.oblatec.ysty.activity.user.LoginActivity;
import com.oblatec.ysty.adapter.match.RaceColorDetailAdapter;
import com.oblatec.ysty.modle.AccountModel;
import com.oblatec.ysty.modle.JavaCourseModel;
import com.oblatec.ysty.modle.bean.Account;
import com.oblatec.ysty.modle.bean.BaseSingleResult;
import com.oblatec.ysty.modle.bean.CompeteColorDetailBean;
import com.oblatec.ysty.modle.bean.CompeteColorMatchSynthesizeInfoModel;
import com.oblatec.ysty.presenter.person.RaceColorDetailPresent;
import com.oblatec.ysty.utils.JLog;
import com.oblatec.ysty.utils.StatusBarUtils;
import com.oblatec.ysty.utils.StringUtil;
import com.oblatec.ysty.widget.StarEvaluate;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 赛事详情的预测条目详情
 */
@RequirePresenter(RaceColorDetailPresent.class)
public class RaceColorDetailActivity extends SuperActivity<RaceColorDetailPresent> {

    /**
     * Created in init and attached to guessDatas in initView; getAdapter returns null if called
     * before init.
     */
    private  RaceColorDetailAdapter raceColorAdapter;
    /**
     * Entry id from the competecolor_id intent extra, 0 when the key is absent, sent with every
     * details request.
     */
    public int competecolorId = 0;
    @Bind(R.id.btn_back)
    TextView btnBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.re_title)
    RelativeLayout reTitle;
    public Context context;
    @Bind(R.id.referees_head_logo)
    ImageView refereesHeadLogo;
    @Bind(R.id.referees_name)
    TextView refereesName;
    @Bind(R.id.victory_num)
    TextView victoryNum;
    @Bind(R.id.victory_title)
    TextView victoryTitle;
    @Bind(R.id.victory_public_time)
    TextView victoryPublicTime;
    @Bind(R.id.race_star)
    StarEvaluate raceStar;
    @Bind(R.id.guess_datas)
    RecyclerView guessDatas;
    @Bind(R.id.free_tip)
    TextView freeTip;
    @Bind(R.id.btn_toView)
    TextView btnToView;
    @Bind(R.id.lin_free)
    LinearLayout linFree;
    @Bind(R.id.te1)
    TextView te1;
    @Bind(R.id.te2)
    LinearLayout te2;
    @Bind(R.id.te3)
    TextView te3;
    @Bind(R.id.te4)
    TextView te4;
    @Bind(R.id.lin4)
    LinearLayout lin4;
    @Bind(R.id.share_btn)
    ImageView shareBtn;
    @Bind(R.id.focusBtn)
    TextView focusBtn;

    /**
     * Scratch copy of the response's match list, recreated on each response before its items go to
     * the adapter.
     */
    private List<CompeteColorMatchSynthesizeInfoModel> matchsList = new ArrayList<>();
    /**
     * Starts as an empty bean, is replaced by the presenter's bean in init and again by each
     * successful response; every view update reads from it.
     */
    public CompeteColorDetailBean competeColorDetailBean = new CompeteColorDetailBean();
    private List<CompeteColorMatchSynthesizeInfoModel> matchses;
    public RaceColorDetailAdapter getAdapter() {
        return raceColorAdapter;
    }

    public RecyclerView getRecyclerView(){
        return guessDatas;
    }
    private ShareAction mShareAction;
    private UMShareListener mShareListener;

    /**
     * setContentView must precede ButterKnife.bind so the required views exist, and init must
     * precede initView because initView attaches the adapter that init creates.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        useStatusPages(true);
        setContentView(R.layout.activity_race_color_detail);
        ButterKnife.bind(this);
        init();
        initView();
    }

    /**
     * Retry from the error page shown by getData's onError reruns the same details request.
     */
    @Override
    public void onClickErrorLoadData(View v) {
        super.onClickErrorLoadData(v);
        getData(false);
    }

    /**
     * getExtras() is read without a null check, so the launching intent must carry at least one
     * extra; a missing competecolor_id falls back to 0.
     */
    private void init() {
        context = this;
        competecolorId = getIntent().getExtras().getInt("competecolor_id", 0);
        StatusBarUtils.with(this).setColor(getResources().getColor(R.color.colorPrimary)).init();
        matchses=new ArrayList<>();
        getData(false);
        mShareListener = new RaceColorDetailActivity.CustomShareListener(this);
        competeColorDetailBean = getPresenter().getbean();
        raceColorAdapter=new RaceColorDetailAdapter(context,matchses,R.layout.adapter_race_detail);
        initShare();
    }
    private void initView(){
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        guessDatas.setLayoutManager(linearLayoutManager);
        // Tells RecyclerView that adapter changes do not resize it, so it can skip a full layout
        // pass on each insert.
        guessDatas.setHasFixedSize(true);
        guessDatas.setAdapter(raceColorAdapter);
    }
    /**
     * Builds the share board once with five platforms; its callback runs when the user picks one,
     * and the board is opened only from the share button.
     */
    private void initShare(){
        mShareAction = new ShareAction(this).setDisplayList( SHARE_MEDIA.WEIXIN,    SHARE_MEDIA.WEIXIN_CIRCLE,  SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)

                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        // Concatenating with an empty string turns a null title into the text null
                        // instead of throwing.
                        String strTitle = ""+competeColorDetailBean.title;
                        // The two copy keywords only show a toast and share nothing.
                        if(snsPlatform.mKeyword.equals("umeng_sharebutton_copy")){
                            Toast.makeText(RaceColorDetailActivity.this, "复制文本按钮", Toast.LENGTH_LONG).show();
                        }
                        else if(snsPlatform.mKeyword.equals("umeng_sharebutton_copyurl")){
                            Toast.makeText(RaceColorDetailActivity.this, "复制链接按钮", Toast.LENGTH_LONG).show();
                        }else{

                            // SMS gets a text-only share; every other platform gets a web card
                            // with title, description and thumbnail.
                            if (share_media == SHARE_MEDIA.SMS) {
                                new ShareAction(RaceColorDetailActivity.this)
                                        .withText(strTitle)
                                        .setPlatform(share_media)
                                        .setCallback(mShareListener)
                                        .share();
                            }else{
                                UMWeb web = new UMWeb("http://sj.qq.com/myapp/detail.htm?apkName=com.oblatec.ysty");


                                web.setTitle(strTitle);
                                // Lowercased toString values are compared to pick out SINA, which
                                // gets the title as description while the others get a fixed line.
                                if(share_media.toString().toLowerCase().equals(SHARE_MEDIA.SINA.toString().toLowerCase())){
                                    web.setDescription(strTitle);
                                }else{
                                    web.setDescription("下载溢泗体育玩竞彩");
                                }
                                web.setThumb(new UMImage(RaceColorDetailActivity.this,  R.drawable.share_logo));
                                new ShareAction(RaceColorDetailActivity.this)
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
     * Runs only after a successful response with a non-null result, filling the header views from
     * competeColorDetailBean and choosing which content panels are visible.
     */
    private void updateView() {
        //获取自己的账号信息
        Account account = AccountModel.getInstance().getAccount();
        // The author's own entry hides the follow button but keeps its space; with no account or
        // no userId its visibility is left as the layout set it.
        if (account != null && competeColorDetailBean.userId != null) {
            if (account.uId.intValue() == competeColorDetailBean.userId.intValue()) {
                focusBtn.setVisibility(View.INVISIBLE);
            } else {
                focusBtn.setVisibility(View.VISIBLE);
            }
        }
        te4.setText("1.推荐结果统计为最近15场比赛的命中率，查看历史请点击个人推荐中心查看结果，只有推送超过50场，且命中率高于60%才能开通收费模式。\n2.本平台，非购彩平台，不提供任何购彩服务，方案仅为专家及球迷本身意见和建议。");

        if (competeColorDetailBean.userAvatar != null) {
            ShowImageUtils.showImageViewToCircle(context, R.drawable.ic_person_menu_headimg, R.drawable.ic_person_menu_headimg, competeColorDetailBean.userAvatar, refereesHeadLogo);
        }

        // colorRedBlack 0 locks the content: the owner sees the full text, any other logged-in
        // user sees linFree with te2 and te3 instead, and with no account nothing here changes.
        // Any non-zero value shows the content to everyone.
        if((competeColorDetailBean.colorRedBlack)==0){

            if (account != null) {
                if (competeColorDetailBean.userId.intValue() == account.uId.intValue()) {
                    if (competeColorDetailBean.content != null) {
                        te1.setText("" + competeColorDetailBean.content);
                    }
                    // This unlocked layout, with linFree gone and lin4 shown, is repeated in the
                    // else branch below and in the btn_toView case; the three must stay alike.
                    getAdapter().showOtherView(true);
                    linFree.setVisibility(View.GONE);
                    te1.setVisibility(View.VISIBLE);
                    te3.setVisibility(View.GONE);
                    te2.setVisibility(View.GONE);
                    lin4.setVisibility(View.VISIBLE);
                }else{
                    //需要付费查看
                    getAdapter().showOtherView(false);

                    te1.setVisibility(View.VISIBLE);
                    te3.setVisibility(View.VISIBLE);
                    te2.setVisibility(View.VISIBLE);
                    linFree.setVisibility(View.VISIBLE);
                    lin4.setVisibility(View.GONE);
                }
            }
        }else{

            if (competeColorDetailBean.content != null) {
                te1.setText("" + competeColorDetailBean.content);
            }
            getAdapter().showOtherView(true);
            linFree.setVisibility(View.GONE);
            te1.setVisibility(View.VISIBLE);
            te3.setVisibility(View.GONE);
            te2.setVisibility(View.GONE);
            lin4.setVisibility(View.VISIBLE);
        }

        // isFollowExpert 1 leaves focusBtn unselected and 0 selects it; empty or other values keep
        // its current state.
        if (!TextUtils.isEmpty(competeColorDetailBean.isFollowExpert)){
            if (competeColorDetailBean.isFollowExpert.equals("1")){
                focusBtn.setSelected(false);
            }else if (competeColorDetailBean.isFollowExpert.equals("0")){
                focusBtn.setSelected(true);
            }
        }
        if (!TextUtils.isEmpty(competeColorDetailBean.userName)) {
            refereesName.setText("" + competeColorDetailBean.userName);
        }
        // For countNum 15 and winCount 9 this reads 近15场中9场.
        victoryNum.setText("近" + competeColorDetailBean.countNum + "场中" + competeColorDetailBean.winCount + "场");
        victoryTitle.setText("" + competeColorDetailBean.title);
        victoryPublicTime.setText("" + TimeTransform.getRecentlyDate(competeColorDetailBean.updateTime));
        //星星个数
        float f=0.0f;
        if ((competeColorDetailBean.confidenceIndex)!=null) {
            f=Float.valueOf(StringUtil.TwoRoundByScale(new BigDecimal((competeColorDetailBean.confidenceIndex).intValue()).divide(new BigDecimal(2)). doubleValue(), 2));
        }
        JLog.i("=========星星个数111---"+competeColorDetailBean.confidenceIndex);
        JLog.i("=========星星个数"+f);
        raceStar.setMark(f);
        raceStar.setStarChangeLister(new StarEvaluate.OnStarChangeListener() {
            @Override
            public void onStarChange(Float mark) {

            }
        });
    }

    /**
     * One handler for all six bound click targets, branching on the view id; tv_title has no case,
     * so clicks on it do nothing.
     */
    @OnClick({R.id.btn_back, R.id.tv_title, R.id.btn_toView, R.id.referees_head_logo, R.id.focusBtn, R.id.share_btn})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.share_btn:
                // A fresh config per open removes the item background shape; mShareAction itself
                // was prepared once in initShare.
                ShareBoardConfig config = new ShareBoardConfig();
                config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_NONE);
                mShareAction.open(config);

                break;
            case R.id.referees_head_logo:
                //点击裁判头像查看个人信息
                intent = new Intent(RaceColorDetailActivity.this, OtherPersonColorActivity.class);
                intent.putExtra("user_id", competeColorDetailBean.userId);
                startActivity(intent);
                break;
            case R.id.focusBtn:
                //关注
                getfocus();


                break;
            // A guest is sent to LoginActivity and the content stays locked; a logged-in user gets
            // it revealed locally, with no request made here.
            case R.id.btn_toView:
                if (!AccountModel.getInstance().isLogin()) {
                    startActivity(new Intent(context, LoginActivity.class));
                } else {
                    getAdapter().showOtherView(true);
                    if (competeColorDetailBean.content != null) {
                        te1.setText("" + competeColorDetailBean.content);
                    }
                    linFree.setVisibility(View.GONE);
                    te1.setVisibility(View.VISIBLE);
                    te3.setVisibility(View.GONE);
                    te2.setVisibility(View.GONE);
                    lin4.setVisibility(View.VISIBLE);
                }

                break;
        }


    }

    /**
     * Sends a follow request for the entry's author; on code 1 the button's selected state is
     * flipped locally instead of reloaded, and any other code shows the server message.
     */
    private void getfocus() {

        JavaCourseModel.getInstance().followColorExpert(competeColorDetailBean.userId, new ServiceResponse<BaseSingleResult<String>>() {
            @Override
            public void onNext(BaseSingleResult<String> result) {
                super.onNext(result);

                if (result.code == 1) {
                    //关注成功
                    if (focusBtn.isSelected()) {
                        focusBtn.setSelected(false);
                    } else {
                        focusBtn.setSelected(true);
                    }

                } else {
                    ToastUtils.show(context, "" + result.msg);
                }

            }
            @Override
            public void onError(Throwable e) {
                super.onError(e);

            }
        });

    }

    /**
     * Receives the outcome of every share started from the board and reports it through Utils
     * toasts, holding only a weak reference to the Activity.
     */
    private class CustomShareListener implements UMShareListener {

        private WeakReference<RaceColorDetailActivity> mActivity;

        private CustomShareListener(RaceColorDetailActivity activity) {
            mActivity = new WeakReference(activity);
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // The favourite platform is matched by enum name and gets its own toast.
            if (platform.name().equals("WEIXIN_FAVORITE")) {
                Utils.Toast("收藏成功");
            } else {
                // Platforms in this list get no success toast; the same list suppresses the
                // failure toast in onError.
                if (platform != SHARE_MEDIA.MORE && platform != SHARE_MEDIA.SMS && platform != SHARE_MEDIA.EMAIL && platform != SHARE_MEDIA.FLICKR && platform != SHARE_MEDIA.FOURSQUARE && platform != SHARE_MEDIA.TUMBLR && platform != SHARE_MEDIA.POCKET && platform != SHARE_MEDIA.PINTEREST && platform != SHARE_MEDIA.INSTAGRAM && platform != SHARE_MEDIA.GOOGLEPLUS && platform != SHARE_MEDIA.YNOTE && platform != SHARE_MEDIA.EVERNOTE) {
                    Utils.Toast("分享成功");
                }
            }

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            if (platform != SHARE_MEDIA.MORE && platform != SHARE_MEDIA.SMS && platform != SHARE_MEDIA.EMAIL && platform != SHARE_MEDIA.FLICKR && platform != SHARE_MEDIA.FOURSQUARE && platform != SHARE_MEDIA.TUMBLR && platform != SHARE_MEDIA.POCKET && platform != SHARE_MEDIA.PINTEREST && platform != SHARE_MEDIA.INSTAGRAM && platform != SHARE_MEDIA.GOOGLEPLUS && platform != SHARE_MEDIA.YNOTE && platform != SHARE_MEDIA.EVERNOTE) {
                Utils.Toast("分享失败");
                if (t != null) {
                    com.umeng.socialize.utils.Log.e("throw", "throw:" + t.getMessage());
                }
            }

        }

        /**
         * Cancel shows a toast for every platform, with no exclusion list.
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Utils.Toast("取消分享");
        }
    }
    /**
     * A code of 1 shows content, stores and renders the bean, then replaces the adapter's rows;
     * any other code toasts the server message. A null response does nothing, and a network error
     * shows the error page whose retry calls this again.
     */
    private void getData(boolean isFollowPoor) {
        JLog.i("===========type:" + competecolorId);
        JavaCourseModel.getInstance().getCompeteColorDetails(competecolorId, new ServiceResponse<BaseSingleResult<CompeteColorDetailBean>>() {
            @Override
            public void onNext(BaseSingleResult<CompeteColorDetailBean> competeColorDetailBeanBaseSingleResult) {

                if (competeColorDetailBeanBaseSingleResult != null) {
                    matchsList = new ArrayList<>();
                    if (competeColorDetailBeanBaseSingleResult.code == 1) {
                        showContent();
                        if (competeColorDetailBeanBaseSingleResult.result != null) {
                            competeColorDetailBean = competeColorDetailBeanBaseSingleResult.result;
                            updateView();
                        }
                        // Rows are replaced only when the list is non-empty, so an empty list
                        // keeps the rows from an earlier load.
                        if (competeColorDetailBeanBaseSingleResult.result != null && competeColorDetailBean.competeColorMatchSynthesizeInfoList.size() != 0) {
                            matchsList.clear();
                            // Clearing first keeps a retry from appending duplicates to the rows
                            // already shown.
                            getAdapter().clearData();
                            matchsList.addAll(competeColorDetailBean.competeColorMatchSynthesizeInfoList);
                            getAdapter().addAll(matchsList);
                            JLog.i("===========getAdapter大小"+ getAdapter().getData().size() );
                        }
                    } else {
                        ToastUtils.show(context, "" + competeColorDetailBeanBaseSingleResult.msg);

                    }
                }

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                JLog.i("网络数据错误" + e.getMessage());
                showError();
            }
        });
    }

}
