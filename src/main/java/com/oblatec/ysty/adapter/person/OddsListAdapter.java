/*
 * Binds OddsListModel rows whose layout depends on a view type chosen by the IMulItemViewType
 * passed in. Rows of type 1 show the company name and six odds values taken from dataArray, and
 * every other type gets a single fixed text. showOtherView stores a flag and forces every row to
 * rebind.
 */
package com.oblatec.ysty.adapter.person;

import android.content.Context;
import android.view.View;

import com.oblatec.core.superadapter.IMulItemViewType;
import com.oblatec.core.superadapter.SuperAdapter;
import com.oblatec.core.superadapter.SuperViewHolder;
import com.oblatec.ysty.R;
import com.oblatec.ysty.modle.bean.AddsJson;
import com.oblatec.ysty.modle.bean.OddsListModel;
import com.oblatec.ysty.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class OddsListAdapter extends SuperAdapter<OddsListModel> {

    private List<OddsListModel> items;
    private Context context;
    private List<AddsJson> addsJsonList = new ArrayList<>();

    private boolean showView = false;
    //通知显示隐藏的其他模块

    public OddsListAdapter(Context context, List<OddsListModel> items, IMulItemViewType<OddsListModel> iMulItemViewType) {
        // The chooser goes to SuperAdapter; the viewType that onBind receives decides which branch
        // fills the row.
        super(context, items, iMulItemViewType);
        this.items = items;
        this.context = context;
    }

    public void showOtherView(boolean show) {
        showView = show;
        // notifyDataSetChanged rebinds all visible rows even though only the flag changed.
        notifyDataSetChanged();
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, OddsListModel model) {
        if (viewType == 1) {
            // Prefixing an empty string turns a null company name into the text null instead of
            // throwing.
            holder.setText(R.id.companyName, "" + model.companyName);

            holder.setVisibility(R.id.lin, View.VISIBLE);
            // dataArray indices 3, 4 and 5 fill oneV to threeV, and indices 0, 1 and 2 fill fourV
            // to sixV. Each value is passed with scale 2. A short array or a null entry leaves
            // that view empty.
            holder.setText(R.id.oneV, "");
            holder.setText(R.id.twoV, "");
            holder.setText(R.id.threeV, "");
            holder.setText(R.id.fourV, "");
            holder.setText(R.id.fiveV, "");
            holder.setText(R.id.sixV, "");
            // dataArray itself must be non-null; each size check guards only the index that
            // follows it.
            if (model.dataArray.size() > 3) {
                if (model.dataArray.get(3) != null) {
                    holder.setText(R.id.oneV, StringUtil.TwoRoundByScale(model.dataArray.get(3).doubleValue(), 2));
                }
            }
            if (model.dataArray.size() > 4) {
                if (model.dataArray.get(4) != null) {
                    holder.setText(R.id.twoV, StringUtil.TwoRoundByScale(model.dataArray.get(4).doubleValue(), 2));
                }
            }
            if (model.dataArray.size() > 5) {
                if (model.dataArray.get(5) != null) {
                    holder.setText(R.id.threeV, StringUtil.TwoRoundByScale(model.dataArray.get(5).doubleValue(), 2));
                }
            }
            if (model.dataArray.size() > 0) {
                if (model.dataArray.get(0) != null) {
                    holder.setText(R.id.fourV, StringUtil.TwoRoundByScale(model.dataArray.get(0).doubleValue(), 2));
                }
            }
            if (model.dataArray.size() > 1) {
                if (model.dataArray.get(1) != null) {
                    holder.setText(R.id.fiveV, StringUtil.TwoRoundByScale(model.dataArray.get(1).doubleValue(), 2));
                }
            }
            if (model.dataArray.size() > 2) {
                if (model.dataArray.get(2) != null) {
                    holder.setText(R.id.sixV, StringUtil.TwoRoundByScale(model.dataArray.get(2).doubleValue(), 2));
                }
            }
        } else {
            // The non-1 layout is bound with a fixed string regardless of the model.
            holder.setText(R.id.text, "777777");
        }

    }
}
