package com.oblatec.ysty.slidemenu;

import android.widget.GridView;

import com.oblatec.ysty.R;
import com.oblatec.ysty.Screens;
import com.oblatec.ysty.activity.TabMainActivity;

import org.robolectric.shadows.ShadowLooper;

/** the side-menu tests' small aids: signing in, the drawer's top grid, a pager's page */
final class Menu {

    private Menu() {
    }

    /** taps the drawer's top-grid item with that title */
    static void tapTopMenu(TabMainActivity main, String title) {
        GridView grid = main.findViewById(R.id.gv_person_menu_top);
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (Screens.text(grid.getChildAt(i)).contains(title)) {
                grid.performItemClick(grid.getChildAt(i), i, i);
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError("no menu item " + title);
    }
}
