/*
 * Binds ReleaseActivity's views for ButterKnife. bind looks up each of the three views by id,
 * fails if one is missing, casts it and assigns it to the target's matching field. unbind clears
 * those fields again. ReleaseActivity reaches this binder through ButterKnife.bind(this) in
 * onCreate.
 */
package com.oblatec.ysty.activity.forum;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import butterknife.ButterKnife;

import com.oblatec.ysty.R;

public class ReleaseActivity$$ViewBinder<T extends com.oblatec.ysty.activity.forum.ReleaseActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.et_release_title, "field 'etReleaseTitle'");
    target.etReleaseTitle = (EditText)finder.castView(view, R.id.et_release_title, "field 'etReleaseTitle'");
    view = (View) finder.findRequiredView(source, R.id.et_release_content, "field 'etReleaseContent'");
    target.etReleaseContent = (EditText)finder.castView(view, R.id.et_release_content, "field 'etReleaseContent'");
    view = (View) finder.findRequiredView(source, R.id.gv_photos, "field 'gvPhotos'");
    target.gvPhotos = (GridView)finder.castView(view, R.id.gv_photos, "field 'gvPhotos'");
  }

  @Override
  public void unbind(T target) {
    // Setting the fields to null drops the target's references to the views after unbinding.
    target.etReleaseTitle = null;
    target.etReleaseContent = null;
    target.gvPhotos = null;
  }
}
