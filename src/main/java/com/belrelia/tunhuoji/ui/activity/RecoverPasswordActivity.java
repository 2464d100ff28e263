/*
 * Recovers a password by phone. The user requests an SMS code, which starts a 60-second resend
 * cooldown, then submits a four-character code for server verification. On a "200" response the
 * user moves to PhoneVerifyActivity with the number and code. The cooldown's start time is stored
 * in CacheUtils under the class name, so onCreate resumes a running countdown for a new instance.
 * Both network calls run in AsyncTasks, and the screen closes when the bus delivers the
 * reset-success action.
 */
package com.belrelia.tunhuoji.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belrelia.tunhuoji.R;
import com.belrelia.tunhuoji.app.BaseActivity;
import com.belrelia.tunhuoji.model.EventBusModel;
import com.belrelia.tunhuoji.widget.CleanableEditText;

import unnamed.ActivityTransition;
import unnamed.ApiResponse;
import unnamed.CacheUtils;
import unnamed.CountdownTimer;
import unnamed.EventBusHelper;
import unnamed.KeyboardUtils;
import unnamed.LoadingDialog;
import unnamed.NetworkUtils;
import unnamed.StringUtil;
import unnamed.UserRequest;

public class RecoverPasswordActivity extends BaseActivity implements View.OnClickListener {
    /**
     * TAG keys both the saved request time in CacheUtils and the CountdownTimer entry, tying the
     * two together.
     */
    private static final String TAG = RecoverPasswordActivity.class.getName();
    @Bind(R.id.edt_identifying_code)
    CleanableEditText mEdtCode;
    @Bind(R.id.btn_get_identifying_code)
    Button mBtnGetCode;
    @Bind(R.id.edt_phone_number)
    CleanableEditText mEdtPhoneNumber;
    @Bind(R.id.btn_next_step)
    Button mBtnNextStep;

    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recover_password);
        initData();
        initView();
        // Runs at creation, so a request made within the last 60 seconds keeps the button disabled
        // even after the screen is reopened.
        startCountdown();
    }

    private void initData() {
        ButterKnife.bind(this);
        EventBusHelper.getInstance().register(this);
        loadingDialog = new LoadingDialog(this);
    }

    private void initView() {
        // The button starts enabled, and startCountdown disables it if the cooldown is still
        // running.
        mBtnGetCode.setText(R.string.click_get_identifying);
        mBtnGetCode.setEnabled(true);

        initTitleBar();

        setViewSize(mEdtCode, 0, 120);
        setViewSize(mBtnGetCode, 230, 80);
        setViewSize(mEdtPhoneNumber, 0, 120);
        setViewSize(mBtnNextStep, 0, 105);
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        setTitle(getString(R.string.recover_password));
        // Routes the back icon's clicks to the ll_title_left case in onClick.
        setLeftIcon(R.drawable.btn_back_bg, this);
        setTitleBackgroundColor(Color.WHITE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_title_left:
                finish();
                break;

            case R.id.btn_get_identifying_code:
                // The time is saved and the countdown started as soon as the task is launched,
                // without waiting for the reply. A non-"200" reply later clears both.
                String phoneNumber = mEdtPhoneNumber.getText().toString().trim();
                if (validatePhone(phoneNumber)) {
                    // 获取验证码
                    new SendCodeTask(phoneNumber).execute();
                    // 保存时间
                    CacheUtils.put("KEY_GLOBAL_CONFIG_FILENAME", TAG, (int)(System.currentTimeMillis() / 1000));
                    startCountdown();
                }
                break;

            case R.id.btn_next_step:
                String number = mEdtPhoneNumber.getText().toString().trim();
                String code = mEdtCode.getText().toString().trim();
                if (validatePhone(number)) {
                    // The trimmed code must be exactly four characters, so "123" or "12345" is
                    // rejected before any request.
                    if (StringUtil.isEmpty(code) || 4 != code.length()) {
                        showToast(getString(R.string.input_identifying_code));
                        return;
                    }
                    new VerifyCodeTask(number, code).execute();
                }
                break;
        }
    }

    /**
     * 启动计时器
     */
    private void startCountdown() {
        // The seconds elapsed since the saved request decide the wait. For example, a time saved
        // at 1000 and now 1045 gives 45, so the timer runs for 15. At 60 or more nothing starts.
        int now = (int)(System.currentTimeMillis() / 1000);
        int seconds = now - CacheUtils.getInt("KEY_GLOBAL_CONFIG_FILENAME", TAG);
        if (seconds < 60) {
            mBtnGetCode.setEnabled(false);
            // Ticks every 1000 ms. Button changes go through runOnUiThread because they must
            // happen on the UI thread.
            CountdownTimer.start(TAG, 60 - seconds, 1000, new CountdownTimer.TickListener() {
                @Override
                public void onTick() {
                    RecoverPasswordActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            int remaining = CountdownTimer.getRemaining(TAG);
                            // At zero the button is restored and the timer entry cancelled.
                            // Otherwise the label shows the remaining seconds.
                            if (remaining <= 0) {
                                mBtnGetCode.setEnabled(true);
                                mBtnGetCode.setText(getString(R.string.click_get_identifying));
                                CountdownTimer.cancel(TAG);
                            } else {
                                mBtnGetCode.setText(getString(R.string.reget_identifying_code,
                                        remaining));
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * 手机号码验证
     *
     * @param phoneNumber 手机号码
     * @return true-通过验证; false-未通过验证
     */
    private boolean validatePhone(String phoneNumber) {
        // Hides the keyboard on every call, whether or not validation passes.
        KeyboardUtils.hideKeyboard(this);

        // Checks run in the order empty, phone format, network. Only the first failure is shown.
        if (StringUtil.isEmpty(phoneNumber)) {
            showToast(getString(R.string.input_user_account_info));
        } else if (!StringUtil.isPhoneNumber(phoneNumber)) {
            showToast(getString(R.string.user_non_exist));
        } else if (!NetworkUtils.isNetworkAvailable()) {
            showToast(getString(R.string.network_is_not_available));
        } else {
            return true;
        }
        return false;
    }

    /**
     * 跳转到手机验证页面
     */
    private void gotoPhoneVerify(String phoneNumber, String code) {
        // This screen stays open underneath. The shown paths that close it are the back icon and
        // the reset-success event.
        Intent intent = new Intent(this, PhoneVerifyActivity.class);
        intent.putExtra("KEY_PHONE_NUMBER", phoneNumber);
        intent.putExtra("KEY_PHONE_CODE", code);
        startActivity(intent);
        ActivityTransition.enterFromRight(this);
    }

    /**
     * 获取验证码任务
     */
    class SendCodeTask extends AsyncTask<Void, Void, ApiResponse> {
        private String phoneNumber;

        public SendCodeTask(String phoneNumber) {
            this.phoneNumber = phoneNumber;
        }

        @Override
        protected ApiResponse doInBackground(Void... params) {
            return requestCode(params);
        }

        @Override
        protected void onPostExecute(ApiResponse result) {
            onRequestCodeResult(result);
        }

        protected ApiResponse requestCode(Void... params) {
            return UserRequest.sendSms(phoneNumber, "2");
        }

        /**
         * Any code other than "200" undoes the cooldown: the button is reset, the saved time
         * removed and the timer cancelled, so the user can retry at once. A null result changes
         * nothing and the cooldown keeps running.
         */
        protected void onRequestCodeResult(ApiResponse result) {
            if (result != null) {
                if (!"200".equals(result.code)) {
                    // 重置按钮
                    if (mBtnGetCode != null) {
                        mBtnGetCode.setEnabled(true);
                        mBtnGetCode.setText(getString(R.string.click_get_identifying));
                    }
                    CacheUtils.remove("KEY_GLOBAL_CONFIG_FILENAME", TAG);
                    CountdownTimer.cancel(TAG);
                    showApiError(result);
                }
            }
        }
    }

    /**
     * 验证
     */
    class VerifyCodeTask extends AsyncTask<Void, Void, ApiResponse> {
        private String phoneNumber;
        private String code;

        public VerifyCodeTask(String phoneNumber, String code) {
            this.phoneNumber = phoneNumber;
            this.code = code;
        }

        @Override
        protected ApiResponse doInBackground(Void... params) {
            return requestVerify(params);
        }

        @Override
        protected void onPostExecute(ApiResponse result) {
            onVerifyResult(result);
        }

        @Override
        protected void onPreExecute() {
            // The loading dialog appears before the request, and onVerifyResult hides it for every
            // result, null included.
            showLoading(loadingDialog);
            super.onPreExecute();
        }

        protected ApiResponse requestVerify(Void... params) {
            return UserRequest.verifySmsCode(phoneNumber, code);
        }

        protected void onVerifyResult(ApiResponse result) {
            hideLoading(loadingDialog);
            if (result != null) {
                if ("200".equals(result.code)) {
                    gotoPhoneVerify(phoneNumber, code);
                } else {
                    showApiError(result);
                }
            }
        }
    }

    public void onEventMainThread(EventBusModel model) {
        if (model == null || StringUtil.isEmpty(model.getEventBusAction())) {
            return;
        }
        // Every other action is ignored.
        if (model.getEventBusAction().equals("KEY_EVENT_ACTION_RESET_PASSWORD_SUCCESS")) {
            finish();
        }
    }

    @Override
    public void finish() {
        super.finish();
        ActivityTransition.exitToRight(this);
    }

    /**
     * Cancelling the timer stops further ticks from reaching unbound views. The saved request time
     * is kept, so a new instance resumes the cooldown.
     */
    @Override
    protected void onDestroy() {
        EventBusHelper.getInstance().unregister(this);
        ButterKnife.unbind(this);
        // 取消计数器
        CountdownTimer.cancel(TAG);
        super.onDestroy();
    }
}
