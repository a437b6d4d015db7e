/*
 * Connects the detail activity's fields to the views in its layout, and must run after the layout
 * is set and before any of those fields are read. Each field is found by resource id and cast to
 * its declared type. The share, collect and to-comment views also get a click listener that passes
 * the tap to onViewClicked, which switches on the view id. unbind sets all six fields back to null
 * so the activity stops holding its views.
 */
package com.oblatec.ysty.activity.news;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.oblatec.ysty.R;
import com.oblatec.ysty.widget.DSBrage.DWebView;

public class WebViewNewsDetailActivity$$ViewBinder<T extends WebViewNewsDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails with the quoted field description if the id is not in the layout,
    // instead of leaving the field null.
    target.mWebView = finder.castView((View) finder.findRequiredView(source, R.id.web_date, "field 'mWebView'"), R.id.web_date, "field 'mWebView'");
    View view;
    view = (View) finder.findRequiredView(source, R.id.iv_bottom_share, "field 'ivBottomShare' and method 'onViewClicked'");
    target.ivBottomShare = finder.castView(view, R.id.iv_bottom_share, "field 'ivBottomShare'");
    // DebouncingOnClickListener ignores quick repeat taps, so a double tap calls onViewClicked
    // once. All three listeners share that one handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.iv_bottom_more, "field 'ivBottomMore' and method 'onViewClicked'");
    target.ivBottomMore = finder.castView(view, R.id.iv_bottom_more, "field 'ivBottomMore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The comment-location and comment-count views are bound without click listeners.
    target.ivCommentLocation = finder.castView((View) finder.findRequiredView(source, R.id.ivCommentLocation, "field 'ivCommentLocation'"), R.id.ivCommentLocation, "field 'ivCommentLocation'");
    view = (View) finder.findRequiredView(source, R.id.tv_tocomment, "field 'tvTocomment' and method 'onViewClicked'");
    target.tvTocomment = finder.castView(view, R.id.tv_tocomment, "field 'tvTocomment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivBtnComment = finder.castView((View) finder.findRequiredView(source, R.id.iv_btn_comment, "field 'ivBtnComment'"), R.id.iv_btn_comment, "field 'ivBtnComment'");
  }

  @Override
  public void unbind(T target) {
    target.mWebView = null;
    target.ivBottomShare = null;
    target.ivBottomMore = null;
    target.ivCommentLocation = null;
    target.tvTocomment = null;
    target.ivBtnComment = null;
  }
}
