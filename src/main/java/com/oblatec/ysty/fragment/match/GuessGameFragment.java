/*
 * Lists the guess games of one match and lets a logged-in user bet on one of up to four answers.
 * Arguments set the competition, match and game type, while GuessGamePresent reloads the list on
 * every lazy resume and error retry; the adapter, refresh layout and RecyclerView are exposed
 * through getters. A tap on an answer records the item and answer, then opens GuessBetPopWin with
 * that answer, its odds and the coin balance, and commitBet sends the bet using those stored
 * values. After a successful bet, or on EventBus code 74 while visible, the balance is fetched
 * again and saved.
 */
package com.oblatec.ysty.fragment.match;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.oblatec.core.eventbus.Event;
import com.oblatec.core.fragment.ICQLazyBarFragment;
import com.oblatec.core.net.ServiceResponse;
import com.oblatec.core.presenter.RequirePresenter;
import com.oblatec.core.superadapter.OnItemClickListener;
import com.oblatec.core.utils.ToastUtils;
import com.oblatec.core.utils.Utils;
import com.oblatec.ysty.R;
import com.oblatec.ysty.activity.user.LoginActivity;
import com.oblatec.ysty.adapter.match.GuessGameAdapter;
import com.oblatec.ysty.interfaces.CommitBetInter;
import com.oblatec.ysty.interfaces.GuessInter;
import com.oblatec.ysty.modle.AccountModel;
import com.oblatec.ysty.modle.JavaCourseModel;
import com.oblatec.ysty.modle.bean.Account;
import com.oblatec.ysty.modle.bean.BaseLisResult;
import com.oblatec.ysty.modle.bean.BaseSingleResult;
import com.oblatec.ysty.modle.bean.GuessGameBean;
import com.oblatec.ysty.presenter.matchs.GuessGamePresent;
import com.oblatec.ysty.utils.JLog;
import com.oblatec.ysty.utils.decoration.SpaceDividerItemDecoration;
import com.oblatec.ysty.widget.dialog.GuessBetPopWin;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：竞猜游戏列表页
 */
@RequirePresenter(GuessGamePresent.class)
public class GuessGameFragment extends ICQLazyBarFragment<GuessGamePresent> implements CommitBetInter, GuessInter {


    private RecyclerView mRecyclerView;
    private GuessGameAdapter guessGameAdapter;
    private TextView goldNum;
    /**
     * Passed to the adapter at creation; commitBet reads the chosen item's id from it at the
     * stored position.
     */
    private List<GuessGameBean> scheduleList =new ArrayList<>();
    private GuessGameBean gameBean;
    /**
     * Set by onclick to 1 to 4 for answers A to D, and sent with the bet in place of commitBet's
     * own argument.
     */
    private int bettingAction;
    private Context context;
    /**
     * Cached account, filled in init or lazily in onclick and used by commitBetDate to refetch the
     * balance; commitBet reads a fresh account instead.
     */
    private Account account;
    /**
     * Index of the last tapped item in scheduleList, kept until commitBet.
     */
    private int position;
    /**
     * Game type from the arguments; only basketball and football lead to a bet request.
     */
    private String type;
    /**
     * Unboxed from the arguments, 0 when the key is absent.
     */
    private Integer competitionId;
    private Integer gameId;
    private RefreshLayout xRefreshView;

    /**
     * These getters return null until onCreateViewLazy has run init and initView.
     */
    public GuessGameAdapter getAdapter() {
        return guessGameAdapter;
    }

    public RefreshLayout getRefreshLayout(){
        return xRefreshView;
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public GuessGameFragment() {
        super(R.layout.view_common_xrecycleview, true);
    }

    /**
     * 注册EventBus
     */
    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    /**
     * 接收EventBus
     */
    @Override
    protected void receiveEvent(Event event) {
        super.receiveEvent(event);
        switch (event.getCode()) {
            // Code 74 refetches the balance only while this fragment is the visible page, so
            // hidden pages skip the request.
            case 74:
                if (getUserVisibleHint()) {
                    getPersonMoney(AccountModel.getInstance().getAccount());
                }
                break;
        }
    }

    @Override
    public void onClickErrorLoadData(View v) {
        super.onClickErrorLoadData(v);
        // An error retry asks the presenter to reload the list.
        getPresenter().refreshData();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        // init must run before the adapter is attached below because it creates guessGameAdapter,
        // and initView supplies mRecyclerView.
        init();
        initView();
        mRecyclerView.addItemDecoration(new SpaceDividerItemDecoration(getResources().getColor(R.color.divider), 1, 1,
                50, 50));
        mRecyclerView.setAdapter(guessGameAdapter);
        // Pauses Glide while the list is dragged or settling (the dragging case falls through) and
        // resumes once it is idle.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {

                    case RecyclerView.SCROLL_STATE_IDLE:
                        Glide.with(getContext()).resumeRequests();
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:

                    case RecyclerView.SCROLL_STATE_SETTLING:
                        Glide.with(getContext()).pauseRequests();
                        break;
                }

            }
        });
    }

    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
        // The list reloads on every lazy resume, not only on first display.
        getPresenter().refreshData();
    }

    private void init() {
        JLog.i("----------" + "init" + "-------------");
        context = getActivity();
        // getArguments() must be non-null, so the fragment has to be created with a bundle;
        // missing ints default to 0 and a missing game_type stays null.
        competitionId = getArguments().getInt("competition_id", 0);
        gameId = getArguments().getInt("match_id", 0);
        type = getArguments().getString("game_type");

        account = AccountModel.getInstance().getAccount();
        if (account != null) {
            getPersonMoney(account);
        }

        // The popup receives this fragment, which implements CommitBetInter.
        guessBetPopWin = new GuessBetPopWin(context, this);
        // The adapter receives this fragment, which implements GuessInter, together with
        // scheduleList.
        guessGameAdapter = new GuessGameAdapter(getContext(), this, scheduleList, R.layout.item_guess_game);
        guessGameAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, int viewType) {
            }
        });
    }

    private GuessBetPopWin guessBetPopWin;

    private void initView() {
        JLog.i("----------" + "initView" + "-------------");
        xRefreshView = (RefreshLayout) findViewById(R.id.xrefreshview);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_datas);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void onclick(View addr, GuessGameBean guessBean, int leftOrRight, int position) {

        // Item and position are stored before any check, so commitBet later uses whichever item
        // was tapped last.
        this.gameBean = guessBean;
        this.position = position;
        // Checks in order: no login opens LoginActivity, status 2 refuses with a toast, and only
        // otherwise is the popup prepared.
        if (!AccountModel.getInstance().isLogin()) {
            Toast.makeText(context, "您还未登录，请先登录再发表投注", Toast.LENGTH_SHORT).show();
            startActivity(new Intent(context, LoginActivity.class));
        } else if (guessBean.status != null && guessBean.status == 2) {
            Toast.makeText(context, "竞猜已封盘，不能投注！", Toast.LENGTH_SHORT).show();
        } else {
            JLog.i("===== leftOrRight=====>" + leftOrRight);
            // If no account was cached, it is loaded now and a balance refresh starts; the popup
            // below still shows the balance held at this moment.
            if (account == null) {
                account = AccountModel.getInstance().getAccount();
                getPersonMoney(AccountModel.getInstance().getAccount());
            }
            if (account != null) {
                // Maps answer slot to action: 0 to 1 with answer A, 1 to 2 with B, 2 to 3 with C,
                // 3 to 4 with D, each shown with its odds and the coin balance; slot 2 sets
                // bettingAction 3 and shows guessAnswerC at guessAnswerCOdds. Without a balance
                // only a toast appears, and any other slot does nothing.
                if (leftOrRight == 0) {
                    bettingAction = 1;
                    JLog.i("===== gameBean.guessAnswerAOdds=====" + guessBean.guessAnswerAOdds);
                    if (account.secondCurrency != null && guessBean != null)
                        guessBetPopWin.setDate(addr, guessBean.guessAnswerA,guessBean.guessAnswerAOdds, account.secondCurrency.toString());
                    else ToastUtils.show(context, "暂无金币");

                } else if (leftOrRight == 1) {
                    bettingAction = 2;
                    JLog.i("===== gameBean.guessAnswerBOdds=====" + guessBean.guessAnswerBOdds);
                    if (account.secondCurrency != null && guessBean != null)
                        guessBetPopWin.setDate(addr, guessBean.guessAnswerB,guessBean.guessAnswerBOdds, account.secondCurrency.toString());
                    else ToastUtils.show(context, "暂无金币");
                } else if (leftOrRight == 2) {
                    bettingAction = 3;
                    JLog.i("===== gameBean.guessAnswerCOdds=====" + guessBean.guessAnswerCOdds);
                    if (account.secondCurrency != null && guessBean != null)
                        guessBetPopWin.setDate(addr, guessBean.guessAnswerC,guessBean.guessAnswerCOdds, account.secondCurrency.toString());
                    else ToastUtils.show(context, "暂无金币");
                } else if (leftOrRight == 3) {
                    bettingAction = 4;
                    JLog.i("===== gameBean.guessAnswerCOdds=====" + guessBean.guessAnswerCOdds);
                    if (account.secondCurrency != null && guessBean != null)
                        guessBetPopWin.setDate(addr, guessBean.guessAnswerD,guessBean.guessAnswerDOdds, account.secondCurrency.toString());
                    else ToastUtils.show(context, "暂无金币");
                }
            }

            ((InputMethodManager) context.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE)).
                    toggleSoftInput(500, InputMethodManager.HIDE_NOT_ALWAYS);

        }

    }

    @Override
    public void commitBet(Integer bound, float money, Integer bettingAction, String message) {

        // A fresh account is read here; without it or its uId only an error toast appears, yet the
        // popup is still closed below.
        Account account = AccountModel.getInstance().getAccount();
        if (account != null && account.uId != null) {
            // Game type sent to the server is 2 for basketball and 1 for football; any other type
            // sends nothing.
            if (type.equals("basketball")) {
                // uId is narrowed to int through Long.intValue, so ids above Integer.MAX_VALUE
                // wrap; the bet uses the bettingAction and position stored by onclick.
                commitBetDate(new Long(account.uId.longValue()).intValue(),
                        gameId,
                        competitionId,
                        2,
                        scheduleList.get(position).id,
                        bound, money, this.bettingAction, message);
            } else if (type.equals("football")) {
                commitBetDate(new Long(account.uId.longValue()).intValue(),
                        gameId,
                        competitionId,
                        1,
                        scheduleList.get(position).id,
                        bound, money, this.bettingAction, message);
            }
        } else {
            ToastUtils.show(context, "获取用户信息有误");
        }
        if (guessBetPopWin != null && guessBetPopWin.isShowing()) {
            guessBetPopWin.dismiss();
        }
    }

    private void commitBetDate(Integer userId, Integer matchId, Integer competitionId, Integer gameType, Integer scheduleId,
                               Integer betAmount, float price, Integer action, String remark) {
        // Code 1 refreshes the list and the balance, another code shows the server message, a null
        // result is ignored, and a request error switches the whole page to the error state.
        JavaCourseModel.getInstance().insertUserBetting(userId, matchId, competitionId, gameType, scheduleId,
                betAmount, price, action, remark, new ServiceResponse<BaseLisResult<String>>() {
                    @Override
                    public void onNext(BaseLisResult<String> result) {
                        JLog.i("----------" + "onNext" + "-------------");
                        if (result != null) {
                            if (result.code == 1) {
                                Utils.Toast("投注成功!");
                                getPresenter().refreshData();
                                // Uses the cached account field, so the new balance is written
                                // onto that object.
                                getPersonMoney(account);
                            } else {
                                Utils.Toast(result.msg);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        JLog.i("----------" + "onError" + "-------------");
                        showError();
                    }
                });

    }

    public void getPersonMoney(Account account) {
        // On code 1 copies only secondCurrency from the reply onto the given account and saves it;
        // errors are ignored and leave the old balance. The given account must be non-null for
        // that write.
        AccountModel.getInstance().getPersonMoney(new ServiceResponse<BaseSingleResult<Account>>() {
            @Override
            public void onNext(BaseSingleResult<Account> result) {
                if (result.code == 1) {
                    account.secondCurrency = result.result.secondCurrency;
                    AccountModel.getInstance().saveAccount(account);
                }

            }

            @Override
            public void onError(Throwable e) {
            }
        });
    }
}
