/*
 * Binds Report items to rows of the given layout, showing their content and a check mark that
 * appears only when the report is checked.
 */
package com.oblatec.ysty.adapter;

import android.content.Context;
import android.view.View;

import com.oblatec.core.adapter.CommonAdapter;
import com.oblatec.core.adapter.ViewHolder;
import com.oblatec.ysty.R;
import com.oblatec.ysty.modle.bean.Report;

import java.util.List;

public class ReportAdapter extends CommonAdapter {
    public ReportAdapter(Context context, List datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convertItem(ViewHolder holder, Object item, int pos) {
        // The cast requires every element of datas to be a Report; any other type throws
        // ClassCastException.
        final Report mReport = (Report) item;
        // Null content is shown as an empty string.
        holder.setText(R.id.tv_content, mReport.content == null ? "" : mReport.content);

        // Both branches set the visibility, so a recycled row never keeps the previous item's
        // check mark.
        if (mReport.isChecked) {
            holder.getView(R.id.iv_check).setVisibility(View.VISIBLE);
        }else {
            holder.getView(R.id.iv_check).setVisibility(View.GONE);
        }
    }
}
