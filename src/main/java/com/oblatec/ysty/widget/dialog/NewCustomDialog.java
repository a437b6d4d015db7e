/*
 * Dialog with a given layout and style, centred, whose size is given in density-independent units
 * and converted to pixels; the three-argument constructor uses 600 by 480.
 */
package com.oblatec.ysty.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

public class NewCustomDialog extends Dialog {


    /**
     * Default size in dp, shared by all instances and scaled by screen density in the constructor.
     */
    private static int default_width = 600;
    private static int default_height = 480;

    public NewCustomDialog(Context context, int layout, int style) {
        this(context, default_width, default_height, layout, style);
    }

    public NewCustomDialog(Context context, int width, int height, int layout, int style) {
        super(context, style);
        // Content is set before the window attributes are read, then width, height and gravity are
        // overwritten.
        setContentView(layout);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();

        // E.g. density 2.0 turns 600 by 480 into 1200 by 960 pixels; the int cast drops any
        // fraction.
        float density = getDensity(context);
        params.width = (int) (width * density);
        params.height = (int) (height * density);
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);

    }

    /**
     * Returns the display density factor from the given context's resources.
     */
    private float getDensity(Context context) {

        Resources resources = context.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();

        return dm.density;
    }
}
