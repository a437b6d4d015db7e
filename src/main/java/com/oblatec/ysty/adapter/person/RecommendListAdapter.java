/*
 * Holds CompeteColorMatchOddInfoModel rows in a SuperAdapter whose onBind writes nothing to the
 * row views.
 */
package com.oblatec.ysty.adapter.person;

import android.content.Context;

import com.oblatec.core.superadapter.SuperAdapter;
import com.oblatec.core.superadapter.SuperViewHolder;
import com.oblatec.ysty.modle.bean.CompeteColorMatchOddInfoModel;

import java.util.List;

public class RecommendListAdapter extends SuperAdapter<CompeteColorMatchOddInfoModel> {
    private List<CompeteColorMatchOddInfoModel> items;
    /**
     * Starts at 0, the first row, and only setClickPosition changes it.
     */
    private int clickPosition = 0;
    private Context context;



    public RecommendListAdapter(Context context, List<CompeteColorMatchOddInfoModel> items, int layoutId) {
        super(context, items, layoutId);
        this.items = items;
        this.context = context;
    }


    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, CompeteColorMatchOddInfoModel item) {

    }


    /**
     * Stores the selected index and the new list reference in this adapter's own fields, then asks
     * the base adapter to redraw. The list held by the superclass is not replaced here.
     */
    public void setClickPosition(int clickPosition,List<CompeteColorMatchOddInfoModel> dataList) {
        this.clickPosition = clickPosition;
        this.items = dataList;
        notifyDataSetHasChanged();
    }



}
