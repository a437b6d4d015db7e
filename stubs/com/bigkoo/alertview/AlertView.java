// Stand-in for Android-AlertView (com.bigkoo.alertview) written for this app: own code, not the library's.
package com.bigkoo.alertview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 仿 iOS 的对话框(Alert, 居中)和底部选项单(ActionSheet): 列出按钮, 点一个就把它的序号交给监听并关闭
 */
public class AlertView {
    public enum Style {
        ActionSheet,
        Alert
    }

    private static final int BLUE = 0xFF007AFF;
    private static final int RED = 0xFFFF3B30;

    private final Context context;
    private final Style style;
    private final OnItemClickListener onItemClickListener;
    private final Dialog dialog;
    private final FrameLayout root;
    private final LinearLayout extContainer;

    public AlertView(String title, String msg, String cancel, String[] destructive, String[] others,
                     Context context, Style style, OnItemClickListener onItemClickListener) {
        this.context = context;
        this.style = style;
        this.onItemClickListener = onItemClickListener;

        // 白色卡片: 标题, 消息, 扩展视图, 按钮
        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setBackground(roundRect());
        if (title != null) {
            TextView tv = text(title, Color.BLACK, 18);
            tv.setPadding(dp(16), dp(16), dp(16), msg == null ? dp(8) : 0);
            card.addView(tv);
        }
        if (msg != null) {
            TextView tv = text(msg, Color.GRAY, 14);
            tv.setPadding(dp(16), dp(8), dp(16), dp(8));
            card.addView(tv);
        }
        extContainer = new LinearLayout(context);
        extContainer.setOrientation(LinearLayout.VERTICAL);
        card.addView(extContainer);

        int count = (destructive == null ? 0 : destructive.length) + (others == null ? 0 : others.length);
        LinearLayout buttons = new LinearLayout(context);
        // Alert 样式两个以内的按钮横排, 其余竖排
        boolean row = style == Style.Alert && count + (cancel == null ? 0 : 1) <= 2;
        buttons.setOrientation(row ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        card.addView(buttons);
        if (cancel != null && style == Style.Alert) {
            addButton(buttons, cancel, BLUE, -1, row);
        }
        int position = 0;
        if (destructive != null) {
            for (String s : destructive) {
                addButton(buttons, s, RED, position++, row);
            }
        }
        if (others != null) {
            for (String s : others) {
                addButton(buttons, s, BLUE, position++, row);
            }
        }

        LinearLayout sheet = new LinearLayout(context);
        sheet.setOrientation(LinearLayout.VERTICAL);
        sheet.addView(card);
        if (cancel != null && style == Style.ActionSheet) {
            // 选项单的取消按钮单独一块放在最下面
            LinearLayout cancelCard = new LinearLayout(context);
            cancelCard.setBackground(roundRect());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.topMargin = dp(8);
            sheet.addView(cancelCard, lp);
            addButton(cancelCard, cancel, BLUE, -1, true);
        }

        root = new FrameLayout(context);
        int side = style == Style.Alert ? dp(40) : dp(8);
        root.addView(sheet, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        root.setPadding(side, dp(8), side, dp(8));

        // The stub shows the sheet in a plain Dialog window and opens and closes it with no
        // animation. The Android-AlertView library instead adds its view to the activity's content
        // view and animates it in and out.
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(style == Style.Alert ? Gravity.CENTER : Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void addButton(LinearLayout parent, String text, int color, final int position, boolean row) {
        TextView tv = text(text, color, 17);
        tv.setPadding(dp(8), dp(12), dp(8), dp(12));
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(AlertView.this, position);
                }
                dismiss();
            }
        });
        parent.addView(tv, row
                ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1)
                : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private TextView text(String s, int color, int sp) {
        TextView tv = new TextView(context);
        tv.setText(s);
        tv.setTextColor(color);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setGravity(Gravity.CENTER);
        return tv;
    }

    private GradientDrawable roundRect() {
        GradientDrawable d = new GradientDrawable();
        d.setColor(Color.WHITE);
        d.setCornerRadius(dp(10));
        return d;
    }

    private int dp(int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 在消息下面加一个自定义视图(如输入框)
     */
    public AlertView addExtView(View extView) {
        extContainer.addView(extView);
        return this;
    }

    /**
     * 整体上移 marginBottom 像素(键盘弹出时用)
     */
    public AlertView setMarginBottom(int marginBottom) {
        int side = style == Style.Alert ? dp(40) : dp(8);
        root.setPadding(side, dp(8), side, dp(8) + marginBottom);
        return this;
    }

    public void show() {
        dialog.show();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
