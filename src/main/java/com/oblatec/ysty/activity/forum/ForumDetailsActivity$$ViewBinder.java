/*
 * Generated ButterKnife binder that wires the views of ForumDetailsActivity. bind looks up each
 * required view in the source by id and casts it into the matching field of the target. For seven
 * ids it also attaches a debounced click listener that forwards to target.onViewClicked. It must
 * run after the layout is inflated, since every lookup is required. unbind clears the same fields
 * again but leaves the listeners on the views.
 */
package com.oblatec.ysty.activity.forum;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.oblatec.ysty.R;

/**
 * Typed on the activity so bind and unbind can write its fields directly, which is why those
 * fields must not be private.
 */
public class ForumDetailsActivity$$ViewBinder<T extends com.oblatec.ysty.activity.forum.ForumDetailsActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        // One reusable local holds each looked-up view before it is cast and, for clickable ids,
        // given a listener.
        View view;
        // findRequiredView throws when the id is absent from source and puts the quoted
        // description in the message. A layout without rv_datas therefore fails at bind time
        // rather than later with a null field.
        view = finder.findRequiredView(source, R.id.rv_datas, "field 'mRecyclerView'");
        // castView converts the view to the field's declared type; a view of another class fails
        // here with the same description.
        target.mRecyclerView = finder.castView(view, R.id.rv_datas, "field 'mRecyclerView'");
        view = finder.findRequiredView(source, R.id.xrefreshview, "field 'refreshLayout'");
        target.refreshLayout = finder.castView(view, R.id.xrefreshview, "field 'refreshLayout'");

        view = finder.findRequiredView(source, R.id.iv_header_bg, "field 'ivHeaderBg'");
        target.ivHeaderBg = finder.castView(view, R.id.iv_header_bg, "field 'ivHeaderBg'");
        // The description names both the field and the click method, so an error for this id
        // points at both bindings.
        view = finder.findRequiredView(source, R.id.iv_headlogo, "field 'ivHeadlogo' and method 'onViewClicked'");
        target.ivHeadlogo = finder.castView(view, R.id.iv_headlogo, "field 'ivHeadlogo'");
        // DebouncingOnClickListener drops further clicks that arrive before the previous one has
        // been dispatched, so quick double taps reach onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                // All clickable ids share one handler; the activity tells them apart by the view's
                // id.
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName' and method 'onViewClicked'");
        target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_team_atten, "field 'btn_team_atten' and method 'onViewClicked'");
        target.btn_team_atten = finder.castView(view, R.id.btn_team_atten, "field 'btn_team_atten'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_fans, "field 'tvFans'");
        target.tvFans = finder.castView(view, R.id.tv_fans, "field 'tvFans'");
        view = finder.findRequiredView(source, R.id.tv_follows, "field 'tvFollows'");
        target.tvFollows = finder.castView(view, R.id.tv_follows, "field 'tvFollows'");
        view = finder.findRequiredView(source, R.id.lt_main_title_left, "field 'tvBack' and method 'onViewClicked'");
        target.tvBack = finder.castView(view, R.id.lt_main_title_left, "field 'tvBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.toolbar_focus_title, "field 'tvTitle' and method 'onViewClicked'");
        target.tvTitle = finder.castView(view, R.id.toolbar_focus_title, "field 'tvTitle'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_title_right_menu, "field 'tvRightMenu' and method 'onViewClicked'");
        target.tvRightMenu = finder.castView(view, R.id.tv_title_right_menu, "field 'tvRightMenu'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onViewClicked(p0);
            }
        });

        // Plain bindings for the collapsing header parts; the activity reads headLayout's height
        // and fades llHeader as the app bar scrolls.
        view = finder.findRequiredView(source, R.id.top_toolbar, "field 'topToolbar'");
        target.topToolbar = finder.castView(view, R.id.top_toolbar, "field 'topToolbar'");
        view = finder.findRequiredView(source, R.id.app_bar_layout, "field 'appBarLayout'");
        target.appBarLayout = finder.castView(view, R.id.app_bar_layout, "field 'appBarLayout'");
        view = finder.findRequiredView(source, R.id.root_layout, "field 'rootLayout'");
        target.rootLayout = finder.castView(view, R.id.root_layout, "field 'rootLayout'");
        view = finder.findRequiredView(source, R.id.head_layout, "field 'headLayout'");
        target.headLayout = finder.castView(view, R.id.head_layout, "field 'headLayout'");
        view = finder.findRequiredView(source, R.id.ll_header, "field 'llHeader'");
        target.llHeader = finder.castView(view, R.id.ll_header, "field 'llHeader'");

        view = finder.findRequiredView(source, R.id.tv_request, "field 'mTvShow'");
        target.mTvShow = finder.castView(view, R.id.tv_request, "field 'mTvShow'");

        // This id has a click binding but no field, which is why unbind has nothing to clear for
        // it.
        view = finder.findRequiredView(source, R.id.iv_forum_post,"method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only fields are nulled; the click listeners stay on the views, and the target must not
        // read these fields after unbind.
        target.mRecyclerView = null;
        target.refreshLayout = null;
        target.ivHeaderBg = null;
        target.ivHeadlogo = null;
        target.tvName = null;
        target.btn_team_atten = null;
        target.tvFans = null;
        target.tvFollows = null;
        target.tvBack = null;
        target.tvTitle = null;
        target.tvRightMenu = null;
        target.topToolbar = null;
        target.appBarLayout = null;
        target.rootLayout = null;
        target.headLayout = null;
        target.llHeader = null;
        target.mTvShow = null;
    }
}
