package com.oblatec.ysty.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.oblatec.ysty.R;

public class SearchActivity$$ViewBinder<T extends com.oblatec.ysty.activity.SearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.a(source, R.id.edt_search, "field 'edtSearch'");
    target.edtSearch = finder.a(view, R.id.edt_search, "field 'edtSearch'");
    view = finder.a(source, R.id.iv_delete, "field 'ivDelete'");
    target.ivDelete = finder.a(view, R.id.iv_delete, "field 'ivDelete'");
    view = finder.a(source, R.id.lv_search_history, "field 'lvSearchHistory'");
    target.lvSearchHistory = finder.a(view, R.id.lv_search_history, "field 'lvSearchHistory'");
    view = finder.a(source, R.id.slv_search_history, "field 'slvSearchHistory'");
    target.slvSearchHistory = finder.a(view, R.id.slv_search_history, "field 'slvSearchHistory'");
    view = finder.a(source, R.id.tagview, "field 'tagView'");
    target.tagView = finder.a(view, R.id.tagview, "field 'tagView'");
  }

  @Override
  public void unbind(T target) {
    target.edtSearch = null;
    target.ivDelete = null;
    target.lvSearchHistory = null;
    target.slvSearchHistory = null;
    target.tagView = null;
  }
}
