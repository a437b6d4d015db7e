/*
 * Connects fourteen view fields of PersonCenterActivity to the views in its layout, and clears
 * them again. bind looks up each id in source through the finder, casts the view to the field's
 * declared type and stores it on the target. unbind sets the same fields back to null, so it only
 * makes sense after bind has run for that target.
 */
package com.oblatec.ysty.activity.person;

import android.view.View;

import butterknife.ButterKnife;

import com.oblatec.ysty.R;

public class PersonCenterActivity$$ViewBinder<T extends PersonCenterActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every id is required: findRequiredView throws, naming the field text given as its last
   * argument, when source has no view with that id. Binding then stops at that field and the later
   * fields stay unset. castView throws in the same way when the found view does not fit the field
   * type; for example, a plain LinearLayout under R.id.view_pager_detail could not fill the
   * ViewPager field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for every lookup; only the cast result is kept, in the target field.
    View view;
    view = finder.findRequiredView(source, R.id.iv_tab_icon, "field 'ivTabIcon'");
    target.ivTabIcon = finder.castView(view, R.id.iv_tab_icon, "field 'ivTabIcon'");
    view = finder.findRequiredView(source, R.id.tv_person_name, "field 'tvPersonName'");
    target.tvPersonName = finder.castView(view, R.id.tv_person_name, "field 'tvPersonName'");
    view = finder.findRequiredView(source, R.id.tv_person_comment, "field 'tvPersonComment'");
    target.tvPersonComment = finder.castView(view, R.id.tv_person_comment, "field 'tvPersonComment'");
    view = finder.findRequiredView(source, R.id.ll_left_comment, "field 'llLeftComment'");
    target.llLeftComment = finder.castView(view, R.id.ll_left_comment, "field 'llLeftComment'");
    view = finder.findRequiredView(source, R.id.tv_person_fan, "field 'tvPersonFan'");
    target.tvPersonFan = finder.castView(view, R.id.tv_person_fan, "field 'tvPersonFan'");
    view = finder.findRequiredView(source, R.id.ll_left_fan, "field 'llLeftFan'");
    target.llLeftFan = finder.castView(view, R.id.ll_left_fan, "field 'llLeftFan'");
    view = finder.findRequiredView(source, R.id.tv_person_ranking, "field 'tvPersonRanking'");
    target.tvPersonRanking = finder.castView(view, R.id.tv_person_ranking, "field 'tvPersonRanking'");
    view = finder.findRequiredView(source, R.id.ll_left_ranking, "field 'llLeftRanking'");
    target.llLeftRanking = finder.castView(view, R.id.ll_left_ranking, "field 'llLeftRanking'");
    view = finder.findRequiredView(source, R.id.ll_header, "field 'llHeader'");
    target.llHeader = finder.castView(view, R.id.ll_header, "field 'llHeader'");
    view = finder.findRequiredView(source, R.id.login_layout, "field 'loginLayout'");
    target.loginLayout = finder.castView(view, R.id.login_layout, "field 'loginLayout'");
    view = finder.findRequiredView(source, R.id.collapsing_toolbar_layout, "field 'collapsingToolbarLayout'");
    target.collapsingToolbarLayout = finder.castView(view, R.id.collapsing_toolbar_layout, "field 'collapsingToolbarLayout'");
    view = finder.findRequiredView(source, R.id.fragment_indicator, "field 'fragmentIndicator'");
    target.fragmentIndicator = finder.castView(view, R.id.fragment_indicator, "field 'fragmentIndicator'");
    view = finder.findRequiredView(source, R.id.app_bar_layout, "field 'appBarLayout'");
    target.appBarLayout = finder.castView(view, R.id.app_bar_layout, "field 'appBarLayout'");
    view = finder.findRequiredView(source, R.id.view_pager_detail, "field 'viewPagerDetail'");
    target.viewPagerDetail = finder.castView(view, R.id.view_pager_detail, "field 'viewPagerDetail'");
  }

  /**
   * Drops the reference to each bound view so the activity no longer holds its view tree; until
   * bind runs again these fields read as null.
   */
  @Override public void unbind(T target) {
    target.ivTabIcon = null;
    target.tvPersonName = null;
    target.tvPersonComment = null;
    target.llLeftComment = null;
    target.tvPersonFan = null;
    target.llLeftFan = null;
    target.tvPersonRanking = null;
    target.llLeftRanking = null;
    target.llHeader = null;
    target.loginLayout = null;
    target.collapsingToolbarLayout = null;
    target.fragmentIndicator = null;
    target.appBarLayout = null;
    target.viewPagerDetail = null;
  }
}
