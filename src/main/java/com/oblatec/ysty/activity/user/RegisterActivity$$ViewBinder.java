/*
 * Binds RegisterActivity's annotated view fields to views found by id in a source and clears them
 * again. bind looks up each required view, casts it to its field's type and stores it on the
 * target. For the send-code button, the register button and the password-visibility icon, bind
 * also installs a debouncing click listener that forwards to the target's single onViewClicked
 * handler. unbind nulls the same ten fields, so it belongs after bind, and those fields are
 * unusable once it has run.
 */
package com.oblatec.ysty.activity.user;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.oblatec.core.widget.stateview.ICQStatedButton;
import com.oblatec.core.widget.stateview.ICQStatedFormButton;
import com.oblatec.ysty.R;

/**
 * Typed on T extends RegisterActivity so it can write the activity's package-visible fields
 * directly, including for subclasses.
 */
public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Every lookup is required: if an id is missing from the layout, findRequiredView fails with
     * the quoted field description, and castView fails the same way when the view is not of the
     * field's type. Binding stops at the first failure, so fields after it stay unset.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Holds the last looked-up view, so the same instance gets both the cast field and the
        // click listener.
        View view;
        // etRegisterUsername
        target.etRegisterUsername = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_register_username, "field 'etRegisterUsername'"), R.id.et_register_username, "field 'etRegisterUsername'");
        // etRegisterPassword
        target.etRegisterPassword = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_register_password, "field 'etRegisterPassword'"), R.id.et_register_password, "field 'etRegisterPassword'");
        // etRegisterConfirmPassword
        target.etRegisterConfirmPassword = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_register_confirm_password, "field 'etRegisterConfirmPassword'"), R.id.et_register_confirm_password, "field 'etRegisterConfirmPassword'");
        // etRegisterVerificationcode
        target.etRegisterVerificationcode = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_register_verificationcode, "field 'etRegisterVerificationcode'"), R.id.et_register_verificationcode, "field 'etRegisterVerificationcode'");
        // sbtnSendcode
        view = (View) finder.findRequiredView(source, R.id.sbtn_sendcode, "field 'sbtnSendcode' and method 'onViewClicked'");
        target.sbtnSendcode = (ICQStatedButton) finder.castView(view, R.id.sbtn_sendcode, "field 'sbtnSendcode'");
        // DebouncingOnClickListener drops a click that arrives before the previous one has been
        // re-enabled, so a fast double tap reaches onViewClicked once.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {

                // All three listeners call the same handler with the clicked view, and the handler
                // tells them apart by id.
                target.onViewClicked(p0
                );
            }
        });
        // sbtnRegisterToregister
        view = (View) finder.findRequiredView(source, R.id.sbtn_register_toregister, "field 'sbtnRegisterToregister' and method 'onViewClicked'");
        target.sbtnRegisterToregister = (ICQStatedFormButton) finder.castView(view, R.id.sbtn_register_toregister, "field 'sbtnRegisterToregister'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {

                target.onViewClicked(p0
                );
            }
        });
        // activityRegister
        target.activityRegister = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.activity_register, "field 'activityRegister'"), R.id.activity_register, "field 'activityRegister'");
        // passwordOpenOrClose
        view = (View) finder.findRequiredView(source, R.id.password_openOrClose, "field 'passwordOpenOrClose' and method 'onViewClicked'");
        target.passwordOpenOrClose = (ImageView) finder.castView(view, R.id.password_openOrClose, "field 'passwordOpenOrClose'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {

                target.onViewClicked(p0
                );
            }
        });
        // etInviteCode
        target.etInviteCode = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_invite_code, "field 'etInviteCode'"), R.id.et_invite_code, "field 'etInviteCode'");
        // imgView
        target.imgView = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.imgView, "field 'imgView'"), R.id.imgView, "field 'imgView'");

    }

    /**
     * Only the field references are cleared; the click listeners stay attached to the views.
     */
    @Override
    public void unbind(final T target) {
        target.etRegisterUsername = null;
        target.etRegisterPassword = null;
        target.etRegisterConfirmPassword = null;
        target.etRegisterVerificationcode = null;
        target.sbtnSendcode = null;
        target.sbtnRegisterToregister = null;
        target.activityRegister = null;
        target.passwordOpenOrClose = null;
        target.etInviteCode = null;
        target.imgView = null;
    }
}
