package com.oblatec.ysty.person;

import android.app.Dialog;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.oblatec.core.net.ServiceResponse;
import com.oblatec.ysty.Backend;
import com.oblatec.ysty.R;
import com.oblatec.ysty.Screens;
import com.oblatec.ysty.activity.TabMainActivity;
import com.oblatec.ysty.modle.AccountModel;
import com.oblatec.ysty.modle.bean.Account;
import com.oblatec.ysty.modle.bean.BaseSingleResult;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicBoolean;

/** the person-centre tests' small aids: signing in, the drawer, lists, tapping a dialog's button by its text */
final class Person {

    private Person() {
    }

    /** the data's user 1 signed in through the app's own login call */
    static void login() {
        final AtomicBoolean done = new AtomicBoolean();
        AccountModel.getInstance().login("13800000001", "123456", new ServiceResponse<BaseSingleResult<Account>>() {
            @Override
            public void onNext(BaseSingleResult<Account> result) {
                done.set(true);
            }
        });
        Backend.waitFor(done::get);
    }

    /** the launcher with its drawer opened by the home tab's header icon */
    static TabMainActivity openDrawer() {
        TabMainActivity main = Screens.launchMain();
        main.findViewById(R.id.tabmain_viewPager).findViewById(R.id.iv_left_icon).performClick();
        Screens.drawFrames(main);
        if (!((DrawerLayout) main.findViewById(R.id.drawer_layout)).isDrawerOpen(GravityCompat.START)) {
            throw new AssertionError("the drawer did not open");
        }
        return main;
    }

    /** taps the drawer's grid item (top grid or find grid) with that title */
    static void tapMenu(TabMainActivity main, int gridId, String title) {
        GridView grid = main.findViewById(gridId);
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (find(grid.getChildAt(i), title) != null) {
                grid.performItemClick(grid.getChildAt(i), i, i);
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    /** the activity's fragment of that class */
    @SuppressWarnings("unchecked")
    static <F extends Fragment> F page(AppCompatActivity activity, Class<F> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return (F) f;
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    /** lays a list out on a phone-sized area, so its rows (and its load-more footer) are bound */
    static RecyclerView layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list;
    }

    /**
     * a pull far enough to refresh: the spinner shows and, once it has settled, the layout calls
     * its listener (its own field; the spinner's settling animation needs real frames)
     */
    static void pullDown(SwipeRefreshLayout refresh) {
        refresh.setRefreshing(true);
        try {
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** a finger dragging the view by dy (down > 0) and letting go */
    static void drag(View view, int dy) {
        // as tall as its content (as in a scroll view), so the content has nowhere left to scroll
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, 480, view.getMeasuredHeight());
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 240, 400, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, 240, 400 + dy * i / 10f, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, 240, 400 + dy, 0));
        ShadowLooper.idleMainLooper();
    }

    /** a tap on the view at that share of its width (a segment control's second half, say) */
    static void tapAt(View view, float xShare) {
        float x = view.getWidth() * xShare;
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, 5, 0));
        ShadowLooper.idleMainLooper();
    }

    /** all the text a view and its shown children show, joined by | */
    static String text(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (group.getChildAt(i).getVisibility() == View.VISIBLE) {
                    out.append(text(group.getChildAt(i))).append('|');
                }
            }
        }
        return out.toString();
    }

    /** clicks the view showing text in the dialog shown last */
    static void tapInDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View button = find(dialog.getWindow().getDecorView(), text);
        if (button == null) {
            throw new AssertionError("no \"" + text + "\" in the dialog");
        }
        button.performClick();
    }

    /** the first view under view showing exactly that text */
    static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
