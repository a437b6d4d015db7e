/*
 * Screen for publishing a match-guess recommendation, built from the matches passed in the
 * launching Intent. onCreate binds the views, and init then wraps each incoming GuessMatchItemBean
 * in a CompeteColorMatchRequestModel and hands that same list to the RecyclerView adapter; the
 * public updateCompeteColorMatchRequestModel overloads rewrite entries in that list by match id.
 * onViewClicked toggles the five tag labels into the biaoqian string, opens TipDialog pages, or
 * calls commit. commit validates the form and serializes the request header, plus the matches that
 * have a selected odds entry, into two JSON strings. publicGuess sends both through
 * JavaCourseModel and, on a result code of 1, opens the guess record screen and finishes.
 */
package com.oblatec.ysty.activity.person;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.oblatec.core.activity.SuperActivity;
import com.oblatec.core.eventbus.Event;
import com.oblatec.core.eventbus.EventBusUtil;
import com.oblatec.core.net.ServiceResponse;
import com.oblatec.core.utils.ToastUtils;
import com.oblatec.ysty.R;
import com.oblatec.ysty.adapter.person.PublicRecommentGuessAdapter;
import com.oblatec.ysty.adapter.person.RecommendListAdapter;
import com.oblatec.ysty.interfaces.CloseInter;
import com.oblatec.ysty.modle.AccountModel;
import com.oblatec.ysty.modle.CompeteColorRequestModel;
import com.oblatec.ysty.modle.JavaCourseModel;
import com.oblatec.ysty.modle.bean.AddsJson;
import com.oblatec.ysty.modle.bean.BaseSingleResult;
import com.oblatec.ysty.modle.bean.CompeteColorMatchOddInfoModel;
import com.oblatec.ysty.modle.bean.CompeteColorMatchRequestModel;
import com.oblatec.ysty.modle.bean.CompeteColorMatchRequestModel2;
import com.oblatec.ysty.modle.bean.GuessMatchItemBean;
import com.oblatec.ysty.utils.JLog;
import com.oblatec.ysty.utils.NoDoubleClickListenerUtils;
import com.oblatec.ysty.utils.StatusBarUtils;
import com.oblatec.ysty.widget.dialog.TipDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 名称：发布推荐
 */

public class PublicRecommendGuessActivity extends SuperActivity {
    @Bind(R.id.back_btn)
    TextView backBtn;
    @Bind(R.id.select_btn)
    TextView selectBtn;
    @Bind(R.id.title)
    RelativeLayout title;
    @Bind(R.id.rv_datas)
    RecyclerView rvDatas;
    @Bind(R.id.label1)
    TextView label1;
    @Bind(R.id.label2)
    TextView label2;
    @Bind(R.id.label3)
    TextView label3;
    @Bind(R.id.label4)
    TextView label4;
    @Bind(R.id.label5)
    TextView label5;
    @Bind(R.id.edit_input_require)
    EditText editInputRequire;
    @Bind(R.id.edit_input_num)
    EditText editInputNum;
    @Bind(R.id.lin_content)
    LinearLayout linContent;
    @Bind(R.id.commit)
    TextView commit;
    @Bind(R.id.chooseBiaoqian)
    EditText chooseBiaoqian;
    @Bind(R.id.biaoqian)
    TextView biaoq;
    @Bind(R.id.edit_confidenceIndex)
    EditText editConfidenceIndex;

    private Context context;
    private PublicRecommentGuessAdapter publicRecommentGuessAdapter;//竞猜内容列表的适配器
    private TipDialog tipDialog;
    private RecommendListAdapter recommendListAdapter;
    /**
     * Set in init from the "type" extra: 2 maps to 0 and 1 maps to 1, and any other value leaves
     * it null. It also picks the odds group width (4 or 3) in updateCompeteColorMatchRequestModel.
     */
    private Integer mCompetitionType;
    /**
     * Replaced in init by the "matchList" extra; the adapter and the wrapping loop both read this
     * list.
     */
    public List<GuessMatchItemBean> checkMatchList = new ArrayList<>();
    private CompeteColorRequestModel competeColorRequestModel;  //需要请求的数据总模块
    private List<CompeteColorMatchRequestModel> competeColorMatchRequestModels;      //竞猜的内容列表
    private List<CompeteColorMatchOddInfoModel> colorSpResultModelList = new ArrayList<>();     //竞猜项的列表
    /**
     * Filled from the confidence box in commit and holds 1 to 10 once validation passes.
     */
    public Integer mConfidenceIndex;
    /**
     * Rebuilt on every commit so that it holds only the matches with at least one selected odds
     * entry.
     */
    private List<CompeteColorMatchRequestModel> competeColorMatchRequestModels1 = new ArrayList<>();     //交给后台的项数
    private int type;
    /**
     * Each chooesNameN holds label N's tag text while that label is selected and "" otherwise, and
     * chooesN records the selected state so that a click can toggle it.
     */
    private String chooesName1 = "";
    private String chooesName2 = "";
    private String chooesName3 = "";
    private String chooesName4 = "";
    private String chooesName5 = "";
    private boolean chooes1 = false;
    private boolean chooes2 = false;
    private boolean chooes3 = false;
    private boolean chooes4 = false;
    private boolean chooes5 = false;
    /**
     * Space-joined tag text, rebuilt after every label click and sent as the request label.
     */
    private String biaoqian = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_public_recommend_guess);
        ButterKnife.bind(this);
        init();
        initView();
    }

    /**
     * Must run before initView, which attaches the adapter created here; onCreate calls it after
     * ButterKnife.bind so the view fields are already set.
     */
    private void init() {
        competeColorRequestModel = new CompeteColorRequestModel();
        competeColorMatchRequestModels = new ArrayList<>();
        context = this;
        tipDialog = new TipDialog(context);
        // getExtras() must be non-null; Bundle.getInt returns 0 for a missing "type" key, which
        // matches neither branch below.
        type = getIntent().getExtras().getInt("type");
        //竞猜的类型
        if (type == 2) {
            mCompetitionType = 0;
        } else if (type == 1) {
            mCompetitionType = 1;
        }
        //接收到的信息
        checkMatchList = (List<GuessMatchItemBean>) getIntent().getExtras().getSerializable("matchList");
        //将筛选出的内容封装
        for (int i = 0; i < checkMatchList.size(); i++) {
            //单个的模块
            CompeteColorMatchRequestModel competeColorMatchRequestModel = new CompeteColorMatchRequestModel();
            competeColorMatchRequestModel.setMatchId(checkMatchList.get(i).matchId);
            competeColorMatchRequestModel.setCompetitionId(checkMatchList.get(i).competitionId);
            // Both branches start the match with color type 0. Entries keep the order of
            // checkMatchList, which the adapter receives alongside them.
            if (mCompetitionType == 0) {
                competeColorMatchRequestModel.setColorType(mCompetitionType);
            } else if (mCompetitionType == 1) {
                competeColorMatchRequestModel.setColorType(0);
            }
            //单个的模块放入总表
            competeColorMatchRequestModels.add(competeColorMatchRequestModel);
        }

        StatusBarUtils.with(this).setColor(getResources().getColor(R.color.colorPrimary)).init();
        //编辑本场竞猜适配器
        publicRecommentGuessAdapter = new PublicRecommentGuessAdapter(context, checkMatchList, R.layout.adapter_public_recommend_guess, competeColorMatchRequestModels);
    }

    private void initView() {
        showContent();
        rvDatas.setHasFixedSize(true);
        rvDatas.setLayoutManager(new LinearLayoutManager(context));
        rvDatas.setAdapter(publicRecommentGuessAdapter);
        updateView();
    }

    /**
     * Fills the shared TipDialog with a page index and shows it; the callback only dismisses the
     * dialog. The callers pass 0 for select_btn, 4 for biaoqian, 2 for price and 3 for xinxiBtn.
     */
    private void showDiaog1(final int index) {
        tipDialog.setData(new CloseInter() {
            @Override
            public void finis() {
                if (tipDialog != null) {
                    tipDialog.dismiss();
                }
            }
        }, index);
        tipDialog.show();
    }

    /**
     * All three watcher callbacks have empty bodies, so editing chooseBiaoqian triggers nothing
     * here; commit reads the text directly.
     */
    private void updateView() {
        chooseBiaoqian.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

    }

    /**
     * Receives clicks from all eleven listed ids. The select, tag-dialog, price, info and commit
     * branches act only when NoDoubleClickListenerUtils.isFastClick() returns true.
     */
    @OnClick({R.id.back_btn, R.id.select_btn, R.id.label1, R.id.label2, R.id.label3, R.id.label4, R.id.label5,R.id.biaoqian,
            R.id.commit,R.id.price,R.id.xinxiBtn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.select_btn:
                if (NoDoubleClickListenerUtils.isFastClick()) {
                    showDiaog1(0);
                }
                break;
            case R.id.label1:
                // Each label case flips its selection: the highlight and the tag text are set
                // together or cleared together, and the flag then records the new state.
                if (chooes1) {
                    label1.setSelected(false);
                    chooesName1 = "";
                } else {
                    label1.setSelected(true);
                    chooesName1 = "稳胆";
                }
                chooes1 = !chooes1;
                // All five slots are always joined with single spaces, so an empty slot keeps its
                // separators. With only label1 and label3 selected this gives name1 + "  " + name3
                // + "  "; with none selected it is four spaces, which commit's trim treats as
                // empty.
                biaoqian =  chooesName1 + " " +chooesName2 + " " +chooesName3 + " " +chooesName4 + " " +chooesName5 ;
                break;
            case R.id.label2:
                if (chooes2) {
                    label2.setSelected(false);
                    chooesName2 = "";
                } else {
                    label2.setSelected(true);
                    chooesName2 = "防冷";
                }
                chooes2 = !chooes2;
                biaoqian =  chooesName1 + " " +chooesName2 + " " +chooesName3 + " " +chooesName4 + " " +chooesName5 ;
                break;
            case R.id.label3:
                if (chooes3) {
                    label3.setSelected(false);
                    chooesName3 = "";
                } else {
                    label3.setSelected(true);
                    chooesName3 = "反弹";
                }
                chooes3 = !chooes3;
                biaoqian =  chooesName1 + " " +chooesName2 + " " +chooesName3 + " " +chooesName4 + " " +chooesName5 ;
                break;
            case R.id.label4:
                if (chooes4) {
                    label4.setSelected(false);
                    chooesName4 = "";
                } else {
                    label4.setSelected(true);
                    chooesName4 = "战意";
                }
                chooes4 = !chooes4;
                biaoqian =  chooesName1 + " " +chooesName2 + " " +chooesName3 + " " +chooesName4 + " " +chooesName5 ;
                break;
            case R.id.label5:
                if (chooes5) {
                    label5.setSelected(false);
                    chooesName5 = "";
                } else {
                    label5.setSelected(true);
                    chooesName5 = "反弹";
                }
                chooes5 = !chooes5;
                biaoqian =  chooesName1 + " " +chooesName2 + " " +chooesName3 + " " +chooesName4 + " " +chooesName5 ;
                break;
            case R.id.biaoqian:
                //标签
                if (NoDoubleClickListenerUtils.isFastClick()) {
                    showDiaog1(4);
                }
                break;

            case R.id.price:
                //价格
                if (NoDoubleClickListenerUtils.isFastClick()) {
                    showDiaog1(2);
                }
                break;
            case R.id.xinxiBtn:
                //信息
                if (NoDoubleClickListenerUtils.isFastClick()) {
                    showDiaog1(3);
                }
                break;
            case R.id.commit:
                //提交竞猜内容
                if (NoDoubleClickListenerUtils.isFastClick()) {
                    commit();
                }
                break;
        }
    }

    /**
     * Runs its checks in order and returns after the first one that fails, showing a toast. Only
     * when every check passes does it build the two JSON strings and call publicGuess.
     */
    private void commit() {
        /**
         * {@link CompeteColorRequestModel}
         * {@link CompeteColorMatchRequestModel}
         */
        String titleText = chooseBiaoqian.getText().toString().trim();
        if (TextUtils.isEmpty(titleText)) {
            ToastUtils.show(this, "请选择推荐标题");
            return;
        }
        if (TextUtils.isEmpty(biaoqian.trim())) {
            ToastUtils.show(this, "请选择标签");
            return;
        }
        if (TextUtils.isEmpty(editInputRequire.getText().toString().trim())) {
            ToastUtils.show(this, "请输入推荐理由");
            return;
        }
        // The reason must have at least 50 characters after trimming, so 49 non-space characters
        // are rejected.
        if (editInputRequire.getText().toString().trim().length() < 50) {
            ToastUtils.show(this, "你的推荐理由不得少于50字，大于2000字");
            return;
        }
        // The price may be blank, zero or negative, and any positive integer is refused; text that
        // is not an integer makes Integer.parseInt throw NumberFormatException.
        if (!TextUtils.isEmpty(editInputNum.getText().toString().trim()) && Integer.parseInt(editInputNum.getText().toString().trim()) > 0) {
            ToastUtils.show(this, "您暂无填写价格的权限");
            return;
        }
        // b is never changed, so the price sent is always zero.
        BigDecimal b = new BigDecimal(0);
        // An empty value or exactly "0" is rejected, and values below 1 or above 10 are rejected
        // below.
        if (TextUtils.isEmpty(editConfidenceIndex.getText().toString().trim()) || editConfidenceIndex.getText().toString().trim().equals("0")) {
            ToastUtils.show(this, "请输入1~10的信心指数");
            return;
        } else {
            // Leading zeros parse normally, so "07" becomes 7 and passes; "-3" parses and then
            // fails the check for values below 1.
            mConfidenceIndex = Integer.parseInt(editConfidenceIndex.getText().toString().trim());
            if (mConfidenceIndex < 1) {
                ToastUtils.show(this, "请输入1~10的信心指数");
                return;
            }
            if (mConfidenceIndex > 10) {
                ToastUtils.show(this, "信心指数不大于10");
                return;
            }
        }
        // The header is filled only after all checks pass. createUserId is set only when an
        // account exists, by turning uId into text and parsing that back as an int.
        competeColorRequestModel.setCompetitionType(mCompetitionType);
        competeColorRequestModel.setConfidenceIndex(mConfidenceIndex);
        if (AccountModel.getInstance().getAccount() != null) {
            competeColorRequestModel.setCreateUserId(Integer.parseInt(AccountModel.getInstance().getAccount().uId + ""));
        }
        competeColorRequestModel.setPrice(b);
        competeColorRequestModel.setLabel(biaoqian);
        competeColorRequestModel.setContent(editInputRequire.getText().toString().trim());
        competeColorRequestModel.setTitle(titleText);
        //将总表转化为json字符串
        String requestModelStr = new Gson().toJson(competeColorRequestModel);
        JLog.i("=============>>>>>>>" + requestModelStr);

        // Cleared first so that a repeated commit, after a failed check or a failed publish, does
        // not carry over earlier entries.
        competeColorMatchRequestModels1.clear();
        for (int i = 0; i < competeColorMatchRequestModels.size(); i++) {
            CompeteColorMatchRequestModel requestModel = competeColorMatchRequestModels.get(i);
            // A match is kept if any of its odds entries has flagSelected 1. The break stops the
            // same model from being added again when several entries are selected, and each raw
            // list element is cast to AddsJson.
            for (int j = 0; j < requestModel.getOddsJson().size(); j++) {
                if (((AddsJson) requestModel.getOddsJson().get(j)).getFlagSelected() == 1) {
                    competeColorMatchRequestModels1.add(requestModel);
                    break;
                }
            }

        }
        List<CompeteColorMatchRequestModel2> modelList = new ArrayList<>();
        for (int i = 0; i < competeColorMatchRequestModels1.size(); i++) {
            // Each kept match is copied into a CompeteColorMatchRequestModel2 with all of its odds
            // entries, selected or not, keeping flagSelected, oddsType and oddsValue.
            List<CompeteColorMatchRequestModel2.AddsJson2> list = new ArrayList<>();
            CompeteColorMatchRequestModel2 competeColorMatchRequestModel2 = new CompeteColorMatchRequestModel2();
            competeColorMatchRequestModel2.setColorType(competeColorMatchRequestModels1.get(i).getColorType());
            competeColorMatchRequestModel2.setCompetitionId(competeColorMatchRequestModels1.get(i).getCompetitionId());
            competeColorMatchRequestModel2.setMatchId(competeColorMatchRequestModels1.get(i).getMatchId());
            for (int j = 0; j < competeColorMatchRequestModels1.get(i).getOddsJson().size(); j++) {
                CompeteColorMatchRequestModel2.AddsJson2 addsJson2 = new CompeteColorMatchRequestModel2.AddsJson2();
                addsJson2.setFlagSelected(((AddsJson) competeColorMatchRequestModels1.get(i).getOddsJson().get(j)).getFlagSelected());
                addsJson2.setOddsType(((AddsJson) competeColorMatchRequestModels1.get(i).getOddsJson().get(j)).getOddsType());
                addsJson2.setOddsValue(((AddsJson) competeColorMatchRequestModels1.get(i).getOddsJson().get(j)).getOddsValue());
                list.add(addsJson2);
                // The same list is passed on every pass, so after the loop it holds every copied
                // entry. A kept match always has at least one entry, so the list is always set.
                competeColorMatchRequestModel2.setOddsJson(list);
            }
            modelList.add(competeColorMatchRequestModel2);
        }

        String matchesJson = new Gson().toJson(modelList);
        JLog.i(new Gson().toJson(competeColorMatchRequestModels1));
        // An empty modelList means that no match had a selected odds entry.
        if (modelList.isEmpty()) {
            ToastUtils.show(this, "请完善赔率信息");
            return;
        } else {
            //最终的json字符串
            JLog.i("=============>>>>>>>s1" + matchesJson);
            //发布推荐
            publicGuess(requestModelStr, matchesJson);
        }

    }


    /**
     * 编辑竞猜推荐内容
     */
    public void updateCompeteColorMatchRequestModel(CompeteColorMatchRequestModel model, int i) {
        // Finds the first entry whose matchId equals model's, copies its color type, and replaces
        // its odds with group i of model's odds. Groups are 4 wide when mCompetitionType is 0 and
        // 3 wide when it is 1: type 0 with i = 1 keeps positions 4 to 7, and type 1 with i = 2
        // keeps 6 to 8. If no entry matches, nothing changes.
        List list = new ArrayList<>();
        for (int j = 0; j < competeColorMatchRequestModels.size(); j++) {
            if (competeColorMatchRequestModels.get(j).getMatchId().equals(model.getMatchId())) {
                competeColorMatchRequestModels.get(j).setColorType(model.getColorType());
                for (int s = 0; s < model.getOddsJson().size(); s++) {
                    if (mCompetitionType == 0) {
                        if ((s / 4) == i) {
                            list.add(model.getOddsJson().get(s));
                        }
                    } else if (mCompetitionType == 1) {
                        if ((s / 3) == i) {
                            list.add(model.getOddsJson().get(s));
                        }
                    }
                }
                competeColorMatchRequestModels.get(j).setOddsJson(list);
                break;
            }
        }
    }

    /**
     * Uses the same lookup by match id, but copies only the color type and leaves the entry's odds
     * as they were.
     */
    public void updateCompeteColorMatchRequestModel(CompeteColorMatchRequestModel model) {
        for (int j = 0; j < competeColorMatchRequestModels.size(); j++) {
            if (competeColorMatchRequestModels.get(j).getMatchId().equals(model.getMatchId())) {
                competeColorMatchRequestModels.get(j).setColorType(model.getColorType());
                break;
            }
        }
    }


    /**
     * 发布推荐
     *
     * @param requestModelStr
     * @param matchesJson
     */
    private void publicGuess(String requestModelStr, String matchesJson) {
        // A result code of 1 counts as success. Any other code shows the odds toast, and a request
        // error shows a load-failure toast; in both failure cases the screen stays open.
        JavaCourseModel.getInstance().insertCompeteColor(requestModelStr, matchesJson, new ServiceResponse<BaseSingleResult<String>>() {
            @Override
            public void onNext(BaseSingleResult<String> stringBaseSingleResult) {
                super.onNext(stringBaseSingleResult);
                if (stringBaseSingleResult.code == 1) {
                    ToastUtils.show(context, "发布成功");
                    /**跳转到竞猜记录页面*/
                    Intent i = new Intent(context, PersonGuessRecordActivity.class);
                    startActivity(i);
                    String e = new String();
                    // Posts event 73 carrying an empty string before this screen finishes.
                    EventBusUtil.sendEvent(new Event<String>(73, e));
                    finish();
                } else {
                    ToastUtils.show(context, "请完善赔率信息");
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ToastUtils.show(context, "加载失败");
            }
        });
    }

}
