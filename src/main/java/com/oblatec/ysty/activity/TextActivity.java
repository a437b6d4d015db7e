/*
 * Shows the application's UMENG_CHANNEL_VALUE meta-data entry in a text view, read through the
 * package manager's application info.
 */
package com.oblatec.ysty.activity;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.oblatec.ysty.R;
import com.oblatec.ysty.utils.JLog;

public class TextActivity extends Activity {




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        TextView view = (TextView) findViewById(R.id.text);
        view.setText(getApplicationMetaValue("UMENG_CHANNEL_VALUE"));
    }

    /**
     * Returns the string meta-data stored under key, or the empty string when the package's own
     * info cannot be found; a found value is also logged.
     */
    private String getApplicationMetaValue(String key) {
        String value = "";

        try {
            value = this.getPackageManager().getApplicationInfo(this.getPackageName(), PackageManager.GET_META_DATA).metaData.getString(key);
            JLog.i("============"+value);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return value;
    }


}
