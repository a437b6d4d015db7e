/*
 * Robolectric tests of a pick's detail screen, reached from the picks tab of match 1's details.
 * openPick opens that tab, taps the first pick and waits until the detail's title has loaded from
 * the backend. The logged-in test covers unlocking the paid content, toggling the follow button,
 * the share dialog and opening the expert's page. The logged-out test checks that following only
 * shows a login toast and that viewing opens the login screen.
 */
package com.oblatec.ysty.matchvideo;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.oblatec.ysty.Backend;
import com.oblatec.ysty.R;
import com.oblatec.ysty.Screens;
import com.oblatec.ysty.activity.matchs.MatchsDetailsActivity;
import com.oblatec.ysty.activity.matchs.RaceColorDetailActivity;
import com.oblatec.ysty.activity.person.OtherPersonColorActivity;
import com.oblatec.ysty.activity.user.LoginActivity;
import com.oblatec.ysty.fragment.match.MatchRaceColorFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PicksTest {

    @Before
    public void startBackend() {
        Backend.start();
    }

    /** 比赛 1 的「推荐」页，点第一条方案（专家 3 的付费方案 3） */
    private static RaceColorDetailActivity openPick() {
        MatchsDetailsActivity details = MatchDetailsTest.openMatch(0, 1);
        // Tab index 5 of the match details screen is the picks tab, which holds a single row.
        MatchRaceColorFragment picks = MatchDetailsTest.tab(details, 5, MatchRaceColorFragment.class);
        RecyclerView rv = MV.rows(picks.getView(), R.id.rv_datas, 1);
        assertEquals("青岚队继续连胜", picks.getAdapter().getItem(0).title);
        MV.tapRow(rv, 0);
        RaceColorDetailActivity pick = Screens.follow(details);
        // The pick's id reaches the detail screen under the extra name "competecolor_id".
        assertEquals(3, pick.getIntent().getIntExtra("competecolor_id", 0));
        // The title field is filled from the backend, so the screen counts as loaded once it
        // matches the list row.
        Backend.waitFor(() -> "青岚队继续连胜".equals(text(pick, R.id.victory_title)));
        return pick;
    }

    /**
     * Reads a TextView's current text from the pick screen by id.
     */
    private static String text(RaceColorDetailActivity pick, int id) {
        return ((TextView) pick.findViewById(id)).getText().toString();
    }

    @Test
    public void pickDetailsPaidContentFollowAndShare() {
        Screens.login();
        RaceColorDetailActivity pick = openPick();
        assertEquals("晴天球迷", text(pick, R.id.referees_name));
        assertEquals(1, pick.getAdapter().getItemCount());
        // 别人的付费方案：先只见提示，点「查看」才显示内容
        assertEquals(View.VISIBLE, pick.findViewById(R.id.lin_free).getVisibility());
        // Tapping the view button hides the prompt panel and fills the content field te1.
        MV.tap(pick.findViewById(R.id.btn_toView));
        assertEquals(View.GONE, pick.findViewById(R.id.lin_free).getVisibility());
        assertTrue(text(pick, R.id.te1).startsWith("本场比赛双方近期状态差距明显"));

        // 用户 1 已关注专家 3：点一下取消，再点关注
        View follow = pick.findViewById(R.id.focusBtn);
        // Going by the comment above, the first tap unfollows and selects the button, and the
        // second follows again and clears it.
        assertFalse(follow.isSelected());
        MV.tap(follow);
        // Each toggle is a server request, so the selected state is polled instead of checked at
        // once.
        Backend.waitFor(follow::isSelected);
        MV.tap(follow);
        Backend.waitFor(() -> !follow.isSelected());

        MV.tap(pick.findViewById(R.id.share_btn));
        // Picks the second share target; under Robolectric the share ends in the 分享失败 toast.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        // The toast is posted, so the main looper is idled before reading it.
        ShadowLooper.idleMainLooper();
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());

        MV.tap(pick.findViewById(R.id.referees_head_logo));
        OtherPersonColorActivity expert = Screens.follow(pick);
        // The expert's avatar opens his own page with his user id 3.
        assertEquals(3, expert.getIntent().getIntExtra("user_id", 0));
    }

    @Test
    public void loggedOutTheFollowIsRefusedAndViewingAsksForLogin() {
        RaceColorDetailActivity pick = openPick();
        // Logged out, the follow tap does not change the follow state; it only shows 请先登录, which
        // may arrive after a round trip and so is polled.
        MV.tap(pick.findViewById(R.id.focusBtn));
        Backend.waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        MV.tap(pick.findViewById(R.id.btn_toView));
        // Logged out, the view button opens the login screen instead of revealing the content.
        assertEquals(LoginActivity.class.getName(), shadowOf(pick).getNextStartedActivity().getComponent().getClassName());
    }
}
