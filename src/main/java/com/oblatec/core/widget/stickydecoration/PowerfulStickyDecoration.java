/*
 * ItemDecoration that reserves space above grouped items: the first item of each group gets a
 * header view drawn above it, and the others get a thin divider. Grouping comes from
 * PowerGroupListener.getGroupName by comparing neighbouring positions, and a null name means no
 * space and no drawing. onDrawOver pins the header of the first visible child to the top edge.
 * When the next position starts another group, that header rides up with the child. Instances come
 * only from Builder, which sets the heights before build.
 */
package com.oblatec.core.widget.stickydecoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.oblatec.core.widget.stickydecoration.listener.PowerGroupListener;

/**
 * 分组悬停头部：每组第一项上方留出 groupHeight，画 PowerGroupListener 给的组 View；
 * 列表顶部始终悬停当前组的头，下一组的头顶上来时把它推出去。组内各项之间留 divideHeight 的分隔线。
 */
public class PowerfulStickyDecoration extends RecyclerView.ItemDecoration {

    private PowerGroupListener mGroupListener;
    private int mGroupHeight;
    private int mDivideHeight;
    private Paint mDividePaint = new Paint();

    private PowerfulStickyDecoration(PowerGroupListener groupListener) {
        mGroupListener = groupListener;
        mDividePaint.setColor(0xFFCCCCCC);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Positions with a null group name get no space at all, neither header nor divider.
        if (position == RecyclerView.NO_POSITION || mGroupListener.getGroupName(position) == null) {
            return;
        }
        // E.g. names A, A, B: positions 0 and 2 get mGroupHeight on top, position 1 gets
        // mDivideHeight.
        outRect.top = isFirstInGroup(position) ? mGroupHeight : mDivideHeight;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int itemCount = state.getItemCount();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            String groupName = mGroupListener.getGroupName(position);
            if (groupName == null) {
                continue;
            }
            boolean first = isFirstInGroup(position);
            // Only the first visible child and children that start a group get a header; others
            // fill the mDivideHeight gap from getItemOffsets.
            if (i != 0 && !first) {
                // 组内分隔线
                if (mDivideHeight > 0) {
                    c.drawRect(left, child.getTop() - mDivideHeight, right, child.getTop(), mDividePaint);
                }
                continue;
            }
            // 第一个可见项的组头悬停在顶部，本组最后一项滑上去时跟着被推走
            int bottom = Math.max(mGroupHeight + parent.getPaddingTop(), child.getTop());
            // Push-up: when the top child ends its group (position + 1 bounded by the item count)
            // and its bottom is above the sticky line, the header follows it. E.g. mGroupHeight
            // 40, padding 0, child bottom 25: header spans -15 to 25.
            if (i == 0 && position + 1 < itemCount
                    && !TextUtils.equals(groupName, mGroupListener.getGroupName(position + 1))
                    && child.getBottom() < bottom) {
                bottom = child.getBottom();
            }
            drawGroupView(c, position, left, right, bottom);
        }
    }

    private void drawGroupView(Canvas c, int position, int left, int right, int bottom) {
        View groupView = mGroupListener.getGroupView(position);
        if (groupView == null) {
            return;
        }
        int width = right - left;
        // Measured and laid out fresh on every draw at list width and exactly mGroupHeight, so the
        // view's own height is ignored.
        groupView.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(mGroupHeight, View.MeasureSpec.EXACTLY));
        groupView.layout(0, 0, width, mGroupHeight);
        c.save();
        // The view is laid out at 0,0, so translating by bottom - mGroupHeight puts its bottom
        // edge at bottom.
        c.translate(left, bottom - mGroupHeight);
        groupView.draw(c);
        c.restore();
    }

    private boolean isFirstInGroup(int position) {
        if (position == 0) {
            return true;
        }
        // Only the previous name is compared, so groups are runs of equal adjacent names; a name
        // returning after another group starts a new run.
        return !TextUtils.equals(mGroupListener.getGroupName(position - 1), mGroupListener.getGroupName(position));
    }

    public static class Builder {

        private PowerfulStickyDecoration mDecoration;

        private Builder(PowerGroupListener groupListener) {
            mDecoration = new PowerfulStickyDecoration(groupListener);
        }

        public static Builder init(PowerGroupListener groupListener) {
            return new Builder(groupListener);
        }

        /**
         * 组头高度（px）
         */
        public Builder setGroupHeight(int groupHeight) {
            mDecoration.mGroupHeight = groupHeight;
            return this;
        }

        /**
         * 组内分隔线高度（px），0 为不画
         */
        public Builder setDivideHeight(int divideHeight) {
            mDecoration.mDivideHeight = divideHeight;
            return this;
        }

        /**
         * 组头是整个 View，铺满列表宽度，对齐方式由 View 自己的布局决定
         */
        public Builder isAlignLeft(boolean alignLeft) {
            return this;
        }

        public PowerfulStickyDecoration build() {
            return mDecoration;
        }
    }
}
