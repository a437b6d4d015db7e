/*
 * Builds an AlertDialog with a title, a message and up to two buttons. Builder setters only record
 * values, and create() applies them to a new dialog, which the caller must then show. The
 * constructor is protected, so code outside the package and its subclasses gets instances through
 * Builder.
 */
package com.oblatec.core.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

/**
 * 标题、内容加“取消/确定”两个按钮的提示框，用 Builder 创建
 */
public class MaterialDialog extends AlertDialog {

    protected MaterialDialog(Context context) {
        super(context);
    }

    public static class Builder {

        private Context mContext;
        private String mTitle;
        private String mContent;
        /**
         * Dialogs are cancelable unless setCancelable(false) is called.
         */
        private boolean mCancelable = true;
        private String mPassiveText;
        private String mPositiveText;
        private DialogInterface.OnClickListener mPassiveListener;
        private DialogInterface.OnClickListener mPositiveListener;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }

        public Builder setContent(String content) {
            mContent = content;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            return this;
        }

        public Builder setPassiveText(String text) {
            mPassiveText = text;
            return this;
        }

        public Builder setOnPassiveClickListener(DialogInterface.OnClickListener listener) {
            mPassiveListener = listener;
            return this;
        }

        public Builder setPositiveText(String text) {
            mPositiveText = text;
            return this;
        }

        public Builder setOnPositiveClickListener(DialogInterface.OnClickListener listener) {
            mPositiveListener = listener;
            return this;
        }

        /**
         * Each call builds a separate dialog from the current values, so one Builder can create
         * several dialogs.
         */
        public MaterialDialog create() {
            MaterialDialog dialog = new MaterialDialog(mContext);
            dialog.setTitle(mTitle);
            dialog.setMessage(mContent);
            dialog.setCancelable(mCancelable);
            // The passive text maps to the negative button. A button is added only when its text
            // is set, so a listener given without text is ignored.
            if (mPassiveText != null) {
                dialog.setButton(BUTTON_NEGATIVE, mPassiveText, mPassiveListener);
            }
            if (mPositiveText != null) {
                dialog.setButton(BUTTON_POSITIVE, mPositiveText, mPositiveListener);
            }
            return dialog;
        }
    }
}
