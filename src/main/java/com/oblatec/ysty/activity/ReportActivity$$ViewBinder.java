/*
 * Implements the ButterKnife view binder for ReportActivity: bind finds the reason list and the
 * name, time and title text views by id in the source and casts each into its field on the target.
 * unbind sets all four fields to null so the activity no longer holds the views.
 */
package com.oblatec.ysty.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.oblatec.core.widget.list.CustomListView;
import com.oblatec.ysty.R;

public class ReportActivity$$ViewBinder<T extends ReportActivity> implements ButterKnife.ViewBinder<T> {


    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails if the id is missing from the layout, naming the quoted field in
        // the error, so all four views must exist in activity_report.
        view = (View) finder.findRequiredView(source, R.id.clv_reports, "field 'clvReports'");
        target.clvReports = (CustomListView) finder.castView(view, R.id.clv_reports, "field 'clvReports'");
        view = (View) finder.findRequiredView(source, R.id.tv_report_name, "field 'tvReportName'");
        target.tvReportName = (TextView) finder.castView(view, R.id.tv_report_name, "field 'tvReportName'");
        view = (View) finder.findRequiredView(source, R.id.tv_report_time, "field 'tvReportTime'");
        target.tvReportTime = (TextView) finder.castView(view, R.id.tv_report_time, "field 'tvReportTime'");
        view = (View) finder.findRequiredView(source, R.id.tv_report_title, "field 'tvReportTitle'");
        target.tvReportTitle = (TextView) finder.castView(view, R.id.tv_report_title, "field 'tvReportTitle'");

    }

    @Override
    public void unbind(T target) {
        target.clvReports = null;
        target.tvReportName = null;
        target.tvReportTime = null;
        target.tvReportTitle = null;
    }
}
