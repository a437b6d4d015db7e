/*
 * Implements the ButterKnife view binder for MatchScoreActivity: bind finds the scroll indicator,
 * the score pager and the refresh button by id in the source and stores each, cast to its field
 * type, in the target, and unbind sets the same three fields back to null.
 */
package com.oblatec.ysty.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.oblatec.ysty.R;
import com.shizhefei.view.indicator.ScrollIndicatorView;

public class MatchScoreActivity$$ViewBinder<T extends MatchScoreActivity> implements ButterKnife.ViewBinder<T> {


    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is not in the layout, and the quoted field name is
        // used in that error, so the layout must contain all three views.
        view = (View) finder.findRequiredView(source, R.id.mScore_indicator, "field 'scrollIndicatorView'");
        target.scrollIndicatorView = (ScrollIndicatorView) finder.castView(view, R.id.mScore_indicator, "field 'scrollIndicatorView'");
        view = (View) finder.findRequiredView(source, R.id.match_score_pager, "field 'viewPager'");
        target.viewPager = (ViewPager) finder.castView(view, R.id.match_score_pager, "field 'viewPager'");
        view = (View) finder.findRequiredView(source, R.id.refresh_btn, "field 'refreshBtn'");
        target.refreshBtn = (ImageView) finder.castView(view, R.id.refresh_btn, "field 'refreshBtn'");

    }

    /**
     * Clearing the fields drops the activity's references to the views.
     */
    @Override
    public void unbind(T target) {
        target.scrollIndicatorView = null;
        target.viewPager = null;
        target.refreshBtn = null;
    }
}
