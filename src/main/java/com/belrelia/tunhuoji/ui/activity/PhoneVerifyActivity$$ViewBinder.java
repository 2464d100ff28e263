/*
 * Finds the new-password field, finish button and current-phone label in the source by id, casts
 * each to its field's type and assigns it to the activity, failing with a message naming the field
 * if any is missing. unbind nulls all three fields so the activity no longer holds the views.
 */
package com.belrelia.tunhuoji.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.belrelia.tunhuoji.R;

public class PhoneVerifyActivity$$ViewBinder<T extends com.belrelia.tunhuoji.ui.activity.PhoneVerifyActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edt_new_password, "field 'mEdtNewPwd'");
    target.mEdtNewPwd = finder.castView(view, R.id.edt_new_password, "field 'mEdtNewPwd'");
    view = finder.findRequiredView(source, R.id.btn_finish, "field 'mBtnFinish'");
    target.mBtnFinish = finder.castView(view, R.id.btn_finish, "field 'mBtnFinish'");
    view = finder.findRequiredView(source, R.id.current_phone_number, "field 'mCurrentPhoneNumber'");
    target.mCurrentPhoneNumber = finder.castView(view, R.id.current_phone_number, "field 'mCurrentPhoneNumber'");
  }

  @Override
  public void unbind(T target) {
    target.mEdtNewPwd = null;
    target.mBtnFinish = null;
    target.mCurrentPhoneNumber = null;
  }
}
