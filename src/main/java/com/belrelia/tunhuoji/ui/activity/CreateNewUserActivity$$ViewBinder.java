/*
 * Connects CreateNewUserActivity's phone, password and register button fields to their views by
 * resource id. bind casts each view to its field's type and fails with the quoted field name when
 * a view is missing. unbind sets all three fields back to null.
 */
package com.belrelia.tunhuoji.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.belrelia.tunhuoji.R;

public class CreateNewUserActivity$$ViewBinder<T extends CreateNewUserActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.edt_phone_number, "field 'mEdtPhoneNumber'");
        target.mEdtPhoneNumber = finder.castView(view, R.id.edt_phone_number, "field 'mEdtPhoneNumber'");
        view = finder.findRequiredView(source, R.id.edt_new_password, "field 'mEdtNewPassword'");
        target.mEdtNewPassword = finder.castView(view, R.id.edt_new_password, "field 'mEdtNewPassword'");
        view = finder.findRequiredView(source, R.id.btn_register, "field 'mBtnRegister'");
        target.mBtnRegister = finder.castView(view, R.id.btn_register, "field 'mBtnRegister'");
    }

    /**
     * Reached through ButterKnife.unbind in the activity's onDestroy.
     */
    @Override public void unbind(T target) {
        target.mEdtPhoneNumber = null;
        target.mEdtNewPassword = null;
        target.mBtnRegister = null;
    }
}
