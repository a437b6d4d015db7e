/*
 * Shows another user's public profile: avatar, name, win rate, recent win count, a row of up to
 * seven red/black markers and a list of that user's entries, plus a follow button. onCreate
 * inflates the layout and binds the views. init then reads the user id, starts an asynchronous
 * follow-state check, asks the presenter for user info and current data, and creates the list
 * adapter. Profile data enters through the public OtherColorExplainBean(data) method, which stores
 * it and calls updateView to fill the header and wire the list, refresh and item clicks. The
 * follow state lives in focusBtn's selected flag: selected means not yet followed.
 */
package com.oblatec.ysty.activity.person;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.oblatec.core.activity.SuperActivity;
import com.oblatec.core.net.ServiceResponse;
import com.oblatec.core.presenter.RequirePresenter;
import com.oblatec.core.superadapter.OnItemClickListener;
import com.oblatec.core.utils.ToastUtils;
import com.oblatec.core.utils.imageload.ShowImageUtils;
import com.oblatec.ysty.R;
import com.oblatec.ysty.activity.matchs.RaceColorDetailActivity;
import com.oblatec.ysty.adapter.person.OtherPersonColorAdapter;
import com.oblatec.ysty.interfaces.CloseInter;
import com.oblatec.ysty.modle.AccountModel;
import com.oblatec.ysty.modle.JavaCourseModel;
import com.oblatec.ysty.modle.bean.Account;
import com.oblatec.ysty.modle.bean.BaseSingleResult;
import com.oblatec.ysty.modle.bean.OtherColorExplainBean;
import com.oblatec.ysty.modle.bean.OtherPersonPublicBean;
import com.oblatec.ysty.presenter.person.OtherPersonColorPresent;
import com.oblatec.ysty.utils.JLog;
import com.oblatec.ysty.utils.StatusBarUtils;
import com.oblatec.ysty.utils.StringUtil;
import com.oblatec.ysty.utils.decoration.SpaceDividerItemDecoration;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 他人的色逻辑
 */
@RequirePresenter(OtherPersonColorPresent.class)
public class OtherPersonColorActivity extends SuperActivity<OtherPersonColorPresent> implements CloseInter {

    @Bind(R.id.per_title_other)
    ImageView perTitleOther;
    @Bind(R.id.lt_personal_title)
    TextView ltPersonalTitle;
    @Bind(R.id.iv_match_left_logo)
    ImageView ivMatchLeftLogo;
    @Bind(R.id.nick_name)
    TextView nickName;
    @Bind(R.id.nick_name2)
    TextView nickName2;
    @Bind(R.id.frame)
    FrameLayout frame;
    @Bind(R.id.text1)
    TextView text1;
    @Bind(R.id.gridView1)
    ImageView gridView1;
    @Bind(R.id.gridView2)
    ImageView gridView2;
    @Bind(R.id.gridView3)
    ImageView gridView3;
    @Bind(R.id.gridView4)
    ImageView gridView4;
    @Bind(R.id.gridView5)
    ImageView gridView5;
    @Bind(R.id.gridView6)
    ImageView gridView6;
    @Bind(R.id.gridView7)
    ImageView gridView7;
    @Bind(R.id.victory_num)
    TextView victoryNum;
    @Bind(R.id.chanceNum)
    TextView chanceNum;
    @Bind(R.id.per_elucidation)
    TextView perElucidation;
    @Bind(R.id.li)
    LinearLayout li;
    @Bind(R.id.rv_datas)
    RecyclerView rvDatas;
    @Bind(R.id.xrefreshview)
    RefreshLayout xrefreshview;
    @Bind(R.id.cl_personal)
    RelativeLayout clPersonal;
    /**
     * Also the follow toggle. Its selected flag is the only record of follow state on this screen,
     * and getfocus flips it.
     */
    @Bind(R.id.focusBtn)
    TextView focusBtn;
    /**
     * Starts empty and is the list handed to the adapter constructor in init.
     */
    private List<OtherPersonPublicBean> matchsList = new ArrayList<>();     //赛事的集合
    public Context context; //本Activity的上下文
    public OtherPersonColorAdapter otherPersonColorAdapter;     //列表适配器

    /**
     * Replaces the held profile and reruns updateView from it. It must not run before init,
     * because updateView attaches and configures otherPersonColorAdapter, which init creates.
     */
    public void OtherColorExplainBean(OtherColorExplainBean data) {
        this.otherColorExplainBean = data;
        updateView();
    }

    /**
     * Besides giving the list pieces to outside callers, getAdapter is used by the item click
     * handler to read the clicked entry's colorId.
     */
    public OtherPersonColorAdapter getAdapter() {
        return otherPersonColorAdapter;
    }

    public RefreshLayout getRefreshLayout() {
        return xrefreshview;
    }

    public RecyclerView getRecyclerView() {
        return rvDatas;
    }

    /**
     * Id of the profile being shown. It is 0 when the starting intent has extras but no "user_id".
     */
    public int useId;           //他人用户id
    /**
     * Starts as an empty bean, so updateView can run even if no data has arrived; its fields may
     * then be null and are handled case by case there.
     */
    public OtherColorExplainBean otherColorExplainBean = new OtherColorExplainBean();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must precede ButterKnife.bind so the bound ids exist. bind must precede
        // init because the follow-check callback started there writes to focusBtn.
        super.onCreate(savedInstanceState);
        useStatusPages(true);
        setContentView(R.layout.other_person_guess_record);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        context = this;
        StatusBarUtils.with(this).init();
        // getExtras() returns null when the intent carries no extras, so this line needs the
        // activity to be started with at least one extra.
        useId = getIntent().getExtras().getInt("user_id", 0);
        // Runs asynchronously; the button's text and selected flag are set only when the response
        // arrives.
        getFocusBtn();
        getPresenter().getUseInfo();
        getPresenter().getCurrentTimeData();
        // The adapter receives this activity and the empty matchsList; it is not attached to
        // rvDatas until updateView runs.
        otherPersonColorAdapter = new OtherPersonColorAdapter(context, matchsList, R.layout.adapter_person_item_guess, OtherPersonColorActivity.this);
    }

    /**
     * 更新页面数据
     */
    private void updateView() {
        // Hides the follow button when the logged-in account is the profile owner. INVISIBLE keeps
        // its space in the layout. With no account, visibility stays as the layout sets it.
        Account account = AccountModel.getInstance().getAccount();
        if (account != null) {
            if (account.uId == useId)
                focusBtn.setVisibility(View.INVISIBLE);
            else
                focusBtn.setVisibility(View.VISIBLE);
        }
        rvDatas.setHasFixedSize(true);
        rvDatas.setLayoutManager(new LinearLayoutManager(context));
        rvDatas.addItemDecoration(new SpaceDividerItemDecoration(getResources().getColor(R.color.divider), 1, 1, 40, 40));
        // Each call to updateView sets the layout manager and adapter again and adds one more item
        // decoration to rvDatas.
        rvDatas.setAdapter(otherPersonColorAdapter);
        // Pull-to-refresh goes to presenter.refreshData and pull-up goes to presenter.loadMore;
        // this screen never calls them itself.
        xrefreshview.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getPresenter().refreshData();
            }
        });
        xrefreshview.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                getPresenter().loadMore();
            }
        });
        // The same default head image serves as placeholder and error image, and the avatar load
        // is skipped entirely when avatar is null.
        if (otherColorExplainBean.avatar != null) {
            ShowImageUtils.showImageViewToCircle(context, R.drawable.ic_person_menu_headimg, R.drawable.ic_person_menu_headimg, otherColorExplainBean.avatar, ivMatchLeftLogo);
        }
        if (otherColorExplainBean.winning != null) {
            // winning is scaled by 100 before rounding, so 0.56 is passed as 56.0 with scale 0 and
            // "%" is appended. The null branch shows "0 %" with a space instead.
            chanceNum.setText(StringUtil.TwoRoundByScale(otherColorExplainBean.winning.doubleValue() * 100, 0) + "%");
        } else {
            chanceNum.setText("0 %");
        }
        // Concatenating with "" turns a missing name into the text "null" rather than throwing.
        nickName.setText("" + otherColorExplainBean.name);
        // Defaults are written back into the held bean itself, so the record line reads 近0场中0场
        // instead of showing null, and later reads see 0 too.
        if (otherColorExplainBean.countNum == null) {
            otherColorExplainBean.countNum = 0;
        }
        if (otherColorExplainBean.winCount == null) {
            otherColorExplainBean.winCount = 0;
        }
        victoryNum.setText("近" + otherColorExplainBean.countNum + "场中" + otherColorExplainBean.winCount + "场");
        updateBg();
        // The back arrow closes this screen.
        perTitleOther.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        otherPersonColorAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int viewType, int position) {
                // Opens the detail screen for the tapped row, passing that entry's colorId under
                // "competecolor_id".
                Intent intent = new Intent(context, RaceColorDetailActivity.class);
                JLog.i("方案详情的id" + getAdapter().getItem(position).colorId);
                intent.putExtra("competecolor_id", getAdapter().getItem(position).colorId);
                startActivity(intent);
            }
        });
    }

    /**
     * 更新红黑背景
     */
    private void updateBg() {
        // Null or empty colorRedBlack leaves all seven markers as the layout defines them.
        if (!TextUtils.isEmpty(otherColorExplainBean.colorRedBlack)) {
            // Any comma sends the value down the split path, so even "1," is split. Otherwise the
            // whole string is treated as one code for gridView1.
            if (otherColorExplainBean.colorRedBlack.contains(",")) {
                // If splitString returns ["1","2","1"], then gridView1 turns red, gridView2 black
                // and gridView3 red, while gridView4 to gridView7 stay untouched. Parts beyond the
                // seventh are ignored.
                String[] array = StringUtil.splitString(otherColorExplainBean.colorRedBlack);
                JLog.i("红黑大小" + array.length);
                // The length check guards against fewer than seven parts. A part other than "1" or
                // "2" makes its marker visible but keeps the layout's background.
                if (array.length > 0 && array[0] != null) {
                    gridView1.setVisibility(View.VISIBLE);
                    if (array[0].equals("1")) {
                        gridView1.setBackgroundResource(R.drawable.red_bg);
                    } else if (array[0].equals("2")) {
                        gridView1.setBackgroundResource(R.drawable.black__bg);
                    }
                }
                if (array.length > 1 && array[1] != null) {
                    gridView2.setVisibility(View.VISIBLE);
                    if (array[1].equals("1")) {
                        gridView2.setBackgroundResource(R.drawable.red_bg);
                    } else if (array[1].equals("2")) {
                        gridView2.setBackgroundResource(R.drawable.black__bg);
                    }
                }
                if (array.length > 2 && array[2] != null) {
                    gridView3.setVisibility(View.VISIBLE);
                    if (array[2].equals("1")) {
                        gridView3.setBackgroundResource(R.drawable.red_bg);
                    } else if (array[2].equals("2")) {
                        gridView3.setBackgroundResource(R.drawable.black__bg);
                    }
                }
                if (array.length > 3 && array[3] != null) {
                    gridView4.setVisibility(View.VISIBLE);
                    if (array[3].equals("1")) {
                        gridView4.setBackgroundResource(R.drawable.red_bg);
                    } else if (array[3].equals("2")) {
                        gridView4.setBackgroundResource(R.drawable.black__bg);
                    }
                }
                if (array.length > 4 && array[4] != null) {
                    gridView5.setVisibility(View.VISIBLE);
                    if (array[4].equals("1")) {
                        gridView5.setBackgroundResource(R.drawable.red_bg);
                    } else if (array[4].equals("2")) {
                        gridView5.setBackgroundResource(R.drawable.black__bg);
                    }
                }
                if (array.length > 5 && array[5] != null) {
                    gridView6.setVisibility(View.VISIBLE);
                    if (array[5].equals("1")) {
                        gridView6.setBackgroundResource(R.drawable.red_bg);
                    } else if (array[5].equals("2")) {
                        gridView6.setBackgroundResource(R.drawable.black__bg);
                    }
                }
                if (array.length > 6 && array[6] != null) {
                    gridView7.setVisibility(View.VISIBLE);
                    if (array[6].equals("1")) {
                        gridView7.setBackgroundResource(R.drawable.red_bg);
                    } else if (array[6].equals("2")) {
                        gridView7.setBackgroundResource(R.drawable.black__bg);
                    }
                }
            } else {
                // Single-code path: "1" shows red, while both "2" and "0" show the black
                // background. Any other value only makes gridView1 visible.
                gridView1.setVisibility(View.VISIBLE);
                if (otherColorExplainBean.colorRedBlack.equals("1")) {      //红
                    gridView1.setBackgroundResource(R.drawable.red_bg);
                } else if (otherColorExplainBean.colorRedBlack.equals("2")) {       //黑
                    gridView1.setBackgroundResource(R.drawable.black__bg);
                } else if (otherColorExplainBean.colorRedBlack.equals("0")) {       //无
                    gridView1.setBackgroundResource(R.drawable.black__bg);
                }
            }
        }
    }

    /**
     * CloseInter callback; it does nothing on this screen.
     */
    @Override
    public void finis() {
    }

    /**
     * 判断是否已经关注
     */
    private void getFocusBtn() {
        // Reads whether the viewer already follows useId. code 1 means success, and result "1"
        // means followed. Any other code toasts the server message and leaves the button as laid
        // out.
        JavaCourseModel.getInstance().selectIsFollowExpert(useId, new ServiceResponse<BaseSingleResult<String>>() {
            @Override
            public void onNext(BaseSingleResult<String> data) {
                super.onNext(data);
                if (data.code == 1) {
                    if (data.result.equals("1")) {    //已关注
                        focusBtn.setSelected(false);
                        focusBtn.setText("已关注");
                        focusBtn.setTextColor(getResources().getColor(R.color.white));

                    } else {      //未关注
                        focusBtn.setSelected(true);
                        focusBtn.setText(" +关注");
                        focusBtn.setTextColor(getResources().getColor(R.color.white));
                    }

                } else {
                    ToastUtils.show(context, "" + data.msg);
                }
            }

            // Errors are passed only to the base handler, so the button keeps its layout state.
            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    /**
     * The binder's debounced listener calls this for each tap on focusBtn.
     */
    @OnClick(R.id.focusBtn)
    public void onViewClicked() {
        getfocus();
    }

    /**
     * 关注
     */
    private void getfocus() {
        // The same request is sent on every tap whatever the current state. On code 1 the button
        // flips according to its own selected flag instead of re-reading the server state, and the
        // server message is toasted on success and failure alike. The not-followed text here has
        // two leading spaces, against one in getFocusBtn.
        JavaCourseModel.getInstance().followColorExpert(useId, new ServiceResponse<BaseSingleResult<String>>() {
            @Override
            public void onNext(BaseSingleResult<String> data) {
                super.onNext(data);
                if (data.code == 1) {
                    if (focusBtn.isSelected()) {
                        focusBtn.setSelected(false);
                        focusBtn.setTextColor(getResources().getColor(R.color.white));
                        focusBtn.setText("已关注");
                    } else {
                        focusBtn.setSelected(true);
                        focusBtn.setText("  +关注");
                        focusBtn.setTextColor(getResources().getColor(R.color.white));
                    }
                    ToastUtils.show(context, "" + data.msg);

                } else {
                    ToastUtils.show(context, "" + data.msg);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }
}
