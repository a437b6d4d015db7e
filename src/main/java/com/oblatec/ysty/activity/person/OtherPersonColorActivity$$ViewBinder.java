/*
 * Connects OtherPersonColorActivity to the views of its layout and routes clicks on the follow
 * button to it. bind looks up each view id in source, casts it to the field's declared type and
 * stores it on the activity. It then attaches a debouncing click listener to focusBtn. unbind
 * later sets every one of those fields back to null. ButterKnife.bind(this) finds this class
 * through the activity's class name plus the $$ViewBinder suffix.
 */
package com.oblatec.ysty.activity.person;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.oblatec.ysty.R;

/**
 * The type parameter T lets the same binder serve the activity and any subclass of it, since it
 * only touches fields and the one method that T inherits.
 */
public class OtherPersonColorActivity$$ViewBinder<T extends com.oblatec.ysty.activity.person.OtherPersonColorActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the quoted description if the id is absent, so the layout set
    // before binding must contain all of these ids.
    view = finder.findRequiredView(source, R.id.per_title_other, "field 'perTitleOther'");
    // castView casts to the field's declared type, so a view in the layout whose class does not
    // match the field fails here rather than later in the activity.
    target.perTitleOther = finder.castView(view, R.id.per_title_other, "field 'perTitleOther'");
    view = finder.findRequiredView(source, R.id.lt_personal_title, "field 'ltPersonalTitle'");
    target.ltPersonalTitle = finder.castView(view, R.id.lt_personal_title, "field 'ltPersonalTitle'");
    view = finder.findRequiredView(source, R.id.iv_match_left_logo, "field 'ivMatchLeftLogo'");
    target.ivMatchLeftLogo = finder.castView(view, R.id.iv_match_left_logo, "field 'ivMatchLeftLogo'");
    view = finder.findRequiredView(source, R.id.nick_name, "field 'nickName'");
    target.nickName = finder.castView(view, R.id.nick_name, "field 'nickName'");
    view = finder.findRequiredView(source, R.id.nick_name2, "field 'nickName2'");
    target.nickName2 = finder.castView(view, R.id.nick_name2, "field 'nickName2'");
    view = finder.findRequiredView(source, R.id.frame, "field 'frame'");
    target.frame = finder.castView(view, R.id.frame, "field 'frame'");
    view = finder.findRequiredView(source, R.id.text1, "field 'text1'");
    target.text1 = finder.castView(view, R.id.text1, "field 'text1'");
    view = finder.findRequiredView(source, R.id.gridView1, "field 'gridView1'");
    target.gridView1 = finder.castView(view, R.id.gridView1, "field 'gridView1'");
    view = finder.findRequiredView(source, R.id.gridView2, "field 'gridView2'");
    target.gridView2 = finder.castView(view, R.id.gridView2, "field 'gridView2'");
    view = finder.findRequiredView(source, R.id.gridView3, "field 'gridView3'");
    target.gridView3 = finder.castView(view, R.id.gridView3, "field 'gridView3'");
    view = finder.findRequiredView(source, R.id.gridView4, "field 'gridView4'");
    target.gridView4 = finder.castView(view, R.id.gridView4, "field 'gridView4'");
    view = finder.findRequiredView(source, R.id.gridView5, "field 'gridView5'");
    target.gridView5 = finder.castView(view, R.id.gridView5, "field 'gridView5'");
    view = finder.findRequiredView(source, R.id.gridView6, "field 'gridView6'");
    target.gridView6 = finder.castView(view, R.id.gridView6, "field 'gridView6'");
    view = finder.findRequiredView(source, R.id.gridView7, "field 'gridView7'");
    target.gridView7 = finder.castView(view, R.id.gridView7, "field 'gridView7'");
    view = finder.findRequiredView(source, R.id.victory_num, "field 'victoryNum'");
    target.victoryNum = finder.castView(view, R.id.victory_num, "field 'victoryNum'");
    view = finder.findRequiredView(source, R.id.chanceNum, "field 'chanceNum'");
    target.chanceNum = finder.castView(view, R.id.chanceNum, "field 'chanceNum'");
    view = finder.findRequiredView(source, R.id.per_elucidation, "field 'perElucidation'");
    target.perElucidation = finder.castView(view, R.id.per_elucidation, "field 'perElucidation'");
    view = finder.findRequiredView(source, R.id.li, "field 'li'");
    target.li = finder.castView(view, R.id.li, "field 'li'");
    view = finder.findRequiredView(source, R.id.rv_datas, "field 'rvDatas'");
    target.rvDatas = finder.castView(view, R.id.rv_datas, "field 'rvDatas'");
    // The field is typed as the RefreshLayout interface, so the view found under this id must
    // implement it for the cast to succeed.
    view = finder.findRequiredView(source, R.id.xrefreshview, "field 'xrefreshview'");
    target.xrefreshview = finder.castView(view, R.id.xrefreshview, "field 'xrefreshview'");
    view = finder.findRequiredView(source, R.id.cl_personal, "field 'clPersonal'");
    target.clPersonal = finder.castView(view, R.id.cl_personal, "field 'clPersonal'");
    // The description names both the field and the click method because this one view feeds both
    // of them; a missing id breaks both.
    view = finder.findRequiredView(source, R.id.focusBtn, "field 'focusBtn' and method 'onViewClicked'");
    target.focusBtn = finder.castView(view, R.id.focusBtn, "field 'focusBtn'");
    // DebouncingOnClickListener drops further clicks until the next frame, so a fast double tap
    // reaches onViewClicked once and does not send two follow requests that would toggle the
    // button twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.perTitleOther = null;
    target.ltPersonalTitle = null;
    target.ivMatchLeftLogo = null;
    target.nickName = null;
    target.nickName2 = null;
    target.frame = null;
    target.text1 = null;
    target.gridView1 = null;
    target.gridView2 = null;
    target.gridView3 = null;
    target.gridView4 = null;
    target.gridView5 = null;
    target.gridView6 = null;
    target.gridView7 = null;
    target.victoryNum = null;
    target.chanceNum = null;
    target.perElucidation = null;
    target.li = null;
    target.rvDatas = null;
    target.xrefreshview = null;
    target.clPersonal = null;
    target.focusBtn = null;
  }
}
