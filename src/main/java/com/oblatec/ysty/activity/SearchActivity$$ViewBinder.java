/*
 * Connects SearchActivity to the five views its search screen needs. bind looks up each id under
 * source as a required view and casts it into the matching field of target. unbind sets the same
 * five fields back to null, so the activity no longer holds those views once it is unbound.
 */
package com.oblatec.ysty.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.oblatec.ysty.R;

public class SearchActivity$$ViewBinder<T extends com.oblatec.ysty.activity.SearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field and is used in the error raised when the id is
    // missing or the view cannot be cast.
    view = finder.findRequiredView(source, R.id.edt_search, "field 'edtSearch'");
    target.edtSearch = finder.castView(view, R.id.edt_search, "field 'edtSearch'");
    view = finder.findRequiredView(source, R.id.iv_delete, "field 'ivDelete'");
    target.ivDelete = finder.castView(view, R.id.iv_delete, "field 'ivDelete'");
    view = finder.findRequiredView(source, R.id.lv_search_history, "field 'lvSearchHistory'");
    target.lvSearchHistory = finder.castView(view, R.id.lv_search_history, "field 'lvSearchHistory'");
    view = finder.findRequiredView(source, R.id.slv_search_history, "field 'slvSearchHistory'");
    target.slvSearchHistory = finder.castView(view, R.id.slv_search_history, "field 'slvSearchHistory'");
    view = finder.findRequiredView(source, R.id.tagview, "field 'tagView'");
    target.tagView = finder.castView(view, R.id.tagview, "field 'tagView'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the fields that bind filled.
    target.edtSearch = null;
    target.ivDelete = null;
    target.lvSearchHistory = null;
    target.slvSearchHistory = null;
    target.tagView = null;
  }
}
