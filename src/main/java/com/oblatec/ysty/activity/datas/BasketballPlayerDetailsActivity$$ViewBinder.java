/*
 * Connects the player-details activity's annotated view fields to the views of its inflated
 * layout, and detaches them again. bind looks up each id in the source through the Finder,
 * requiring the view to exist, then casts it to the field's declared type before assigning it.
 * unbind sets every one of those sixteen fields back to null. The activity reaches this binder
 * through ButterKnife.bind(this) after setContentView, so the lookups only succeed once that
 * layout is in place.
 */
package com.oblatec.ysty.activity.datas;

import android.view.View;

import butterknife.ButterKnife;

import com.oblatec.ysty.R;

/**
 * T is bounded by the activity so the same binder also serves subclasses; it can assign the
 * target's fields directly because they are package-private and it sits in the same package.
 */
public class BasketballPlayerDetailsActivity$$ViewBinder<T extends BasketballPlayerDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description is only used in the error ButterKnife raises when the id is absent
    // from the layout, so the failure names the field that could not be bound.
    view = finder.findRequiredView(source, R.id.collapsing_toolbar_layout, "field 'collapsingToolbarLayout'");
    // castView converts the found view to the field's type; if the layout holds a view of an
    // incompatible class under this id, binding fails here instead of assigning a wrong object.
    target.collapsingToolbarLayout = finder.castView(view, R.id.collapsing_toolbar_layout, "field 'collapsingToolbarLayout'");
    view = finder.findRequiredView(source, R.id.fragment_indicator, "field 'indicator'");
    target.indicator = finder.castView(view, R.id.fragment_indicator, "field 'indicator'");
    view = finder.findRequiredView(source, R.id.app_bar_layout, "field 'appBarLayout'");
    target.appBarLayout = finder.castView(view, R.id.app_bar_layout, "field 'appBarLayout'");
    view = finder.findRequiredView(source, R.id.view_pager_detail, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.view_pager_detail, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.iv_leftlogo, "field 'ivLeftlogo'");
    target.ivLeftlogo = finder.castView(view, R.id.iv_leftlogo, "field 'ivLeftlogo'");
    view = finder.findRequiredView(source, R.id.iv_headlogo, "field 'ivHeadlogo'");
    target.ivHeadlogo = finder.castView(view, R.id.iv_headlogo, "field 'ivHeadlogo'");
    view = finder.findRequiredView(source, R.id.iv_jersey, "field 'ivJersey'");
    target.ivJersey = finder.castView(view, R.id.iv_jersey, "field 'ivJersey'");
    view = finder.findRequiredView(source, R.id.iv_jerseynum, "field 'ivJerseynum'");
    target.ivJerseynum = finder.castView(view, R.id.iv_jerseynum, "field 'ivJerseynum'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.head_layout, "field 'headLayout'");
    target.headLayout = finder.castView(view, R.id.head_layout, "field 'headLayout'");
    view = finder.findRequiredView(source, R.id.ll_header, "field 'llHeader'");
    target.llHeader = finder.castView(view, R.id.ll_header, "field 'llHeader'");
    view = finder.findRequiredView(source, R.id.lt_main_title_left, "field 'ltMainTitleLeft'");
    target.ltMainTitleLeft = finder.castView(view, R.id.lt_main_title_left, "field 'ltMainTitleLeft'");
    view = finder.findRequiredView(source, R.id.lt_main_title, "field 'ltMainTitle'");
    target.ltMainTitle = finder.castView(view, R.id.lt_main_title, "field 'ltMainTitle'");
    view = finder.findRequiredView(source, R.id.lt_main_title_right, "field 'ltMainTitleRight'");
    target.ltMainTitleRight = finder.castView(view, R.id.lt_main_title_right, "field 'ltMainTitleRight'");
    view = finder.findRequiredView(source, R.id.top_toolbar, "field 'topToolbar'");
    target.topToolbar = finder.castView(view, R.id.top_toolbar, "field 'topToolbar'");
    view = finder.findRequiredView(source, R.id.root_layout, "field 'rootLayout'");
    target.rootLayout = finder.castView(view, R.id.root_layout, "field 'rootLayout'");
  }

  @Override
  public void unbind(T target) {
    // Clears every reference that bind assigned so the target stops holding views after unbinding;
    // any activity code that touches these fields afterwards will see null.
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
  }
}
