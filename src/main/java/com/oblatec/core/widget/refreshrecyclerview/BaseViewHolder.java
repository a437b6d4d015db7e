/*
 * Base row holder for RecyclerAdapter. The public constructor inflates the given layout into
 * parent without attaching it, then calls onInitializeView so a subclass can find its child views.
 * RecyclerAdapter later calls setData on each bind and onItemViewClick on each tap.
 */
package com.oblatec.core.widget.refreshrecyclerview;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * RecyclerAdapter 的条目 ViewHolder：构造时按布局 inflate，再调 onInitializeView 找控件。
 * 不声明 getData，子类里的 getData() 指向外部 RecyclerAdapter 的数据。
 */
public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    public BaseViewHolder(ViewGroup parent, @LayoutRes int res) {
        super(LayoutInflater.from(parent.getContext()).inflate(res, parent, false));
        // This runs inside the superclass constructor, so a subclass's own field initializers have
        // not run yet when onInitializeView executes.
        onInitializeView();
    }

    /**
     * 头部、底部这类现成的 View
     */
    BaseViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * 构造时 inflate 之后调用，在这里找控件
     */
    public void onInitializeView() {
    }

    /**
     * 绑定数据，子类覆盖时先调 super
     */
    public void setData(T data) {
    }

    /**
     * 点击条目时调用
     */
    public void onItemViewClick(T data) {
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V findViewById(int id) {
        return (V) itemView.findViewById(id);
    }

    public Context getContext() {
        return itemView.getContext();
    }
}
