/*
 * Wires the detail screen's layout to its Activity for ButterKnife. bind looks up each widget by
 * id in the source, casts it to its field's type and stores it on the target. For six of the
 * widgets it also installs a click listener that forwards to the target's single onViewClicked
 * handler. unbind later clears all twenty field references. bind has to run after the layout is
 * inflated, because every lookup is required and a missing id stops binding.
 */
package com.oblatec.ysty.activity.matchs;

import android.view.View;

import com.oblatec.ysty.R;

/**
 * The type parameter lets a subclass of the Activity reuse these bindings, since only fields and
 * the handler declared on the base class are touched.
 */
public class RaceColorDetailActivity$$ViewBinder<T extends RaceColorDetailActivity> implements butterknife.ButterKnife.ViewBinder<T> {


    /**
     * The finder hides where views come from, so the same code works for an Activity, a View or a
     * Dialog source; the quoted descriptions only build the error message when a lookup or cast
     * fails.
     */
    @Override 
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {

        // One local is reused for every lookup, so each listener below attaches to the view found
        // in its own block and must stay after that lookup.
        View view;
        // findRequiredView fails at once with the description if btn_back is absent, and castView
        // then checks that the view fits the field's declared type.
        view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
        target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
        // DebouncingOnClickListener drops a further click that arrives before the previous one has
        // been handled, so a double tap does not run onViewClicked twice.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View clicked
            ) {
                target.onViewClicked(clicked);
            }
        });

        // The title text is clickable too and routes to the same handler, which branches on the
        // clicked view's id.
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle' and method 'onViewClicked'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View clicked
            ) {
                target.onViewClicked(clicked);
            }
        });

        // Fields whose description names no method get no listener; they are only stored for the
        // Activity to read and update.
        view = finder.findRequiredView(source, R.id.re_title, "field 'reTitle'");
        target.reTitle = finder.castView(view, R.id.re_title, "field 'reTitle'");

        view = finder.findRequiredView(source, R.id.referees_head_logo, "field 'refereesHeadLogo' and method 'onViewClicked'");
        target.refereesHeadLogo = finder.castView(view, R.id.referees_head_logo, "field 'refereesHeadLogo'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View clicked
            ) {
                target.onViewClicked(clicked);
            }
        });

        view = finder.findRequiredView(source, R.id.referees_name, "field 'refereesName'");
        target.refereesName = finder.castView(view, R.id.referees_name, "field 'refereesName'");

        view = finder.findRequiredView(source, R.id.victory_num, "field 'victoryNum'");
        target.victoryNum = finder.castView(view, R.id.victory_num, "field 'victoryNum'");

        view = finder.findRequiredView(source, R.id.victory_title, "field 'victoryTitle'");
        target.victoryTitle = finder.castView(view, R.id.victory_title, "field 'victoryTitle'");

        view = finder.findRequiredView(source, R.id.victory_public_time, "field 'victoryPublicTime'");
        target.victoryPublicTime = finder.castView(view, R.id.victory_public_time, "field 'victoryPublicTime'");

        view = finder.findRequiredView(source, R.id.race_star, "field 'raceStar'");
        target.raceStar = finder.castView(view, R.id.race_star, "field 'raceStar'");

        view = finder.findRequiredView(source, R.id.guess_datas, "field 'guessDatas'");
        target.guessDatas = finder.castView(view, R.id.guess_datas, "field 'guessDatas'");

        view = finder.findRequiredView(source, R.id.free_tip, "field 'freeTip'");
        target.freeTip = finder.castView(view, R.id.free_tip, "field 'freeTip'");

        view = finder.findRequiredView(source, R.id.btn_toView, "field 'btnToView' and method 'onViewClicked'");
        target.btnToView = finder.castView(view, R.id.btn_toView, "field 'btnToView'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View clicked
            ) {
                target.onViewClicked(clicked);
            }
        });

        view = finder.findRequiredView(source, R.id.lin_free, "field 'linFree'");
        target.linFree = finder.castView(view, R.id.lin_free, "field 'linFree'");

        view = finder.findRequiredView(source, R.id.te1, "field 'te1'");
        target.te1 = finder.castView(view, R.id.te1, "field 'te1'");

        view = finder.findRequiredView(source, R.id.te2, "field 'te2'");
        target.te2 = finder.castView(view, R.id.te2, "field 'te2'");

        view = finder.findRequiredView(source, R.id.te3, "field 'te3'");
        target.te3 = finder.castView(view, R.id.te3, "field 'te3'");

        view = finder.findRequiredView(source, R.id.te4, "field 'te4'");
        target.te4 = finder.castView(view, R.id.te4, "field 'te4'");

        view = finder.findRequiredView(source, R.id.lin4, "field 'lin4'");
        target.lin4 = finder.castView(view, R.id.lin4, "field 'lin4'");

        view = finder.findRequiredView(source, R.id.share_btn, "field 'shareBtn' and method 'onViewClicked'");
        target.shareBtn = finder.castView(view, R.id.share_btn, "field 'shareBtn'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View clicked
            ) {
                target.onViewClicked(clicked);
            }
        });

        view = finder.findRequiredView(source, R.id.focusBtn, "field 'focusBtn' and method 'onViewClicked'");
        target.focusBtn = finder.castView(view, R.id.focusBtn, "field 'focusBtn'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View clicked
            ) {
                target.onViewClicked(clicked);
            }
        });

    }

    /**
     * Nulls every field that bind set, so the target no longer holds widget references; the click
     * listeners stay attached to the views themselves.
     */
    @Override
    public void unbind(T target) {

        target.btnBack = null;
        target.tvTitle = null;
        target.reTitle = null;
        target.refereesHeadLogo = null;
        target.refereesName = null;
        target.victoryNum = null;
        target.victoryTitle = null;
        target.victoryPublicTime = null;
        target.raceStar = null;
        target.guessDatas = null;
        target.freeTip = null;
        target.btnToView = null;
        target.linFree = null;
        target.te1 = null;
        target.te2 = null;
        target.te3 = null;
        target.te4 = null;
        target.lin4 = null;
        target.shareBtn = null;
        target.focusBtn = null;
    }

}
