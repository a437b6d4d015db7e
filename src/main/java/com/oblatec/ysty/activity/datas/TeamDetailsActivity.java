/*
 * Shows the about-us layout under a title bar titled with the player-detail text, and closes when
 * the bar's back action fires.
 */
package com.oblatec.ysty.activity.datas;

import android.os.Bundle;
import android.view.View;

import com.oblatec.core.activity.SuperBarActivity;
import com.oblatec.ysty.R;
import com.oblatec.ysty.widget.SetTitlebar;

public class TeamDetailsActivity extends SuperBarActivity implements SetTitlebar.ITitleCallback {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aboutus);
        // Passing this as the callback routes the bar's back press to back(), which finishes the
        // activity; the right action is left empty.
        new SetTitlebar().updateTitlebar(this, headerBar, true, "球员详情", "", false, 0, null, this);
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
