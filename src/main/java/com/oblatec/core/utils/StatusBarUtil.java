/*
 * Colours the status bar on Lollipop and later, and does nothing below. setColor tints the system
 * bar directly. setColorForDrawerLayout instead makes the bar transparent, lets content draw under
 * it, and inserts a tagged view of status-bar height at the top of the drawer's content child,
 * found again by its tag on later calls. Both darken the colour through calculateStatusColor.
 */
package com.oblatec.core.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

/**
 * 状态栏着色（Lollipop 及以上）。statusBarAlpha 为 0~255，越大颜色越暗
 */
public class StatusBarUtil {

    private static final String FAKE_STATUS_BAR_TAG = "StatusBarUtil.fakeStatusBar";

    public static void setColor(Activity activity, int color, int statusBarAlpha) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        // The system paints setStatusBarColor only with this flag set and translucent status
        // cleared.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(calculateStatusColor(color, statusBarAlpha));
    }

    /**
     * 抽屉布局：状态栏透明，内容区顶部放一条状态栏高度的色条，抽屉打开时可盖住状态栏。
     * 重复调用只更新颜色
     */
    public static void setColorForDrawerLayout(Activity activity, DrawerLayout drawerLayout, int color, int statusBarAlpha) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Content is laid out under the status bar, so the inserted view must supply the top
        // space.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);

        // Precondition: the drawer's first child is the content and must be a ViewGroup; the
        // second, if present, is the drawer panel.
        ViewGroup contentLayout = (ViewGroup) drawerLayout.getChildAt(0);
        View fakeStatusBar = contentLayout.findViewWithTag(FAKE_STATUS_BAR_TAG);
        if (fakeStatusBar == null) {
            // The height is read only when the view is first created.
            int height = getStatusBarHeight(activity);
            fakeStatusBar = new View(activity);
            fakeStatusBar.setTag(FAKE_STATUS_BAR_TAG);
            // Index 0 puts it before the existing content; in a LinearLayout that alone pushes the
            // content down.
            contentLayout.addView(fakeStatusBar, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            // 非线性布局时色条会盖住原内容，把原内容下移
            if (!(contentLayout instanceof LinearLayout) && contentLayout.getChildAt(1) != null) {
                contentLayout.getChildAt(1).setPadding(0, height, 0, 0);
            }
        }
        fakeStatusBar.setBackgroundColor(calculateStatusColor(color, statusBarAlpha));

        // Clearing fitsSystemWindows on drawer, content and panel keeps them from adding their own
        // status-bar inset; the inserted view provides that space instead.
        drawerLayout.setFitsSystemWindows(false);
        contentLayout.setFitsSystemWindows(false);
        contentLayout.setClipToPadding(true);
        if (drawerLayout.getChildCount() > 1) {
            drawerLayout.getChildAt(1).setFitsSystemWindows(false);
        }
    }

    private static int getStatusBarHeight(Activity activity) {
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // 0 when the platform dimension is not found, which gives a zero-height bar.
        return resourceId > 0 ? activity.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * 颜色按 alpha 与黑色混合
     */
    private static int calculateStatusColor(int color, int alpha) {
        // Scales each RGB channel by 1 - alpha/255 and rounds: red 200 with alpha 51 gives 200 *
        // 0.8 + 0.5, cast to 160. The input colour's own alpha is dropped and the result is
        // opaque.
        float a = 1 - alpha / 255f;
        int red = (int) (Color.red(color) * a + 0.5);
        int green = (int) (Color.green(color) * a + 0.5);
        int blue = (int) (Color.blue(color) * a + 0.5);
        return Color.argb(255, red, green, blue);
    }
}
