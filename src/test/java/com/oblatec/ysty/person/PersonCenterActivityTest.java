/*
 * Robolectric tests drive the person-centre screen against a backend started, and a user logged
 * in, before each test. Each test reaches the screen through open() by tapping "我的通知" in the
 * drawer's top grid. It then takes one of the four list pages, either directly with Screens.page
 * or after switching with tab(), and lays the list out with Person.layout so its rows exist to be
 * clicked. Activities the screen starts are read back from its shadow by started(). The server is
 * held in a field so one test can stop it and force a load to fail.
 */
package com.oblatec.ysty.person;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oblatec.core.net.ServiceResponse;
import com.oblatec.ysty.Backend;
import com.oblatec.ysty.R;
import com.oblatec.ysty.Screens;
import com.oblatec.ysty.activity.TabMainActivity;
import com.oblatec.ysty.activity.news.WebViewForumDetailActivity;
import com.oblatec.ysty.activity.news.WebViewNewsDetailActivity;
import com.oblatec.ysty.activity.person.LikePersonListActivity;
import com.oblatec.ysty.activity.person.PersonCenterActivity;
import com.oblatec.ysty.fragment.person.PersonEditBeCommentFragment;
import com.oblatec.ysty.fragment.person.PersonEditBeLikeFragment;
import com.oblatec.ysty.fragment.person.PersonEditCollectFragment;
import com.oblatec.ysty.fragment.person.PersonEditCommentFragment;
import com.oblatec.ysty.modle.AccountModel;
import com.oblatec.ysty.modle.bean.BaseSingleResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicBoolean;

import server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PersonCenterActivityTest {

    /**
     * set anew by every setUp; only the failure test calls stop() on it, and the backend it starts
     * again later is not stored here.
     */
    private BackendServer server;

    /**
     * runs before each test, starting the backend first and then logging in.
     */
    @Before
    public void setUp() {
        server = Backend.start();
        Screens.login();
    }

    /**
     * goes from the drawer's top grid to the person centre, and returns it only after the name
     * field reads "绿茵小王", so callers see a header filled from the server. The local is final
     * because the waiting lambda reads it.
     */
    private static PersonCenterActivity open() {
        TabMainActivity main = Screens.openDrawer();
        Person.tapMenu(main, R.id.gv_person_menu_top, "我的通知");
        final PersonCenterActivity center = Screens.follow(main);
        Backend.waitFor(() -> "绿茵小王".equals(((TextView) center.findViewById(R.id.tv_person_name)).getText().toString()));
        return center;
    }

    /**
     * clicks the i-th child of the tab indicator, then idles the main looper so the page switch
     * has run before the caller looks for the page. Index 1 is 我的帖子, 2 is 回复我的 and 3 is 赞我的.
     */
    private static void tab(PersonCenterActivity center, int i) {
        ((ViewGroup) center.findViewById(R.id.fragment_indicator)).getChildAt(i).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * pops the next started activity from the shadow, so each call sees a later start. It writes
     * the named int extra into value[0], or -1 if the extra is absent, and returns the target
     * class, giving two results from one call.
     */
    private static String started(PersonCenterActivity center, String extra, int[] value) {
        Intent intent = shadowOf(center).getNextStartedActivity();
        value[0] = intent.getIntExtra(extra, -1);
        return intent.getComponent().getClassName();
    }

    @Test
    public void theFourTabsListTheirRowsAndOpenTheirTargets() {
        PersonCenterActivity center = open();
        // the fan count shown in the header comes from the server's profile.
        assertEquals("36", ((TextView) center.findViewById(R.id.tv_person_fan)).getText().toString());
        int[] id = new int[1];

        // 我的评论: a news comment opens the news, the likes strip lists who liked
        PersonEditCommentFragment comments = Screens.page(center, PersonEditCommentFragment.class);
        // the adapter must hold all five comments before layout, or the list would bind fewer rows
        // than the indexes below use.
        Backend.waitFor(() -> comments.getAdapter() != null && comments.getAdapter().getData().size() == 5);
        RecyclerView list = Person.layout(comments.getRecyclerView().getRecyclerView());
        assertTrue(Screens.text(list.getChildAt(0)).contains("同意，换人很及时。"));
        // the first comment is a news comment, so its row opens the news page with nId 1.
        list.getChildAt(0).findViewById(R.id.lin_item).performClick();
        assertEquals(WebViewNewsDetailActivity.class.getName(), started(center, "nId", id));
        assertEquals(1, id[0]);
        // the fourth row has likes, and its likes strip opens the list of likers, which
        // Screens.follow then picks up.
        list.getChildAt(3).findViewById(R.id.mycomment_lin_haslike).performClick();
        LikePersonListActivity likers = Screens.follow(center);
        // the likers list is laid out too so that its first two name rows are bound.
        RecyclerView names = Person.layout((RecyclerView) likers.findViewById(R.id.like_person_list));
        assertEquals("篮下老李", ((TextView) names.getChildAt(0).findViewById(R.id.prais_name)).getText().toString());
        assertEquals("晴天球迷", ((TextView) names.getChildAt(1).findViewById(R.id.prais_name)).getText().toString());

        // 我的帖子
        tab(center, 1);
        PersonEditBeCommentFragment posts = Screens.page(center, PersonEditBeCommentFragment.class);
        Backend.waitFor(() -> posts.getAdapter() != null && posts.getAdapter().getData().size() == 3);
        list = Person.layout(posts.getRecyclerView().getRecyclerView());
        // the second post's row opens the forum page, again with nId 1.
        list.getChildAt(1).findViewById(R.id.rela_item).performClick();
        assertEquals(WebViewForumDetailActivity.class.getName(), started(center, "nId", id));
        assertEquals(1, id[0]);

        // 回复我的
        tab(center, 2);
        PersonEditBeLikeFragment replies = Screens.page(center, PersonEditBeLikeFragment.class);
        Backend.waitFor(() -> replies.getAdapter() != null && replies.getAdapter().getData().size() == 2);
        list = Person.layout(replies.getRecyclerView().getRecyclerView());
        assertTrue(Screens.text(list.getChildAt(0)).contains("赤焰最后十分钟体能跟不上。"));
        // a reply's row opens the forum post it belongs to, here nId 5.
        list.getChildAt(1).findViewById(R.id.lin_item).performClick();
        assertEquals(WebViewForumDetailActivity.class.getName(), started(center, "nId", id));
        assertEquals(5, id[0]);

        // 赞我的: the liked comment's likers come from the server
        tab(center, 3);
        PersonEditCollectFragment likes = Screens.page(center, PersonEditCollectFragment.class);
        Backend.waitFor(() -> likes.getAdapter() != null && likes.getAdapter().getData().size() == 3);
        list = Person.layout(likes.getRecyclerView().getRecyclerView());
        // unlike the comment likes above, this list gets its names from the server, so the test
        // checks the adapter's item count and does not lay the list out.
        list.getChildAt(1).findViewById(R.id.mycollected_content).performClick();
        LikePersonListActivity fetched = Screens.follow(center);
        RecyclerView fetchedNames = fetched.findViewById(R.id.like_person_list);
        Backend.waitFor(() -> fetchedNames.getAdapter().getItemCount() == 2);
    }

    @Test
    public void refreshReloadsAndLoadMoreEndsWithNoMore() {
        PersonCenterActivity center = open();
        PersonEditCommentFragment comments = Screens.page(center, PersonEditCommentFragment.class);
        Backend.waitFor(() -> comments.getAdapter() != null && comments.getAdapter().getData().size() == 5);

        // 滑到底: the footer asks for page 2, which is empty
        RecyclerView list = Person.layout(comments.getRecyclerView().getRecyclerView());
        // with five rows bound, child 5 is the load-more footer, and binding it is what asks for
        // page 2.
        TextView footer = (TextView) list.getChildAt(5);
        // page 2 comes back empty, so the footer switches to "没有更多了" and the row count stays at
        // five.
        Backend.waitFor(() -> "没有更多了".equals(footer.getText().toString()));
        assertEquals(5, comments.getAdapter().getData().size());

        // 下拉刷新: page 1 again, in place of the rows
        Person.pullDown(comments.getRecyclerView().getSwipeRefreshLayout());
        // refresh has finished once the spinner stops. Five rows afterwards means page 1 replaced
        // the old rows instead of being added to them.
        Backend.waitFor(() -> !comments.getRecyclerView().getSwipeRefreshLayout().isRefreshing());
        assertEquals(5, comments.getAdapter().getData().size());
        // laying out again rebinds the footer, which shows "正在加载..." because the refresh cleared
        // its no-more state.
        Person.layout(list);
        assertEquals("正在加载...", ((TextView) list.getChildAt(5)).getText().toString());
    }

    @Test
    public void aFailedLoadShowsRetryAndAnExpiredSessionTheServersMessage() {
        PersonCenterActivity center = open();
        PersonEditCommentFragment comments = Screens.page(center, PersonEditCommentFragment.class);
        Backend.waitFor(() -> comments.getAdapter() != null && comments.getAdapter().getData().size() == 5);

        // with the backend down, the pulled refresh fails and the page shows its error view.
        server.stop();
        Person.pullDown(comments.getRecyclerView().getSwipeRefreshLayout());
        View page = comments.getView();
        Backend.waitFor(() -> page.findViewById(R.id.core_base_error).getVisibility() == View.VISIBLE);

        // a new backend is started and the user logged in again before retry; the retry must bring
        // back all five rows.
        Backend.start();
        Screens.login();
        page.findViewById(R.id.core_base_retry).performClick();
        Backend.waitFor(() -> comments.getAdapter().getData().size() == 5);

        // the server ends the session while the app still holds the account
        AtomicBoolean out = new AtomicBoolean();
        // the flag is set in onNext, so the refresh below only runs after the logout has been
        // answered.
        AccountModel.getInstance().loginOut(new ServiceResponse<BaseSingleResult<Boolean>>() {
            @Override
            public void onNext(BaseSingleResult<Boolean> result) {
                out.set(true);
            }
        });
        Backend.waitFor(out::get);
        Person.pullDown(comments.getRecyclerView().getSwipeRefreshLayout());
        // this page's own answer (other pages of the screen may toast the same message earlier)
        Backend.waitFor(() -> !comments.getRecyclerView().getSwipeRefreshLayout().isRefreshing());
        // this toast is checked only after this page's refresh has stopped, and the list is
        // expected to be emptied to zero rows.
        Backend.waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, comments.getAdapter().getData().size());
    }
}
