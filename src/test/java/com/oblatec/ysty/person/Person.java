package com.oblatec.ysty.person;

import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import com.oblatec.ysty.Screens;
import com.oblatec.ysty.activity.TabMainActivity;

import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

/** the person-centre tests' small aids: signing in, the drawer, lists, tapping a dialog's button by its text */
final class Person {

    private Person() {
    }

    /** taps the drawer's grid item (top grid or find grid) with that title */
    static void tapMenu(TabMainActivity main, int gridId, String title) {
        GridView grid = main.findViewById(gridId);
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (Screens.find(grid.getChildAt(i), title) != null) {
                grid.performItemClick(grid.getChildAt(i), i, i);
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError("no menu item " + title);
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
}
