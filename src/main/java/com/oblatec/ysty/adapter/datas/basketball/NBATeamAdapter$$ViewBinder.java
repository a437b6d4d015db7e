/*
 * Connects NBATeamAdapter's four view fields to views found in a source by id. bind looks each one
 * up as required and casts it to the field's type, and unbind clears all four references. The
 * string passed with each id names the target field for the finder's error messages.
 */
package com.oblatec.ysty.adapter.datas.basketball;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.oblatec.ysty.R;

/**
 * T is bounded to NBATeamAdapter so bind can assign its package-private fields directly.
 */
public class NBATeamAdapter$$ViewBinder<T extends com.oblatec.ysty.adapter.datas.basketball.NBATeamAdapter> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each field takes a findRequiredView and a castView call with the same id and field name; the second is made
        // on the view the first returned.
        view = (View) finder.findRequiredView(source, R.id.tv_match_ranking, "field 'tvMatchRanking'");
        target.tvMatchRanking = (TextView) finder.castView(view, R.id.tv_match_ranking, "field 'tvMatchRanking'");
        view = (View) finder.findRequiredView(source, R.id.iv_team_logo, "field 'ivTeamLogo'");
        target.ivTeamLogo = (ImageView) finder.castView(view, R.id.iv_team_logo, "field 'ivTeamLogo'");
        view = (View) finder.findRequiredView(source, R.id.tv_team_name, "field 'tvTeamName'");
        target.tvTeamName = (TextView) finder.castView(view, R.id.tv_team_name, "field 'tvTeamName'");
        view = (View) finder.findRequiredView(source, R.id.tv_team_data, "field 'tvTeamData'");
        target.tvTeamData = (TextView) finder.castView(view, R.id.tv_team_data, "field 'tvTeamData'");
    }

    @Override
    public void unbind(T target) {
        target.tvMatchRanking = null;
        target.ivTeamLogo = null;
        target.tvTeamName = null;
        target.tvTeamData = null;
    }
}
