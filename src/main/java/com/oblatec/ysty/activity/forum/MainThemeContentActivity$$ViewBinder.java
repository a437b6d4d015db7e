/*
 * Connects the activity's view fields to the views of its layout and routes taps to the activity's
 * two click handlers. bind looks up each id through the ButterKnife Finder and stores the cast
 * view in the matching field of the target. For the clickable ids, it also attaches a listener
 * that forwards the tapped view to onViewClicked for the header views or to onClick for the bottom
 * bar views. unbind sets every field back to null. bind needs the layout to be set already,
 * because each lookup is required and the description string names the field and method in the
 * failure message.
 */
package com.oblatec.ysty.activity.forum;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cjj.MaterialRefreshLayout;
import com.oblatec.core.widget.list.CustomListView;
import com.oblatec.core.widget.multiview.MultiView;
import com.oblatec.ysty.R;

/**
 * The type bound lets the same binder fill the fields of MainThemeContentActivity or of any
 * subclass of it.
 */
public class MainThemeContentActivity$$ViewBinder<T extends MainThemeContentActivity>
        implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Reused local that holds a found view long enough to cast it into its field and then
        // attach a click listener to that same instance.
        View view;
        // findRequiredView fails with the given description when the id is absent, so a layout
        // without this view stops binding here instead of leaving the field null.
        view = finder.findRequiredView(source, R.id.iv_maintheme_logo, "field 'ivMainthemeLogo' and method 'onViewClicked'");
        target.ivMainthemeLogo = finder.castView(view, R.id.iv_maintheme_logo, "field 'ivMainthemeLogo'");
        // DebouncingOnClickListener drops taps that arrive in quick succession, so a double tap
        // reaches the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The tapped view itself is passed on, so onViewClicked tells its seven header
                // views apart by id alone.
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_mainthreme_name, "field 'tvMainthremeName' and method 'onViewClicked'");
        target.tvMainthremeName = finder.castView(view, R.id.tv_mainthreme_name, "field 'tvMainthremeName'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views that get no click handler are found and cast in a single expression, with no need
        // for the shared local.
        target.tvMainthremeTime = finder.castView(finder.findRequiredView(source, R.id.tv_mainthreme_time, "field 'tvMainthremeTime'"), R.id.tv_mainthreme_time, "field 'tvMainthremeTime'");
        view = finder.findRequiredView(source, R.id.tv_mainthreme_collection, "field 'tvMainthremeCollection' and method 'onViewClicked'");
        target.tvMainthremeCollection = finder.castView(view, R.id.tv_mainthreme_collection, "field 'tvMainthremeCollection'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_mainthreme_sort, "field 'tvMainthremeSort' and method 'onViewClicked'");
        target.tvMainthremeSort = finder.castView(view, R.id.tv_mainthreme_sort, "field 'tvMainthremeSort'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvMainthremeTitle = finder.castView(finder.findRequiredView(source, R.id.tv_mainthreme_title, "field 'tvMainthremeTitle'"), R.id.tv_mainthreme_title, "field 'tvMainthremeTitle'");
        target.tvMainthremeContent = finder.castView(finder.findRequiredView(source, R.id.tv_mainthreme_content, "field 'tvMainthremeContent'"), R.id.tv_mainthreme_content, "field 'tvMainthremeContent'");
        // The image grid is bound like any other field; the activity fills or hides it from the
        // post's image list.
        target.mMultiView = finder.castView(finder.findRequiredView(source, R.id.multi_view, "field 'mMultiView'"), R.id.multi_view, "field 'mMultiView'");
        view = finder.findRequiredView(source, R.id.tv_mainthreme_like, "field 'tvMainthremeLike' and method 'onViewClicked'");
        target.tvMainthremeLike = finder.castView(view, R.id.tv_mainthreme_like, "field 'tvMainthremeLike'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_mainthreme_share, "field 'tvMainthremeShare' and method 'onViewClicked'");
        target.tvMainthremeShare = finder.castView(view, R.id.tv_mainthreme_share, "field 'tvMainthremeShare'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_mainthreme_report, "field 'tvMainthremeReport' and method 'onViewClicked'");
        target.tvMainthremeReport = finder.castView(view, R.id.tv_mainthreme_report, "field 'tvMainthremeReport'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The refresh layout and comment list are found here, and the activity wires its refresh
        // listener and adapter to them after bind returns.
        target.materialRefreshLayout = finder.castView(finder.findRequiredView(source, R.id.mrl_rvdata, "field 'materialRefreshLayout'"), R.id.mrl_rvdata, "field 'materialRefreshLayout'");
        target.customListView = finder.castView(finder.findRequiredView(source, R.id.clv_comment, "field 'customListView'"), R.id.clv_comment, "field 'customListView'");
        // From here on, the three bottom bar views dispatch to onClick rather than onViewClicked,
        // so each handler switches only over its own set of ids.
        view = finder.findRequiredView(source, R.id.tv_tocomment, "field 'tvTocomment' and method 'onClick'");
        target.tvTocomment = finder.castView(view, R.id.tv_tocomment, "field 'tvTocomment'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_bottom_share, "field 'ivBottomShare' and method 'onClick'");
        target.ivBottomShare = finder.castView(view, R.id.iv_bottom_share, "field 'ivBottomShare'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_bottom_more, "field 'ivBottomMore' and method 'onClick'");
        target.ivBottomMore = finder.castView(view, R.id.iv_bottom_more, "field 'ivBottomMore'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.llBottom = finder.castView(finder.findRequiredView(source, R.id.ll_bottom, "field 'llBottom'"), R.id.ll_bottom, "field 'llBottom'");
        // The activity also looks up this id as the anchor when it shows the comment popup.
        target.content = finder.castView(finder.findRequiredView(source, R.id.content, "field 'content'"), R.id.content, "field 'content'");
    }

    /**
     * Nulls each of the 18 fields that bind filled, so the activity stops referencing the views;
     * the click listeners that bind attached are not removed here.
     */
    @Override
    public void unbind(T target) {
        target.ivMainthemeLogo = null;
        target.tvMainthremeName = null;
        target.tvMainthremeTime = null;
        target.tvMainthremeCollection = null;
        target.tvMainthremeSort = null;
        target.tvMainthremeTitle = null;
        target.tvMainthremeContent = null;
        target.mMultiView = null;
        target.tvMainthremeLike = null;
        target.tvMainthremeShare = null;
        target.tvMainthremeReport = null;
        target.materialRefreshLayout = null;
        target.customListView = null;
        target.tvTocomment = null;
        target.ivBottomShare = null;
        target.ivBottomMore = null;
        target.llBottom = null;
        target.content = null;
    }
}
