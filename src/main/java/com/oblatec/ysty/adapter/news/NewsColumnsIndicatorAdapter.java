/*
 * Supplies the tab views for an indicator widget, one tab per BallTeam in the list given at
 * construction. getView reuses a recycled view when one is passed, otherwise inflates tab_top
 * through the Activity's layout inflater, so the context must be an Activity. The view is then
 * used as a TextView, fixed at 50 dp wide and given the team's tagname, or empty text when that is
 * null.
 */
package com.oblatec.ysty.adapter.news;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oblatec.ysty.R;
import com.oblatec.ysty.modle.bean.BallTeam;
import com.shizhefei.view.indicator.Indicator;

import java.util.List;

public class NewsColumnsIndicatorAdapter extends Indicator.IndicatorAdapter {
    private Context mContext;
    private List<BallTeam> columnList;

    public NewsColumnsIndicatorAdapter(Context mContext,List<BallTeam> columnList){
        this.mContext = mContext;
        this.columnList = columnList;
    }
    @Override
    public int getCount() {
        // Reports one tab per entry in columnList.
        return columnList.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null){
            // Inflating with the parent but without attaching lets the layout's own params apply
            // while the indicator adds the view itself.
            convertView = ((Activity)mContext).getLayoutInflater().inflate(R.layout.tab_top,parent,false);
        }
        TextView textView = (TextView) convertView;
        textView.setWidth(dipToPix(mContext, 50));
        textView.setText(""+ (columnList.get(position).tagname==null?"":columnList.get(position).tagname));


        return convertView;
    }

    /**
     * dp换算px
     */
    public int dipToPix(Context context,int dip){
        // applyDimension multiplies the dp value by the screen density, so 50 dp at density 2.0
        // gives 100 px; the cast drops any fraction.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, context.getResources().getDisplayMetrics());
    }
}
