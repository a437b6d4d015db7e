/*
 * Shows a grid of recommended topics, lets the user tick or untick them, and submits the ticked
 * ids as one comma-separated string. The presenter's getData fetches the topics. newses holds the
 * topics and chooseNews holds the picks, and the add and delete helpers called by the grid click
 * handler keep the two in step. After a submission, or on finishBtn, a CustomDialog appears whose
 * callback opens TabMainActivity and closes this screen.
 */
package com.oblatec.ysty.activity.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.oblatec.core.activity.SuperActivity;
import com.oblatec.core.net.ServiceResponse;
import com.oblatec.core.presenter.RequirePresenter;
import com.oblatec.core.utils.ToastUtils;
import com.oblatec.core.widget.dialog.CustomDialog;
import com.oblatec.ysty.R;
import com.oblatec.ysty.activity.TabMainActivity;
import com.oblatec.ysty.adapter.person.RecommendAttentionAdapter;
import com.oblatec.ysty.modle.JavaCourseModel;
import com.oblatec.ysty.modle.bean.BaseSingleResult;
import com.oblatec.ysty.modle.bean.RecommendTopicBean;
import com.oblatec.ysty.presenter.person.RecommendAttentionPresent;
import com.oblatec.ysty.utils.JLog;
import com.oblatec.ysty.utils.StatusBarUtils;
import com.oblatec.ysty.utils.StatusUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐关注
 */
@RequirePresenter(RecommendAttentionPresent.class)
public class RecommendAttentionActivity extends SuperActivity<RecommendAttentionPresent> implements CustomDialog.CallBackChecked {

    /**
     * Holds the topics and their checked flags; click handling finds items here by id.
     */
    public List<RecommendTopicBean> newses = new ArrayList<>();// 保存的赛事数据
    /**
     * Picked topics in the order they were ticked, which is also the order of the ids in the
     * submitted string.
     */
    private List<RecommendTopicBean> chooseNews = new ArrayList<>();// 保存的选择的赛事
    //选择btn
    private ImageView chooseBtn;
    //透明btn
    private ImageView alphaImg;

    @Bind(R.id.lin_title)
    LinearLayout linTitle;

    @Bind(R.id.gv_rightdata)
    GridView gvRightdata;

    @Bind(R.id.refresh_text)
    TextView refreshText;
    @Bind(R.id.textdemo_titleholderview)
    View textdemoTitleholderview;
    @Bind(R.id.finishBtn)
    TextView finishBtn;
    @Bind(R.id.btn_goUse)
    TextView btnGoUse;

    private Context context;

    private StatusUtil statusUtil;

    private RecommendAttentionAdapter recommendAttentionAdapter;

    public RecommendAttentionAdapter getAdapter() {
        return recommendAttentionAdapter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_attention);
        ButterKnife.bind(this);
        init();
        initView();
    }

    private void init() {
        context = this;
        statusUtil = new StatusUtil();
        StatusUtil.setStatusBarMode(this, true);

        // Seeds the selection with whatever newses holds when the screen is created.
        chooseNews.clear();
        chooseNews.addAll(newses);

        recommendAttentionAdapter = new RecommendAttentionAdapter(context, newses, R.layout.adapter_recommend_attention);
    }

//    ============================================ 页面相关 ===========================================================

    public void getList(List<RecommendTopicBean> list) {
        // Replaces the reference only; no adapter refresh or selection update happens here.
        newses = list;
    }

    private void initView() {
        showContent();
        StatusBarUtils.with(this).setColor(getResources().getColor(R.color.back_light_blue)).init();
        initStatus();


        getPresenter().getData();
        gvRightdata.setAdapter(recommendAttentionAdapter);

        gvRightdata.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // These fields are reassigned on each tap, so they point at the icons inside the
                // cell just tapped.
                chooseBtn = (ImageView) view.findViewById(R.id.chooseBtn);
                alphaImg = (ImageView) view.findViewById(R.id.alphaImg);

                // The id comes from the adapter's row, but the item is looked up in newses, so
                // both must hold that id; otherwise bean is null and the isChecked call below
                // throws.
                RecommendTopicBean bean = getGuessMatchItemByMatchid(getAdapter().getData().get(position).id);

                // The checked flag decides the toggle: a ticked topic is unticked and its icon
                // hidden, an unticked one is ticked and its icon shown, and the overlay is gone
                // either way.
                if (bean.isChecked()) {
                    deleteChooseData(bean.id);
                    chooseBtn.setVisibility(View.INVISIBLE);
                    alphaImg.setVisibility(View.GONE);
                } else {

                    updateAddChooseData(bean.id);
                    chooseBtn.setVisibility(View.VISIBLE);
                    alphaImg.setVisibility(View.GONE);
                }

            }
        });
    }

    /**
     * 取当前点击的赛事数据
     */
    public RecommendTopicBean getGuessMatchItemByMatchid(int id) {
        // Returns the first topic with a matching id, or null when none matches or the list is
        // empty.
        RecommendTopicBean item = null;
        for (int i = 0; i < newses.size(); i++) {
            // intValue unboxes the stored id, so values are compared and not Integer objects.
            if (newses.get(i).id.intValue() == id) {
                item = newses.get(i);
                break;
            }
        }
        return item;
    }

    private void initStatus() {
        setStatusColor(this);
        StatusUtil.setStatusBarMode(this, true);
    }

    private void setStatusColor(Activity activity) {
        // The activity parameter is unused; the placeholder is collapsed to zero height and
        // painted white.
        ViewGroup.LayoutParams titleholderlp = textdemoTitleholderview.getLayoutParams();
        titleholderlp.height = 0;
        textdemoTitleholderview.setLayoutParams(titleholderlp);
        textdemoTitleholderview.setBackgroundColor(getResources().getColor(R.color.white));
    }

    /**
     * 添加选中赛事
     */
    private void updateAddChooseData(int id) {
        // Adds only a topic that is not yet checked, so a repeated add for the same id puts no
        // duplicate in chooseNews.
        for (int i = 0; i < newses.size(); i++) {

            if (newses.get(i).id == id) {
                if (!newses.get(i).isChecked()) {
                    chooseNews.add(newses.get(i));
                    newses.get(i).setChecked(true);
                    break;
                }
            }
        }
        JLog.i("====增加 选中的数据===》" + chooseNews.size());
    }

    /**
     * 删除选中赛事
     */
    private void deleteChooseData(int id) {

        // Removes the first matching pick, then clears the checked flag on the first checked topic
        // with that id in newses.
        for (int i = 0; i < chooseNews.size(); i++) {
            if (chooseNews.get(i).id == id) {
                chooseNews.remove(i);
                break;
            }
        }

        for (int i = 0; i < newses.size(); i++) {

            if (newses.get(i).id == id) {
                if (newses.get(i).isChecked()) {
                    newses.get(i).setChecked(false);
                    break;
                }

            }

        }
        JLog.i("====减少 选中的数据===》" + chooseNews.size());
    }

    @OnClick({R.id.finishBtn, R.id.refresh_text, R.id.btn_goUse})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.finishBtn:
                // finishBtn skips submission and goes straight to the dialog.
                new CustomDialog.Builder(this, this, false, false).createReward().show();
                break;
            case R.id.refresh_text:
                // Reloads the topics; existing picks in chooseNews are not cleared here.
                getPresenter().getData();
                break;
            case R.id.btn_goUse:
                // Submission needs at least one pick; with none, only a toast is shown.
                if (chooseNews.size() > 0) {
                    // Joins the ids with commas and then drops the last comma: picks with ids 3
                    // and 7 build "3,7," and become "3,7".
                    StringBuffer sb = new StringBuffer();
                    for (int i = 0; i < chooseNews.size(); i++) {
                        sb.append(chooseNews.get(i).id + ",");
                    }
                    if (sb.length() > 0) {
                        sb = sb.deleteCharAt(sb.length() - 1);
                    }
                    JLog.i("=======sb=========>" + sb);
                    commitRecommendAttention(sb.toString());

                    // The dialog opens right after the request is sent, without waiting for its
                    // result, which arrives later as a toast.
                    new CustomDialog.Builder(this, this, false, false).createReward().show();
                } else {
                    ToastUtils.show(context, "请选择赛事！");
                }
                break;
        }
    }

    /**
     * The back key does nothing; the only finish call in this class is in callBackCheckedResult.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void callBackCheckedResult(boolean isTrue) {
        startActivity(new Intent(RecommendAttentionActivity.this, TabMainActivity.class));
        finish();
    }

    /**
     * 关注推荐的话题
     */
    public void commitRecommendAttention(String bbsid) {
        // Sends the joined ids. A code of 1 means success, and any other code shows the server's
        // message; appending an empty string turns a null message into the text "null".
        JavaCourseModel.getInstance().saveUserandBbsId(bbsid, new ServiceResponse<BaseSingleResult<String>>() {
                    @Override
                    public void onNext(BaseSingleResult<String> data) {
                        super.onNext(data);
                        if (data.code == 1) {
                            ToastUtils.show(context, "关注成功！");
                        } else {
                            ToastUtils.show(context, data.msg + "");
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtils.show(context, e.getMessage() + "");
                    }

                }
        );
    }
}
