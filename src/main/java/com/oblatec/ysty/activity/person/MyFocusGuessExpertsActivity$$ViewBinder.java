/*
 * Assigns the nine view fields of MyFocusGuessExpertsActivity from the layout by id, casting each
 * view to its field's type; unbind sets all nine back to null. Several field names differ from
 * their ids, so the id on each line decides which view a field holds.
 */
package com.oblatec.ysty.activity.person;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.oblatec.ysty.R;
import com.oblatec.ysty.widget.DampScrollView;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyFocusGuessExpertsActivity$$ViewBinder<T extends com.oblatec.ysty.activity.person.MyFocusGuessExpertsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.ivLeftIcon = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_left_icon, "field 'ivLeftIcon'"), R.id.iv_left_icon, "field 'ivLeftIcon'");
    target.tvMiddleTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_middle_title, "field 'tvMiddleTitle'"), R.id.tv_middle_title, "field 'tvMiddleTitle'");
    target.topToolbar = (Toolbar) finder.castView((View) finder.findRequiredView(source, R.id.top_toolbar, "field 'topToolbar'"), R.id.top_toolbar, "field 'topToolbar'");
    // recyclerView takes the view with id gv_focus_experts, the grid of recommended experts that
    // the activity fills.
    target.recyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.gv_focus_experts, "field 'recyclerView'"), R.id.gv_focus_experts, "field 'recyclerView'");
    // ivBanner is a LinearLayout, not an image view. The activity reads its height and gives it
    // focus.
    target.ivBanner = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.banner, "field 'ivBanner'"), R.id.banner, "field 'ivBanner'");
    target.scrollView = (DampScrollView) finder.castView((View) finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'"), R.id.scrollView, "field 'scrollView'");
    target.header = (MaterialHeader) finder.castView((View) finder.findRequiredView(source, R.id.header, "field 'header'"), R.id.header, "field 'header'");
    target.rvDatas = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_datas, "field 'rvDatas'"), R.id.rv_datas, "field 'rvDatas'");
    // xrefreshview is the refresh layout that the activity shows or hides against recyclerView,
    // and on which it listens for refresh and load-more.
    target.xrefreshview = (SmartRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.xrefreshview, "field 'xrefreshview'"), R.id.xrefreshview, "field 'xrefreshview'");
  }

  @Override
  public void unbind(T target) {
    // After unbind, none of these fields may be used until bind runs again.
    target.ivLeftIcon = null;
    target.tvMiddleTitle = null;
    target.topToolbar = null;
    target.recyclerView = null;
    target.ivBanner = null;
    target.scrollView = null;
    target.header = null;
    target.rvDatas = null;
    target.xrefreshview = null;
  }
}
