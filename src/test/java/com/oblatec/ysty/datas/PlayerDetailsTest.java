/*
 * Checks the player details screen in two ways. One reaches it through the UI: basketball
 * standings, then team details, then the players tab, then a center, following each started screen
 * with Screens.follow. The other builds it straight from an intent for a player id the server does
 * not know. The header name comes from the TeamPlayer extra, so it shows at once. The profile and
 * video tabs each load from the backend and end in content, error or empty views.
 */
package com.oblatec.ysty.datas;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.oblatec.ysty.Backend;
import com.oblatec.ysty.R;
import com.oblatec.ysty.Screens;
import com.oblatec.ysty.activity.TabMainActivity;
import com.oblatec.ysty.activity.datas.BasketballTeamDetailsActivity;
import com.oblatec.ysty.activity.datas.PlayerDetailsActivity;
import com.oblatec.ysty.fragment.datas.basketball.NBARankingFragment;
import com.oblatec.ysty.fragment.datas.detail.BasketballUserVideosFragment;
import com.oblatec.ysty.fragment.datas.detail.PlayerInfoFragment;
import com.oblatec.ysty.fragment.datas.detail.TeamInfoUsersFragment;
import com.oblatec.ysty.modle.bean.data.TeamPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;

/** player details (PlayerDetailsActivity): the header from the extra, the profile and the videos */
@RunWith(RobolectricTestRunner.class)
public class PlayerDetailsTest {

    @Before
    public void startBackend() {
        // The server reference is not kept: no test here changes the base URL.
        Backend.start();
    }

    @Test
    public void headerFromTheExtraProfileAndVideos() {
        // 数据 → 职业篮球联赛 → 排名: 海狮队 → 球员 → 中锋 张思源
        TabMainActivity main = D.dataTab();
        ((TabLayout) main.findViewById(R.id.appscr_datas_tabs)).getTabAt(2).select();
        // Selecting tab 2 switches the pager to the basketball league; idling runs the switch.
        ShadowLooper.idleMainLooper();
        View ranking = D.waitShown(main.getSupportFragmentManager(), NBARankingFragment.class).getView();
        // Five rows reach row 2, which holds 海狮队.
        RecyclerView rv = D.rows(ranking, R.id.rv_datas, 5);
        assertEquals("海狮队", D.text(D.row(rv, 2), R.id.tv_match_teamname));
        D.row(rv, 2).performClick();
        BasketballTeamDetailsActivity team = Screens.follow(main);
        // The team header loads on its own, so its name is waited for.
        Backend.waitFor(() -> "海狮队".equals(D.text(team.getWindow().getDecorView(), R.id.tv_name)));
        ((ViewGroup) team.findViewById(R.id.fragment_indicator)).getChildAt(2).performClick();
        // Tab index 2 of the team screen is its players tab.
        ShadowLooper.idleMainLooper();
        View players = D.waitShown(team.getSupportFragmentManager(), TeamInfoUsersFragment.class).getView();
        // The rows are position groups, and row 1 holds the centers.
        RecyclerView groups = D.rows(players, R.id.rv_datas, 4);
        GridView centers = D.row(groups, 1).findViewById(R.id.gv_datas);
        // The grid's children exist only after a measure and layout; 400 px of height is enough
        // for the first cell.
        D.layout(centers, 400);
        assertEquals("张思源", D.text(centers.getChildAt(0), R.id.tv_title));
        centers.performItemClick(centers.getChildAt(0), 0, 0);
        PlayerDetailsActivity player = Screens.follow(team);

        // Read without waiting, since the name comes from the intent extra.
        assertEquals("张思源", D.text(player.getWindow().getDecorView(), R.id.tv_name));
        ViewGroup tabs = player.findViewById(R.id.fragment_indicator);
        assertEquals("个人资料", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("视频", ((TextView) tabs.getChildAt(1)).getText().toString());

        View profile = D.waitShown(player.getSupportFragmentManager(), PlayerInfoFragment.class).getView();
        // The profile loads later; once the height shows, the other fields are filled too.
        Backend.waitFor(() -> "192cm".equals(D.text(profile, R.id.tv_height)));
        assertEquals("108kg", D.text(profile, R.id.tv_weight));
        assertEquals("海狮队", D.text(profile, R.id.tv_team));
        assertEquals("33", D.text(profile, R.id.tv_number));
        assertEquals("中锋", D.text(profile, R.id.tv_position));
        assertEquals("张思源，海狮队队中锋，场上作风顽强。", D.text(profile, R.id.tv_info));

        tabs.getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        View videos = D.waitShown(player.getSupportFragmentManager(), BasketballUserVideosFragment.class).getView();
        RecyclerView list = D.rows(videos, R.id.rv_datas, 1);
        // Exactly one video, and the content view rather than the empty view.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, videos.findViewById(R.id.core_base_content).getVisibility());
    }

    @Test
    public void aPlayerTheServerDoesNotKnowShowsTheProfilesErrorPageAndNoVideos() {
        TeamPlayer unknown = new TeamPlayer();
        // Id 999 is a player the server does not know.
        unknown.playerId = 999;
        unknown.name = "无名";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerDetailsActivity.class);
        intent.putExtra("player", unknown);
        // The id is passed on its own as well, besides the serialized player.
        intent.putExtra("playerId", 999);
        intent.putExtra("ballType", "football");
        PlayerDetailsActivity player = Robolectric.buildActivity(PlayerDetailsActivity.class, intent).setup().get();
        // The header still shows the extra's name, even though the server has no such player.
        assertEquals("无名", D.text(player.getWindow().getDecorView(), R.id.tv_name));
        View profile = D.waitShown(player.getSupportFragmentManager(), PlayerInfoFragment.class).getView();
        // The profile request fails for this id, so its error view shows.
        Backend.waitFor(() -> profile.findViewById(R.id.core_base_error).getVisibility() == View.VISIBLE);

        ((ViewGroup) player.findViewById(R.id.fragment_indicator)).getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        View videos = D.waitShown(player.getSupportFragmentManager(), BasketballUserVideosFragment.class).getView();
        // The video request does not fail; it returns nothing, so the empty view shows.
        Backend.waitFor(() -> videos.findViewById(R.id.core_base_empty).getVisibility() == View.VISIBLE);
    }
}
