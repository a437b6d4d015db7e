/*
 * Opens a plain activity whose only work is showing the activity_demoitem layout.
 */
package com.oblatec.ysty.demo;

import android.app.Activity;
import android.os.Bundle;

import com.oblatec.ysty.R;

public class DemoItemActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_demoitem);
    }
}
