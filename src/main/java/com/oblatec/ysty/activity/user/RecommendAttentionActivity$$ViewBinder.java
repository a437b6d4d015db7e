/*
 * Wires RecommendAttentionActivity's views to its fields and routes clicks from three of them to
 * its onViewClicked method. bind must run after the layout is set, because each lookup is required
 * and fails when its id is absent. unbind clears the same six fields afterwards.
 */
package com.oblatec.ysty.activity.user;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.oblatec.ysty.R;

public class RecommendAttentionActivity$$ViewBinder<T extends RecommendAttentionActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name when the id is missing, and castView then
    // casts the view to the field's type.
    view = finder.castView((View) finder.findRequiredView(source, R.id.lin_title, "field 'linTitle'"), R.id.lin_title, "field 'linTitle'");
    target.linTitle = (LinearLayout) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.gv_rightdata, "field 'gvRightdata'"), R.id.gv_rightdata, "field 'gvRightdata'");
    target.gvRightdata = (GridView) view;
    // The found view is kept in view so the same instance both fills the field and receives the
    // click listener.
    view = (View) finder.findRequiredView(source, R.id.refresh_text, "field 'refreshText' and method 'onViewClicked'");
    target.refreshText = (TextView) finder.castView(view, R.id.refresh_text, "field 'refreshText'");
    // The debouncing listener drops a click that arrives before the previous one is handled, so
    // one tap cannot run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The placeholder is stored as a plain View, so no cast is needed.
    view = (View) finder.findRequiredView(source, R.id.textdemo_titleholderview, "field 'textdemoTitleholderview'");
    target.textdemoTitleholderview = view;
    view = (View) finder.findRequiredView(source, R.id.finishBtn, "field 'finishBtn' and method 'onViewClicked'");
    target.finishBtn = (TextView) finder.castView(view, R.id.finishBtn, "field 'finishBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.btn_goUse, "field 'btnGoUse' and method 'onViewClicked'");
    target.btnGoUse = (TextView) finder.castView(view, R.id.btn_goUse, "field 'btnGoUse'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling every bound field stops the activity from holding views after unbinding.
    target.linTitle = null;
    target.gvRightdata = null;
    target.refreshText = null;
    target.textdemoTitleholderview = null;
    target.finishBtn = null;
    target.btnGoUse = null;
  }
}
