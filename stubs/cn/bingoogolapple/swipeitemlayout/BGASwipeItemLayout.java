// Stand-in for BGASwipeItemLayout (cn.bingoogolapple.swipeitemlayout) written for this app: own code, not the library's.
package cn.bingoogolapple.swipeitemlayout;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 左滑露出菜单的条目布局: 第一个子 View 是底部菜单(靠右), 第二个是盖在上面的内容,
 * 横向拖动内容打开或关上菜单
 */
public class BGASwipeItemLayout extends FrameLayout {
    private static final int CLOSED = 0;
    private static final int OPENED = 1;
    private static final int MOVING = 2;

    private final ViewDragHelper mDragHelper;
    private BGASwipeItemLayoutDelegate mDelegate;
    // 内容视图的 left: 0 为关闭, -菜单宽度为打开
    private int mTopLeft;
    private int mState = CLOSED;

    public BGASwipeItemLayout(Context context) {
        this(context, null);
    }

    /**
     * Attributes here reach only FrameLayout, unlike the library's layout, which reads its own XML
     * attributes (such as swipe direction); in this stub the content always drags left to show a
     * menu on the right.
     */
    public BGASwipeItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                return child == getTopView();
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                return getBottomView().getWidth();
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                return Math.max(-getBottomView().getWidth(), Math.min(0, left));
            }

            @Override
            public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
                mTopLeft = left;
                if (dx != 0) {
                    // 已横向拖动, 不让列表再抢走事件
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                updateState();
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                int width = getBottomView().getWidth();
                boolean open = xvel < -mDragHelper.getMinVelocity()
                        || (xvel <= mDragHelper.getMinVelocity() && mTopLeft < -width / 2);
                mDragHelper.settleCapturedViewAt(open ? -width : 0, releasedChild.getTop());
                ViewCompat.postInvalidateOnAnimation(BGASwipeItemLayout.this);
            }
        });
    }

    public interface BGASwipeItemLayoutDelegate {
        void onBGASwipeItemLayoutOpened(BGASwipeItemLayout swipeItemLayout);

        void onBGASwipeItemLayoutClosed(BGASwipeItemLayout swipeItemLayout);

        void onBGASwipeItemLayoutStartOpen(BGASwipeItemLayout swipeItemLayout);
    }

    public void setDelegate(BGASwipeItemLayoutDelegate delegate) {
        mDelegate = delegate;
    }

    private View getBottomView() {
        return getChildAt(0);
    }

    private View getTopView() {
        return getChildAt(1);
    }

    /**
     * 关上, 无动画
     */
    public void close() {
        mDragHelper.abort();
        View top = getTopView();
        top.offsetLeftAndRight(-top.getLeft());
        mTopLeft = 0;
        updateState();
    }

    /**
     * 以滑动动画关上
     */
    public void closeWithAnim() {
        View top = getTopView();
        if (mDragHelper.smoothSlideViewTo(top, 0, top.getTop())) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private void updateState() {
        int state = mTopLeft == 0 ? CLOSED : mTopLeft == -getBottomView().getWidth() ? OPENED : MOVING;
        if (state == mState) {
            return;
        }
        int old = mState;
        mState = state;
        if (mDelegate == null) {
            return;
        }
        if (state == OPENED) {
            mDelegate.onBGASwipeItemLayoutOpened(this);
        } else if (state == CLOSED) {
            mDelegate.onBGASwipeItemLayoutClosed(this);
        } else if (old == CLOSED) {
            mDelegate.onBGASwipeItemLayoutStartOpen(this);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        View bottomView = getBottomView();
        View topView = getTopView();
        int width = right - left;
        int pt = getPaddingTop();
        bottomView.layout(width - bottomView.getMeasuredWidth(), pt, width, pt + bottomView.getMeasuredHeight());
        topView.layout(mTopLeft, pt, mTopLeft + topView.getMeasuredWidth(), pt + topView.getMeasuredHeight());
    }

    @Override
    public void computeScroll() {
        if (mDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mDragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mDragHelper.processTouchEvent(event);
        return true;
    }
}
