/*
 * Another SuperAdapter over CompeteColorMatchOddInfoModel rows; its onBind leaves the row views
 * untouched. The constructor forwards the context, list and layout id to the superclass and keeps
 * the list and context in fields. The RecommendListAdapter argument is accepted but is not stored
 * or used.
 */
package com.oblatec.ysty.adapter.person;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.oblatec.core.superadapter.SuperAdapter;
import com.oblatec.core.superadapter.SuperViewHolder;
import com.oblatec.ysty.modle.bean.CompeteColorMatchOddInfoModel;

import java.util.ArrayList;
import java.util.List;

public class ceshi1 extends SuperAdapter<CompeteColorMatchOddInfoModel> {
    private List<CompeteColorMatchOddInfoModel> items;
    private Context context;
    private List<CompeteColorMatchOddInfoModel> colorSpResultModelList = new ArrayList<>();

    private LinearLayout ll_basketball_list,ll_basketball_left;
    private RadioGroup rg_basketBallTitle;


    public ceshi1(Context context, List<CompeteColorMatchOddInfoModel> items, final int layoutId, RecommendListAdapter hotMatchAdapter) {
        super(context, items, layoutId);
        this.items = items;
        this.context = context;
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, CompeteColorMatchOddInfoModel colorModel) {

    }
}
