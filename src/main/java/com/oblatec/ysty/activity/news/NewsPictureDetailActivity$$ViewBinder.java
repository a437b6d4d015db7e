/*
 * Wires the views of NewsPictureDetailActivity's layout to its fields and to its single click
 * handler. bind looks up each id under source, casts the view to the field's declared type and
 * assigns it directly, so the bound fields in the activity cannot be private. Nine of the views
 * also get a click listener, and every one of those forwards to onViewClicked, which tells them
 * apart by view id. unbind sets all fourteen fields back to null.
 */
package com.oblatec.ysty.activity.news;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.oblatec.ysty.R;

/**
 * The bound on T lets bind assign fields of NewsPictureDetailActivity, or of a subclass, without
 * casts.
 */
public class NewsPictureDetailActivity$$ViewBinder<T extends com.oblatec.ysty.activity.news.NewsPictureDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each listener captures target rather than view, so
    // reassigning view does not change which method a click reaches.
    View view;
    // findRequiredView throws an exception that quotes the description string if the id is missing
    // under source, so a layout without any of these ids fails at bind time instead of leaving a
    // null field.
    view = finder.findRequiredView(source, R.id.vp_picture_datas, "field 'mPager'");
    target.mPager = finder.castView(view, R.id.vp_picture_datas, "field 'mPager'");
    // The description names both the field and the click method, so a failure message says which
    // binding broke.
    view = finder.findRequiredView(source, R.id.iv_picture_close, "field 'ivPictureClose' and method 'onViewClicked'");
    target.ivPictureClose = finder.castView(view, R.id.iv_picture_close, "field 'ivPictureClose'");
    // DebouncingOnClickListener drops a repeat tap that arrives in quick succession, so a fast
    // double tap on close runs onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener passes the tapped view itself, which onViewClicked uses to pick its
        // branch by id.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_picture_logo, "field 'ivPictureLogo' and method 'onViewClicked'");
    target.ivPictureLogo = finder.castView(view, R.id.iv_picture_logo, "field 'ivPictureLogo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_titlebar_title, "field 'tvTitlebarTitle' and method 'onViewClicked'");
    target.tvTitlebarTitle = finder.castView(view, R.id.tv_titlebar_title, "field 'tvTitlebarTitle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_middle, "field 'llMiddle' and method 'onViewClicked'");
    target.llMiddle = finder.castView(view, R.id.ll_middle, "field 'llMiddle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_titlebar_title_bill, "field 'tvTitlebarTitleBill' and method 'onViewClicked'");
    target.tvTitlebarTitleBill = finder.castView(view, R.id.tv_titlebar_title_bill, "field 'tvTitlebarTitleBill'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // edtPictureDetail, llPictureBottom and rlPictureTitlebar get no listener; the activity only
    // changes their text or visibility.
    view = finder.findRequiredView(source, R.id.edt_picture_detail, "field 'edtPictureDetail'");
    target.edtPictureDetail = finder.castView(view, R.id.edt_picture_detail, "field 'edtPictureDetail'");
    view = finder.findRequiredView(source, R.id.ll_picture_bottom, "field 'llPictureBottom'");
    target.llPictureBottom = finder.castView(view, R.id.ll_picture_bottom, "field 'llPictureBottom'");
    view = finder.findRequiredView(source, R.id.rl_picture_titlebar, "field 'rlPictureTitlebar'");
    target.rlPictureTitlebar = finder.castView(view, R.id.rl_picture_titlebar, "field 'rlPictureTitlebar'");
    view = finder.findRequiredView(source, R.id.tv_tocomment, "field 'mTvTocomment' and method 'onViewClicked'");
    target.mTvTocomment = finder.castView(view, R.id.tv_tocomment, "field 'mTvTocomment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // content is bound but has no listener; it serves as the area the comment popup is shown
    // against.
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    // The badge is clickable as well, and a tap on it opens the comment list.
    view = finder.findRequiredView(source, R.id.bv_picture_msgcount, "field 'bvPictureMsgcount' and method 'onViewClicked'");
    target.bvPictureMsgcount = finder.castView(view, R.id.bv_picture_msgcount, "field 'bvPictureMsgcount'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_picture_collect, "field 'ivPictureCollect' and method 'onViewClicked'");
    target.ivPictureCollect = finder.castView(view, R.id.iv_picture_collect, "field 'ivPictureCollect'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_picture_moremenu, "field 'ivPictureMoremenu' and method 'onViewClicked'");
    target.ivPictureMoremenu = finder.castView(view, R.id.iv_picture_moremenu, "field 'ivPictureMoremenu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the field references are cleared; the listeners set in bind stay on the views, and any
   * later read of these fields in the activity sees null.
   */
  @Override
  public void unbind(T target) {
    target.mPager = null;
    target.ivPictureClose = null;
    target.ivPictureLogo = null;
    target.tvTitlebarTitle = null;
    target.llMiddle = null;
    target.tvTitlebarTitleBill = null;
    target.edtPictureDetail = null;
    target.llPictureBottom = null;
    target.rlPictureTitlebar = null;
    target.mTvTocomment = null;
    target.content = null;
    target.bvPictureMsgcount = null;
    target.ivPictureCollect = null;
    target.ivPictureMoremenu = null;
  }
}
