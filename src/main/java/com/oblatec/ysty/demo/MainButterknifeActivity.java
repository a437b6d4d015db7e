/*
 * Opens an activity that only shows the activity_main_butterknife layout and holds no state or
 * listeners.
 */
package com.oblatec.ysty.demo;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.oblatec.ysty.R;

public class MainButterknifeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_butterknife);
    }
}
