/*
 * Covers the forum tab's 推荐 page, pager page 0: its banner row, its followed-forums row and the
 * post rows after them. feed() waits until the adapter holds more than 2 items, that is, at least
 * one post beyond the banner and followed rows, and next() pops the activities the feed starts one
 * at a time. Tests vary whether Screens.login() runs first, tap rows, pictures and banner pages,
 * pull the list both ways, and stop Backend to reach the error page; the @After sign-out keeps the
 * comments SDK's login from carrying into later tests.
 */
package com.oblatec.ysty.forum;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.oblatec.core.net.ServiceResponse;
import com.oblatec.core.widget.banner.Banner;
import com.oblatec.ysty.Backend;
import com.oblatec.ysty.R;
import com.oblatec.ysty.Screens;
import com.oblatec.ysty.activity.forum.ForumDetailsActivity;
import com.oblatec.ysty.activity.news.WebViewForumDetailActivity;
import com.oblatec.ysty.activity.news.WebViewNewsDetailActivity;
import com.oblatec.ysty.activity.news.WebViewOtherActivity;
import com.oblatec.ysty.activity.user.LoginActivity;
import com.oblatec.ysty.fragment.forum.TabForumTestFragment;
import com.oblatec.ysty.modle.BBSModel;
import com.oblatec.ysty.modle.bean.BaseSingleResult;
import com.sohu.cyan.android.sdk.api.CyanSdk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** job 2: the 推荐 feed (bbs/homeList): banner, followed forums, posts, refresh and load more */
@RunWith(RobolectricTestRunner.class)
public class ForumFeedTest {

    @Before
    public void startBackend() {
        Backend.start();
    }

    /** LoginActivity signs the comments' account in too: sign it out for the tests after */
    @After
    public void signOutComments() throws Exception {
        CyanSdk.getInstance(RuntimeEnvironment.getApplication()).logOut();
    }

    private static TabForumTestFragment feed() {
        TabForumTestFragment feed = Forum.page(Forum.tab(), 0);
        Backend.waitFor(() -> feed.getAdapter() != null && feed.getAdapter().getItemCount() > 2);
        return feed;
    }

    private static Intent next(TabForumTestFragment feed) {
        // each call removes the next recorded start, so successive calls return successive starts
        // and null once none are left.
        return shadowOf(feed.getActivity()).getNextStartedActivity();
    }

    @Test
    public void feedShowsTheBannerTheFollowedForumsAndThePosts() {
        Screens.login();
        TabForumTestFragment feed = feed();
        RecyclerView list = feed.getRecyclerView();
        // 10 posts of the data behind the banner row and the followed row
        assertEquals(12, feed.getAdapter().getItemCount());
        // a banner with child views has been filled with pages.
        assertTrue(((Banner) Forum.row(list, 0).findViewById(R.id.bb_news_banner)).getChildCount() > 0);
        RecyclerView followed = Forum.row(list, 1).findViewById(R.id.rvl_data);
        assertEquals(3, followed.getAdapter().getItemCount());
        View first = Forum.row(list, 2);
        // the first post row shows the hot-post header and the top mark, while row 3 has the
        // header GONE.
        assertEquals(View.VISIBLE, first.findViewById(R.id.llHotPost).getVisibility());
        assertEquals(View.VISIBLE, first.findViewById(R.id.tvTop).getVisibility());
        assertEquals(View.GONE, Forum.row(list, 3).findViewById(R.id.llHotPost).getVisibility());
    }

    @Test
    public void loggingInReloadsTheFeedWithTheFollowedForums() {
        TabForumTestFragment feed = feed();
        RecyclerView followed = Forum.row(feed.getRecyclerView(), 1).findViewById(R.id.rvl_data);
        // logged out, the followed row is present but empty.
        assertEquals(0, followed.getAdapter().getItemCount());
        // the post button sits on the parent tab, not the feed; logged out it leads to the login
        // screen followed next.
        Forum.tap(feed.getParentFragment().getView().findViewById(R.id.iv_forum_post));
        LoginActivity login = Screens.follow(feed.getActivity());
        Forum.type(login, R.id.et_login_username, "13800000001");
        Forum.type(login, R.id.et_login_password, "123456");
        Forum.tap(login.findViewById(R.id.sbtn_login_tologin));
        // the login's event 4 reloads the feed
        Backend.waitFor(() -> ((RecyclerView) Forum.row(feed.getRecyclerView(), 1).findViewById(R.id.rvl_data))
                .getAdapter().getItemCount() == 3);
    }

    @Test
    public void aPostOrItsPictureOpensThePostPage() {
        TabForumTestFragment feed = feed();
        View row = Forum.row(feed.getRecyclerView(), 2);
        // the title is trimmed to match the nTitle extra the tap passes.
        String title = ((TextView) row.findViewById(R.id.tvTitle)).getText().toString().trim();
        Forum.tap(row);
        Intent intent = next(feed);
        assertEquals(WebViewForumDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(title, intent.getStringExtra("nTitle"));
        assertEquals("4", intent.getStringExtra("type"));
        // the id is kept so the picture tap can be checked to open the same post.
        int id = intent.getIntExtra("nId", -1);

        RecyclerView pictures = row.findViewById(R.id.rcImage);
        // a tap on the post's first picture must open the same page with the same nId as the row
        // tap.
        Forum.tap(pictures.getChildAt(0).findViewById(R.id.ivImage));
        intent = next(feed);
        assertEquals(WebViewForumDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(id, intent.getIntExtra("nId", -1));
    }

    @Test
    public void aBannerOpensWhatItsTypeNames() {
        TabForumTestFragment feed = feed();
        Banner banner = Forum.row(feed.getRecyclerView(), 0).findViewById(R.id.bb_news_banner);
        // banner page i is expected to open opens[i]: a post page, a news page and another web
        // page, in that order.
        Class<?>[] opens = {WebViewForumDetailActivity.class, WebViewNewsDetailActivity.class, WebViewOtherActivity.class};
        for (int i = 0; i < opens.length; i++) {
            tapBanner(banner, i);
            Intent intent = next(feed);
            assertEquals(opens[i].getName(), intent.getComponent().getClassName());
        }
        // null afterwards shows each banner tap started exactly one activity.
        assertTrue(next(feed) == null);
    }

    private static void tapBanner(Banner banner, int position) {
        // the banner's first child is taken to be its ViewPager.
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        // false jumps without a smooth scroll, so 50 ms of looper time is enough for the page to
        // be in place.
        pager.setCurrentItem(position, false);
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        for (int i = 0; i < pager.getChildCount(); i++) {
            // a ViewPager's children need not follow page order, so the page on screen is the one
            // whose left edge equals the pager's scroll offset.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                pager.getChildAt(i).performClick();
                return;
            }
        }
        // reaching here means no child lines up with the scroll offset, so the wanted page was
        // never laid out.
        throw new AssertionError("no banner page " + position);
    }

    @Test
    public void aFollowedForumOpensItsForumPage() {
        Screens.login();
        TabForumTestFragment feed = feed();
        RecyclerView followed = Forum.row(feed.getRecyclerView(), 1).findViewById(R.id.rvl_data);
        // user 1 follows 青岚队 (forum 1) first
        Forum.tap(followed.getChildAt(0));
        Intent intent = next(feed);
        assertEquals(ForumDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("青岚队", intent.getStringExtra("teamName"));
        // logged in, the followed forum's isFocus is 1; each default differs from the expected
        // value so a missing extra fails.
        assertEquals(1, intent.getIntExtra("isFocus", 0));
        assertEquals(1, intent.getIntExtra("Id", -1));
        assertEquals(1, intent.getIntExtra("teamId", -1));
    }

    @Test
    public void pullUpReachesTheEndAndPullDownReloads() {
        Screens.login();
        TabForumTestFragment feed = feed();
        View refresh = feed.getView().findViewById(R.id.xrefreshview);
        // pulling up brings only the end-of-data toast, and the count stays at 12.
        Screens.pullUp(refresh, feed.getRecyclerView());
        Backend.waitFor(() -> "没有更多数据".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(12, feed.getAdapter().getItemCount());

        // a one-element array lets the anonymous callback set a flag the waiting lambda can read.
        final boolean[] posted = {false};
        // a new post is published straight through BBSModel rather than through a screen, so the
        // next pull down has one more post to load.
        BBSModel.getInstance().publishBBS(1L, 3, "新帖", "内容", null, new ServiceResponse<BaseSingleResult<String>>() {
            @Override
            public void onNext(BaseSingleResult<String> result) {
                posted[0] = true;
            }
        });
        Backend.waitFor(() -> posted[0]);
        Screens.pullDown(refresh, feed.getRecyclerView());
        // 13 is the earlier 12 plus the post just published.
        Backend.waitFor(() -> feed.getAdapter().getItemCount() == 13);
    }

    @Test
    public void anUnreachableServerShowsTheErrorPageAndRetryLoadsAgain() {
        TabForumTestFragment feed = feed();
        View root = feed.getView();
        // Backend is stopped before the pull down so the test can expect the error page to replace
        // the content.
        Backend.start().stop();
        Screens.pullDown(root.findViewById(R.id.xrefreshview), feed.getRecyclerView());
        Backend.waitFor(() -> root.findViewById(R.id.core_base_error).getVisibility() == View.VISIBLE);

        Backend.start();
        Forum.tap(root.findViewById(R.id.core_base_retry));
        Backend.waitFor(() -> root.findViewById(R.id.core_base_content).getVisibility() == View.VISIBLE);
        // after retry the feed is back to its full 12 items.
        assertEquals(12, feed.getAdapter().getItemCount());
    }
}
