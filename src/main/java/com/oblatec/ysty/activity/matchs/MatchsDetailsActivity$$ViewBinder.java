package com.oblatec.ysty.activity.matchs;

import android.view.View;

import butterknife.ButterKnife;

import com.oblatec.ysty.R;

public class MatchsDetailsActivity$$ViewBinder<T extends MatchsDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.a(source, R.id.fragment_indicator, "field 'indicator'");
    target.indicator = finder.a(view, R.id.fragment_indicator, "field 'indicator'");
    view = finder.a(source, R.id.view_pager_detail, "field 'viewPager'");
    target.viewPager = finder.a(view, R.id.view_pager_detail, "field 'viewPager'");
    view = finder.a(source, R.id.iv_leftlogo, "field 'ivLeftlogo'");
    target.ivLeftlogo = finder.a(view, R.id.iv_leftlogo, "field 'ivLeftlogo'");
    view = finder.a(source, R.id.iv_rightlogo, "field 'ivRightlogo'");
    target.ivRightlogo = finder.a(view, R.id.iv_rightlogo, "field 'ivRightlogo'");
    view = finder.a(source, R.id.head_layout, "field 'headLayout'");
    target.headLayout = finder.a(view, R.id.head_layout, "field 'headLayout'");
    view = finder.a(source, R.id.ll_header, "field 'llHeader'");
    target.llHeader = finder.a(view, R.id.ll_header, "field 'llHeader'");
    view = finder.a(source, R.id.tv_titlebar_back_icon, "field 'ltMainTitleLeft'");
    target.ltMainTitleLeft = finder.a(view, R.id.tv_titlebar_back_icon, "field 'ltMainTitleLeft'");
    view = finder.a(source, R.id.tv_close_video_icon, "field 'closeVideo'");
    // closeVideo is declared as a plain View, so the view is assigned without a further step.
    target.closeVideo = view;
    view = finder.a(source, R.id.tv_titlebar_title, "field 'ltMainTitle'");
    target.ltMainTitle = finder.a(view, R.id.tv_titlebar_title, "field 'ltMainTitle'");
    view = finder.a(source, R.id.tv_titlebar_title_bill, "field 'ltMainTitleRight'");
    target.ltMainTitleRight = finder.a(view, R.id.tv_titlebar_title_bill, "field 'ltMainTitleRight'");
    view = finder.a(source, R.id.iv_header_bg, "field 'ivHeaderBg'");
    target.ivHeaderBg = finder.a(view, R.id.iv_header_bg, "field 'ivHeaderBg'");
    view = finder.a(source, R.id.tv_left_score, "field 'tv_left_score'");
    target.tv_left_score = finder.a(view, R.id.tv_left_score, "field 'tv_left_score'");
    view = finder.a(source, R.id.tv_right_score, "field 'tv_right_score'");
    target.tv_right_score = finder.a(view, R.id.tv_right_score, "field 'tv_right_score'");
    view = finder.a(source, R.id.top_toolbar, "field 'topToolbar'");
    target.topToolbar = finder.a(view, R.id.top_toolbar, "field 'topToolbar'");
    view = finder.a(source, R.id.tv_left_name, "field 'tv_left_name'");
    target.tv_left_name = finder.a(view, R.id.tv_left_name, "field 'tv_left_name'");
    view = finder.a(source, R.id.tv_right_name, "field 'tv_right_name'");
    target.tv_right_name = finder.a(view, R.id.tv_right_name, "field 'tv_right_name'");
    // The activity fetches this same id again as the Button lookVideo.
    view = finder.a(source, R.id.tv_match_status, "field 'tv_match_status'");
    target.tv_match_status = finder.a(view, R.id.tv_match_status, "field 'tv_match_status'");
    view = finder.a(source, R.id.tv_match_status1, "field 'tvMatchStatus1'");
    target.tvMatchStatus1 = finder.a(view, R.id.tv_match_status1, "field 'tvMatchStatus1'");
  }

  /**
   * Clears every field that bind set. lookVideo and mnViderPlayer keep their references.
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
