/*
 * Connects each annotated view field of the team details screen to its view in the inflated
 * layout, and later lets those references go. bind asks the Finder for every id in the source,
 * requires it to exist, casts it to the field's declared type and stores it on the target. unbind
 * sets the same seventeen fields back to null. bind can only succeed after the content view
 * holding these ids is set, and the fields hold views only between bind and unbind.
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
 * Generic over subclasses of the activity, so the same binder also fills these fields when the
 * target is a subtype.
 */
public class BasketballTeamDetailsActivity$$ViewBinder<T extends BasketballTeamDetailsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * When the target is an activity, source is the object the Finder searches for each id;
   * ButterKnife.bind(this) passes the activity itself.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each line finds the view and fails with the quoted field description if the id is absent
    // from the layout, then casts it and fails the same way if the view's class does not fit. A
    // layout edit that drops or changes the type of one of these ids therefore breaks at bind
    // time, not on first use.
    target.collapsingToolbarLayout = (CollapsingToolbarLayout) finder.castView((View) finder.findRequiredView(source, R.id.collapsing_toolbar_layout, "field 'collapsingToolbarLayout'"), R.id.collapsing_toolbar_layout, "field 'collapsingToolbarLayout'");
    // Indicator is an interface from the indicator library, so the cast accepts whichever
    // indicator view class the layout declares under this id.
    target.indicator = (Indicator) finder.castView((View) finder.findRequiredView(source, R.id.fragment_indicator, "field 'indicator'"), R.id.fragment_indicator, "field 'indicator'");
    target.appBarLayout = (AppBarLayout) finder.castView((View) finder.findRequiredView(source, R.id.app_bar_layout, "field 'appBarLayout'"), R.id.app_bar_layout, "field 'appBarLayout'");
    target.viewPager = (ViewPager) finder.castView((View) finder.findRequiredView(source, R.id.view_pager_detail, "field 'viewPager'"), R.id.view_pager_detail, "field 'viewPager'");
    target.ivLeftlogo = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_leftlogo, "field 'ivLeftlogo'"), R.id.iv_leftlogo, "field 'ivLeftlogo'");
    target.ivHeadlogo = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_headlogo, "field 'ivHeadlogo'"), R.id.iv_headlogo, "field 'ivHeadlogo'");
    target.ivJersey = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_jersey, "field 'ivJersey'"), R.id.iv_jersey, "field 'ivJersey'");
    // The layout view behind this id must be a TextView, whatever the field's prefix, or castView
    // fails.
    target.ivJerseynum = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.iv_jerseynum, "field 'ivJerseynum'"), R.id.iv_jerseynum, "field 'ivJerseynum'");
    target.tvName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_name, "field 'tvName'"), R.id.tv_name, "field 'tvName'");
    target.headLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.head_layout, "field 'headLayout'"), R.id.head_layout, "field 'headLayout'");
    target.llHeader = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_header, "field 'llHeader'"), R.id.ll_header, "field 'llHeader'");
    target.ltMainTitleLeft = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.lt_main_title_left, "field 'ltMainTitleLeft'"), R.id.lt_main_title_left, "field 'ltMainTitleLeft'");
    target.ltMainTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.lt_main_title, "field 'ltMainTitle'"), R.id.lt_main_title, "field 'ltMainTitle'");
    target.ltMainTitleRight = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.lt_main_title_right, "field 'ltMainTitleRight'"), R.id.lt_main_title_right, "field 'ltMainTitleRight'");
    // The view under top_toolbar must be the app's CustomToolbar class, not a plain toolbar.
    target.topToolbar = (CustomToolbar) finder.castView((View) finder.findRequiredView(source, R.id.top_toolbar, "field 'topToolbar'"), R.id.top_toolbar, "field 'topToolbar'");
    target.rootLayout = (CoordinatorLayout) finder.castView((View) finder.findRequiredView(source, R.id.root_layout, "field 'rootLayout'"), R.id.root_layout, "field 'rootLayout'");
    target.ivHeaderBg = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_header_bg, "field 'ivHeaderBg'"), R.id.iv_header_bg, "field 'ivHeaderBg'");
  }

  /**
   * Called with the same target that bind filled.
   */
  @Override
  public void unbind(T target) {
    // Nulling drops the activity's hold on the view hierarchy so it can be collected; any code
    // that reads these fields after unbind gets null.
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
