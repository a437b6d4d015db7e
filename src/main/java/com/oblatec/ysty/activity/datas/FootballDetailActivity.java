/*
 * Opens the about-us layout under a title bar labelled as football team details. SetTitlebar calls
 * back into this activity: back closes the screen, and rightEvent does nothing.
 */
package com.oblatec.ysty.activity.datas;

import android.os.Bundle;
import android.view.View;

import com.oblatec.core.activity.SuperBarActivity;
import com.oblatec.ysty.R;
import com.oblatec.ysty.widget.SetTitlebar;

public class FootballDetailActivity extends SuperBarActivity implements SetTitlebar.ITitleCallback {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_aboutus);
        // 设置标题栏
        SetTitlebar setTitlebar = new SetTitlebar();
        // headerBar is supplied by SuperBarActivity. Passing this as the callback routes title bar
        // taps to back and rightEvent.
        setTitlebar.updateTitlebar(this, headerBar, true, "足球-球队详情", "", false, 0, null, this);
        showContent();
    }

    @Override
    public void back(View view) {
        finish();
    }

    @Override
    public void rightEvent() {

    }
}
