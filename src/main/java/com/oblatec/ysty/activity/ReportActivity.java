/*
 * Shows a report screen with a single-choice list of seven fixed reasons. initData fills the list,
 * ReportAdapter renders it with the item_report_check row layout, and tapping a row stores that
 * reason's rId in checkedId and moves the checked flag to that row. The title bar's right-hand
 * action only shows a toast, and back finishes the activity.
 */
package com.oblatec.ysty.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.oblatec.core.activity.SuperBarActivity;
import com.oblatec.core.utils.ToastUtils;
import com.oblatec.core.widget.list.CustomListView;
import com.oblatec.ysty.R;
import com.oblatec.ysty.adapter.ReportAdapter;
import com.oblatec.ysty.modle.bean.Report;
import com.oblatec.ysty.widget.SetTitlebar;

import java.util.ArrayList;
import java.util.List;

public class ReportActivity extends SuperBarActivity implements SetTitlebar.ITitleCallback {

    @Bind(R.id.clv_reports)
    CustomListView clvReports;
    @Bind(R.id.tv_report_name)
    TextView tvReportName;
    @Bind(R.id.tv_report_time)
    TextView tvReportTime;
    @Bind(R.id.tv_report_title)
    TextView tvReportTitle;

    private ReportAdapter mReportAdapter;
    private List<Report> reports = new ArrayList<>();
    /**
     * Starts at 1 to match the first reason, which initData marks as checked.
     */
    int checkedId = 1;
    int cId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        SetTitlebar setTitlebar = new SetTitlebar();
        setTitlebar.updateTitlebar(this, headerBar, true, "举报", "发送", true, 0, null, this);
        ButterKnife.bind(this);
        showContent();

        clvReports.setFocusable(false);
        // The list must be filled before the adapter is built, because the adapter is given this
        // same list.
        initData();
        mReportAdapter = new ReportAdapter(this, reports, R.layout.item_report_check);
        clvReports.setAdapter(mReportAdapter);
        clvReports.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // checkedId follows every tap, e.g. position 3 gives rId 4. Flags are reset only
                // when the tapped row is unchecked, so exactly one row stays checked.
                checkedId=reports.get(position).rId;
                if(reports.get(position).isChecked==false){
                    for(int i=0;i<reports.size();i++){
                        reports.get(i).isChecked=false;
                    }
                    reports.get(position).isChecked=true;
                    mReportAdapter.notifyDataSetChanged();
                }

            }
        });
    }

    /**
     * Reason ids run from 1 to 7 in display order, and only the first starts checked.
     */
    private void initData() {
        reports.add(new Report(1, "球迷攻击、地域攻击、挑衅谩骂", true));
        reports.add(new Report(2, "广告、宣传QQ群、垃圾信息", false));
        reports.add(new Report(3, "诱导点赞、刷屏刷赞、无关回复、刷段子", false));
        reports.add(new Report(4, "乱报比分", false));
        reports.add(new Report(5, "政治、色情等敏感信息", false));
        reports.add(new Report(6, "昵称、头像违规", false));
        reports.add(new Report(7, "其他", false));
    }

    @Override
    public void back(View view) {
        ReportActivity.this.finish();
    }

    @Override
    public void rightEvent() {
        ToastUtils.show(this,"点击发送");
    }
}
