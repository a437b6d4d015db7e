/*
 * These Robolectric tests drive pick publishing. The 发布推荐 button on the guess record opens the
 * match picker, the picker's league filter and tick boxes choose matches, and 下一步 opens the
 * publish form, whose commit posts to the backend from `Backend.start`. Every test first restarts
 * the backend, signs in and rewinds the double-click guard's static timestamps. Steps must follow
 * screen order: `openPicker`, then `tick`, then the next button, because each helper reads the
 * screen the previous one opened. Results are checked through toasts, started intents, finishing
 * flags and adapters the screens reload from the server.
 */
package com.oblatec.ysty.person;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.oblatec.ysty.Backend;
import com.oblatec.ysty.R;
import com.oblatec.ysty.Screens;
import com.oblatec.ysty.activity.person.PersonFootballOrBasketBallGuessActivity;
import com.oblatec.ysty.activity.person.PersonGuessRecordActivity;
import com.oblatec.ysty.activity.person.PublicRecommendGuessActivity;
import com.oblatec.ysty.activity.person.SelectMatchActivity;
import com.oblatec.ysty.fragment.person.PersonGuessFootballFragment;
import com.oblatec.ysty.fragment.person.PersonGuessFragment;

import com.oblatec.ysty.utils.NoDoubleClickListenerUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PublishPickTest {

    /**
     * The reason text is 55 characters long, just over the 50 that the form's length toast names
     * as its minimum, so a commit that carries it passes the length check.
     */
    private static final String REASON = "飞鹰队主场近十场保持不败，赤焰队客场防守漏洞明显，两队上次交锋飞鹰队两球取胜，本场看好主队继续拿分，稳胆推荐。";

    @Before
    public void setUp() throws ReflectiveOperationException {
        Backend.start();
        Screens.login();
        // the guard's last accepted click is static: an earlier test's time would refuse this test's taps
        for (String name : new String[]{"lastClickTime", "last1ClickTime"}) {
            Field last = NoDoubleClickListenerUtils.class.getDeclaredField(name);
            last.setAccessible(true);
            // With -1000 as the last click, any clock reading at or above zero is at least 1000 ms
            // later, which is the gap the guard wants.
            last.setLong(null, -1000);
        }
    }

    /** a tap the screens' double-click guard lets through (it wants a second since the last) */
    private static void tap(View view) {
        // Moving the main looper on by one second makes the guard's one-second gap pass since the
        // previous tap, so the click is not dropped as a double tap.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        view.performClick();
        // Running what the click posted, such as started screens, requests and toasts, lets the
        // caller inspect the outcome right away.
        ShadowLooper.idleMainLooper();
    }

    /** the record, then 发布推荐, with the football matches loaded */
    private static PersonFootballOrBasketBallGuessActivity openPicker(PersonGuessRecordActivity record) {
        tap(record.findViewById(R.id.public_btn));
        // `Screens.follow` brings up the screen that the record's button asked to start, so it
        // must run after the tap.
        PersonFootballOrBasketBallGuessActivity picker = Screens.follow(record);
        PersonGuessFootballFragment football = Screens.page(picker, PersonGuessFootballFragment.class);
        // The wait holds until the football page shows all five matches from the backend;
        // `matchesMustBeTickedAtMostFour` ticks rows 0 to 4, so it relies on this count.
        Backend.waitFor(() -> football.getAdapter() != null && football.getAdapter().getCount() == 5);
        return picker;
    }

    private static PersonGuessFootballFragment football(PersonFootballOrBasketBallGuessActivity picker) {
        // The page is looked up again on each call instead of being kept, so callers always see
        // the picker's current fragment and adapter.
        return Screens.page(picker, PersonGuessFootballFragment.class);
    }

    /** ticks the list's rows at those positions */
    private static void tick(PersonFootballOrBasketBallGuessActivity picker, int... rows) {
        // Laying out the list creates its child rows, and without that `getChildAt` has nothing to
        // return; the numbers in rows are child indexes, not adapter ids.
        RecyclerView list = Person.layout(football(picker).getRecyclerView());
        for (int row : rows) {
            // A direct `performClick` lets no looper time pass, so several ticks land back to back
            // without the one-second wait that `tap` adds.
            list.getChildAt(row).findViewById(R.id.ll_check_game).performClick();
        }
    }

    @Test
    public void aPickOfChosenMatchesIsPublishedAndShowsInTheRecords() {
        PersonGuessRecordActivity record = PersonGuessRecordActivityTest.open();
        PersonFootballOrBasketBallGuessActivity picker = openPicker(record);

        // 筛选: only 超级联赛
        tap(picker.findViewById(R.id.select_btn));
        // The picker's for-result intent is read before `follow` takes it, because the same intent
        // is needed later to hand the filter's result back.
        Intent filter = shadowOf(picker).peekNextStartedActivityForResult().intent;
        SelectMatchActivity select = Screens.follow(picker);
        // The picker sends type 2 to the filter screen.
        assertEquals(2, filter.getIntExtra("type", 0));
        GridView leagues = select.findViewById(R.id.gv_channel);
        Backend.waitFor(() -> leagues.getAdapter().getCount() == 2);
        leagues.performItemClick(null, 0, 0);
        select.findViewById(R.id.sure_btn).performClick();
        // Robolectric does not return results between activities by itself, so the filter's result
        // code and intent are passed to the picker by hand, and the picker then reloads its list.
        shadowOf(picker).receiveResult(filter, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        // After the filter is applied, the list drops from five matches to three, all from the one
        // league that was chosen.
        Backend.waitFor(() -> football(picker).getAdapter().getCount() == 3);
        assertEquals("超级联赛", football(picker).getAdapter().getItem(2).competitionName);

        // 勾选一场, 下一步
        tick(picker, 0);
        tap(picker.findViewById(R.id.next_btn));
        PublicRecommendGuessActivity publish = Screens.follow(picker);

        // the match's first odds line: 平 (3.28)
        RecyclerView matches = Person.layout((RecyclerView) publish.findViewById(R.id.rv_datas));
        LinearLayout lines = matches.getChildAt(0).findViewById(R.id.ll_basketball_list);
        // The ticked match offers two odds lines; the first one's `two` cell holds the draw price
        // 3.28 that gets selected.
        assertEquals(2, lines.getChildCount());
        View draw = lines.getChildAt(0).findViewById(R.id.two);
        assertEquals("3.28", Screens.text(draw));
        draw.performClick();

        ((EditText) publish.findViewById(R.id.chooseBiaoqian)).setText("飞鹰队主场不败");
        tap(publish.findViewById(R.id.label1));
        ((EditText) publish.findViewById(R.id.edit_input_require)).setText(REASON);
        ((EditText) publish.findViewById(R.id.edit_confidenceIndex)).setText("8");
        tap(publish.findViewById(R.id.commit));
        // The commit is asynchronous, so the success toast is awaited before the three screens are
        // checked; after it, the publish form, the picker and the original record are all
        // finishing.
        Backend.waitFor(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(publish.isFinishing());
        assertTrue(picker.isFinishing());
        assertTrue(record.isFinishing());

        // The publish screen starts a fresh record screen, and that new screen is where the
        // published pick must show up.
        PersonGuessRecordActivity again = Screens.follow(publish);
        PersonGuessFragment picks = Screens.page(again, PersonGuessFragment.class);
        Backend.waitFor(() -> picks.getAdapter() != null && picks.getAdapter().getCount() == 2);
        assertEquals("飞鹰队主场不败", picks.getAdapter().getItem(0).title);
        // The server keeps the ticked match as id 8, and its odds JSON records the tapped draw as
        // type 2, value 3.28, marked selected.
        assertEquals(8, (int) picks.getAdapter().getItem(0).matchId);
        assertTrue(picks.getAdapter().getItem(0).oddsJson.contains("{\"oddsType\":2,\"oddsValue\":3.28,\"flagSelected\":1}"));
    }

    @Test
    public void matchesMustBeTickedAtMostFour() {
        // Pressing next with nothing ticked gives the 请选择比赛 toast and starts no screen; ticking
        // five rows keeps only four, and ticking one of those again removes it.
        PersonFootballOrBasketBallGuessActivity picker = openPicker(PersonGuessRecordActivityTest.open());
        tap(picker.findViewById(R.id.next_btn));
        assertEquals("请选择比赛", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(picker).getNextStartedActivity());

        tick(picker, 0, 1, 2, 3, 4);
        assertEquals("最多只能选择四个", ShadowToast.getTextOfLatestToast());
        assertEquals(4, picker.checkMatchList.size());
        tick(picker, 1);
        assertEquals(3, picker.checkMatchList.size());
    }

    @Test
    public void theFormIsCheckedInOrderAndAPickWithoutOddsIsRefused() {
        PersonFootballOrBasketBallGuessActivity picker = openPicker(PersonGuessRecordActivityTest.open());
        tick(picker, 0);
        tap(picker.findViewById(R.id.next_btn));
        PublicRecommendGuessActivity publish = Screens.follow(picker);
        EditText title = publish.findViewById(R.id.chooseBiaoqian);
        EditText reason = publish.findViewById(R.id.edit_input_require);
        EditText price = publish.findViewById(R.id.edit_input_num);
        EditText confidence = publish.findViewById(R.id.edit_confidenceIndex);
        // Each step pairs the toast the commit must give with the change made just before it, and
        // each change clears only the check named by the previous toast. The order of the table is
        // therefore the order in which the form validates its fields.
        String[][] steps = {
                {"请选择推荐标题", null},
                {"请选择标签", "title"},
                {"请输入推荐理由", "label"},
                {"你的推荐理由不得少于50字，大于2000字", "short"},
                {"您暂无填写价格的权限", "reason"},
                {"请输入1~10的信心指数", "price0"},
                {"请输入1~10的信心指数", "confidence0"},
                {"信心指数不大于10", "confidence11"},
                {"请完善赔率信息", "confidence10"},
        };
        for (String[] step : steps) {
            if ("title".equals(step[1])) {
                title.setText("标题");
            } else if ("label".equals(step[1])) {
                tap(publish.findViewById(R.id.label2));
            } else if ("short".equals(step[1])) {
                reason.setText("太短");
                // The price is set to 5 together with the short reason; it causes a complaint only
                // once the reason passes, which shows that the reason is checked before the price.
                price.setText("5");
            } else if ("reason".equals(step[1])) {
                reason.setText(REASON);
            } else if ("price0".equals(step[1])) {
                price.setText("0");
            } else if (step[1] != null) {
                // The three confidence steps take the text after "confidence" as the value, for
                // example "confidence11" gives "11", which the form refuses as over 10. With "10"
                // the last complaint is the missing odds, because no odds cell was tapped in this
                // test.
                confidence.setText(step[1].substring("confidence".length()));
            }
            tap(publish.findViewById(R.id.commit));
            Backend.waitFor(() -> step[0].equals(ShadowToast.getTextOfLatestToast()));
            // Two steps in a row expect the same toast, so the stored toast is cleared and the
            // next wait passes only on a newly shown one.
            ShadowToast.reset();
        }
        // Since no commit in the table is accepted, the form stays open.
        assertTrue(!publish.isFinishing());
    }
}
