/*
 * Connects PublicRecommendGuessActivity's layout views to its fields and click handlers through
 * ButterKnife. bind looks up each view by id in source, stores it in the matching target field,
 * and for the clickable views attaches a listener that forwards the clicked view to
 * target.onViewClicked, which then branches on the view id. unbind clears the same fields again,
 * so it pairs with an earlier bind on the same target.
 */
package com.oblatec.ysty.activity.person;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.oblatec.ysty.R;

public class PublicRecommendGuessActivity$$ViewBinder<T extends PublicRecommendGuessActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // view is reused for every lookup, so each listener must be attached right after its own
    // findRequiredView and before view is reassigned.
    View view;
    // findRequiredView throws if the id is absent from source and puts the quoted description in
    // the error message, so every id used here must exist in the activity's layout.
    view = finder.findRequiredView(source, R.id.back_btn, "field 'backBtn' and method 'onViewClicked'");
    // castView casts to the declared type of the target field; a layout view of another type makes
    // binding fail here rather than later.
    target.backBtn = finder.castView(view, R.id.back_btn, "field 'backBtn'");
    // DebouncingOnClickListener ignores further clicks on any debounced view until a re-enable
    // task it posts to the view runs, then calls doClick; every clickable view here funnels into
    // the single onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.biaoqian, "field 'biaoq' and method 'onViewClicked'");
    target.biaoq = finder.castView(view, R.id.biaoqian, "field 'biaoq'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.select_btn, "field 'selectBtn' and method 'onViewClicked'");
    target.selectBtn = finder.castView(view, R.id.select_btn, "field 'selectBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.rv_datas, "field 'rvDatas'");
    target.rvDatas = finder.castView(view, R.id.rv_datas, "field 'rvDatas'");
    view = finder.findRequiredView(source, R.id.label1, "field 'label1' and method 'onViewClicked'");
    target.label1 = finder.castView(view, R.id.label1, "field 'label1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.label2, "field 'label2' and method 'onViewClicked'");
    target.label2 = finder.castView(view, R.id.label2, "field 'label2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.label3, "field 'label3' and method 'onViewClicked'");
    target.label3 = finder.castView(view, R.id.label3, "field 'label3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.label4, "field 'label4' and method 'onViewClicked'");
    target.label4 = finder.castView(view, R.id.label4, "field 'label4'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.label5, "field 'label5' and method 'onViewClicked'");
    target.label5 = finder.castView(view, R.id.label5, "field 'label5'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edit_input_require, "field 'editInputRequire'");
    target.editInputRequire = finder.castView(view, R.id.edit_input_require, "field 'editInputRequire'");
    view = finder.findRequiredView(source, R.id.edit_input_num, "field 'editInputNum'");
    target.editInputNum = finder.castView(view, R.id.edit_input_num, "field 'editInputNum'");
    view = finder.findRequiredView(source, R.id.lin_content, "field 'linContent'");
    target.linContent = finder.castView(view, R.id.lin_content, "field 'linContent'");
    view = finder.findRequiredView(source, R.id.commit, "field 'commit' and method 'onViewClicked'");
    target.commit = finder.castView(view, R.id.commit, "field 'commit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.chooseBiaoqian, "field 'chooseBiaoqian'");
    target.chooseBiaoqian = finder.castView(view, R.id.chooseBiaoqian, "field 'chooseBiaoqian'");
    view = finder.findRequiredView(source, R.id.edit_confidenceIndex, "field 'editConfidenceIndex'");
    target.editConfidenceIndex = finder.castView(view, R.id.edit_confidenceIndex, "field 'editConfidenceIndex'");
    // price and xinxiBtn get only a click listener and no field, so unbind has nothing to clear
    // for them.
    view = finder.findRequiredView(source, R.id.price, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.xinxiBtn, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the sixteen fields are nulled; the listeners set in bind stay on their views and still
    // reach target through the captured final parameter.
    target.backBtn = null;
    target.biaoq = null;
    target.selectBtn = null;
    target.title = null;
    target.rvDatas = null;
    target.label1 = null;
    target.label2 = null;
    target.label3 = null;
    target.label4 = null;
    target.label5 = null;
    target.editInputRequire = null;
    target.editInputNum = null;
    target.linContent = null;
    target.commit = null;
    target.chooseBiaoqian = null;
    target.editConfidenceIndex = null;
  }
}
