package com.oblatec.ysty.home;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.oblatec.core.widget.banner.Banner;
import com.oblatec.ysty.Backend;
import com.oblatec.ysty.R;
import com.oblatec.ysty.Screens;
import com.oblatec.ysty.activity.TabMainActivity;
import com.oblatec.ysty.activity.user.LoginActivity;
import com.oblatec.ysty.fragment.index.TabIndexFragment;
import com.oblatec.ysty.utils.NoDoubleClickListenerUtils;

import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

import static org.robolectric.Shadows.shadowOf;

/** For the home tests: the home tab's pages and the gestures a user makes on them. */
final class Home {

    private Home() {
    }

    /** the launcher with the home tab's columns loaded */
    static TabMainActivity launch() {
        TabMainActivity main = Screens.launchMain();
        final TabLayout tabs = main.findViewById(R.id.moretab_indicator);
        Backend.waitFor(() -> tabs.getTabCount() > 0);
        return main;
    }

    /** chooses the home column at index and answers its page */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T column(TabMainActivity main, int index) {
        TabLayout tabs = main.findViewById(R.id.moretab_indicator);
        tabs.getTabAt(index).select();
        ShadowLooper.idleMainLooper();
        TabIndexFragment home = homeTab(main);
        ViewPager pager = main.findViewById(R.id.fragment_tabmain_viewPager);
        return (T) home.getChildFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":" + index);
    }

    /** the home tab (the first page of the main screen) */
    static TabIndexFragment homeTab(TabMainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof TabIndexFragment) {
                return (TabIndexFragment) fragment;
            }
        }
        throw new AssertionError("no home tab");
    }

    /** logs the data's user in on the login screen the way a user does; it closes when done */
    static void loginOn(LoginActivity login) {
        ((EditText) login.findViewById(R.id.et_login_username)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_login_password)).setText("123456");
        login.findViewById(R.id.sbtn_login_tologin).performClick();
        Backend.waitFor(login::isFinishing);
    }

    /** a tap on the row at position (scrolled into view first), a while after the last one */
    static void tapRow(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // the scroll is laid out in a coming frame
        Backend.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        calm();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * The double-tap guards (NoDoubleClickListenerUtils) keep the last tap's time in statics that
     * outlive a test, while the clock starts again in each: put them back to the app's start.
     */
    static void calm() {
        try {
            for (String name : new String[]{"lastClickTime", "last1ClickTime"}) {
                Field field = NoDoubleClickListenerUtils.class.getDeclaredField(name);
                field.setAccessible(true);
                field.setLong(null, -1000);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** the intent of the next activity from started, once it is started (answers may come first) */
    static Intent started(final Activity from) {
        Backend.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    /** the class name the intent starts */
    static String screen(Intent intent) {
        return intent.getComponent().getClassName();
    }

    /** a tap on the banner's page at position */
    static void tapBanner(Banner banner, int position) {
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        pager.setCurrentItem(position, false);
        ShadowLooper.idleMainLooper();
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                pager.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no banner page " + position);
    }
}
