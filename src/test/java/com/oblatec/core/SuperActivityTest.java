/*
 * Runs SuperActivity under Robolectric with a small activity and presenter pair to fix three
 * behaviours. First, the presenter named by @RequirePresenter already exists inside the subclass's
 * onCreate, and its own onCreate runs after that body. Second, with status pages on, the show
 * methods change which of the loading, content, error and empty views is visible, and the retry
 * view calls onClickErrorLoadData. Third, with status pages off, the show calls leave the body as
 * it is.
 */
package com.oblatec.core;

import android.os.Bundle;
import android.view.View;

import com.oblatec.core.activity.SuperActivity;
import com.oblatec.core.presenter.RequirePresenter;
import com.oblatec.core.presenter.SuperPresenter;
import com.oblatec.ysty.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SuperActivityTest {

    public static class PagePresenter extends SuperPresenter<PageActivity> {
        /**
         * Records whether the activity had finished its onCreate body when the presenter's
         * onCreate ran.
         */
        boolean viewReadyAtCreate;

        @Override
        public void onCreate() {
            viewReadyAtCreate = getView().bodyDone;
        }
    }

    @RequirePresenter(PagePresenter.class)
    public static class PageActivity extends SuperActivity<PagePresenter> {
        PagePresenter presenterInBody;
        boolean bodyDone;
        View retried;
        boolean statusPages = true;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            presenterInBody = getPresenter();
            // Called after super.onCreate and before setContentView, so the choice is made before
            // the body layout is set.
            useStatusPages(statusPages);
            // Chosen because it holds tv_name, which the third test looks up.
            setContentView(R.layout.item_search_history);
            bodyDone = true;
        }

        @Override
        public void onClickErrorLoadData(View v) {
            retried = v;
            // super still runs, so the retry also switches back to the loading view, as the second
            // test checks.
            super.onClickErrorLoadData(v);
        }
    }

    public static class PlainActivity extends PageActivity {
        {
            // Instance initializers run at construction, after PageActivity's field initializer
            // has set true, so onCreate already sees false.
            statusPages = false;
        }
    }

    @Test
    public void presenterExistsInTheBodyAndIsCreatedAfterIt() {
        PageActivity activity = Robolectric.setupActivity(PageActivity.class);
        assertNotNull(activity.presenterInBody);
        // assertSame requires the presenter's view to be this very activity instance.
        assertSame(activity, activity.presenterInBody.getView());
        assertTrue(activity.presenterInBody.viewReadyAtCreate);
    }

    @Test
    public void statusPagesSwitchAndRetryCallsBack() {
        PageActivity activity = Robolectric.setupActivity(PageActivity.class);
        View content = activity.findViewById(R.id.core_base_content);
        View loading = activity.findViewById(R.id.core_base_loading);
        View error = activity.findViewById(R.id.core_base_error);
        View empty = activity.findViewById(R.id.core_base_empty);
        // Straight after setup, before any show call, loading is visible and content hidden.
        assertEquals(View.VISIBLE, loading.getVisibility());
        assertEquals(View.GONE, content.getVisibility());

        activity.showContent();
        assertEquals(View.VISIBLE, content.getVisibility());
        assertEquals(View.GONE, loading.getVisibility());
        activity.showEmpty();
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(View.GONE, content.getVisibility());

        activity.showError();
        View retry = activity.findViewById(R.id.core_base_retry);
        // performClick runs the listener synchronously, so the checks can follow at once.
        retry.performClick();
        assertSame(retry, activity.retried);
        assertEquals(View.VISIBLE, loading.getVisibility());
        assertEquals(View.GONE, error.getVisibility());
    }

    @Test
    public void showCallsDoNothingWithoutStatusPages() {
        PlainActivity activity = Robolectric.setupActivity(PlainActivity.class);
        activity.showError();
        activity.showContent();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_name).getVisibility());
        // With status pages off, no error view exists in the hierarchy at all.
        assertEquals(null, activity.findViewById(R.id.core_base_error));
    }
}
