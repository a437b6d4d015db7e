/*
 * One object acts as both RecyclerView adapter and ListAdapter: getView creates and binds rows
 * through onCreateViewHolder and onBindViewHolder, so inflation, click wiring and onBind are
 * shared. The observer registered in the constructor turns every RecyclerView notification into
 * notifyChanged on listObservable, where ListView and GridView observers sit. getItemViewType maps
 * an adapter position to header, footer or data index, and the data methods change the held list
 * in place before a full refresh. Header and footer use negative reserved types, so an item type
 * equal to one of them would be handled as header or footer.
 */
package com.oblatec.core.superadapter;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import com.oblatec.ysty.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 同时可给 RecyclerView 和 ListView/GridView 用的适配器，子类只写 onBind。
 * 数据列表就是构造时传入的那个 List。头部/尾部 View 只在 RecyclerView 上有效，
 * 有头部时 onBind 和点击回调里的位置把头部算作 0。
 * 任何 notify*（包括 RecyclerView 的 notifyDataSetChanged）也会刷新 ListView。
 */
public abstract class SuperAdapter<T> extends RecyclerView.Adapter<SuperViewHolder> implements ListAdapter {

    private static final int TYPE_HEADER = -0x100;
    /**
     * Initial footerType, in effect only before any footer view is set; the first non-null footer
     * already gets one less.
     */
    private static final int TYPE_FOOTER = -0x101;

    private final Context context;
    /**
     * The caller's list itself when one is given, so changes made through either reference show up
     * in the adapter.
     */
    private final List<T> data;
    private final int layoutResId;
    private final IMulItemViewType<T> mulItemViewType;
    private final DataSetObservable listObservable = new DataSetObservable();
    private View headerView;
    private View footerView;
    /** 换了尾部 View 就换一个类型，RecyclerView 才不会接着用装着旧尾部的 holder */
    private int footerType = TYPE_FOOTER;
    private OnItemClickListener onItemClickListener;

    public SuperAdapter(Context context, List<T> items, int layoutResId) {
        this(context, items, layoutResId, null);
    }

    /**
     * mulItemViewType 为 null 时用子类 offerMultiItemViewType() 给的。
     */
    public SuperAdapter(Context context, List<T> items, IMulItemViewType<T> mulItemViewType) {
        this(context, items, 0, mulItemViewType);
    }

    private SuperAdapter(Context context, List<T> items, int layoutResId, IMulItemViewType<T> mulItemViewType) {
        this.context = context;
        // A null list becomes a new empty ArrayList, so data is never null.
        this.data = items == null ? new ArrayList<T>() : items;
        this.layoutResId = layoutResId;
        // offerMultiItemViewType runs from this constructor before the subclass constructor body,
        // so an override cannot rely on subclass fields being set yet.
        this.mulItemViewType = mulItemViewType == null ? offerMultiItemViewType() : mulItemViewType;
        // Ranges are dropped because DataSetObserver only has whole-set callbacks; each change
        // becomes a single notifyChanged.
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                listObservable.notifyChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                listObservable.notifyChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                listObservable.notifyChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                listObservable.notifyChanged();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                listObservable.notifyChanged();
            }
        });
    }

    /**
     * Default null keeps layoutResId for every item row.
     */
    protected IMulItemViewType<T> offerMultiItemViewType() {
        return null;
    }

    /**
     * @param layoutPosition 适配器里的位置（有头部时比 item 在数据里的下标大 1）
     */
    public abstract void onBind(SuperViewHolder holder, int viewType, int layoutPosition, T item);

    public Context getContext() {
        return context;
    }

    public List<T> getData() {
        return data;
    }

    public List<T> getList() {
        return data;
    }

    @Override
    public T getItem(int position) {
        // position is a data index with no header offset, as ListView uses it.
        return data.get(position);
    }

    // ---- RecyclerView ----

    @Override
    public int getItemCount() {
        // E.g. 5 items plus header and footer give 7: header 0, items 1 to 5, footer 6.
        return data.size() + (hasHeaderView() ? 1 : 0) + (footerView != null ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (hasHeaderView() && position == 0) {
            return TYPE_HEADER;
        }
        if (footerView != null && position == getItemCount() - 1) {
            return footerType;
        }
        if (mulItemViewType == null) {
            return 0;
        }
        // Adapter position 3 with a header reads data index 2.
        int index = hasHeaderView() ? position - 1 : position;
        return mulItemViewType.getItemViewType(index, data.get(index));
    }

    @Override
    public SuperViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return new SuperViewHolder(headerView);
        }
        if (viewType == footerType) {
            return new SuperViewHolder(footerView);
        }
        int layoutId = mulItemViewType == null ? layoutResId : mulItemViewType.getLayoutId(viewType);
        // attachToRoot false gives the row the parent's LayoutParams without adding it;
        // RecyclerView or ListView attaches it.
        return new SuperViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(final SuperViewHolder holder, final int position) {
        final int viewType = getItemViewType(position);
        if (viewType == TYPE_HEADER || viewType == footerType) {
            // Header and footer rows get no click listener and no onBind.
            return;
        }
        // The listener is attached at bind time, so one set later reaches only rows bound after
        // that.
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ListView 里的 holder 没有 adapter position，用绑定时的位置
                    int current = holder.getAdapterPosition();
                    // Read at click time so a row moved since binding reports where it is now.
                    onItemClickListener.onItemClick(v, viewType, current == RecyclerView.NO_POSITION ? position : current);
                }
            });
        }
        // onBind gets the adapter position, while the item is read at position minus one when a
        // header exists.
        onBind(holder, viewType, position, data.get(hasHeaderView() ? position - 1 : position));
    }

    // ---- ListView / GridView ----

    @Override
    public int getCount() {
        return data.size();
    }

    /**
     * 行号作 id：AdapterView 点击回调里的 id，-1 只留给 ListView 的头尾（RecyclerView 不用稳定 id 时不读它）
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SuperViewHolder holder;
        if (convertView == null) {
            // A new row is built through the RecyclerView path and its holder kept in a view tag
            // for reuse.
            holder = onCreateViewHolder(parent, getItemViewType(position));
            holder.itemView.setTag(R.id.core_base_holder, holder);
        } else {
            holder = (SuperViewHolder) convertView.getTag(R.id.core_base_holder);
        }
        onBindViewHolder(holder, position);
        return holder.itemView;
    }

    @Override
    public int getViewTypeCount() {
        // AbsListView requires each item type to lie from 0 to this count minus 1;
        // SimpleMulItemViewType reports 1.
        return mulItemViewType == null ? 1 : mulItemViewType.getViewTypeCount();
    }

    @Override
    public boolean isEmpty() {
        return data.isEmpty();
    }

    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }

    @Override
    public boolean isEnabled(int position) {
        return true;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        listObservable.registerObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        listObservable.unregisterObserver(observer);
    }

    // ---- 数据 ----

    public void addAll(List<T> items) {
        data.addAll(items);
        notifyDataSetHasChanged();
    }

    public void addAll(int index, List<T> items) {
        data.addAll(index, items);
        notifyDataSetHasChanged();
    }

    public void replaceAll(List<T> items) {
        // Passing the adapter's own list skips clear, which would otherwise empty it before addAll
        // reads it.
        if (items != data) {
            data.clear();
            data.addAll(items);
        }
        notifyDataSetHasChanged();
    }

    public void remove(T item) {
        // Removes the first equal element; an absent item still triggers a refresh.
        data.remove(item);
        notifyDataSetHasChanged();
    }

    public void removeAll(List<T> items) {
        data.removeAll(items);
        notifyDataSetHasChanged();
    }

    public void clear() {
        data.clear();
        notifyDataSetHasChanged();
    }

    public void clearData() {
        clear();
    }

    /**
     * 刷新 RecyclerView 和 ListView。
     */
    public void notifyDataSetHasChanged() {
        notifyDataSetChanged();
    }

    // ---- 头部、尾部（RecyclerView） ----

    public void addHeaderView(View view) {
        headerView = view;
        notifyDataSetHasChanged();
    }

    public boolean hasHeaderView() {
        return headerView != null;
    }

    public void removeHeaderView() {
        headerView = null;
        notifyDataSetHasChanged();
    }

    public void addFooterView(View view) {
        // E.g. footer A then footer B lowers footerType twice; setting A again while A is shown
        // keeps it.
        if (view != footerView) {
            footerType--;
        }
        footerView = view;
        notifyDataSetHasChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }
}
