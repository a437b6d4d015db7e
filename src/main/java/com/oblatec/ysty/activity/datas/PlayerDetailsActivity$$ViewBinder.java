/*
 * Attaches each @Bind field of PlayerDetailsActivity to its view in the inflated layout, and later
 * clears those fields. ButterKnife.bind(this) in the activity's onCreate reaches bind, so
 * setContentView must already have run. bind looks up each id with findRequiredView, which throws
 * when the id is missing. It then casts the view to the field's declared type. unbind sets the
 * same seventeen fields back to null.
 */
package com.oblatec.ysty.activity.datas;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.oblatec.ysty.R;
import com.oblatec.ysty.widget.CustomToolbar;
import com.shizhefei.view.indicator.Indicator;

/**
 * The bound T only needs to be PlayerDetailsActivity or a subclass, because the fields are written
 * through the target without reflection.
 */
public class PlayerDetailsActivity$$ViewBinder<T extends PlayerDetailsActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        // One local is reused for every lookup; each view is held only until its cast result is
        // stored in the target.
        View view;
        view = (View) finder.findRequiredView(source, R.id.collapsing_toolbar_layout, "field 'collapsingToolbarLayout'");
        target.collapsingToolbarLayout = (CollapsingToolbarLayout) finder.castView(view, R.id.collapsing_toolbar_layout, "field 'collapsingToolbarLayout'");
        view = (View) finder.findRequiredView(source, R.id.fragment_indicator, "field 'indicator'");
        // Indicator is an interface from the indicator library, so the layout element with this id
        // must implement it for the cast to pass.
        target.indicator = (Indicator) finder.castView(view, R.id.fragment_indicator, "field 'indicator'");
        view = (View) finder.findRequiredView(source, R.id.app_bar_layout, "field 'appBarLayout'");
        target.appBarLayout = (AppBarLayout) finder.castView(view, R.id.app_bar_layout, "field 'appBarLayout'");
        view = (View) finder.findRequiredView(source, R.id.view_pager_detail, "field 'viewPager'");
        target.viewPager = (ViewPager) finder.castView(view, R.id.view_pager_detail, "field 'viewPager'");
        view = (View) finder.findRequiredView(source, R.id.iv_leftlogo, "field 'ivLeftlogo'");
        target.ivLeftlogo = (ImageView) finder.castView(view, R.id.iv_leftlogo, "field 'ivLeftlogo'");
        view = (View) finder.findRequiredView(source, R.id.iv_headlogo, "field 'ivHeadlogo'");
        target.ivHeadlogo = (ImageView) finder.castView(view, R.id.iv_headlogo, "field 'ivHeadlogo'");
        view = (View) finder.findRequiredView(source, R.id.iv_jersey, "field 'ivJersey'");
        target.ivJersey = (ImageView) finder.castView(view, R.id.iv_jersey, "field 'ivJersey'");
        view = (View) finder.findRequiredView(source, R.id.iv_jerseynum, "field 'ivJerseynum'");
        // The element behind iv_jerseynum must be a TextView, because that is the field's declared
        // type, not an ImageView.
        target.ivJerseynum = (TextView) finder.castView(view, R.id.iv_jerseynum, "field 'ivJerseynum'");
        view = (View) finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = (TextView) finder.castView(view, R.id.tv_name, "field 'tvName'");
        view = (View) finder.findRequiredView(source, R.id.head_layout, "field 'headLayout'");
        target.headLayout = (LinearLayout) finder.castView(view, R.id.head_layout, "field 'headLayout'");
        view = (View) finder.findRequiredView(source, R.id.ll_header, "field 'llHeader'");
        target.llHeader = (RelativeLayout) finder.castView(view, R.id.ll_header, "field 'llHeader'");
        view = (View) finder.findRequiredView(source, R.id.lt_main_title_left, "field 'ltMainTitleLeft'");
        target.ltMainTitleLeft = (TextView) finder.castView(view, R.id.lt_main_title_left, "field 'ltMainTitleLeft'");
        view = (View) finder.findRequiredView(source, R.id.lt_main_title, "field 'ltMainTitle'");
        target.ltMainTitle = (TextView) finder.castView(view, R.id.lt_main_title, "field 'ltMainTitle'");
        view = (View) finder.findRequiredView(source, R.id.lt_main_title_right, "field 'ltMainTitleRight'");
        target.ltMainTitleRight = (TextView) finder.castView(view, R.id.lt_main_title_right, "field 'ltMainTitleRight'");
        view = (View) finder.findRequiredView(source, R.id.top_toolbar, "field 'topToolbar'");
        // The top_toolbar element must be the app's CustomToolbar class; a plain toolbar at this
        // id would make castView fail.
        target.topToolbar = (CustomToolbar) finder.castView(view, R.id.top_toolbar, "field 'topToolbar'");
        view = (View) finder.findRequiredView(source, R.id.root_layout, "field 'rootLayout'");
        target.rootLayout = (CoordinatorLayout) finder.castView(view, R.id.root_layout, "field 'rootLayout'");
        view = (View) finder.findRequiredView(source, R.id.iv_header_bg, "field 'ivHeaderBg'");
        target.ivHeaderBg = (ImageView) finder.castView(view, R.id.iv_header_bg, "field 'ivHeaderBg'");
    }

    @Override
    public void unbind(T target) {
        target.collapsingToolbarLayout = null;
        target.indicator = null;
        target.appBarLayout = null;
        target.viewPager = null;
        target.ivLeftlogo = null;
        target.ivHeadlogo = null;
        target.ivJersey = null;
        target.ivJerseynum = null;
        target.tvName = null;
        target.headLayout = null;
        target.llHeader = null;
        target.ltMainTitleLeft = null;
        target.ltMainTitle = null;
        target.ltMainTitleRight = null;
        target.topToolbar = null;
        target.rootLayout = null;
        target.ivHeaderBg = null;
    }
}
