/*
 * Shows a form for changing the account password. The account field is filled from the cached user
 * info, and clicking the button checks the three password fields locally before sending the old
 * and new password to the server. The request runs through RequestTask with a callback that hides
 * the loading dialog, then either closes the screen or reports the error. The back icon in the
 * title bar and a successful change both end in finish, which plays the exit animation.
 */
package com.belrelia.tunhuoji.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belrelia.tunhuoji.R;
import com.belrelia.tunhuoji.app.BaseActivity;
import com.belrelia.tunhuoji.model.UserInfoModel;
import com.belrelia.tunhuoji.widget.CleanableEditText;

import unnamed.ApiResponse;
import unnamed.RequestCallback;
import unnamed.KeyboardUtils;
import unnamed.NetworkUtils;
import unnamed.StringUtil;
import unnamed.LoadingDialog;
import unnamed.RequestTask;
import unnamed.UserRequest;
import unnamed.CacheUtils;
import unnamed.ActivityTransition;

public class ChangePwdActivity extends BaseActivity implements View.OnClickListener {


    @Bind(R.id.btn_change_password)
    Button mBtnChangePassword;
    @Bind(R.id.edt_account_name)
    CleanableEditText mEdtAccountName;
    @Bind(R.id.edt_origin_pwd)
    CleanableEditText mEdtOriginPwd;
    @Bind(R.id.edt_new_pwd)
    CleanableEditText mEdtNewPwd;
    @Bind(R.id.edt_new_pwd_again)
    CleanableEditText mEdtNewPwdAgain;
    /**
     * This dialog is created once in bindViews and shown around each request.
     */
    LoadingDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pwd);

        // This must run after setContentView, because ButterKnife looks up the views in the layout
        // that was just set.
        bindViews();
        setupViews();
    }

    private void bindViews() {
        ButterKnife.bind(this);
        progressDialog = new LoadingDialog(this);
    }

    private void setupViews() {
        super.initTitleBar();
        setLeftIcon(R.drawable.btn_back_bg, this);
        setTitle(getString(R.string.change_password));
        setTitleBackground();

        // Cached user info is stored under its class name. When there is none, the account field
        // stays empty and no view is resized.
        UserInfoModel userInfoModel = (UserInfoModel) CacheUtils.getObject(UserInfoModel.class.getName(), UserInfoModel.class);;

        if (userInfoModel != null){
            mEdtAccountName.setText(userInfoModel.getPhoneNumber());
            setViewSize(mEdtAccountName, 0, 120);
            setViewSize(mEdtOriginPwd, 0, 120);
            setViewSize(mEdtNewPwd, 0, 120);
            setViewSize(mEdtNewPwdAgain, 0, 120);
            setViewSize(mBtnChangePassword, 0, 105);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_change_password:
                changePassword();
                break;
            // This id belongs to the title bar's left icon, which setLeftIcon registered with this
            // activity as its click listener.
            case R.id.ll_title_left:
                finish();
                break;
        }
    }

    private void changePassword() {
        KeyboardUtils.hideKeyboard(this);
        // Values are trimmed, so spaces at either end count neither toward emptiness nor toward
        // length.
        final String originPwd = mEdtOriginPwd.getText().toString().trim();
        final String newPwd = mEdtNewPwd.getText().toString().trim();
        String newPwdAgain = mEdtNewPwdAgain.getText().toString().trim();

        // Checks run in order and only the first failure shows its toast. Each password must be 6
        // to 16 characters after trimming, so 5 characters is rejected and 16 is accepted. The two
        // new entries must then match exactly.
        if (StringUtil.isEmpty(originPwd)) {
            showToast(getString(R.string.input_origin_pwd));
        } else if (originPwd.length() < 6 || originPwd.length() > 16) {
            showToast(getString(R.string.register_password));
        } else if (StringUtil.isEmpty(newPwd)) {
            showToast(getString(R.string.input_new_pwd));
        } else if (newPwd.length() < 6 || newPwd.length() > 16) {
            showToast(getString(R.string.register_password));
        } else if (StringUtil.isEmpty(newPwdAgain)) {
            showToast(getString(R.string.input_new_pwd_again));
        } else if (newPwdAgain.length() < 6 || newPwdAgain.length() > 16) {
            showToast(getString(R.string.register_password));
        } else if (!newPwd.equals(newPwdAgain)) {
            showToast(getString(R.string.password_is_not_same));
        } else if (!NetworkUtils.isNetworkAvailable()) {
            showToast(getString(R.string.network_is_not_available));
        } else {
            showLoading(progressDialog);
            new RequestTask().execute(this, true, new RequestCallback() {
                @Override
                public ApiResponse request() {
                    // Only the old and new password are filled in and every other profile argument
                    // is an empty string. The repeated entry is never sent and is only compared
                    // locally.
                    return UserRequest.updateProfile("", "", "", "", originPwd, newPwd, "");
                }

                @Override
                public void onSuccess(ApiResponse response) {
                    // The dialog is hidden on both outcomes so it never stays on screen after the
                    // request ends.
                    hideLoading(progressDialog);
                    showToast("密码修改成功");
                    finish();
                }

                @Override
                public void onFailure(ApiResponse response) {
                    hideLoading(progressDialog);
                    showApiError(response);
                }
            });
        }
    }

    /**
     * Every way out of this screen goes through this override, so the exit animation always plays
     * after the activity finishes.
     */
    @Override
    public void finish() {
        super.finish();
        ActivityTransition.exitToRight(this);
    }

    @Override
    protected void onDestroy() {
        // Unbinding first drops the view references before the base class tears the activity down.
        ButterKnife.unbind(this);
        super.onDestroy();
    }
}
