/*
 * Connects a NewsTextDetailActivity instance to the views of its inflated layout. bind looks up
 * each view by resource id, casts it to the field's type and stores it on the target. For the
 * comment prompt, the share icon and the collect icon, bind also attaches a click listener that
 * forwards to the target's onClick. unbind clears the same eleven fields so the activity no longer
 * holds those views. bind has to run after the layout is set, because every lookup here is a
 * required one.
 */
package com.oblatec.ysty.activity.news;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.oblatec.core.widget.list.CustomListView;
import com.oblatec.ysty.R;

/**
 * The type parameter lets this binder serve NewsTextDetailActivity or any subclass of it, writing
 * straight into its package-visible fields.
 */
public class NewsTextDetailActivity$$ViewBinder<T extends NewsTextDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string is what ButterKnife reports if the id is missing, so it names
        // both the field and the click method tied to this view.
        view = finder.findRequiredView(source, R.id.tv_tocomment, "field 'mTvTocomment' and method 'onClick'");
        target.mTvTocomment = finder.castView(view, R.id.tv_tocomment, "field 'mTvTocomment'");
        // DebouncingOnClickListener drops a click that arrives right after one it just handled, so
        // a fast double tap reaches onClick once. All three listeners share the target's single
        // onClick, which switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_bottom_share, "field 'ivBottomShare' and method 'onClick'");
        target.ivBottomShare = finder.castView(view, R.id.iv_bottom_share, "field 'ivBottomShare'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_bottom_more, "field 'ivBottomMore' and method 'onClick'");
        target.ivBottomMore = finder.castView(view, R.id.iv_bottom_more, "field 'ivBottomMore'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The remaining views are bound to fields only. noMoreView gets its click listener from
        // the activity's onCreate instead.
        view = finder.findRequiredView(source, R.id.content, "field 'content'");
        target.content = finder.castView(view, R.id.content, "field 'content'");
        view = finder.findRequiredView(source, R.id.tv_news_title, "field 'tvNewsTitle'");
        target.tvNewsTitle = finder.castView(view, R.id.tv_news_title, "field 'tvNewsTitle'");
        view = finder.findRequiredView(source, R.id.tv_news_datetime, "field 'tvNewsDatetime'");
        target.tvNewsDatetime = finder.castView(view, R.id.tv_news_datetime, "field 'tvNewsDatetime'");
        view = finder.findRequiredView(source, R.id.wv_data, "field 'wvData'");
        target.wvData = finder.castView(view, R.id.wv_data, "field 'wvData'");
        view = finder.findRequiredView(source, R.id.clv_news_relation, "field 'clvNewsRelation'");
        target.clvNewsRelation = finder.castView(view, R.id.clv_news_relation, "field 'clvNewsRelation'");
        view = finder.findRequiredView(source, R.id.clv_news_comment, "field 'customListView'");
        target.customListView = finder.castView(view, R.id.clv_news_comment, "field 'customListView'");
        view = finder.findRequiredView(source, R.id.ll_bottom, "field 'llBottom'");
        target.llBottom = finder.castView(view, R.id.ll_bottom, "field 'llBottom'");
        view = finder.findRequiredView(source, R.id.no_more_view, "field 'noMoreView'");
        target.noMoreView = finder.castView(view, R.id.no_more_view, "field 'noMoreView'");
    }

    /**
     * Nulls every field that bind assigned. The listeners already set on the views are not removed
     * here.
     */
    @Override public void unbind(T target) {
        target.mTvTocomment = null;
        target.ivBottomShare = null;
        target.ivBottomMore = null;
        target.content = null;
        target.tvNewsTitle = null;
        target.tvNewsDatetime = null;
        target.wvData = null;
        target.clvNewsRelation = null;
        target.customListView = null;
        target.llBottom = null;
        target.noMoreView = null;
    }
}
