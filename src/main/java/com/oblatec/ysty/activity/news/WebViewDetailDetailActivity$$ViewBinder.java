/*
 * Attaches four views of an inflated WebViewDetailDetailActivity layout to the activity's fields,
 * and sends clicks on three of them to its onViewClicked, which tells them apart by view id. bind
 * needs the content view set first, because findRequiredView fails for an id it cannot find.
 * unbind clears the same fields that bind filled.
 */
package com.oblatec.ysty.activity.news;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.oblatec.ysty.R;

public class WebViewDetailDetailActivity$$ViewBinder<T extends WebViewDetailDetailActivity> implements ButterKnife.ViewBinder<T> {
   @Override
   public void bind(ButterKnife.Finder finder,final T target, Object source) {
      View view;
      // The description text is used only in the error raised when the view is missing, and it
      // names both the field and the click method that depend on it.
      view = (View) finder.findRequiredView(source, R.id.iv_bottom_share, "field 'ivBottomShare' and method 'onViewClicked'");
      target.ivBottomShare = (ImageView) finder.castView(view, R.id.iv_bottom_share, "field 'ivBottomShare'");
      // All three listeners call the same onViewClicked and pass it the clicked view.
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View p0) {
            target.onViewClicked(p0);
         }
      });
      view = (View) finder.findRequiredView(source, R.id.iv_bottom_more, "field 'ivBottomMore' and method 'onViewClicked'");
      target.ivBottomMore = (ImageView) finder.castView(view, R.id.iv_bottom_more, "field 'ivBottomMore'");
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View p0) {
            target.onViewClicked(p0);
         }
      });
      view = (View) finder.findRequiredView(source, R.id.tv_tocomment, "field 'tvTocomment' and method 'onViewClicked'");
      target.tvTocomment = (TextView) finder.castView(view, R.id.tv_tocomment, "field 'tvTocomment'");
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View p0) {
            target.onViewClicked(p0);
         }
      });
      // ivBtnComment is bound but gets no click listener; the activity only writes the comment
      // count into it.
      target.ivBtnComment = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.iv_btn_comment, "field 'ivBtnComment'"), R.id.iv_btn_comment, "field 'ivBtnComment'");
   }

   @Override
   public void unbind(T target) {
      target.ivBottomShare = null;
      target.ivBottomMore = null;
      target.tvTocomment = null;
      target.ivBtnComment = null;
   }
}
