/*
 * Declares an empty activity with no behaviour beyond the platform Activity.
 */
package com.oblatec.ysty.activity.slidemenu;

import android.app.Activity;

public class PlayerLiveActivity extends Activity {
}
