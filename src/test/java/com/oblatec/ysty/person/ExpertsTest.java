/*
 * Robolectric tests of the followed-experts screen, reached through the guess record screen's
 * expert button, and of an expert's own page. open waits until three entries have loaded. expert
 * waits until the newly opened page has its 4 picks, the expected follow label and the nick name.
 * The first test unfollows from the expert's page, resumes the list so that it shows the
 * recommended experts, and follows one back. The second checks the load-more toast and the user's
 * own page, which hides the follow button.
 */
package com.oblatec.ysty.person;

import android.content.Intent;
import androidx.test.platform.app.InstrumentationRegistry;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.oblatec.ysty.Backend;
import com.oblatec.ysty.R;
import com.oblatec.ysty.Screens;
import com.oblatec.ysty.activity.matchs.RaceColorDetailActivity;
import com.oblatec.ysty.activity.person.MyFocusGuessExpertsActivity;
import com.oblatec.ysty.activity.person.OtherPersonColorActivity;
import com.oblatec.ysty.activity.person.PersonGuessRecordActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExpertsTest {

    @Before
    public void setUp() {
        Backend.start();
        // Every test starts its own backend and logs in first, since the screens load the
        // logged-in user's data.
        Screens.login();
    }

    private static MyFocusGuessExpertsActivity open() {
        PersonGuessRecordActivity record = PersonGuessRecordActivityTest.open();
        record.findViewById(R.id.btn_myExpert).performClick();
        MyFocusGuessExpertsActivity experts = Screens.follow(record);
        // The screen is ready once its adapter holds three entries.
        Backend.waitFor(() -> experts.getAdapter().getData().size() == 3);
        return experts;
    }

    private static String text(View root, int id) {
        // Reads a TextView's current text by id under the given root view.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** an expert's page with his picks, explanation and follow state loaded */
    private static OtherPersonColorActivity expert(MyFocusGuessExpertsActivity from, String follow) {
        // Takes the activity the list started last, then polls for the 4 picks and the follow
        // label trimmed of spaces. Only after that does it wait for the nick name.
        OtherPersonColorActivity expert = Screens.follow(from);
        Backend.waitFor(() -> expert.getAdapter().getCount() == 4 && follow.equals(text(expert.getWindow().getDecorView(), R.id.focusBtn).trim()));
        Backend.waitFor(() -> "晴天球迷".equals(text(expert.getWindow().getDecorView(), R.id.nick_name)));
        return expert;
    }

    @Test
    public void followedExpertsPicksThenUnfollowAndFollowFromTheRecommended() {
        MyFocusGuessExpertsActivity experts = open();
        Backend.waitFor(() -> experts.getMyRecommendExpertAdapter().getCount() == 4);
        // While experts are followed, the refresh view is shown and the other RecyclerView stays
        // hidden.
        assertEquals(View.VISIBLE, experts.getrefreshview().getVisibility());
        assertEquals(View.GONE, experts.getRecyclerView().getVisibility());

        // a followed expert's pick opens its detail
        RecyclerView plans = Person.layout(experts.getMyRecyclerView());
        plans.getChildAt(0).performClick();
        Intent detail = shadowOf(experts).getNextStartedActivity();
        assertEquals(RaceColorDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(3, detail.getIntExtra("user_id", 0));
        // Both the expert id 3 and the pick id 3 are passed to the pick detail screen.
        assertEquals(3, detail.getIntExtra("competecolor_id", 0));

        // his avatar: his page, followed; unfollow
        plans.getChildAt(0).findViewById(R.id.team_img).performClick();
        OtherPersonColorActivity expert = expert(experts, "已关注");
        // The expert's record is shown as 近3场中2场.
        assertEquals("近3场中2场", text(expert.getWindow().getDecorView(), R.id.victory_num));
        expert.findViewById(R.id.focusBtn).performClick();
        // Unfollowing turns the label into +关注 once the server answers.
        Backend.waitFor(() -> "+关注".equals(text(expert.getWindow().getDecorView(), R.id.focusBtn).trim()));

        // back on the list: nobody followed, so the recommended experts show
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(experts);
        // The list reloads on resume and, with nobody followed, swaps to the visible recommended
        // grid.
        Backend.waitFor(() -> experts.getRecyclerView().getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, experts.getrefreshview().getVisibility());
        RecyclerView grid = Person.layout(experts.getRecyclerView());
        grid.getChildAt(3).performClick(); // after the header: 篮下老李, 篮下观察员, 晴天球迷
        // The recommended expert opens unfollowed, so his label reads +关注.
        OtherPersonColorActivity again = expert(experts, "+关注");
        ShadowLooper.idleMainLooper(); // ButterKnife's clicks take one per frame
        again.findViewById(R.id.focusBtn).performClick();
        // Following him again turns the label into 已关注.
        Backend.waitFor(() -> "已关注".equals(text(again.getWindow().getDecorView(), R.id.focusBtn).trim()));

        InstrumentationRegistry.getInstrumentation().callActivityOnResume(experts);
        Backend.waitFor(() -> experts.getrefreshview().getVisibility() == View.VISIBLE);
        // Resuming once more swaps back to the followed view with its 4 entries.
        Backend.waitFor(() -> experts.getMyRecommendExpertAdapter().getCount() == 4);
    }

    @Test
    public void loadMoreEndsWithAToastAndTheOwnPageHasNoFollowButton() {
        MyFocusGuessExpertsActivity experts = open();
        Backend.waitFor(() -> experts.getMyRecommendExpertAdapter().getCount() == 4);
        // A negative drag on the followed view triggers load-more, which ends in a toast with no
        // punctuation.
        Person.drag(experts.getrefreshview(), -400);
        Backend.waitFor(() -> "暂无更多数据".equals(ShadowToast.getTextOfLatestToast()));
        // The empty page leaves the 4 entries in place.
        assertEquals(4, experts.getMyRecommendExpertAdapter().getCount());

        // the page a caller opens for the signed-in user himself (user_id 1, two picks)
        OtherPersonColorActivity own = Robolectric.buildActivity(OtherPersonColorActivity.class,
                new Intent(experts, OtherPersonColorActivity.class).putExtra("user_id", 1)).setup().get();
        // On the page for user 1, the logged-in user himself, the follow button is INVISIBLE
        // rather than gone, and his 2 picks load.
        Backend.waitFor(() -> own.getAdapter().getCount() == 2 && own.findViewById(R.id.focusBtn).getVisibility() == View.INVISIBLE);
        Person.drag(own.findViewById(R.id.xrefreshview), -400);
        // This page's load-more toast ends in a full-width "！", unlike the list screen's.
        Backend.waitFor(() -> "暂无更多数据！".equals(ShadowToast.getTextOfLatestToast()));
    }
}
