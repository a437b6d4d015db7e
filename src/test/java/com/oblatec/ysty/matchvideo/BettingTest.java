/*
 * Robolectric tests for the betting page of the match details screen, run against the test
 * backend. They cover a logged-in stake of 500 on the first guess, stakes that are refused because
 * they are zero, overflow or exceed the balance, and taps on a closed guess first while logged out
 * and then while logged in. Each test opens a match through MatchDetailsTest.openMatch and reaches
 * its betting page with bets. It then opens the stake popup with choose and reads the popup
 * through popup and text. Results that depend on a backend answer are polled with Backend.waitFor
 * instead of being asserted at once.
 */
package com.oblatec.ysty.matchvideo;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.oblatec.core.net.ServiceResponse;
import com.oblatec.ysty.Backend;
import com.oblatec.ysty.R;
import com.oblatec.ysty.Screens;
import com.oblatec.ysty.activity.TabMainActivity;
import com.oblatec.ysty.activity.matchs.MatchsDetailsActivity;
import com.oblatec.ysty.activity.news.WebViewUrlActivity;
import com.oblatec.ysty.activity.user.LoginActivity;
import com.oblatec.ysty.fragment.match.GuessGameFragment;
import com.oblatec.ysty.modle.AccountModel;
import com.oblatec.ysty.modle.JavaCourseModel;
import com.oblatec.ysty.modle.bean.BaseLisResult;
import com.oblatec.ysty.modle.bean.PersonBetting;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BettingTest {

    /**
     * Runs before every test, so the screens each test opens have a backend to answer their
     * requests.
     */
    @Before
    public void startBackend() {
        Backend.start();
    }

    /** 比赛 1（超级联赛，进行中）的「竞猜」页：两个竞猜 */
    private static GuessGameFragment bets(MatchsDetailsActivity details) {
        // Index 3 is the fourth tab, which for the live match 1 is 竞猜 (see the strip order
        // asserted in MatchDetailsTest).
        GuessGameFragment bets = MatchDetailsTest.tab(details, 3, GuessGameFragment.class);
        // Waits for at least two rows and lays them out, so that choose can find view holders for
        // rows 0 and 1.
        MV.rows(bets.getView(), R.id.rv_datas, 2);
        return bets;
    }

    /**
     * The option picks one of the row's four option views (0 left, 1 right, 2 third, 3 fourth); a
     * value above 3 throws ArrayIndexOutOfBoundsException.
     */
    private static void choose(GuessGameFragment bets, int row, int option) {
        RecyclerView rv = bets.getRecyclerView();
        // Without a layout pass, findViewHolderForAdapterPosition returns null for a row that has
        // not been laid out, and the click would throw.
        MV.layout(rv);
        int[] ids = {R.id.re_left, R.id.re_right, R.id.re_three, R.id.re_four};
        rv.findViewHolderForAdapterPosition(row).itemView.findViewById(ids[option]).performClick();
    }

    private static PopupWindow popup() {
        // Answers the popup shown most recently, so it must be called right after the tap that
        // opens the stake popup.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static String text(PopupWindow pop, int id) {
        return ((TextView) pop.getContentView().findViewById(id)).getText().toString();
    }

    @Test
    public void aStakeIsPaidFromTheBalanceAndTheListAndRecordsUpdate() {
        Screens.login();
        MatchsDetailsActivity details = MatchDetailsTest.openMatch(0, 1);
        GuessGameFragment bets = bets(details);
        // The logged-in account's balance of 2680 arrives asynchronously; the popup's
        // remaining-balance field is checked against it below.
        Backend.waitFor(() -> TabMainActivity.money == 2680);
        assertEquals("全场胜负", bets.getAdapter().getItem(0).guessTitle);
        // The guess's total is captured before staking, so the later wait can compare it with
        // before + 500.
        int before = bets.getAdapter().getItem(0).guessTotalAmount;

        choose(bets, 0, 0);
        PopupWindow pop = popup();
        assertTrue(pop.isShowing());
        assertEquals("投注：青岚队胜", text(pop, R.id.bet_name));
        assertEquals("1.74", text(pop, R.id.realTime_odds));
        // 174 is 100 times the shown odds of 1.74.
        assertEquals("174Y币", text(pop, R.id.obtain_gold));
        assertEquals("2680", text(pop, R.id.leave_gold_num));
        // The 500 shortcut sets the stake, and the pay button's label follows it.
        pop.getContentView().findViewById(R.id.bet_500).performClick();
        assertEquals("投注500Y币", text(pop, R.id.go_pay_btn));
        pop.getContentView().findViewById(R.id.go_pay_btn).performClick();
        // The popup closes on the tap itself, before the server has answered.
        assertFalse(pop.isShowing());

        Backend.waitFor(() -> "投注成功!".equals(ShadowToast.getTextOfLatestToast()));
        Backend.waitFor(() -> bets.getAdapter().getItem(0).guessTotalAmount == before + 500);
        // 2680 − 500 = 2180. The balance, like the list total, changes only after the backend's
        // answer, hence the waits.
        Backend.waitFor(() -> TabMainActivity.money == 2180);
        assertEquals(2180, AccountModel.getInstance().getAccount().secondCurrency.intValue());

        // 投注记录（个人中心的竞猜记录用的同一个接口）里有这一注
        List<PersonBetting> records = new ArrayList<>();
        // The callback fills records on whatever thread delivers it; the wait below polls until at
        // least one record has arrived.
        JavaCourseModel.getInstance().searchByUserIdGuessInfo(1, 1, new ServiceResponse<BaseLisResult<PersonBetting>>() {
            @Override
            public void onNext(BaseLisResult<PersonBetting> result) {
                records.addAll(result.result);
            }
        });
        Backend.waitFor(() -> !records.isEmpty());
        // The first record returned is expected to be the stake just placed: 500 at odds 1.74 on
        // match 1.
        assertEquals(500, records.get(0).bettingAmount);
        assertEquals(1.74, records.get(0).bettingOdds, 0.001);
        assertEquals(1, records.get(0).matchId);
    }

    @Test
    public void zeroTooLargeAndOverTheBalanceStakesAreRefused() {
        Screens.login();
        GuessGameFragment bets = bets(MatchDetailsTest.openMatch(0, 1));
        // Row 1, option 1 is the second guess's right-hand option.
        choose(bets, 1, 1);
        PopupWindow pop = popup();
        EditText amount = pop.getContentView().findViewById(R.id.edit_num);

        // A zero stake is refused with an immediate toast, without waiting for any backend answer.
        amount.setText("0");
        pop.getContentView().findViewById(R.id.go_pay_btn).performClick();
        assertEquals("投注数必须大于0!", ShadowToast.getTextOfLatestToast());

        // 输入的是「百」：3000 万 × 100 超出整数
        amount.setText("30000000");
        pop.getContentView().findViewById(R.id.go_pay_btn).performClick();
        assertEquals("投注数过大  请重新设置投注数!", ShadowToast.getTextOfLatestToast());
        // After the overflow refusal the popup stays open, so the next amount can be typed into
        // the same field.
        assertTrue(pop.isShowing());

        // 30 × 100 = 3000，余额 2680：服务器拒绝
        amount.setText("30");
        assertEquals("投注3000Y币", text(pop, R.id.go_pay_btn));
        pop.getContentView().findViewById(R.id.go_pay_btn).performClick();
        // This refusal comes from the server, so its toast arrives asynchronously and is polled.
        Backend.waitFor(() -> "Y币余额不足".equals(ShadowToast.getTextOfLatestToast()));

        // Opens the stake popup again on the same option, to reach its rules link.
        choose(bets, 1, 1);
        popup().getContentView().findViewById(R.id.bet_rule).performClick();
        Intent rules = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebViewUrlActivity.class.getName(), rules.getComponent().getClassName());
        // The rules page is a WebViewUrlActivity titled 投注规则.
        assertEquals("投注规则", rules.getStringExtra("title"));
    }

    @Test
    public void closedGuessesAndLoggedOutUsersCannotBet() {
        // 比赛 6 已完场，竞猜已封盘
        MatchsDetailsActivity finished = MatchDetailsTest.openMatch(0, 6);
        // For the finished match 6, index 5 is 竞猜 in its strip (战报,统计,集锦,录像,推荐,竞猜,…).
        GuessGameFragment closed = MatchDetailsTest.tab(finished, 5, GuessGameFragment.class);
        MV.rows(closed.getView(), R.id.rv_datas, 1);
        choose(closed, 0, 0);
        // The login check comes before the closed check: logged out, the toast asks for a login
        // and LoginActivity is started.
        assertEquals("您还未登录，请先登录再发表投注", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(finished).getNextStartedActivity().getComponent().getClassName());

        Screens.login();
        choose(closed, 0, 0);
        // Once logged in, the same tap reaches the closed check and is refused.
        assertEquals("竞猜已封盘，不能投注！", ShadowToast.getTextOfLatestToast());
    }
}
