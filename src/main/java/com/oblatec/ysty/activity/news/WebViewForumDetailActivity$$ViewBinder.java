/*
 * Looks up the views of the forum detail layout by id, casts them and stores them in the
 * activity's fields. Clicks on the comment prompt, the share icon and the collect icon are routed
 * to the activity's onViewClicked. bind must run after the layout is set, and unbind drops the
 * view references again.
 */
package com.oblatec.ysty.activity.news;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.oblatec.ysty.R;
import com.oblatec.ysty.widget.DSBrage.DWebView;

public class WebViewForumDetailActivity$$ViewBinder<T extends WebViewForumDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView throws when the id is absent from the source and puts the quoted
        // description in the message, so a layout without this id fails at bind time rather than
        // later with a null field.
        target.mWebView = (DWebView) finder.castView((View) finder.findRequiredView(source, R.id.web_date, "field 'mWebView'"), R.id.web_date, "field 'mWebView'");
        View view = (View) finder.findRequiredView(source, R.id.tv_tocomment, "field 'tvTocomment' and method 'onViewClicked'");
        target.tvTocomment = (TextView) finder.castView(view, R.id.tv_tocomment, "field 'tvTocomment'");
        // The debouncing listener drops a repeat click that arrives before the previous one has
        // been handled, so one tap opens the comment popup or the share board only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        View view1 = (View) finder.findRequiredView(source, R.id.iv_bottom_share, "field 'ivBottomShare' and method 'onViewClicked'");
        target.ivBottomShare = (ImageView) finder.castView(view1, R.id.iv_bottom_share, "field 'ivBottomShare'");
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        // The comment-count label and the location icon are bound without click handlers.
        target.ivBtnComment = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.iv_btn_comment, "field 'ivBtnComment'"), R.id.iv_btn_comment, "field 'ivBtnComment'");
        View view2 = (View) finder.findRequiredView(source, R.id.iv_bottom_more, "field 'ivBottomMore' and method 'onViewClicked'");
        target.ivBottomMore = (ImageView) finder.castView(view2, R.id.iv_bottom_more, "field 'ivBottomMore'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.ivCommentLocation = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.ivCommentLocation, "field 'ivCommentLocation'"), R.id.ivCommentLocation, "field 'ivCommentLocation'");
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the click listeners stay attached to the views.
        target.mWebView = null;
        target.tvTocomment = null;
        target.ivBottomShare = null;
        target.ivBtnComment = null;
        target.ivBottomMore = null;
        target.ivCommentLocation = null;
    }
}
