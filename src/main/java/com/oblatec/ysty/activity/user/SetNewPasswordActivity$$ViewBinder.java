/*
 * Connects SetNewPasswordActivity's view fields to the views in its layout and sends clicks on two
 * of those views to its onViewClicked method. bind looks up each id in source through the finder,
 * casts the view to the field's type and stores it on target. unbind sets the same five fields
 * back to null, so it belongs after bind, once the fields are no longer used.
 */
package com.oblatec.ysty.activity.user;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.oblatec.core.widget.stateview.ICQStatedFormButton;
import com.oblatec.ysty.R;

public class SetNewPasswordActivity$$ViewBinder<T extends com.oblatec.ysty.activity.user.SetNewPasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.et_setnew_password, "field 'etSetnewPassword'");
    target.etSetnewPassword = (EditText) finder.castView(view, R.id.et_setnew_password, "field 'etSetnewPassword'");
    // The toggle icon is both stored in a field and wired for clicks. Taps pass through a
    // debouncing listener, which drops repeat taps in quick succession, and then reach
    // onViewClicked with the clicked view so the activity can switch on its id.
    view = (View) finder.findRequiredView(source, R.id.password_openOrClose, "field 'passwordOpenOrClose' and method 'onViewClicked'");
    target.passwordOpenOrClose = (ImageView) finder.castView(view, R.id.password_openOrClose, "field 'passwordOpenOrClose'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.et_setnew_confirm_password, "field 'etSetnewConfirmPassword'");
    target.etSetnewConfirmPassword = (EditText) finder.castView(view, R.id.et_setnew_confirm_password, "field 'etSetnewConfirmPassword'");
    // The submit button gets the same listener, so both ids share one handler in the activity.
    view = (View) finder.findRequiredView(source, R.id.sbtn_setnew_toset, "field 'sbtnSetnewToset' and method 'onViewClicked'");
    target.sbtnSetnewToset = (ICQStatedFormButton) finder.castView(view, R.id.sbtn_setnew_toset, "field 'sbtnSetnewToset'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.activity_setpassword, "field 'activitySetpassword'");
    target.activitySetpassword = (LinearLayout) finder.castView(view, R.id.activity_setpassword, "field 'activitySetpassword'");
  }

  @Override
  public void unbind(T target) {
    target.etSetnewPassword = null;
    target.passwordOpenOrClose = null;
    target.etSetnewConfirmPassword = null;
    target.sbtnSetnewToset = null;
    target.activitySetpassword = null;
  }
}
