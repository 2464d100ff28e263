/*
 * ButterKnife binding for BindStepTwoActivity. bind finds the next button, the get-code button and
 * the phone and code inputs by id and assigns them to the activity's package-visible fields,
 * naming the field if an id is missing. unbind sets all four back to null so the destroyed
 * activity no longer references its views.
 */
package com.belrelia.tunhuoji.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.belrelia.tunhuoji.R;

public class BindStepTwoActivity$$ViewBinder<T extends BindStepTwoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails on an absent view, and castView converts it to the field's declared
    // type.
    view = finder.findRequiredView(source, R.id.btn_next, "field 'mBtnNext'");
    target.mBtnNext = finder.castView(view, R.id.btn_next, "field 'mBtnNext'");
    view = finder.findRequiredView(source, R.id.btn_get_identifying_code, "field 'mBtnGetCode'");
    target.mBtnGetCode = finder.castView(view, R.id.btn_get_identifying_code, "field 'mBtnGetCode'");
    view = finder.findRequiredView(source, R.id.edt_phone_number, "field 'mEdtPhoneNumber'");
    target.mEdtPhoneNumber = finder.castView(view, R.id.edt_phone_number, "field 'mEdtPhoneNumber'");
    view = finder.findRequiredView(source, R.id.edt_identifying_code, "field 'mEdtCode'");
    target.mEdtCode = finder.castView(view, R.id.edt_identifying_code, "field 'mEdtCode'");
  }

  @Override public void unbind(T target) {
    target.mBtnNext = null;
    target.mBtnGetCode = null;
    target.mEdtPhoneNumber = null;
    target.mEdtCode = null;
  }
}
