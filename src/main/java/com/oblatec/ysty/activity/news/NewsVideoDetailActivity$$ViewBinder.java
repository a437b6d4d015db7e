/*
 * Connects the activity's view fields to the views of its layout and releases them again. bind
 * looks up each id in source through the finder, casts the view to the field's type and stores it
 * on the target. For the comment, share and favourite views it also installs a click listener that
 * calls the target's one onClick method. unbind clears the same ten fields, so it is meant to run
 * after bind, and it leaves the target holding no views.
 */
package com.oblatec.ysty.activity.news;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.oblatec.core.widget.list.CustomListView;
import com.oblatec.ysty.R;

public class NewsVideoDetailActivity$$ViewBinder<T extends com.oblatec.ysty.activity.news.NewsVideoDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tv_tocomment, "field 'mTvTocomment' and method 'onClick'");
    target.mTvTocomment = (TextView) finder.castView(view, R.id.tv_tocomment, "field 'mTvTocomment'");
    // All three listeners forward to the same onClick, which tells the views apart by id. The
    // debouncing base class ignores repeated clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.iv_bottom_share, "field 'ivBottomShare' and method 'onClick'");
    target.ivBottomShare = (ImageView) finder.castView(view, R.id.iv_bottom_share, "field 'ivBottomShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.iv_bottom_more, "field 'ivBottomMore' and method 'onClick'");
    target.ivBottomMore = (ImageView) finder.castView(view, R.id.iv_bottom_more, "field 'ivBottomMore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The remaining views are bound as fields only, with no listener. clv_news_comment is stored
    // in customListView, a name not taken from the id.
    view = (View) finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = (RelativeLayout) finder.castView(view, R.id.content, "field 'content'");
    view = (View) finder.findRequiredView(source, R.id.tv_news_title, "field 'tvNewsTitle'");
    target.tvNewsTitle = (TextView) finder.castView(view, R.id.tv_news_title, "field 'tvNewsTitle'");
    view = (View) finder.findRequiredView(source, R.id.tv_news_datetime, "field 'tvNewsDatetime'");
    target.tvNewsDatetime = (TextView) finder.castView(view, R.id.tv_news_datetime, "field 'tvNewsDatetime'");
    view = (View) finder.findRequiredView(source, R.id.clv_video_list, "field 'clvVideoList'");
    target.clvVideoList = (CustomListView) finder.castView(view, R.id.clv_video_list, "field 'clvVideoList'");
    view = (View) finder.findRequiredView(source, R.id.clv_news_comment, "field 'customListView'");
    target.customListView = (CustomListView) finder.castView(view, R.id.clv_news_comment, "field 'customListView'");
    view = (View) finder.findRequiredView(source, R.id.ll_bottom, "field 'llBottom'");
    target.llBottom = (LinearLayout) finder.castView(view, R.id.ll_bottom, "field 'llBottom'");
    view = (View) finder.findRequiredView(source, R.id.no_more_view, "field 'noMoreView'");
    target.noMoreView = (TextView) finder.castView(view, R.id.no_more_view, "field 'noMoreView'");
  }

  @Override
  public void unbind(T target) {
    target.mTvTocomment = null;
    target.ivBottomShare = null;
    target.ivBottomMore = null;
    target.content = null;
    target.tvNewsTitle = null;
    target.tvNewsDatetime = null;
    target.clvVideoList = null;
    target.customListView = null;
    target.llBottom = null;
    target.noMoreView = null;
  }
}
