/*
 * Connects PersonGuessRecordActivity's view fields to the views of its inflated layout and wires
 * its two click handlers. bind looks up each id in source through the Finder, casts the view to
 * the field's type and stores it in target. unbind later nulls the same fields so the activity
 * stops holding the views. bind must run after the layout is set, because every lookup here is
 * required and one missing id fails the whole binding.
 */
package com.oblatec.ysty.activity.person;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.oblatec.ysty.R;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.viewpager.SViewPager;

/**
 * Typed on the activity or any subclass, so the fields and onViewClicked it writes and calls must
 * stay visible to this package in PersonGuessRecordActivity.
 */
public class PersonGuessRecordActivity$$ViewBinder<T extends com.oblatec.ysty.activity.person.PersonGuessRecordActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Finder decides how views are found and source is what it searches, here the activity itself;
   * the quoted descriptions only feed the error raised when a view is absent or has the wrong
   * type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One lookup serves both the field and the click listener, so the id is resolved once even
    // though two bindings name it.
    view = finder.findRequiredView(source, R.id.per_title_other, "field 'perTitleOther' and method 'onViewClicked'");
    target.perTitleOther = finder.castView(view, R.id.per_title_other, "field 'perTitleOther'");
    // The debouncing listener drops clicks that follow one another too quickly. Every click is
    // forwarded to the single onViewClicked, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Plain fields follow the same find-then-cast pattern without a listener. The cast type comes
    // from the field's declared type, so a field type in the activity and the matching view type
    // in the layout must change together.
    target.ltPersonalTitle = finder.castView(finder.findRequiredView(source, R.id.lt_personal_title, "field 'ltPersonalTitle'"), R.id.lt_personal_title, "field 'ltPersonalTitle'");
    target.ivMatchLeftLogo = finder.castView(finder.findRequiredView(source, R.id.iv_match_left_logo, "field 'ivMatchLeftLogo'"), R.id.iv_match_left_logo, "field 'ivMatchLeftLogo'");
    target.text1 = finder.castView(finder.findRequiredView(source, R.id.text1, "field 'text1'"), R.id.text1, "field 'text1'");
    target.gridView1 = finder.castView(finder.findRequiredView(source, R.id.gridView1, "field 'gridView1'"), R.id.gridView1, "field 'gridView1'");
    target.gridView2 = finder.castView(finder.findRequiredView(source, R.id.gridView2, "field 'gridView2'"), R.id.gridView2, "field 'gridView2'");
    target.gridView3 = finder.castView(finder.findRequiredView(source, R.id.gridView3, "field 'gridView3'"), R.id.gridView3, "field 'gridView3'");
    target.gridView4 = finder.castView(finder.findRequiredView(source, R.id.gridView4, "field 'gridView4'"), R.id.gridView4, "field 'gridView4'");
    target.gridView5 = finder.castView(finder.findRequiredView(source, R.id.gridView5, "field 'gridView5'"), R.id.gridView5, "field 'gridView5'");
    target.gridView6 = finder.castView(finder.findRequiredView(source, R.id.gridView6, "field 'gridView6'"), R.id.gridView6, "field 'gridView6'");
    target.gridView7 = finder.castView(finder.findRequiredView(source, R.id.gridView7, "field 'gridView7'"), R.id.gridView7, "field 'gridView7'");
    target.victoryNum = finder.castView(finder.findRequiredView(source, R.id.victory_num, "field 'victoryNum'"), R.id.victory_num, "field 'victoryNum'");
    target.indicator = finder.castView(finder.findRequiredView(source, R.id.fragment_indicator, "field 'indicator'"), R.id.fragment_indicator, "field 'indicator'");
    target.viewPager = finder.castView(finder.findRequiredView(source, R.id.view_pager_detail, "field 'viewPager'"), R.id.view_pager_detail, "field 'viewPager'");
    target.clPersonal = finder.castView(finder.findRequiredView(source, R.id.cl_personal, "field 'clPersonal'"), R.id.cl_personal, "field 'clPersonal'");
    // public_btn gets no listener here; the activity attaches its own in initView.
    target.public_btn = finder.castView(finder.findRequiredView(source, R.id.public_btn, "field 'public_btn'"), R.id.public_btn, "field 'public_btn'");
    target.nickName = finder.castView(finder.findRequiredView(source, R.id.nick_name, "field 'nickName'"), R.id.nick_name, "field 'nickName'");
    target.nickName2 = finder.castView(finder.findRequiredView(source, R.id.nick_name2, "field 'nickName2'"), R.id.nick_name2, "field 'nickName2'");
    target.yisiMoney = finder.castView(finder.findRequiredView(source, R.id.yisiMoney, "field 'yisiMoney'"), R.id.yisiMoney, "field 'yisiMoney'");
    target.frame = finder.castView(finder.findRequiredView(source, R.id.frame, "field 'frame'"), R.id.frame, "field 'frame'");
    target.perElucidation = finder.castView(finder.findRequiredView(source, R.id.per_elucidation, "field 'perElucidation'"), R.id.per_elucidation, "field 'perElucidation'");
    target.chanceNum = finder.castView(finder.findRequiredView(source, R.id.chanceNum, "field 'chanceNum'"), R.id.chanceNum, "field 'chanceNum'");
    // The expert button is bound like the back icon, with its field set and its debounced click
    // routed to the same onViewClicked.
    view = finder.findRequiredView(source, R.id.btn_myExpert, "field 'btnMyExpert' and method 'onViewClicked'");
    target.btnMyExpert = finder.castView(view, R.id.btn_myExpert, "field 'btnMyExpert'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls each field that bind set but leaves the click listeners on the views; any code reading
   * these fields after unbind sees null.
   */
  @Override public void unbind(T target) {
    target.perTitleOther = null;
    target.ltPersonalTitle = null;
    target.ivMatchLeftLogo = null;
    target.text1 = null;
    target.gridView1 = null;
    target.gridView2 = null;
    target.gridView3 = null;
    target.gridView4 = null;
    target.gridView5 = null;
    target.gridView6 = null;
    target.gridView7 = null;
    target.victoryNum = null;
    target.indicator = null;
    target.viewPager = null;
    target.clPersonal = null;
    target.public_btn = null;
    target.nickName = null;
    target.nickName2 = null;
    target.yisiMoney = null;
    target.frame = null;
    target.perElucidation = null;
    target.chanceNum = null;
    target.btnMyExpert = null;
  }
}
