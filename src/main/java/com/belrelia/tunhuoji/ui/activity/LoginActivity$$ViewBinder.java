/*
 * Looks up the username field, password field and login button of a LoginActivity by resource id
 * and assigns them to its fields. findRequiredView fails with the quoted field name when a view is
 * missing, and castView converts each view to the field's type.
 */
package com.belrelia.tunhuoji.ui.activity;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.belrelia.tunhuoji.R;
import com.belrelia.tunhuoji.widget.CleanableEditText;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edt_username, "field 'mEdtUsername'");
    target.mEdtUsername = finder.castView(view, R.id.edt_username, "field 'mEdtUsername'");
    view = finder.findRequiredView(source, R.id.edt_password, "field 'mEdtPassword'");
    target.mEdtPassword = finder.castView(view, R.id.edt_password, "field 'mEdtPassword'");
    view = finder.findRequiredView(source, R.id.btn_login, "field 'mBtnLogin'");
    target.mBtnLogin = finder.castView(view, R.id.btn_login, "field 'mBtnLogin'");
  }

  /**
   * Clears the same three fields so the activity no longer holds its views after
   * ButterKnife.unbind.
   */
  @Override public void unbind(T target) {
    target.mEdtUsername = null;
    target.mEdtPassword = null;
    target.mBtnLogin = null;
  }
}
