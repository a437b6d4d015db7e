/*
 * Wraps an ICQStatedButton with a CountDownTimer. start disables the button, and each tick shows
 * the remaining seconds followed by the suffix. When the timer ends, the button is re-enabled, its
 * normal text restored and the finish listener called. The timer is built once in the constructor
 * from whole seconds converted to milliseconds.
 */
package com.oblatec.core.widget.time;

import android.os.CountDownTimer;

import com.oblatec.core.widget.stateview.ICQStatedButton;

/**
 * 发送验证码的倒计时：start() 后按钮不可点，文字为“剩余秒数 + suffix”，
 * 倒计时结束恢复 normalText、按钮可点，并回调 OnFinishListener。
 */
public class TimeButton {

    private ICQStatedButton mButton;
    private String mNormalText;
    private String mSuffix;
    private CountDownTimer mTimer;
    private OnFinishListener mOnFinishListener;

    public TimeButton(ICQStatedButton button, String normalText, String suffix, int totalSeconds, int stepSeconds) {
        mButton = button;
        mNormalText = normalText;
        mSuffix = suffix;
        mTimer = new CountDownTimer(totalSeconds * 1000L, stepSeconds * 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounded because ticks arrive slightly after each step, e.g. 59980 ms shows 60,
                // not 59.
                mButton.setText(Math.round(millisUntilFinished / 1000f) + mSuffix);
            }

            @Override
            public void onFinish() {
                // The button stays disabled for the whole countdown; only this callback enables it
                // again.
                mButton.setEnabled(true);
                mButton.setText(mNormalText);
                if (mOnFinishListener != null) {
                    mOnFinishListener.finish();
                }
            }
        };
    }

    public void setOnFinishListener(OnFinishListener listener) {
        mOnFinishListener = listener;
    }

    public void start() {
        mButton.setEnabled(false);
        mTimer.start();
    }

    public interface OnFinishListener {
        void finish();
    }
}
