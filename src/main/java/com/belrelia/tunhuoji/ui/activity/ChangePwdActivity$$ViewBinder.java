/*
 * Finds the change-password screen's button and four text fields by resource id in the given
 * source and stores them in the target activity's fields, then clears those fields on unbind.
 */
package com.belrelia.tunhuoji.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.belrelia.tunhuoji.R;

public class ChangePwdActivity$$ViewBinder<T extends ChangePwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the source, and the quoted field name goes
    // into that error message.
    view = finder.findRequiredView(source, R.id.btn_change_password, "field 'mBtnChangePassword'");
    // castView converts the found view to the type of the field it is assigned to, and it fails if
    // the view is of another type.
    target.mBtnChangePassword = finder.castView(view, R.id.btn_change_password, "field 'mBtnChangePassword'");
    view = finder.findRequiredView(source, R.id.edt_account_name, "field 'mEdtAccountName'");
    target.mEdtAccountName = finder.castView(view, R.id.edt_account_name, "field 'mEdtAccountName'");
    view = finder.findRequiredView(source, R.id.edt_origin_pwd, "field 'mEdtOriginPwd'");
    target.mEdtOriginPwd = finder.castView(view, R.id.edt_origin_pwd, "field 'mEdtOriginPwd'");
    view = finder.findRequiredView(source, R.id.edt_new_pwd, "field 'mEdtNewPwd'");
    target.mEdtNewPwd = finder.castView(view, R.id.edt_new_pwd, "field 'mEdtNewPwd'");
    view = finder.findRequiredView(source, R.id.edt_new_pwd_again, "field 'mEdtNewPwdAgain'");
    target.mEdtNewPwdAgain = finder.castView(view, R.id.edt_new_pwd_again, "field 'mEdtNewPwdAgain'");
  }

  @Override public void unbind(T target) {
    // Nulling every bound field means the activity no longer holds its views once unbinding has
    // run.
    target.mBtnChangePassword = null;
    target.mEdtAccountName = null;
    target.mEdtOriginPwd = null;
    target.mEdtNewPwd = null;
    target.mEdtNewPwdAgain = null;
  }
}
