/*
 * The rubber-band effect moves the first child's translationY instead of scrolling. onTouchEvent
 * takes over MOVE events while the content sits at an end or is already displaced, and passes
 * everything else to ScrollView. lastY is shared with onInterceptTouchEvent, so the first move
 * still has a baseline after a child took the down event. If no child exists at inflation, touch
 * handling is plain ScrollView.
 */
package com.oblatec.ysty.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * 带阻尼回弹的 ScrollView：滚到顶再往下拉（或滚到底再往上推）时，内容按手指位移的一半跟着移动，
 * 松手后弹回原位。滚动位置变化通过 ScrollViewListener 通知。
 */
public class DampScrollView extends ScrollView {

    // 拉动距离的阻尼系数
    private static final float DAMP = 0.5f;
    private static final int BACK_DURATION = 300;

    /**
     * Set once in onFinishInflate; a child added later in code is not picked up.
     */
    private View inner;
    private float lastY;
    private ScrollViewListener scrollViewListener;

    public DampScrollView(Context context) {
        super(context);
    }

    public DampScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    public interface ScrollViewListener {
        void onScrollChanged(DampScrollView scrollView, int x, int y, int oldx, int oldy);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            inner = getChildAt(0);
        }
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // A down that a child consumes never reaches onTouchEvent, so the start point is
            // recorded here as well.
            lastY = ev.getY();
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (inner == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float y = ev.getY();
                float dy = y - lastY;
                lastY = y;
                float offset = inner.getTranslationY();
                // Pull-down holds while the content is already shifted down, or while it is at
                // rest with the finger moving down and no room left to scroll up; pullUp mirrors
                // this at the bottom.
                boolean pullDown = offset > 0 || (offset == 0 && dy > 0 && !canScrollVertically(-1));
                boolean pullUp = offset < 0 || (offset == 0 && dy < 0 && !canScrollVertically(1));
                if (pullDown || pullUp) {
                    // Example: at the top with offset 0, a 40 px drag down gives offset 20;
                    // dragging back 60 px then gives -10, which is clamped to 0.
                    float next = offset + dy * DAMP;
                    // 拉回越过原位时交还给正常滚动
                    if ((pullDown && next < 0) || (pullUp && next > 0)) {
                        next = 0;
                    }
                    inner.setTranslationY(next);
                    // Consuming the move keeps ScrollView from scrolling while the content is
                    // displaced.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (inner.getTranslationY() != 0) {
                    // Springs back over BACK_DURATION ms; the event still reaches ScrollView
                    // afterwards.
                    inner.animate().translationY(0).setDuration(BACK_DURATION).start();
                }
                break;
        }
        return super.onTouchEvent(ev);
    }
}
