package com.oblatec.ysty.matchvideo;

import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.oblatec.ysty.Backend;
import com.oblatec.ysty.R;
import com.oblatec.ysty.utils.NoDoubleClickListenerUtils;

import org.robolectric.shadows.ShadowLooper;

/** the match and video tests' small aids: tabs, pages, rows, pulls, signing in */
final class MV {

    private MV() {
    }

    /** taps the main screen's tab index and answers its page fragment */
    static <T extends Fragment> T mainTab(FragmentActivity activity, int index, Class<T> type) {
        ViewGroup tabs = activity.findViewById(R.id.tabmain_indicator);
        tabs.getChildAt(index).performClick();
        ShadowLooper.idleMainLooper();
        return page(activity.getSupportFragmentManager(), type);
    }

    /** the shown fragment of that type in fm or, for none, in the fragments' own managers */
    static <T extends Fragment> T page(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f) && f.getUserVisibleHint() && f.getView() != null) {
                return type.cast(f);
            }
        }
        for (Fragment f : fm.getFragments()) {
            T found = page(f.getChildFragmentManager(), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** waits until the list holds at least n rows (header included) and lays them out */
    static RecyclerView rows(final View root, final int id, final int n) {
        Backend.waitFor(() -> {
            RecyclerView rv = root.findViewById(id);
            return rv != null && rv.getAdapter() != null && rv.getAdapter().getItemCount() >= n;
        });
        RecyclerView rv = root.findViewById(id);
        layout(rv);
        return rv;
    }

    static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 4000);
    }

    /**
     * taps the row at adapter position. The lists' double-tap guard keeps its last tap in a static
     * field, which outlives a test while each test's clock starts again: that tap is forgotten first.
     */
    static void tapRow(RecyclerView rv, int position) {
        try {
            java.lang.reflect.Field last = NoDoubleClickListenerUtils.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, -1000);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        layout(rv);
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            throw new AssertionError("row " + position + " is not shown");
        }
        holder.itemView.performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * a tap, then the main looper idled: ButterKnife's click listeners take no second tap until a
     * posted task lets them again (a task a test left queued would block later tests' taps)
     */
    static void tap(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * a finger dragging the refresh layout down (dy > 0, pull to refresh) or up (dy < 0, load more),
     * its list first laid out whole (so at its top and its end); the looper is not idled
     */
    static void drag(View view, int dy) {
        layout(view);
        long t = SystemClock.uptimeMillis();
        float x = 100, y = dy > 0 ? 50 : 50 - dy;
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        float[] ys = {y, y + dy / 10f, y + dy, y + dy};
        for (int i = 0; i < actions.length; i++) {
            MotionEvent e = MotionEvent.obtain(t, t + i * 20, actions[i], x, ys[i], 0);
            view.dispatchTouchEvent(e);
            e.recycle();
        }
    }
}
