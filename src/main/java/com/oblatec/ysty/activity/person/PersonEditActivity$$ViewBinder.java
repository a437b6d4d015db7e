/*
 * Connects PersonEditActivity's twelve bound fields to the views in its layout and wires their
 * click handling, for ButterKnife.bind to call. bind looks up six value views and six row
 * containers by id, casts each one to its field's type and assigns it. Each of the six rows also
 * gets a listener that forwards to the activity's onClick. unbind clears the same twelve fields
 * afterwards.
 */
package com.oblatec.ysty.activity.person;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.oblatec.ysty.R;

/**
 * The activity's bound fields are written directly from here, so they must stay at least
 * package-visible; T lets a subclass of the activity use the same binder.
 */
public class PersonEditActivity$$ViewBinder<T extends com.oblatec.ysty.activity.person.PersonEditActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted description when an id is absent from source, and
   * castView does the same when the view has the wrong class. A layout change that drops or
   * retypes any of these ids therefore breaks binding at once instead of leaving a null field. The
   * single view local is reused for each row, so each listener goes on the same object that was
   * just assigned.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.ivPersonHeader = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_person_header, "field 'ivPersonHeader'"), R.id.iv_person_header, "field 'ivPersonHeader'");
    view = (View) finder.findRequiredView(source, R.id.ll_person_header, "field 'llPersonHeader' and method 'onClick'");
    target.llPersonHeader = (LinearLayout) finder.castView(view, R.id.ll_person_header, "field 'llPersonHeader'");
    ((View)view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          // Every row passes the clicked view on, and onClick picks the action by its id.
          target.onClick(p0);
        }
      });
    target.ivPersonName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.iv_person_name, "field 'ivPersonName'"), R.id.iv_person_name, "field 'ivPersonName'");
    view = (View) finder.findRequiredView(source, R.id.ll_person_name, "field 'llPersonName' and method 'onClick'");
    target.llPersonName = (LinearLayout) finder.castView(view, R.id.ll_person_name, "field 'llPersonName'");
    ((View)view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    target.ivPersonSex = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.iv_person_sex, "field 'ivPersonSex'"), R.id.iv_person_sex, "field 'ivPersonSex'");
    view = (View) finder.findRequiredView(source, R.id.ll_person_sex, "field 'llPersonSex' and method 'onClick'");
    target.llPersonSex = (LinearLayout) finder.castView(view, R.id.ll_person_sex, "field 'llPersonSex'");
    ((View)view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    target.ivPersonCity = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.iv_person_city, "field 'ivPersonCity'"), R.id.iv_person_city, "field 'ivPersonCity'");
    view = (View) finder.findRequiredView(source, R.id.ll_person_city, "field 'llPersonCity' and method 'onClick'");
    target.llPersonCity = (LinearLayout) finder.castView(view, R.id.ll_person_city, "field 'llPersonCity'");
    ((View)view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    target.ivPersonBirthday = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.iv_person_birthday, "field 'ivPersonBirthday'"), R.id.iv_person_birthday, "field 'ivPersonBirthday'");
    view = (View) finder.findRequiredView(source, R.id.ll_person_birthday, "field 'llPersonBirthday' and method 'onClick'");
    target.llPersonBirthday = (LinearLayout) finder.castView(view, R.id.ll_person_birthday, "field 'llPersonBirthday'");
    ((View)view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    target.ivPersonRegister = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.iv_person_register, "field 'ivPersonRegister'"), R.id.iv_person_register, "field 'ivPersonRegister'");
    view = (View) finder.findRequiredView(source, R.id.ll_person_register, "field 'llPersonRegister' and method 'onClick'");
    target.llPersonRegister = (LinearLayout) finder.castView(view, R.id.ll_person_register, "field 'llPersonRegister'");
    ((View)view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only drops the field references; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.ivPersonHeader = null;
    target.llPersonHeader = null;
    target.ivPersonName = null;
    target.llPersonName = null;
    target.ivPersonSex = null;
    target.llPersonSex = null;
    target.ivPersonCity = null;
    target.llPersonCity = null;
    target.ivPersonBirthday = null;
    target.llPersonBirthday = null;
    target.ivPersonRegister = null;
    target.llPersonRegister = null;
  }
}
