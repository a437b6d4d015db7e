package com.oblatec.ysty.datas;

import android.app.Dialog;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.oblatec.ysty.Backend;
import com.oblatec.ysty.R;
import com.oblatec.ysty.Screens;
import com.oblatec.ysty.activity.TabMainActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** the data tests' small aids: the data tab, pages, rows, taps, the pickers, signing in */
final class D {

    private D() {
    }

    /** the launcher with the data tab (数据) tapped and its league tabs arrived */
    static TabMainActivity dataTab() {
        TabMainActivity activity = Screens.launchMain();
        tapTab(activity);
        Backend.waitFor(() -> {
            android.support.design.widget.TabLayout tabs = activity.findViewById(R.id.appscr_datas_tabs);
            return tabs != null && tabs.getTabCount() > 0;
        });
        return activity;
    }

    static void tapTab(TabMainActivity activity) {
        ViewGroup tabs = activity.findViewById(R.id.tabmain_indicator);
        tabs.getChildAt(4).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** a screen that nothing in the program starts, hosted as its callers would build it (arguments set) */
    static AppCompatActivity host(Fragment fragment) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** the fragment of that type in fm or in the fragments' own managers that the user sees, with its view */
    static <T extends Fragment> T shown(FragmentManager fm, Class<T> type) {
        for (T f : all(fm, type)) {
            if (f.getUserVisibleHint() && f.getView() != null && visible(f)) {
                return f;
            }
        }
        return null;
    }

    private static boolean visible(Fragment f) {
        for (Fragment p = f.getParentFragment(); p != null; p = p.getParentFragment()) {
            if (!p.getUserVisibleHint()) {
                return false;
            }
        }
        return true;
    }

    /** every fragment of that type under fm */
    static <T extends Fragment> List<T> all(FragmentManager fm, Class<T> type) {
        List<T> out = new ArrayList<>();
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) {
                out.add(type.cast(f));
            }
            out.addAll(all(f.getChildFragmentManager(), type));
        }
        return out;
    }

    /** waits for the fragment of that type the user sees */
    static <T extends Fragment> T waitShown(FragmentManager fm, Class<T> type) {
        Backend.waitFor(() -> shown(fm, type) != null);
        return shown(fm, type);
    }

    /** waits until the list under root holds at least n rows (header and footer included) */
    static RecyclerView rows(View root, int id, int n) {
        Backend.waitFor(() -> {
            RecyclerView rv = root.findViewById(id);
            return rv != null && rv.getAdapter() != null && rv.getAdapter().getItemCount() >= n;
        });
        return root.findViewById(id);
    }

    static void layout(View view, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, height);
    }

    /** the row at adapter position, laid out */
    static View row(RecyclerView rv, int position) {
        layout(rv, 4000);
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            throw new AssertionError("row " + position + " is not shown");
        }
        return holder.itemView;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static int firstShown(RecyclerView rv) {
        return ((LinearLayoutManager) rv.getLayoutManager()).findFirstVisibleItemPosition();
    }

    /** a finger tapping the view at the horizontal share x (0..1) of its width */
    static void touch(View view, float x) {
        long t = SystemClock.uptimeMillis();
        float px = view.getWidth() * x, py = view.getHeight() / 2f;
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent e = MotionEvent.obtain(t, t, action, px, py, 0);
            view.dispatchTouchEvent(e);
            e.recycle();
        }
        ShadowLooper.idleMainLooper();
    }

    /** a finger dragging the view down (dy > 0, pull to refresh) or up (dy < 0, load more) */
    static void drag(View view, int dy) {
        long t = SystemClock.uptimeMillis();
        float y = dy > 0 ? 50 : 50 - dy;
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        float[] ys = {y, y + dy / 10f, y + dy, y + dy};
        for (int i = 0; i < actions.length; i++) {
            MotionEvent e = MotionEvent.obtain(t, t + i * 20, actions[i], 100, ys[i], 0);
            view.dispatchTouchEvent(e);
            e.recycle();
        }
        ShadowLooper.idleMainLooper();
    }

    /** in the picker dialog shown last, turns the wheel to index and taps 确定 */
    static void pick(int index) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            throw new AssertionError("no picker is shown");
        }
        View root = dialog.getWindow().getDecorView();
        find(root, NumberPicker.class).setValue(index);
        Screens.find(root, "确定").performClick();
        ShadowLooper.idleMainLooper();
    }

    /** the values the picker shown last lists */
    static String[] pickerValues() {
        return find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), NumberPicker.class).getDisplayedValues();
    }

    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
