/*
 * Connects LoginActivity's layout views to its fields and sends their clicks to one handler. bind
 * looks up each view in the source by id, casts it to the field's type and stores it on the
 * target. Six clickable views also get a listener that forwards to onViewClicked, which tells them
 * apart by view id. unbind clears every field that bind set, so the target no longer holds the
 * views.
 */
package com.oblatec.ysty.activity.user;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.oblatec.core.widget.stateview.ICQStatedFormButton;
import com.oblatec.ysty.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The two input fields are only looked up and cast; they get no click listener.
    view = (View) finder.castView((View) finder.findRequiredView(source, R.id.et_login_username, "field 'etLoginUsername'"), R.id.et_login_username, "field 'etLoginUsername'");
    target.etLoginUsername = (EditText)view;
    view = (View) finder.castView((View) finder.findRequiredView(source, R.id.et_login_password, "field 'etLoginPassword'"), R.id.et_login_password, "field 'etLoginPassword'");
    target.etLoginPassword = (EditText)view;
    view = (View) finder.findRequiredView(source, R.id.tv_login_misspassword, "field 'tvLoginMisspassword' and method 'onViewClicked'");
    target.tvLoginMisspassword = (TextView) finder.castView(view, R.id.tv_login_misspassword, "field 'tvLoginMisspassword'");
    // DebouncingOnClickListener drops a rapid second tap, so one touch leads to one onViewClicked
    // call; the same pattern repeats for each clickable view below.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.sbtn_login_tologin, "field 'sbtnLoginTologin' and method 'onViewClicked'");
    target.sbtnLoginTologin = (ICQStatedFormButton) finder.castView(view, R.id.sbtn_login_tologin, "field 'sbtnLoginTologin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ibtn_weibo, "field 'ibtnWeibo' and method 'onViewClicked'");
    target.ibtnWeibo = (ImageButton) finder.castView(view, R.id.ibtn_weibo, "field 'ibtnWeibo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ibtn_qq, "field 'ibtnQq' and method 'onViewClicked'");
    target.ibtnQq = (ImageButton) finder.castView(view, R.id.ibtn_qq, "field 'ibtnQq'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ibtn_wechat, "field 'ibtnWechat' and method 'onViewClicked'");
    target.ibtnWechat = (ImageButton) finder.castView(view, R.id.ibtn_wechat, "field 'ibtnWechat'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_toregister, "field 'tvToregister' and method 'onViewClicked'");
    target.tvToregister = (TextView) finder.castView(view, R.id.tv_toregister, "field 'tvToregister'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.etLoginUsername = null;
    target.etLoginPassword = null;
    target.tvLoginMisspassword = null;
    target.sbtnLoginTologin = null;
    target.ibtnWeibo = null;
    target.ibtnQq = null;
    target.ibtnWechat = null;
    target.tvToregister = null;
  }
}
