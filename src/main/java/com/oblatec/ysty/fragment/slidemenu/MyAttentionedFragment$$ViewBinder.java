/*
 * Connects the fragment's btnToatt button and llEmpty layout to views in the inflated layout by
 * resource id. ButterKnife's required lookup throws if either view is missing. unbind sets both
 * fields back to null once the view is gone.
 */
package com.oblatec.ysty.fragment.slidemenu;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.oblatec.ysty.R;

public class MyAttentionedFragment$$ViewBinder<T extends MyAttentionedFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.btnToatt = (Button) finder.castView(finder.findRequiredView(source, R.id.btn_toatt, "field 'btnToatt'"), R.id.btn_toatt, "field 'btnToatt'");
    target.llEmpty = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.ll_empty, "field 'llEmpty'"), R.id.ll_empty, "field 'llEmpty'");
  }

  @Override
  public void unbind(T target) {
    target.btnToatt = null;
    target.llEmpty = null;
  }
}
