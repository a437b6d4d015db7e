/*
 * Binds and releases the ten TextView fields of PlayerInfoFragment. bind looks each one up by id
 * in the given source, and unbind clears them again; ButterKnife.bind and ButterKnife.unbind in
 * that fragment run these two methods.
 */
package com.oblatec.ysty.fragment.datas.detail;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.oblatec.ysty.R;

public class PlayerInfoFragment$$ViewBinder<T extends PlayerInfoFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws if an id is missing from the source, and the quoted field name goes
   * into that message; castView then checks that the view is a TextView. A layout lacking any of
   * these ids fails at bind time rather than leaving a field null.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.tvHeight = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_height, "field 'tvHeight'"), R.id.tv_height, "field 'tvHeight'");
    target.tvWeight = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_weight, "field 'tvWeight'"), R.id.tv_weight, "field 'tvWeight'");
    target.tvBirthday = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_birthday, "field 'tvBirthday'"), R.id.tv_birthday, "field 'tvBirthday'");
    target.tvCountry = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_country, "field 'tvCountry'"), R.id.tv_country, "field 'tvCountry'");
    target.tvTeam = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_team, "field 'tvTeam'"), R.id.tv_team, "field 'tvTeam'");
    target.tvNumber = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_number, "field 'tvNumber'"), R.id.tv_number, "field 'tvNumber'");
    target.tvLike = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_like, "field 'tvLike'"), R.id.tv_like, "field 'tvLike'");
    target.tvPosition = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_position, "field 'tvPosition'"), R.id.tv_position, "field 'tvPosition'");
    target.tvWorth = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_worth, "field 'tvWorth'"), R.id.tv_worth, "field 'tvWorth'");
    target.tvInfo = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_info, "field 'tvInfo'"), R.id.tv_info, "field 'tvInfo'");
  }

  /**
   * Clearing the fields lets the fragment drop its views; PlayerInfoFragment treats a null
   * tvHeight as the sign that a response arrived after unbinding.
   */
  @Override public void unbind(T target) {
    target.tvHeight = null;
    target.tvWeight = null;
    target.tvBirthday = null;
    target.tvCountry = null;
    target.tvTeam = null;
    target.tvNumber = null;
    target.tvLike = null;
    target.tvPosition = null;
    target.tvWorth = null;
    target.tvInfo = null;
  }
}
