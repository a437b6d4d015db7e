/*
 * Connects the bet record screen's layout to its fields. bind finds five views by id within source
 * and stores them on target. Only the back button gets a debounced click listener, which calls the
 * no-argument onViewClicked. unbind nulls the same five fields.
 */
package com.oblatec.ysty.activity.person;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.oblatec.ysty.R;

public class PersonFootballOrBasketBetRecordActivity$$ViewBinder<T extends PersonFootballOrBasketBetRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_btn, "field 'backBtn' and method 'onViewClicked'");
    target.backBtn = finder.castView(view, R.id.back_btn, "field 'backBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // Each lookup fails with its description text when the id is missing from the layout.
    target.controlTitle = finder.castView(finder.findRequiredView(source, R.id.race_control_title, "field 'controlTitle'"), R.id.race_control_title, "field 'controlTitle'");
    target.indicator = finder.castView(finder.findRequiredView(source, R.id.race_indicator_gone, "field 'indicator'"), R.id.race_indicator_gone, "field 'indicator'");
    target.viewPager = finder.castView(finder.findRequiredView(source, R.id.vp_race, "field 'viewPager'"), R.id.vp_race, "field 'viewPager'");
    target.shootingNum = finder.castView(finder.findRequiredView(source, R.id.shootingNum, "field 'shootingNum'"), R.id.shootingNum, "field 'shootingNum'");
  }

  @Override public void unbind(T target) {
    // Every field set in bind must be cleared here, or its view stays referenced after unbind.
    target.backBtn = null;
    target.controlTitle = null;
    target.indicator = null;
    target.viewPager = null;
    target.shootingNum = null;
  }
}
