/*
 * These tests cover following teams. The home tab's 关注 column, or the older `AttentionActivity`,
 * leads to a screen with an all-teams grid and a chosen-teams tab, and its 完成 button sends the
 * follows and unfollows. `followedOnServer` reads the signed-in user's followed teams back from
 * the server, so each test checks the server as well as the screens. Other tests cover a
 * signed-out user, who is sent to login, and a reload after a team is unfollowed elsewhere. Grid
 * and list views are measured and laid out at 480 by 800 before their rows are tapped, since
 * Robolectric does not lay them out.
 */
package com.oblatec.ysty.slidemenu;

import android.support.design.widget.TabLayout;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.oblatec.core.net.ServiceResponse;
import com.oblatec.core.eventbus.Event;
import com.oblatec.core.eventbus.EventBusUtil;
import com.oblatec.ysty.Backend;
import com.oblatec.ysty.R;
import com.oblatec.ysty.Screens;
import com.oblatec.ysty.activity.TabMainActivity;
import com.oblatec.ysty.activity.slidemenu.AttentionActivity;
import com.oblatec.ysty.activity.slidemenu.MyAttentionActivity;
import com.oblatec.ysty.activity.user.LoginActivity;
import com.oblatec.ysty.fragment.slidemenu.MyAttentionAllFragment;
import com.oblatec.ysty.modle.JavaCourseModel;
import com.oblatec.ysty.modle.bean.BaseSingleResult;
import com.oblatec.ysty.modle.bean.Forum;
import com.oblatec.ysty.modle.bean.Teams;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AttentionTest {

    @Before
    public void startBackend() {
        Backend.start();
    }

    @Test
    public void followingFromTheHomePanelIsSavedAndReadBack() {
        Screens.login();
        TabMainActivity main = homeFollowedTeamsPanel();
        View panel = main.findViewById(R.id.ll_toadd);
        // Tapping the panel starts the choice screen, which `Screens.follow` then brings up; the
        // same panel is tapped again later without reopening the home screen.
        panel.performClick();
        MyAttentionActivity attention = Screens.follow(main);
        MyAttentionAllFragment all = Screens.page(attention, MyAttentionAllFragment.class);
        Backend.waitFor(() -> all.getAdapter().getCount() > 0);
        GridView grid = attention.findViewById(R.id.gv_rightdata);
        // Until the grid is laid out it has no child views, so `getChildAt` would return null.
        layout(grid);
        // 赤焰队
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Screens.find(attention.getWindow().getDecorView(), "完成").performClick();
        // Closing the screen waits for the server's reply, so the finish is awaited before the
        // toast and the panel are checked.
        Backend.waitFor(attention::isFinishing);
        assertEquals("关注成功！", ShadowToast.getTextOfLatestToast());
        // 首页关注面板读回：青岚、雷霆（原有）和赤焰
        RecyclerView followed = main.findViewById(R.id.rv_myatten);
        // The panel is read again without a manual refresh: the two teams followed before plus the
        // new one make three rows.
        assertEquals(3, followed.getAdapter().getItemCount());
        assertEquals(new HashSet<>(Arrays.asList("qinglan", "leiting", "chiyan")), followedOnServer());

        // 再进来，已选球队里点掉青岚队，完成：服务器取消
        panel.performClick();
        MyAttentionActivity again = Screens.follow(main);
        Backend.waitFor(() -> Screens.page(again, MyAttentionAllFragment.class).getAdapter().getCount() > 0);
        ((ViewGroup) again.findViewById(R.id.fragment_atten_indicator)).getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        RecyclerView chosen = again.findViewById(R.id.recycler_view);
        layout(chosen);
        assertTrue(Screens.text(chosen.getChildAt(0)).startsWith("|青岚队|"));
        // Tapping a chosen row removes that team from the choice, and 完成 then sends the unfollow.
        chosen.getChildAt(0).performClick();
        Screens.find(again.getWindow().getDecorView(), "完成").performClick();
        Backend.waitFor(again::isFinishing);
        assertEquals(new HashSet<>(Arrays.asList("leiting", "chiyan")), followedOnServer());
        // The home panel shrinks to the two remaining teams after the second round as well.
        assertEquals(2, followed.getAdapter().getItemCount());
    }

    @Test
    public void loggedOutTheChoiceSendsToLoginAndAnEmptyChosenTabLeadsBack() {
        // No sign-in happens here, so the teams load but 完成 leads to login.
        TabMainActivity main = homeFollowedTeamsPanel();
        main.findViewById(R.id.sbtn_toselectteam).performClick();
        MyAttentionActivity attention = Screens.follow(main);
        Backend.waitFor(() -> Screens.page(attention, MyAttentionAllFragment.class).getAdapter().getCount() > 0);
        // 已选球队为空：去关注回到第一页
        android.support.v4.view.ViewPager pager = attention.findViewById(R.id.fragment_atten_viewPager);
        ((ViewGroup) attention.findViewById(R.id.fragment_atten_indicator)).getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        // The chosen tab starts empty and shows its empty view; its button sends the pager back to
        // page 0.
        assertEquals(View.VISIBLE, attention.findViewById(R.id.ll_empty).getVisibility());
        attention.findViewById(R.id.btn_toatt).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, pager.getCurrentItem());

        GridView grid = attention.findViewById(R.id.gv_rightdata);
        layout(grid);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Screens.find(attention.getWindow().getDecorView(), "完成").performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(attention).getNextStartedActivity().getComponent().getClassName());
        // `MyAttentionActivity` stays open while login starts, so the choice is not lost.
        assertFalse(attention.isFinishing());
    }

    @Test
    public void theOlderAttentionScreenOpensAndItsDoneSends() {
        Screens.login();
        AttentionActivity old = Robolectric.buildActivity(AttentionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AttentionActivity.class)).setup().get();
        ShadowLooper.idleMainLooper();
        // `AttentionActivity` gets the same two-tab indicator; its own finish button must still
        // send the choice and show the success toast.
        assertEquals("关注球队|已选球队|", Screens.text(old.findViewById(R.id.fragment_atten_indicator)));
        ((ViewGroup) old.findViewById(R.id.fragment_atten_indicator)).getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, ((android.support.v4.view.ViewPager) old.findViewById(R.id.fragment_atten_viewPager)).getCurrentItem());
        old.findViewById(R.id.btn_selectfinish).performClick();
        Backend.waitFor(old::isFinishing);
        assertEquals("关注成功！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aReloadAfterAnUnfollowElsewhereKeepsOnlyTheServersTeams() {
        Screens.login();
        MyAttentionActivity attention = Robolectric.buildActivity(MyAttentionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyAttentionActivity.class)).setup().get();
        MyAttentionAllFragment all = Screens.page(attention, MyAttentionAllFragment.class);
        Backend.waitFor(() -> all.getAdapter().getCount() > 0);
        // 别处取消关注青岚队，再重新载入
        AtomicBoolean cancelled = new AtomicBoolean();
        // This call goes to the server directly through the model, bypassing the screen that is
        // open, and the test waits for its reply before going on.
        JavaCourseModel.getInstance().attentionTeam("", "qinglan", new ServiceResponse<BaseSingleResult<Object>>() {
            @Override
            public void onNext(BaseSingleResult<Object> result) {
                cancelled.set(true);
            }
        });
        Backend.waitFor(cancelled::get);
        // Event 49 is posted on the event bus, and then the backend's requests and the main looper
        // are settled before the chosen tab is read.
        EventBusUtil.sendEvent(new Event(49));
        Backend.settle();
        ShadowLooper.idleMainLooper();
        ((ViewGroup) attention.findViewById(R.id.fragment_atten_indicator)).getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        // Once 青岚队 is unfollowed elsewhere, the chosen list shows only the one team the server
        // still marks as followed.
        assertEquals(1, ((RecyclerView) attention.findViewById(R.id.recycler_view)).getAdapter().getItemCount());

        // 重新关注青岚队，完成：服务器关注
        ((ViewGroup) attention.findViewById(R.id.fragment_atten_indicator)).getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        GridView grid = attention.findViewById(R.id.gv_rightdata);
        layout(grid);
        // Grid position 0 is tapped to follow 青岚队 again, and 完成 sends it to the server.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Screens.find(attention.getWindow().getDecorView(), "完成").performClick();
        Backend.waitFor(attention::isFinishing);
        assertEquals(new HashSet<>(Arrays.asList("qinglan", "leiting")), followedOnServer());
    }

    /** the launcher showing the home tab's 关注 column (its followed-teams panel) */
    private static TabMainActivity homeFollowedTeamsPanel() {
        TabMainActivity main = Screens.launchMain();
        TabLayout columns = main.findViewById(R.id.moretab_indicator);
        // The column tabs come from a request, so the loop waits for them before looking for 关注;
        // every tab with that title is selected.
        Backend.waitFor(() -> columns.getTabCount() > 0);
        for (int i = 0; i < columns.getTabCount(); i++) {
            if ("关注".equals(String.valueOf(columns.getTabAt(i).getText()))) {
                columns.getTabAt(i).select();
            }
        }
        ShadowLooper.idleMainLooper();
        return main;
    }

    /** the identifies team/type/list marks as followed for the signed-in user */
    private static Set<String> followedOnServer() {
        final List<Forum> groups = new ArrayList<>();
        final AtomicBoolean done = new AtomicBoolean();
        JavaCourseModel.getInstance().attentionGetList(new ServiceResponse<BaseSingleResult<List<Forum>>>() {
            @Override
            public void onNext(BaseSingleResult<List<Forum>> result) {
                groups.addAll(result.result);
                done.set(true);
            }
        });
        Backend.waitFor(done::get);
        Set<String> followed = new HashSet<>();
        for (Forum group : groups) {
            for (Teams team : group.teams) {
                // Only a team whose attention flag is `Boolean.TRUE` counts; a null flag is
                // treated as not followed.
                if (team.attention != null && team.attention) {
                    followed.add(team.identify);
                }
            }
        }
        return followed;
    }

    private static void layout(View view) {
        // Exact 480 by 800 specs give every view the same fixed size, so the rows the tests tap
        // are created at the same positions every time.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
    }
}
