/*
 * Exercises the first football league page of the data tab against the test backend. The @Before
 * method starts the backend and opens the data tab. league() looks up the visible
 * FootBallParentFragment again on each call, and segment() waits for the season label, then draws
 * frames and taps one third of the segment control. The chosen season is saved in shared
 * preferences under names that end in the column id, and season() reads it back. The failure test
 * swaps the static base URL and restores it before retry. The last test hosts the page alone, with
 * a column id that has no seasons.
 */
package com.oblatec.ysty.datas;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.Time;
import android.view.View;
import android.widget.TextView;

import com.oblatec.core.utils.SPreferenceUtils;
import com.oblatec.ysty.Backend;
import com.oblatec.ysty.R;
import com.oblatec.ysty.Screens;
import com.oblatec.ysty.activity.TabMainActivity;
import com.oblatec.ysty.fragment.datas.football.FootBallParentFragment;
import com.oblatec.ysty.fragment.datas.football.FootBallRankingFragment;
import com.oblatec.ysty.fragment.datas.football.FootBallScheduleFragment;
import com.oblatec.ysty.fragment.datas.football.FootBallShooterFragment;
import com.oblatec.ysty.modle.net.RetrofitModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import server.BackendServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

/** a football league page of the data tab: seasons, standings, schedule by round, top scorers */
@RunWith(RobolectricTestRunner.class)
public class FootballLeagueTest {

    private BackendServer server;
    private TabMainActivity activity;
    /**
     * The activity's support manager; every waitShown search starts here and recurses into child
     * managers.
     */
    private FragmentManager fm;

    @Before
    public void openTheFirstLeague() {
        server = Backend.start();
        activity = D.dataTab();
        fm = activity.getSupportFragmentManager();
    }

    private View league() {
        // Not cached: waitShown returns whichever league page is visible now.
        return D.waitShown(fm, FootBallParentFragment.class).getView();
    }

    /** taps the page's segment (积分/赛程/射手) once its seasons have arrived */
    private void segment(int index) {
        // The season label stays empty until the seasons arrive.
        Backend.waitFor(() -> D.text(league(), R.id.tv_selectopt).length() > 0);
        // Drawing lays the control out; before that getWidth is 0, and D.touch would tap x = 0
        // whatever the index.
        Screens.drawFrames(activity);
        // (index + 0.5) / 3 hits the middle of one of three equal segments, e.g. index 2 gives 2.5
        // / 3 ≈ 0.83 of the width.
        D.touch(league().findViewById(R.id.segment_control), (index + 0.5f) / 3);
    }

    private String season(int league) {
        // Both the preference name and the key carry the column id, so league 1 reads
        // football_season_pref1 and football_season_value1. The asserts below take null to mean
        // nothing was saved.
        return (String) SPreferenceUtils.get(activity, "football_season_pref" + league, "football_season_value" + league);
    }

    @Test
    public void standingsWithTheFooterAndTheSeasonPickerSavedPerLeague() {
        View ranking = D.waitShown(fm, FootBallRankingFragment.class).getView();
        RecyclerView rv = D.rows(ranking, R.id.rv_datas, 6);
        // Columns follow the id order below: team, games, won/drawn/lost, goals for/against,
        // difference, points. E.g. 2/0/0 gives 2 × 3 = 6 points, and 5/1 gives a difference of 4.
        String[][] rows = {{"北辰队", "2", "2/0/0", "5/1", "4", "6"}, {"青岚队", "2", "1/1/0", "3/2", "1", "4"},
                {"飞鹰队", "2", "0/1/1", "2/4", "-2", "1"}, {"赤焰队", "2", "0/0/2", "1/4", "-3", "0"}};
        for (int i = 0; i < rows.length; i++) {
            // i + 1 skips the header row at position 0.
            View row = D.row(rv, i + 1);
            assertEquals(String.valueOf(i + 1), D.text(row, R.id.tv_ranking));
            int[] ids = {R.id.tv_team_name, R.id.tv_screenings, R.id.tv_alldata, R.id.tv_gainloss, R.id.tv_win, R.id.tv_score};
            for (int j = 0; j < ids.length; j++) {
                assertEquals(rows[i][j], D.text(row, ids[j]));
            }
        }
        // The footer row may come after the team rows, so the count of 6 is waited for.
        Backend.waitFor(() -> rv.getAdapter().getItemCount() == 6);
        assertEquals("积分规则：胜一场得3分，平一场得1分，负一场得0分；积分相同时依次比较净胜球、进球数。",
                ((TextView) D.row(rv, 5)).getText().toString());

        TextView seasonView = league().findViewById(R.id.tv_selectopt);
        assertEquals("2017-2018", seasonView.getText().toString());
        // The season shown by default is also the one saved for column 1.
        assertEquals("2017-2018", season(1));
        seasonView.performClick();
        // The picker lists the newest season first, so index 1 below is 2016-2017.
        assertArrayEquals(new String[]{"2017-2018", "2016-2017"}, D.pickerValues());
        D.pick(1);
        assertEquals("2016-2017", seasonView.getText().toString());
        assertEquals("2016-2017", season(1));
        // Column 2 keeps no value: the choice is saved per column.
        assertEquals(null, season(2));
        // event 45: the standings of that season (no games played yet), with its own footer
        Backend.waitFor(() -> rv.getAdapter().getItemCount() == 6
                && "2016-2017赛季积分规则：胜3分，平1分，负0分。".equals(((TextView) D.row(rv, 5)).getText().toString()));
        // With no games played, the top row's won/drawn/lost is all zero.
        assertEquals("0/0/0", D.text(D.row(rv, 1), R.id.tv_alldata));
        // pages first shown later load the saved season too: no one scored in 2016-2017
        segment(2);
        View empty = D.waitShown(fm, FootBallShooterFragment.class).getView().findViewById(R.id.core_base_empty);
        // The empty view means the request succeeded with no rows.
        Backend.waitFor(() -> empty.getVisibility() == View.VISIBLE);
    }

    @Test
    public void scheduleByRoundWithThePickerAndTheArrows() {
        // Segment 1 is the schedule.
        segment(1);
        View schedule = D.waitShown(fm, FootBallScheduleFragment.class).getView();
        TextView title = schedule.findViewById(R.id.iv_title);
        // Round 16 holds two games, asserted exactly below.
        RecyclerView rv = D.rows(schedule, R.id.rv_datas, 2);
        // the round of the first game not finished
        assertEquals("第16轮", title.getText().toString());
        assertEquals(2, rv.getAdapter().getItemCount());
        View row = D.row(rv, 0);
        assertEquals("青岚队", D.text(row, R.id.iv_leftname));
        assertEquals("1:0", D.text(row, R.id.tv_score_statu));
        assertEquals("北辰队", D.text(row, R.id.iv_rightname));

        schedule.findViewById(R.id.iv_next).performClick();
        // The title changes at once, before the new round's rows arrive.
        assertEquals("第17轮", title.getText().toString());
        Backend.waitFor(() -> "北辰队".equals(D.text(D.row(rv, 0), R.id.iv_leftname)));
        // Runs main-looper work posted up to 600 ms ahead before the next tap.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        schedule.findViewById(R.id.iv_next).performClick();
        // Round 17 is the last of the four rounds, so the arrow only shows a toast and the title
        // stays.
        assertEquals("已经是最后一页", ShadowToast.getTextOfLatestToast());
        assertEquals("第17轮", title.getText().toString());

        schedule.findViewById(R.id.ll_top_menu).performClick();
        // The wheel lists the rounds in ascending order, so index 0 is round 14, the first one.
        assertArrayEquals(new String[]{"第14轮", "第15轮", "第16轮", "第17轮"}, D.pickerValues());
        D.pick(0);
        assertEquals("第14轮", title.getText().toString());
        Backend.waitFor(() -> "飞鹰队".equals(D.text(D.row(rv, 0), R.id.iv_rightname)));
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        schedule.findViewById(R.id.iv_previous).performClick();
        // From the first round, the previous arrow only shows a toast.
        assertEquals("已经没有上一页", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void topScorersByGoals() {
        segment(2);
        View shooters = D.waitShown(fm, FootBallShooterFragment.class).getView();
        // Eleven rows are the header plus ten scorers, so row 10 ranks 10.
        RecyclerView rv = D.rows(shooters, R.id.rv_datas, 11);
        View first = D.row(rv, 1);
        assertEquals("1", D.text(first, R.id.tv_ranking));
        assertEquals("姜安然", D.text(first, R.id.iv_playername));
        assertEquals("飞鹰队", D.text(first, R.id.iv_teamname));
        assertEquals("9", D.text(first, R.id.iv_data));
        assertEquals("10", D.text(D.row(rv, 10), R.id.tv_ranking));
    }

    @Test
    public void aFailedStandingsRequestShowsTheErrorPageAndRetryReloads() {
        View ranking = D.waitShown(fm, FootBallRankingFragment.class).getView();
        // The first load must finish before the URL is broken, so that the failure hits the
        // reload.
        D.rows(ranking, R.id.rv_datas, 6);
        String up = server.baseUrl();
        RetrofitModel.baseUrl = up.replace("/yys-api/", "/down/");
        league().findViewById(R.id.tv_selectopt).performClick();
        // Choosing a season reloads the standings, now through the broken URL.
        D.pick(0);
        View error = ranking.findViewById(R.id.core_base_error);
        Backend.waitFor(() -> error.getVisibility() == View.VISIBLE);

        // Restored before retry, so the retried request succeeds.
        RetrofitModel.baseUrl = up;
        ranking.findViewById(R.id.core_base_retry).performClick();
        RecyclerView rv = D.rows(ranking, R.id.rv_datas, 6);
        // The content view shows again once the retried load succeeds.
        Backend.waitFor(() -> ranking.findViewById(R.id.core_base_content).getVisibility() == View.VISIBLE);
        assertEquals("北辰队", D.text(D.row(rv, 1), R.id.tv_team_name));
    }

    @Test
    public void aLeagueWithoutSeasonsOffersTheLastElevenYears() {
        Bundle args = new Bundle();
        // 99 is none of the data tab's columns 1 to 3.
        args.putInt("columnId", 99);
        args.putString("ballType", "football");
        FootBallParentFragment league = new FootBallParentFragment();
        league.setArguments(args);
        // Hosted alone, because the data tab never builds a page for this column.
        D.host(league);
        TextView seasonView = league.getView().findViewById(R.id.tv_selectopt);
        // the device's year, as the page reads it
        Time now = new Time();
        now.setToNow();
        // Current year of the device in local time, the same value the page reads.
        int year = now.year;
        // For current year Y the label defaults to Y - 10, and the wheel runs Y - 10 to Y: 11
        // entries, with Y last.
        Backend.waitFor(() -> String.valueOf(year - 10).equals(seasonView.getText().toString()));
        seasonView.performClick();
        String[] years = D.pickerValues();
        assertEquals(11, years.length);
        assertEquals(String.valueOf(year), years[10]);
        // These fallback years are not saved for the column.
        assertEquals(null, season(99));
    }
}
