/*
 * Butter Knife view binder for MatchsDetailsActivity. bind looks up each of the activity's 18
 * annotated view fields by resource id in the given source and stores the view on the target.
 * unbind sets the same 18 fields back to null. findRequiredView fails, quoting the field
 * description, when an id is absent, so every id must exist in the layout when bind runs. The
 * activity's ButterKnife.bind(this) call in onCreate, placed after setContentView, is what reaches
 * this class.
 */
package com.oblatec.ysty.activity.matchs;

import android.view.View;

import butterknife.ButterKnife;

import com.oblatec.ysty.R;

public class MatchsDetailsActivity$$ViewBinder<T extends MatchsDetailsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is followed by castView to the field's declared type, passing the same id and
   * description, so a wrong view type is reported against the named field.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fragment_indicator, "field 'indicator'");
    target.indicator = finder.castView(view, R.id.fragment_indicator, "field 'indicator'");
    view = finder.findRequiredView(source, R.id.view_pager_detail, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.view_pager_detail, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.iv_leftlogo, "field 'ivLeftlogo'");
    target.ivLeftlogo = finder.castView(view, R.id.iv_leftlogo, "field 'ivLeftlogo'");
    view = finder.findRequiredView(source, R.id.iv_rightlogo, "field 'ivRightlogo'");
    target.ivRightlogo = finder.castView(view, R.id.iv_rightlogo, "field 'ivRightlogo'");
    view = finder.findRequiredView(source, R.id.head_layout, "field 'headLayout'");
    target.headLayout = finder.castView(view, R.id.head_layout, "field 'headLayout'");
    view = finder.findRequiredView(source, R.id.ll_header, "field 'llHeader'");
    target.llHeader = finder.castView(view, R.id.ll_header, "field 'llHeader'");
    view = finder.findRequiredView(source, R.id.tv_titlebar_back_icon, "field 'ltMainTitleLeft'");
    target.ltMainTitleLeft = finder.castView(view, R.id.tv_titlebar_back_icon, "field 'ltMainTitleLeft'");
    view = finder.findRequiredView(source, R.id.tv_close_video_icon, "field 'closeVideo'");
    // closeVideo is declared as a plain View, so the found view is stored without a cast.
    target.closeVideo = view;
    view = finder.findRequiredView(source, R.id.tv_titlebar_title, "field 'ltMainTitle'");
    target.ltMainTitle = finder.castView(view, R.id.tv_titlebar_title, "field 'ltMainTitle'");
    view = finder.findRequiredView(source, R.id.tv_titlebar_title_bill, "field 'ltMainTitleRight'");
    target.ltMainTitleRight = finder.castView(view, R.id.tv_titlebar_title_bill, "field 'ltMainTitleRight'");
    view = finder.findRequiredView(source, R.id.iv_header_bg, "field 'ivHeaderBg'");
    target.ivHeaderBg = finder.castView(view, R.id.iv_header_bg, "field 'ivHeaderBg'");
    view = finder.findRequiredView(source, R.id.tv_left_score, "field 'tv_left_score'");
    target.tv_left_score = finder.castView(view, R.id.tv_left_score, "field 'tv_left_score'");
    view = finder.findRequiredView(source, R.id.tv_right_score, "field 'tv_right_score'");
    target.tv_right_score = finder.castView(view, R.id.tv_right_score, "field 'tv_right_score'");
    view = finder.findRequiredView(source, R.id.top_toolbar, "field 'topToolbar'");
    target.topToolbar = finder.castView(view, R.id.top_toolbar, "field 'topToolbar'");
    view = finder.findRequiredView(source, R.id.tv_left_name, "field 'tv_left_name'");
    target.tv_left_name = finder.castView(view, R.id.tv_left_name, "field 'tv_left_name'");
    view = finder.findRequiredView(source, R.id.tv_right_name, "field 'tv_right_name'");
    target.tv_right_name = finder.castView(view, R.id.tv_right_name, "field 'tv_right_name'");
    view = finder.findRequiredView(source, R.id.tv_match_status, "field 'tv_match_status'");
    target.tv_match_status = finder.castView(view, R.id.tv_match_status, "field 'tv_match_status'");
    view = finder.findRequiredView(source, R.id.tv_match_status1, "field 'tvMatchStatus1'");
    target.tvMatchStatus1 = finder.castView(view, R.id.tv_match_status1, "field 'tvMatchStatus1'");
  }

  /**
   * Clears the same 18 fields that bind sets; any code that reads them after this gets null
   * instead of a view.
   */
  @Override
  public void unbind(T target) {
    target.indicator = null;
    target.viewPager = null;
    target.ivLeftlogo = null;
    target.ivRightlogo = null;
    target.headLayout = null;
    target.llHeader = null;
    target.ltMainTitleLeft = null;
    target.closeVideo = null;
    target.ltMainTitle = null;
    target.ltMainTitleRight = null;
    target.ivHeaderBg = null;
    target.tv_left_score = null;
    target.tv_right_score = null;
    target.topToolbar = null;
    target.tv_left_name = null;
    target.tv_right_name = null;
    target.tv_match_status = null;
    target.tvMatchStatus1 = null;
  }
}
