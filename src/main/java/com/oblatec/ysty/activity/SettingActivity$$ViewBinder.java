/*
 * Connects SettingActivity's about, version and logout views to its fields. It sends a click on
 * any of them to target.onViewClicked with the clicked view, and the activity then switches on
 * that view's id. unbind nulls the three fields. The debouncing listeners drop a rapid repeat
 * click, so a double tap does not start the same action twice.
 */
package com.oblatec.ysty.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.oblatec.ysty.R;

public class SettingActivity$$ViewBinder<T extends com.oblatec.ysty.activity.SettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_setting_about, "field 'tvSettingAbout' and method 'onViewClicked'");
    target.tvSettingAbout = finder.castView(view, R.id.tv_setting_about, "field 'tvSettingAbout'");
    // All three views share one handler method, so any new case must be added to onViewClicked's
    // switch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_setting_version, "field 'tvSettingVersion' and method 'onViewClicked'");
    target.tvSettingVersion = finder.castView(view, R.id.tv_setting_version, "field 'tvSettingVersion'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sbtn_logout, "field 'sbtnLogout' and method 'onViewClicked'");
    target.sbtnLogout = finder.castView(view, R.id.sbtn_logout, "field 'sbtnLogout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvSettingAbout = null;
    target.tvSettingVersion = null;
    target.sbtnLogout = null;
  }
}
