/*
 * Connects the guess screen's layout to its fields. bind looks up six views by id inside source
 * and stores each in the matching field of target. The back, select and next buttons each get a
 * debounced click listener that forwards to target.onViewClicked(View), which tells them apart by
 * id. unbind clears the same six fields so the views are no longer held after teardown.
 */
package com.oblatec.ysty.activity.person;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.oblatec.ysty.R;

public class PersonFootballOrBasketBallGuessActivity$$ViewBinder<T extends PersonFootballOrBasketBallGuessActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description text if the layout has no view with this id, so
    // a renamed id surfaces here at bind time rather than later as a null field.
    view = finder.findRequiredView(source, R.id.back_btn, "field 'backBtn' and method 'onViewClicked'");
    target.backBtn = finder.castView(view, R.id.back_btn, "field 'backBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mSegmentControl = finder.castView(finder.findRequiredView(source, R.id.segment_control, "field 'mSegmentControl'"), R.id.segment_control, "field 'mSegmentControl'");
    view = finder.findRequiredView(source, R.id.select_btn, "field 'selectBtn' and method 'onViewClicked'");
    target.selectBtn = finder.castView(view, R.id.select_btn, "field 'selectBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.viewPager = finder.castView(finder.findRequiredView(source, R.id.vp_container, "field 'viewPager'"), R.id.vp_container, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.next_btn, "field 'nextBtn' and method 'onViewClicked'");
    target.nextBtn = finder.castView(view, R.id.next_btn, "field 'nextBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.indicator = finder.castView(finder.findRequiredView(source, R.id.indicator, "field 'indicator'"), R.id.indicator, "field 'indicator'");
  }

  /**
   * Every field assigned in bind must be set to null here, or its view stays referenced after
   * unbind.
   */
  @Override public void unbind(T target) {
    target.backBtn = null;
    target.mSegmentControl = null;
    target.selectBtn = null;
    target.viewPager = null;
    target.nextBtn = null;
    target.indicator = null;
  }
}
