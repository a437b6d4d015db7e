/*
 * Opens the data tab's third page, the basketball league, and checks its four segments. These are
 * the standings with a footer and a season picker whose pick is saved in preferences, the schedule
 * with day headers scrolled to today's game, and team and player stats with their stage pickers
 * and stats menus. openTheLeague must run first, since it fills activity and fm, which league,
 * segment and the fragment lookups use. The schedule test rewrites match times in a copy of the
 * server data so that one game falls at the moment the test runs.
 */
package com.oblatec.ysty.datas;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.oblatec.core.utils.SPreferenceUtils;
import com.oblatec.ysty.Backend;
import com.oblatec.ysty.R;
import com.oblatec.ysty.Screens;
import com.oblatec.ysty.activity.TabMainActivity;
import com.oblatec.ysty.fragment.datas.basketball.BasketBallParentFragment;
import com.oblatec.ysty.fragment.datas.basketball.BasketBallScorePlayerFragment;
import com.oblatec.ysty.fragment.datas.basketball.BasketBallScoreRankingFragment;
import com.oblatec.ysty.fragment.datas.basketball.NBARankingFragment;
import com.oblatec.ysty.fragment.datas.basketball.NBAScheduleFragment;
import com.oblatec.ysty.modle.bean.data.Schedule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** the basketball league page of the data tab: seasons, standings, schedule, team and player stats */
@RunWith(RobolectricTestRunner.class)
public class BasketballLeagueTest {

    /**
     * Set by openTheLeague and used by the helpers below; null until then.
     */
    private TabMainActivity activity;
    private FragmentManager fm;

    private void openTheLeague() {
        activity = D.dataTab();
        fm = activity.getSupportFragmentManager();
        TabLayout tabs = activity.findViewById(R.id.appscr_datas_tabs);
        // Tab index 2 is the league page; idling the looper lets the selection take effect.
        tabs.getTabAt(2).select();
        ShadowLooper.idleMainLooper();
    }

    private View league() {
        return D.waitShown(fm, BasketBallParentFragment.class).getView();
    }

    /** taps the page's segment (排名/赛程/球队/球员) once its seasons have arrived */
    private void segment(int index) {
        // The tap waits until the season text is non-empty, so the seasons have loaded; drawing
        // frames gives the control its size before the touch.
        Backend.waitFor(() -> D.text(league(), R.id.tv_selectopt).length() > 0);
        Screens.drawFrames(activity);
        // (index + 0.5) / 4 is the middle of the index-th of four equal parts: 0.125 for 排名, 0.375
        // for 赛程, 0.625 for 球队 and 0.875 for 球员.
        D.touch(league().findViewById(R.id.segment_control), (index + 0.5f) / 4);
    }

    @Test
    public void standingsWithTheFooterAndTheSeasonPickerSavedForTheLeague() {
        Backend.start();
        openTheLeague();
        View ranking = D.waitShown(fm, NBARankingFragment.class).getView();
        RecyclerView rv = D.rows(ranking, R.id.rv_datas, 6);
        // the area buttons are only for the column named NBA
        assertEquals(View.GONE, ranking.findViewById(R.id.ll_lv_header).getVisibility());
        // Position 0 holds no team, so team i sits at position i + 1 with rank text i + 1; each
        // expected string lines up with ids by index.
        String[][] rows = {{"雷霆队", "3/3/0", "100.0%", "3-0"}, {"海狮队", "3/1/2", "33.3%", "1-2"}};
        for (int i = 0; i < rows.length; i++) {
            View row = D.row(rv, i + 1);
            assertEquals(String.valueOf(i + 1), D.text(row, R.id.tv_match_ranking));
            int[] ids = {R.id.tv_match_teamname, R.id.tv_match_result, R.id.tv_match_winningdata, R.id.tv_match_tendata};
            for (int j = 0; j < ids.length; j++) {
                assertEquals(rows[i][j], D.text(row, ids[j]));
            }
        }
        Backend.waitFor(() -> rv.getAdapter().getItemCount() == 6);
        // With six items, the footer is position 5, a bare TextView holding the ranking rule.
        assertEquals("排名按胜率排列，胜率相同时比较相互间胜负关系。", ((TextView) D.row(rv, 5)).getText().toString());

        // the 球员 page open too: event 451 reloads it as well (no games, no stages in 2016-2017)
        segment(3);
        View players = D.waitShown(fm, BasketBallScorePlayerFragment.class).getView();
        D.rows(players, R.id.rv_datas, 13);
        Backend.settle();
        TextView seasonView = league().findViewById(R.id.tv_selectopt);
        // Before any pick, the latest season, 2017-2018, is shown and already saved under
        // basketball_season_pref3.
        assertEquals("2017-2018", seasonView.getText().toString());
        assertEquals("2017-2018", SPreferenceUtils.get(activity, "basketball_season_pref3", "basketball_season_value3"));
        seasonView.performClick();
        assertArrayEquals(new String[]{"2017-2018", "2016-2017"}, D.pickerValues());
        // Picking index 1 shows 2016-2017 and saves it under the same key; the players page then
        // turns to its empty view, and the standings reload with that season's footer and zero
        // records.
        D.pick(1);
        assertEquals("2016-2017", seasonView.getText().toString());
        assertEquals("2016-2017", SPreferenceUtils.get(activity, "basketball_season_pref3", "basketball_season_value3"));
        View empty = players.findViewById(R.id.core_base_empty);
        Backend.waitFor(() -> empty.getVisibility() == View.VISIBLE);
        Backend.waitFor(() -> rv.getAdapter().getItemCount() == 6
                && "2016-2017赛季排名按胜率排列。".equals(((TextView) D.row(rv, 5)).getText().toString()));
        assertEquals("0/0/0", D.text(D.row(rv, 1), R.id.tv_match_result));
    }

    @Test
    public void theNBAColumnsStandingsHaveAreaButtons() {
        Backend.start();
        Bundle args = new Bundle();
        args.putString("ballType", "basketball");
        args.putInt("columnId", 3);
        args.putString("columnName", "NBA");
        NBARankingFragment ranking = new NBARankingFragment();
        ranking.setArguments(args);
        D.host(ranking);
        // With columnName NBA, the header with the area buttons shows; three items hold two teams,
        // since position 0 holds none.
        assertEquals(View.VISIBLE, ranking.getView().findViewById(R.id.ll_lv_header).getVisibility());
        RecyclerView rv = D.rows(ranking.getView(), R.id.rv_datas, 3);
        assertEquals("雷霆队", D.text(D.row(rv, 1), R.id.tv_match_teamname));
        assertEquals("海狮队", D.text(D.row(rv, 2), R.id.tv_match_teamname));

        // btn_right loads the other area's list, where 猛虎队 and 骑士队 lead.
        ranking.getView().findViewById(R.id.btn_right).performClick();
        Backend.waitFor(() -> rv.getAdapter().getItemCount() > 2 && "猛虎队".equals(D.text(D.row(rv, 1), R.id.tv_match_teamname)));
        assertEquals("骑士队", D.text(D.row(rv, 2), R.id.tv_match_teamname));
    }

    @Test
    public void scheduleWithDayHeadersScrolledToToday() throws Exception {
        // the data with every game moved so that the last playoff game (gameId 20) is now
        JsonObject data = new JsonParser().parse(new String(Files.readAllBytes(new File("stubs/server/data.json").toPath()),
                StandardCharsets.UTF_8)).getAsJsonObject();
        // shift stays 0 if no match has gameId 20; otherwise it moves that game's date to the
        // current time.
        long shift = 0;
        for (JsonElement m : data.getAsJsonArray("matches")) {
            if (m.getAsJsonObject().get("gameId").getAsInt() == 20) {
                shift = System.currentTimeMillis() - m.getAsJsonObject().get("date").getAsLong();
            }
        }
        // the server then moves the data's match times by whole days from 2026-12-17 to today
        long oneDay = 24 * 3600 * 1000L;
        // floorDiv rounds down even when now is before the literal instant, so the day count stays
        // whole. For a run 10.5 days after that instant, 10 days come off the shift, and once the
        // server adds those 10 days back, game 20 again lands at the current time.
        shift -= Math.floorDiv(System.currentTimeMillis() - 1797465600000L, oneDay) * oneDay;
        for (JsonElement m : data.getAsJsonArray("matches")) {
            // Every match moves by the same amount, so their order and the gaps between them stay
            // as in the data.
            m.getAsJsonObject().addProperty("date", m.getAsJsonObject().get("date").getAsLong() + shift);
        }
        File file = File.createTempFile("data", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        System.setProperty("server.data", file.getPath());
        try {
            Backend.start();
        } finally {
            System.clearProperty("server.data");
        }
        openTheLeague();
        segment(1);
        View schedule = D.waitShown(fm, NBAScheduleFragment.class).getView();
        TextView title = schedule.findViewById(R.id.iv_title);
        RecyclerView rv = D.rows(schedule, R.id.rv_datas, 5);
        // The schedule opens on the current stage, 季后赛, with five games.
        assertEquals("季后赛", title.getText().toString());
        Screens.drawFrames(activity);
        // scrolled to today's game, the last row
        assertTrue(D.firstShown(rv) > 0);
        // After drawing, the list is scrolled past its top, and its last visible child is position
        // 4, the last game.
        assertEquals(4, rv.getChildAdapterPosition(rv.getChildAt(rv.getChildCount() - 1)));
        // a day header above the first game of each day (of the device's time zone)
        RecyclerView.LayoutManager lm = rv.getLayoutManager();
        D.layout(rv, 4000);
        List<Schedule> games = D.waitShown(fm, NBAScheduleFragment.class).getAdapter().getData();
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        for (int i = 0; i < games.size(); i++) {
            // A row needs a header when it is the first row, or when its day in the default time
            // zone differs from the previous game's; the check expects a positive top decoration
            // exactly then.
            boolean first = i == 0 || !day.format(games.get(i).date).equals(day.format(games.get(i - 1).date));
            assertEquals("row " + i, first, lm.getTopDecorationHeight(D.row(rv, i)) > 0);
        }

        schedule.findViewById(R.id.ll_top_menu).performClick();
        assertArrayEquals(new String[]{"季前赛", "常规赛", "季后赛"}, D.pickerValues());
        // Picking index 0 of the three stages shows the preseason with one game, 雷霆队 on the left.
        D.pick(0);
        assertEquals("季前赛", title.getText().toString());
        Backend.waitFor(() -> rv.getAdapter().getItemCount() == 1);
        assertEquals("雷霆队", D.text(D.row(rv, 0), R.id.tv_schedule_leftname));
    }

    @Test
    public void teamStatsWithTheStagePickerAndTheStatsMenu() {
        Backend.start();
        openTheLeague();
        segment(2);
        View teams = D.waitShown(fm, BasketBallScoreRankingFragment.class).getView();
        TextView stage = teams.findViewById(R.id.team_choose_season);
        RecyclerView rv = teams.findViewById(R.id.rv_datas);
        // the current stage's 得分
        Backend.waitFor(() -> rv.getAdapter().getItemCount() == 5 && "106.6".equals(D.text(D.row(rv, 1), R.id.iv_data)));
        // Five items with 骑士队 first at 106.6 on the current stage, 季后赛.
        assertEquals("季后赛", stage.getText().toString());
        assertEquals("骑士队", D.text(D.row(rv, 1), R.id.iv_teamname));

        ListView menu = teams.findViewById(R.id.NBA_ST_team);
        assertEquals(13, menu.getAdapter().getCount());
        Backend.settle();
        // The stats menu has 13 entries; item 1 reorders the list so 猛虎队 leads at 25.6.
        menu.performItemClick(null, 1, 1);
        Backend.waitFor(() -> "猛虎队".equals(D.text(D.row(rv, 1), R.id.iv_teamname)));
        Backend.settle();
        // The first row is checked again after Backend.settle, so it must still hold once settle
        // returns.
        assertEquals("猛虎队", D.text(D.row(rv, 1), R.id.iv_teamname));
        assertEquals("25.6", D.text(D.row(rv, 1), R.id.iv_data));

        teams.findViewById(R.id.ll_top_menu).performClick();
        // Index 1 of the stage picker is 常规赛, led by 海狮队 at 25.3.
        D.pick(1);
        assertEquals("常规赛", stage.getText().toString());
        Backend.waitFor(() -> "海狮队".equals(D.text(D.row(rv, 1), R.id.iv_teamname)));
        Backend.settle();
        assertEquals("25.3", D.text(D.row(rv, 1), R.id.iv_data));

        // no stats of the preseason: the empty text
        teams.findViewById(R.id.ll_top_menu).performClick();
        D.pick(0);
        View empty = teams.findViewById(R.id.empty_data);
        Backend.waitFor(() -> empty.getVisibility() == View.VISIBLE);
        // The list is hidden while the empty text shows.
        assertEquals(View.GONE, rv.getVisibility());
    }

    @Test
    public void playerStatsOfTheCurrentStageByTheStatsMenu() {
        Backend.start();
        openTheLeague();
        segment(3);
        View players = D.waitShown(fm, BasketBallScorePlayerFragment.class).getView();
        RecyclerView rv = players.findViewById(R.id.rv_datas);
        // Thirteen items with 王天佑 of 雷霆队 first, ranked 1, at 27.8.
        Backend.waitFor(() -> rv.getAdapter().getItemCount() == 13 && "27.8".equals(D.text(D.row(rv, 1), R.id.iv_data)));
        assertEquals("季后赛", D.text(players, R.id.player_choose_title));
        View first = D.row(rv, 1);
        assertEquals("1", D.text(first, R.id.tv_ranking));
        assertEquals("王天佑", D.text(first, R.id.iv_playername));
        assertEquals("雷霆队", D.text(first, R.id.iv_teamname));

        ListView menu = players.findViewById(R.id.NBA_ST_team);
        Backend.settle();
        // Menu item 12 puts 姜安然 first at 11.3, checked again after Backend.settle.
        menu.performItemClick(null, 12, 12);
        Backend.waitFor(() -> "姜安然".equals(D.text(D.row(rv, 1), R.id.iv_playername)));
        Backend.settle();
        assertEquals("姜安然", D.text(D.row(rv, 1), R.id.iv_playername));
        assertEquals("11.3", D.text(D.row(rv, 1), R.id.iv_data));
    }
}
