/*
 * A dialog that shows a fixed progress layout in the centre of its window and closes itself when
 * that layout is tapped.
 */
package com.oblatec.core.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.oblatec.ysty.R;

/**
 * Describe:属于Dialog
 */
public class ZYProgressDialog extends Dialog {

    private Context mContext;

    public ZYProgressDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
        init();
    }
    public ZYProgressDialog(Context context) {
        // The one-argument form uses the TFXProgressDialog style.
        this(context, R.style.TFXProgressDialog);
    }

    private void init() {
        //使用R.layout.progress_dialog_layout 布局
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.progress_dialog_layout, null);
        // A tap on the content dismisses the dialog only while it is showing.
        contentView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if ((ZYProgressDialog.this != null) && (ZYProgressDialog.this.isShowing()))
                    ZYProgressDialog.this.dismiss();
            }
        });
        setContentView(contentView);
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Centres the window by setting gravity on its attributes object.
        layoutParams.gravity = Gravity.CENTER;
    }

    /**
     * One flag governs both outside taps and back-key cancelling.
     */
    public void setCanceledOnTouchOutside(boolean cancel) {
        super.setCanceledOnTouchOutside(cancel);
        setCancelable(cancel);
    }

}
