/*
 * Activity showing the app name and a version label from StrUtils.getVersionName under a title bar
 * whose back button finishes the activity.
 */
package com.oblatec.ysty.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.oblatec.core.activity.SuperBarActivity;
import com.oblatec.ysty.R;
import com.oblatec.ysty.utils.StrUtils;
import com.oblatec.ysty.widget.SetTitlebar;

/**
 * 关于：应用名和版本号（设置页“关于”打开）。
 */
public class AboutUsActivity extends SuperBarActivity implements SetTitlebar.ITitleCallback {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.appscr_activity_about);
        // Passes this as the callback, so back and rightEvent below receive the title bar's
        // actions; rightEvent does nothing.
        new SetTitlebar().updateTitlebar(this, headerBar, true, "关于", "", false, 0, null, this);
        showContent();

        ((TextView) findViewById(R.id.appscr_about_name)).setText(R.string.app_name);
        ((TextView) findViewById(R.id.appscr_about_version)).setText("版本 " + StrUtils.getVersionName(this));
    }

    @Override
    public void back(View v) {
        finish();
    }

    @Override
    public void rightEvent() {
    }
}
