/*
 * Lets the user set a new password for a phone number, with the number and code passed in as
 * intent extras. After onCreate binds views and reads the extras, the finish button hides the
 * keyboard, checks the trimmed password's length and network availability, and then runs
 * ResetPasswordTask. The task shows a loading dialog, calls the reset request off the main thread,
 * and on code "200" posts a reset-success event carrying "phone/password" and closes the screen.
 */
package com.belrelia.tunhuoji.ui.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belrelia.tunhuoji.R;
import com.belrelia.tunhuoji.app.BaseActivity;
import com.belrelia.tunhuoji.model.EventBusModel;
import com.belrelia.tunhuoji.widget.CleanableEditText;

import unnamed.ActivityTransition;
import unnamed.ApiResponse;
import unnamed.CountdownTimer;
import unnamed.EventBusHelper;
import unnamed.KeyboardUtils;
import unnamed.LoadingDialog;
import unnamed.NetworkUtils;
import unnamed.StringUtil;
import unnamed.UserRequest;

/**
 * @Description 重置密码
 */
public class PhoneVerifyActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Used as the key passed to CountdownTimer.cancel when the screen finishes.
     */
    private static final String TAG = PhoneVerifyActivity.class.getName();

    @Bind(R.id.edt_new_password)
    CleanableEditText mEdtNewPwd;
    @Bind(R.id.btn_finish)
    Button mBtnFinish;
    @Bind(R.id.current_phone_number)
    TextView mCurrentPhoneNumber;

    // extra data
    private String phoneNumber;
    private String phoneCode;

    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_verify);
        initData();
        initView();
    }

    private void initData() {
        ButterKnife.bind(this);

        loadingDialog = new LoadingDialog(this);
        phoneNumber = getIntent().getStringExtra("KEY_PHONE_NUMBER");
        phoneCode = getIntent().getStringExtra("KEY_PHONE_CODE");

        // Only the phone number is checked; a missing code is still sent with the request.
        if (StringUtil.isEmpty(phoneNumber)) {
            finish();
        }
    }

    private void initView() {
        // The phone number is inserted into the current_phone_number string resource.
        mCurrentPhoneNumber.setText(getString(R.string.current_phone_number, phoneNumber));

        initTitleBar();
        setViewSize(mEdtNewPwd, 0, 120);
        setViewSize(mBtnFinish, 0, 105);
        setViewSize(mCurrentPhoneNumber, 0, 120);
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();

        setTitle(getString(R.string.recover_password));
        setLeftIcon(R.drawable.btn_back_bg, this);
        // Opaque white background for the title bar.
        setTitleBackgroundColor(0xffffffff);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_title_left:
                finish();
                break;
            case R.id.btn_finish:
                submitNewPassword();
                break;

            default:
                break;
        }
    }


    private void submitNewPassword() {
        KeyboardUtils.hideKeyboard(this);
        String newPassword = mEdtNewPwd.getText().toString().trim();
        // The trimmed length must be 6 to 16 inclusive, e.g. "  abc12  " trims to 5 characters and
        // is rejected, while 16 characters pass and 17 fail.
        if (StringUtil.isEmpty(newPassword) || newPassword.length() < 6 || newPassword.length() > 16) {
            showToast(getString(R.string.password_length_error));
        } else if (!NetworkUtils.isNetworkAvailable()) {
            showToast(getString(R.string.network_is_not_available));
        } else {
            new ResetPasswordTask(newPassword).execute();
        }
    }


    /**
     * The inner class reads phoneNumber, phoneCode and loadingDialog from the activity.
     */
    class ResetPasswordTask extends AsyncTask<Void, Void, ApiResponse> {
        String newPassword;

        public ResetPasswordTask(String newPassword) {
            this.newPassword = newPassword;
        }

        @Override
        protected void onPreExecute() {
            // Runs on the main thread before doInBackground, so the dialog is up while the request
            // runs.
            showLoading(loadingDialog);
            super.onPreExecute();
        }

        @Override
        protected ApiResponse doInBackground(Void... params) {
            // Runs on a background thread; the response goes to onPostExecute on the main thread.
            ApiResponse apiResponse = UserRequest.resetPassword(newPassword, phoneNumber, phoneCode);

            return apiResponse;
        }

        @Override
        protected void onPostExecute(ApiResponse apiResponse) {
            handleResult(apiResponse);
        }

        protected void handleResult(ApiResponse apiResponse) {
            hideLoading(loadingDialog);
            // On a null response the dialog is hidden, no message is shown and the screen stays
            // open.
            if (apiResponse != null) {
                if ("200".equals(apiResponse.code)) {
                    showToast("密码重置成功");
                    EventBusHelper.getInstance().post(new EventBusModel(
                            "KEY_EVENT_ACTION_RESET_PASSWORD_SUCCESS", phoneNumber + "/" + newPassword));
                    finish();
                } else {
                    showApiError(apiResponse);
                }
            }
        }

    }

    @Override
    public void finish() {
        // Cancels the countdown keyed by TAG before the activity closes.
        CountdownTimer.cancel(TAG);
        super.finish();
        ActivityTransition.exitToRight(this);
    }

    @Override
    protected void onDestroy() {
        // Views are unbound before the superclass finishes destroying the activity.
        ButterKnife.unbind(this);

        super.onDestroy();
    }
}
