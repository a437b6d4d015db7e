// Stand-in for android-cjj MaterialRefreshLayout (com.cjj), written for this app: own code, not the library's.
package com.cjj;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 包住一个内容 View（XML 里的第一个子 View）的刷新布局。
 * 内容不能再向上滚时下拉、拖过进度条高度后松手 = onRefresh；
 * 打开了加载更多（setLoadMore(true)）且内容不能再向下滚时上拉松手 = onRefreshLoadMore。
 * 刷新/加载期间进度圈保持可见，finishRefresh/finishRefreshLoadMore 后收回。
 */
public class MaterialRefreshLayout extends FrameLayout {

    private View mContent;
    private View mHeader;
    private View mFooter;
    /** 进度条区域高度，拖动超过它松手即触发 */
    private final int mProgressHeight;
    private final int mTouchSlop;

    private MaterialRefreshListener mListener;
    private boolean mLoadMore;
    private boolean mRefreshing;
    private boolean mLoadingMore;

    /** 内容当前的偏移：大于 0 为下拉，小于 0 为上拉 */
    private int mOffset;
    private float mDownX;
    private float mDownY;
    /** 0 未拖动，1 下拉，-1 上拉 */
    private int mDrag;
    private ValueAnimator mAnimator;

    public MaterialRefreshLayout(Context context) {
        this(context, null);
    }

    public MaterialRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mProgressHeight = (int) (56 * getResources().getDisplayMetrics().density);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mContent = getChildAt(0);
        mHeader = new ProgressCircle(getContext());
        addView(mHeader, new LayoutParams(LayoutParams.MATCH_PARENT, mProgressHeight, Gravity.TOP));
        mFooter = new ProgressCircle(getContext());
        addView(mFooter, new LayoutParams(LayoutParams.MATCH_PARENT, mProgressHeight, Gravity.BOTTOM));
        moveContent(0);
    }

    public void setMaterialRefreshListener(MaterialRefreshListener listener) {
        mListener = listener;
    }

    /** 是否允许上拉加载更多，默认不允许 */
    public void setLoadMore(boolean loadMore) {
        mLoadMore = loadMore;
    }

    /** 不用手势直接开始刷新，在下一轮消息里回调 onRefresh */
    public void autoRefresh() {
        if (mRefreshing || mLoadingMore) {
            return;
        }
        mRefreshing = true;
        animateContent(mProgressHeight);
        post(new Runnable() {
            @Override
            public void run() {
                if (mRefreshing && mListener != null) {
                    mListener.onRefresh(MaterialRefreshLayout.this);
                }
            }
        });
    }

    public void finishRefresh() {
        if (mRefreshing) {
            mRefreshing = false;
            animateContent(0);
        }
    }

    public void finishRefreshLoadMore() {
        if (mLoadingMore) {
            mLoadingMore = false;
            animateContent(0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            mDownY = ev.getY();
            mDrag = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && mDrag == 0) {
            mDrag = dragDirection(ev.getX() - mDownX, ev.getY() - mDownY);
        }
        return mDrag != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDrag = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                if (mDrag == 0) {
                    mDrag = dragDirection(ev.getX() - mDownX, dy);
                }
                if (mDrag != 0) {
                    int max = 2 * mProgressHeight;
                    int offset = (int) (dy / 2);
                    moveContent(mDrag > 0 ? Math.max(0, Math.min(offset, max)) : Math.min(0, Math.max(offset, -max)));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDrag != 0) {
                    mDrag = 0;
                    release();
                }
                break;
        }
        return true;
    }

    /** 这次拖动是否开始下拉（1）或上拉（-1） */
    private int dragDirection(float dx, float dy) {
        if (mContent == null || mRefreshing || mLoadingMore || Math.abs(dy) <= mTouchSlop || Math.abs(dy) < Math.abs(dx)) {
            return 0;
        }
        if (dy > 0) {
            return canScroll(mContent, -1) ? 0 : 1;
        }
        return mLoadMore && !canScroll(mContent, 1) ? -1 : 0;
    }

    /** 内容或其中任何可见的子 View 还能朝 direction 滚动 */
    private static boolean canScroll(View view, int direction) {
        if (view.getVisibility() != VISIBLE) {
            return false;
        }
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScroll(group.getChildAt(i), direction)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void release() {
        if (mOffset >= mProgressHeight) {
            mRefreshing = true;
            animateContent(mProgressHeight);
            if (mListener != null) {
                mListener.onRefresh(this);
            }
        } else if (mOffset <= -mProgressHeight) {
            mLoadingMore = true;
            animateContent(-mProgressHeight);
            if (mListener != null) {
                mListener.onRefreshLoadMore(this);
            }
        } else {
            animateContent(0);
        }
    }

    private void moveContent(int offset) {
        mOffset = offset;
        if (mContent != null) {
            mContent.setTranslationY(offset);
        }
        if (mHeader != null) {
            mHeader.setTranslationY(offset - mProgressHeight);
            mFooter.setTranslationY(offset + mProgressHeight);
        }
    }

    private void animateContent(int to) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofInt(mOffset, to);
        mAnimator.setDuration(300);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveContent((Integer) animation.getAnimatedValue());
            }
        });
        mAnimator.start();
    }

    /** 进度圈：白底圆加一段彩色弧 */
    private static class ProgressCircle extends View {
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF mOval = new RectF();

        ProgressCircle(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float density = getResources().getDisplayMetrics().density;
            float cx = getWidth() / 2f, cy = getHeight() / 2f, r = 18 * density;
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(0xFFFFFFFF);
            canvas.drawCircle(cx, cy, r, mPaint);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(3 * density);
            mPaint.setColor(0xFF3F51B5);
            mOval.set(cx - r / 2, cy - r / 2, cx + r / 2, cy + r / 2);
            // The arc is always the same 270 degrees from the top and never rotates, so the circle
            // stays still during a refresh, unlike the library's animated progress indicator.
            canvas.drawArc(mOval, -90, 270, false, mPaint);
        }
    }
}
