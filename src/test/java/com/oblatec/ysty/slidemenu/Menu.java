package com.oblatec.ysty.slidemenu;

import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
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

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.atomic.AtomicBoolean;

/** the side-menu tests' small aids: signing in, the drawer's top grid, a pager's page */
final class Menu {

    private Menu() {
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

    /** taps the drawer's top-grid item with that title */
    static void tapTopMenu(TabMainActivity main, String title) {
        GridView grid = main.findViewById(R.id.gv_person_menu_top);
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (text(grid.getChildAt(i)).contains(title)) {
                grid.performItemClick(grid.getChildAt(i), i, i);
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    /** the first page of that type among the activity's fragments */
    @SuppressWarnings("unchecked")
    static <F extends Fragment> F page(AppCompatActivity activity, Class<F> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return (F) f;
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    /** all the text a view and its children show, joined */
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

    /** the first view under root showing exactly that text */
    static View find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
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
