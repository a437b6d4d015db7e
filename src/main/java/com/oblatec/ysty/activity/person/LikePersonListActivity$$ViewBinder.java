/*
 * Binds the activity's likePersonList field to the view with id like_person_list, and clears the
 * field again on unbind.
 */
package com.oblatec.ysty.activity.person;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.oblatec.ysty.R;

public class LikePersonListActivity$$ViewBinder<T extends com.oblatec.ysty.activity.person.LikePersonListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails, naming the quoted field, when the layout has no view with this id.
    target.likePersonList = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.like_person_list, "field 'likePersonList'"), R.id.like_person_list, "field 'likePersonList'");
  }

  @Override
  public void unbind(T target) {
    target.likePersonList = null;
  }
}
