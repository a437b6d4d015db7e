/*
 * Connects FindPasswordActivity's view fields and click handling to its inflated layout. bind
 * looks up five views by id, casts each to its field's type and stores it on the target. The
 * send-code and next buttons also get a listener that forwards to target.onViewClicked. unbind
 * sets the same five fields back to null.
 */
package com.oblatec.ysty.activity.user;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.oblatec.core.widget.stateview.ICQStatedButton;
import com.oblatec.core.widget.stateview.ICQStatedFormButton;
import com.oblatec.ysty.R;

public class FindPasswordActivity$$ViewBinder<T extends com.oblatec.ysty.activity.user.FindPasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.et_register_username, "field 'etRegisterUsername'");
    target.etRegisterUsername = (EditText) finder.castView(view, R.id.et_register_username, "field 'etRegisterUsername'");
    view = (View) finder.findRequiredView(source, R.id.et_register_verificationcode, "field 'etRegisterVerificationcode'");
    target.etRegisterVerificationcode = (EditText) finder.castView(view, R.id.et_register_verificationcode, "field 'etRegisterVerificationcode'");
    // The description strings name the field and method, so a failed lookup or cast can say which
    // binding broke.
    view = (View) finder.findRequiredView(source, R.id.sbtn_sendcode, "field 'sbtnSendcode' and method 'onViewClicked'");
    target.sbtnSendcode = (ICQStatedButton) finder.castView(view, R.id.sbtn_sendcode, "field 'sbtnSendcode'");
    // DebouncingOnClickListener drops clicks that come in quick succession, so a double tap does
    // not call onViewClicked twice. The listener goes on the view that was just cast.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.sbtn_password_next, "field 'sbtnPasswordNext' and method 'onViewClicked'");
    target.sbtnPasswordNext = (ICQStatedFormButton) finder.castView(view, R.id.sbtn_password_next, "field 'sbtnPasswordNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // imgCodeBack is bound as a field only, with no click listener.
    view = (View) finder.findRequiredView(source, R.id.img_code_back, "field 'imgCodeBack'");
    target.imgCodeBack = (ImageView) finder.castView(view, R.id.img_code_back, "field 'imgCodeBack'");
  }

  @Override
  public void unbind(T target) {
    target.etRegisterUsername = null;
    target.etRegisterVerificationcode = null;
    target.sbtnSendcode = null;
    target.sbtnPasswordNext = null;
    target.imgCodeBack = null;
  }
}
