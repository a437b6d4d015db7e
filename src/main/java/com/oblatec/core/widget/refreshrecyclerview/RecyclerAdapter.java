/*
 * Adapter whose positions are an optional header at 0, then the data rows, then one footer
 * TextView when a load-more action is set and the list is non-empty. Binding the footer sets
 * mLoadingMore and posts the load-more action to the main looper. addAll, clear and showNoMore
 * reset that flag, so a new load starts only after the caller delivers data or ends paging.
 * showNoMore latches mNoMore until clear. Subclasses supply row holders through
 * onCreateBaseViewHolder, which always gets viewType 0.
 */
package com.oblatec.core.widget.refreshrecyclerview;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 带可选头部的 RecyclerView 适配器。放进 RefreshRecyclerView 并设置了加载更多后，
 * 列表有数据时末尾多一个“加载更多”底部：底部一出现就触发加载，showNoMore 后显示“没有更多了”。
 */
public abstract class RecyclerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder<T>> {

    /**
     * Negative view types keep the header and footer apart from viewType 0, which getItemViewType
     * returns for every data row.
     */
    private static final int TYPE_HEADER = -1001;
    private static final int TYPE_FOOTER = -1002;

    private Context mContext;
    private List<T> mData;
    private View mHeader;

    // 加载更多（由 RefreshRecyclerView 设置）
    private Action mLoadMoreAction;
    private TextView mFooter;
    private boolean mNoMore;
    /**
     * Set when the footer binds and a load is posted, and blocks another post. If a load calls
     * none of addAll, clear or showNoMore, it stays set and the footer keeps its loading text.
     */
    private boolean mLoadingMore;
    /**
     * Bound to the main looper so the load-more callback runs after the current bind and layout
     * pass, where changing data and notifying is allowed.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    public RecyclerAdapter(Context context) {
        this(context, new ArrayList<T>());
    }

    public RecyclerAdapter(Context context, List<T> data) {
        mContext = context;
        mData = data;
    }

    public abstract BaseViewHolder<T> onCreateBaseViewHolder(ViewGroup parent, int viewType);

    public Context getContext() {
        return mContext;
    }

    public List<T> getData() {
        return mData;
    }

    public void addAll(List<T> data) {
        mData.addAll(data);
        mLoadingMore = false;
        notifyDataSetChanged();
    }

    public void remove(T item) {
        mData.remove(item);
        notifyDataSetChanged();
    }

    /**
     * 清空数据，也重置“没有更多”的状态
     */
    public void clear() {
        mData.clear();
        mNoMore = false;
        mLoadingMore = false;
        notifyDataSetChanged();
    }

    /**
     * 列表头部，占第 0 个位置
     */
    public void setHeader(View header) {
        mHeader = header;
        notifyDataSetChanged();
    }

    void setLoadMoreAction(Action action) {
        mLoadMoreAction = action;
        notifyDataSetChanged();
    }

    void showNoMore() {
        mNoMore = true;
        mLoadingMore = false;
        if (mFooter != null) {
            mFooter.setText("没有更多了");
        }
    }

    private int getHeaderCount() {
        return mHeader == null ? 0 : 1;
    }

    private boolean hasFooter() {
        // The footer only counts with at least one data row, so an empty list shows no footer and
        // can never fire load-more.
        return mLoadMoreAction != null && mData.size() > 0;
    }

    @Override
    public int getItemCount() {
        // E.g. header set, 3 rows, load-more set: 1 + 3 + 1 = 5 positions, header at 0, rows at 1
        // to 3, footer at 4.
        return getHeaderCount() + mData.size() + (hasFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position < getHeaderCount()) {
            return TYPE_HEADER;
        }
        if (hasFooter() && position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        return 0;
    }

    @Override
    public BaseViewHolder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return new FixedHolder<>(mHeader);
        }
        if (viewType == TYPE_FOOTER) {
            // Built once and kept in mFooter, so showNoMore can change its text directly without a
            // rebind.
            if (mFooter == null) {
                mFooter = new TextView(parent.getContext());
                int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                        parent.getResources().getDisplayMetrics());
                mFooter.setPadding(0, padding, 0, padding);
                mFooter.setGravity(Gravity.CENTER);
                mFooter.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                mFooter.setTextColor(Color.GRAY);
            }
            return new FixedHolder<>(mFooter);
        }
        return onCreateBaseViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder<T> holder, int position) {
        int type = getItemViewType(position);
        if (type == TYPE_HEADER) {
            return;
        }
        if (type == TYPE_FOOTER) {
            bindFooter();
            return;
        }
        // Subtract the header offset: with a header, position 1 maps to mData index 0.
        final T item = mData.get(position - getHeaderCount());
        holder.setData(item);
        // The listener captures this bind's item, and each rebind replaces it, so a click reports
        // the row bound last.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.onItemViewClick(item);
            }
        });
    }

    /**
     * 底部出现时触发加载更多；在布局之后再调用，回调里可以直接改数据
     */
    private void bindFooter() {
        mFooter.setText(mNoMore ? "没有更多了" : "正在加载...");
        // Posts at most one load per appearance: while loading or after showNoMore, binding only
        // refreshes the text.
        if (mNoMore || mLoadingMore) {
            return;
        }
        mLoadingMore = true;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Checked again at run time because showNoMore or setLoadMoreAction may have
                // changed state between post and run.
                if (mLoadMoreAction != null && !mNoMore) {
                    mLoadMoreAction.onAction();
                }
            }
        });
    }

    /**
     * 头部、底部的 ViewHolder，宽度铺满
     */
    private static class FixedHolder<T> extends BaseViewHolder<T> {

        FixedHolder(View itemView) {
            super(itemView);
            // Only fills in params when the view has none, giving full width and wrapped height so
            // header and footer span the list.
            if (itemView.getLayoutParams() == null) {
                itemView.setLayoutParams(new RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
    }
}
