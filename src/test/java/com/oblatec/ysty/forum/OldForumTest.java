/*
 * Robolectric tests of the older forum screens. TabForumFragment is added by a fragment
 * transaction into a plain FragmentActivity, TeamCommentsActivity is opened from a team in its
 * grid, and MainThemeContentActivity is opened from a topic row. The helpers build on one another
 * (hosted, then team, then topic), and each waits until its list holds the expected data, then
 * idles the main looper so that rows are laid out before the tests read views by position. The
 * tests check the group headers, following and unfollowing a team, the login gate on a new topic,
 * comment sorting, likes, the comment and reply popups, the favourite, and the share dialog.
 */
package com.oblatec.ysty.forum;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.oblatec.ysty.Backend;
import com.oblatec.ysty.R;
import com.oblatec.ysty.Screens;
import com.oblatec.ysty.activity.forum.MainThemeContentActivity;
import com.oblatec.ysty.activity.forum.ReleaseActivity;
import com.oblatec.ysty.activity.forum.TeamCommentsActivity;
import com.oblatec.ysty.activity.user.LoginActivity;
import com.oblatec.ysty.fragment.forum.TabForumFragment;
import com.oblatec.ysty.modle.bean.BBS;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * job 8: the older forum flow, which nothing in the app starts: TabForumFragment hosted in a bare
 * activity, its team grid opening TeamCommentsActivity, a topic there opening MainThemeContentActivity
 */
@RunWith(RobolectricTestRunner.class)
public class OldForumTest {

    @Before
    public void startBackend() {
        Backend.start();
    }

    /** TabForumFragment in a bare activity, its groups (forum/forumDataList) in */
    private static TabForumFragment hosted() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TabForumFragment forum = new TabForumFragment();
        // commitNow attaches the fragment synchronously, so its view exists when the call returns;
        // the idle that follows runs the work the fragment posted.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, forum).commitNow();
        ShadowLooper.idleMainLooper();
        Backend.waitFor(() -> forum.getAdapter() != null && forum.getAdapter().getGroupCount() > 0);
        // Idling 100 ms ahead also runs tasks posted with a delay, which a plain idle would leave
        // queued.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        return forum;
    }

    /** team 青岚队 (tId 1, topics 1 and 2) tapped in the 足球 group's grid */
    private static TeamCommentsActivity team() {
        TabForumFragment forum = hosted();
        ExpandableListView groups = forum.getView().findViewById(R.id.elv_forum_datas);
        // group 0 expanded: its grid is the list's second row
        GridView grid = groups.getChildAt(1).findViewById(R.id.channel_item_child_gridView);
        // performItemClick with position 0 and id 0 reaches the grid's item listener as a tap on
        // the first team would.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        TeamCommentsActivity team = Screens.follow(forum.getActivity());
        Backend.waitFor(() -> team.getAdapter().getData().size() == 2);
        return team;
    }

    /** the team's first topic (topic 1: comments 5 and 6, 12 likes) */
    private static MainThemeContentActivity topic() {
        TeamCommentsActivity team = team();
        // row 0 is the team header
        Forum.row(team.getRecyclerView().getRecyclerView(), 1).performClick();
        MainThemeContentActivity topic = Screens.follow(team);
        // Two loaded comments mark the topic as ready, and the extra 100 ms of looper time runs
        // the delayed layout work before any comment row is read.
        Backend.waitFor(() -> topic.getNewsCommentsAdapter().getCount() == 2);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        return topic;
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static View comment(MainThemeContentActivity topic, int index) {
        // getChildAt counts the rows that are laid out on screen, not adapter positions, so index
        // 0 is the first visible comment row.
        return ((ListView) topic.findViewById(R.id.clv_comment)).getChildAt(index);
    }

    @Test
    public void theHostedTabShowsItsGroupsExpanded() {
        TabForumFragment forum = hosted();
        ExpandableListView groups = forum.getView().findViewById(R.id.elv_forum_datas);
        assertEquals(2, forum.getAdapter().getGroupCount());
        assertTrue(groups.isGroupExpanded(0));
        assertTrue(groups.isGroupExpanded(1));
        assertEquals("足球(4)", text(groups.getChildAt(0).findViewById(R.id.tv_title_parent)));
    }

    @Test
    public void theTeamShowsItsHeadAndTopicsAndFollowsAndUnfollows() {
        Screens.login();
        TeamCommentsActivity team = team();
        View header = Forum.row(team.getRecyclerView().getRecyclerView(), 0);
        assertEquals("青岚队", text(header.findViewById(R.id.tv_team_name)));
        assertEquals("青岚队本赛季最佳阵容投票", ((BBS) team.getAdapter().getData().get(0)).title);
        // fewer than a page of 20: the list's end
        assertEquals("没有更多了", text(Forum.row(team.getRecyclerView().getRecyclerView(), 3)));
        // user 1 follows 青岚队
        Backend.waitFor(() -> "取消关注".equals(text(header.findViewById(R.id.btn_team_atten))));
        // the team's detail answers (they set the button too) land before the taps
        Backend.settle();
        ShadowLooper.idleMainLooper();
        // Each tap flips the button text, from 取消关注 to 关注 and back again; the answer is awaited
        // between the taps so that the second tap acts on the state the first one left.
        Forum.tap(header.findViewById(R.id.btn_team_atten));
        Backend.waitFor(() -> "关注".equals(text(header.findViewById(R.id.btn_team_atten))));
        Forum.tap(header.findViewById(R.id.btn_team_atten));
        Backend.waitFor(() -> "取消关注".equals(text(header.findViewById(R.id.btn_team_atten))));
    }

    @Test
    public void aNewTopicNeedsALogin() {
        TeamCommentsActivity team = team();
        // The same tap branches on the login state: before Screens.login it starts LoginActivity,
        // and after it starts ReleaseActivity carrying the team's id 1.
        Forum.tapRight(team);
        assertEquals(LoginActivity.class.getName(), shadowOf(team).getNextStartedActivity().getComponent().getClassName());
        Screens.login();
        Forum.tapRight(team);
        Intent intent = shadowOf(team).getNextStartedActivity();
        assertEquals(ReleaseActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("teamId", 0));
    }

    @Test
    public void theCommentsComeInBothSortOrders() {
        MainThemeContentActivity topic = topic();
        assertEquals("青岚队本赛季最佳阵容投票", text(topic.findViewById(R.id.tv_mainthreme_title)));
        // newest first
        assertEquals("前锋必须是十号。", ((BBS) topic.getNewsCommentsAdapter().getItem(0)).content);
        // Tapping the sort control reloads the comments in the other order. The wait ends once the
        // other comment heads the list, and the count stays at two.
        Forum.tap(topic.findViewById(R.id.tv_mainthreme_sort));
        Backend.waitFor(() -> "门将我选老队长，稳！".equals(((BBS) topic.getNewsCommentsAdapter().getItem(0)).content));
        assertEquals(2, topic.getNewsCommentsAdapter().getCount());
    }

    @Test
    public void likesOfTheTopicAndOfACommentCount() {
        Screens.login();
        MainThemeContentActivity topic = topic();
        TextView like = topic.findViewById(R.id.tv_mainthreme_like);
        assertEquals("12", text(like));
        Forum.tap(like);
        // Each like tap raises the count by one once the backend answers, 12 to 13 for the topic;
        // the first comment's count then goes from 1 to 2 in the same way.
        Backend.waitFor(() -> "13".equals(text(like)));

        TextView commentLike = comment(topic, 0).findViewById(R.id.tv_comment_like);
        assertEquals("1", text(commentLike));
        Forum.tap(commentLike);
        Backend.waitFor(() -> "2".equals(text(commentLike)));
    }

    @Test
    public void commentReplyAndCollectAreSent() {
        Screens.login();
        MainThemeContentActivity topic = topic();
        Forum.tap(topic.findViewById(R.id.tv_tocomment));
        // The comment box is a PopupWindow, found through the application's shadow as the latest
        // popup shown.
        PopupWindow popup = shadowOf(topic.getApplication()).getLatestPopupWindow();
        ((EditText) popup.getContentView().findViewById(R.id.edt_popu_content)).setText("支持老队长");
        popup.getContentView().findViewById(R.id.btn_comment).performClick();
        Backend.waitFor(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));

        Forum.tap(comment(topic, 0).findViewById(R.id.tv_comment_reply));
        popup = shadowOf(topic.getApplication()).getLatestPopupWindow();
        EditText edit = popup.getContentView().findViewById(R.id.edt_popu_content);
        // append rather than setText keeps any text the reply popup placed in the field before.
        edit.append("说得对");
        popup.getContentView().findViewById(R.id.btn_comment).performClick();
        Backend.waitFor(() -> "回复成功".equals(ShadowToast.getTextOfLatestToast()));

        Forum.tap(topic.findViewById(R.id.tv_mainthreme_collection));
        Backend.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theShareBoardOffersFivePlatforms() {
        MainThemeContentActivity topic = topic();
        Forum.tap(topic.findViewById(R.id.tv_mainthreme_share));
        android.app.AlertDialog board = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(5, board.getListView().getCount());
    }
}
