/*
 * Finds the four password-recovery views by id in the source, casts each to its field's type and
 * assigns it to the target. unbind nulls the same four fields.
 */
package com.belrelia.tunhuoji.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.belrelia.tunhuoji.R;

public class RecoverPasswordActivity$$ViewBinder<T extends RecoverPasswordActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * A missing id makes findRequiredView fail, with the quoted field name in its failure text.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edt_identifying_code, "field 'mEdtCode'");
    target.mEdtCode = finder.castView(view, R.id.edt_identifying_code, "field 'mEdtCode'");
    view = finder.findRequiredView(source, R.id.btn_get_identifying_code, "field 'mBtnGetCode'");
    target.mBtnGetCode = finder.castView(view, R.id.btn_get_identifying_code, "field 'mBtnGetCode'");
    view = finder.findRequiredView(source, R.id.edt_phone_number, "field 'mEdtPhoneNumber'");
    target.mEdtPhoneNumber = finder.castView(view, R.id.edt_phone_number, "field 'mEdtPhoneNumber'");
    view = finder.findRequiredView(source, R.id.btn_next_step, "field 'mBtnNextStep'");
    target.mBtnNextStep = finder.castView(view, R.id.btn_next_step, "field 'mBtnNextStep'");
  }

  @Override
  public void unbind(T target) {
    target.mEdtCode = null;
    target.mBtnGetCode = null;
    target.mEdtPhoneNumber = null;
    target.mBtnNextStep = null;
  }
}
