/*
 * First step of changing the bound phone number: the user requests an SMS code for the current
 * number and submits it for verification. The get-code button starts SendCodeTask, caches the
 * current time in seconds under this class name, and starts a 60-second countdown that keeps the
 * button disabled. Since onCreate also calls startCountdown, a page reopened within 60 seconds
 * continues the countdown. A verified code opens BindStepTwoActivity, and this step stays open
 * until step two posts KEY_EVENT_ACTION_CHANGE_BIND_PHONE on the event bus.
 */
package com.belrelia.tunhuoji.ui.activity;

import android.content.Intent;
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
import unnamed.StringUtil;
import unnamed.UserRequest;

/**
 * 换绑步骤1
 */
public class BindStepOneActivity extends BaseActivity implements View.OnClickListener
{
    /**
     * Serves as both the cache key for the last code-request time and the countdown timer name,
     * keeping this step's countdown separate from BindStepTwoActivity's.
     */
    private static final String className = BindStepOneActivity.class.getName();
    private LoadingDialog loadingDialog;
    @Bind(R.id.btn_next)
    Button mBtnNext;
    @Bind(R.id.btn_get_identifying_code)
    Button mBtnGetCode;
    @Bind(R.id.edt_phone_number)
    CleanableEditText mEdtPhoneNumber;
    @Bind(R.id.edt_identifying_code)
    CleanableEditText mEdtCode;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_bind_one);

        // Views must be bound before initViews and startCountdown touch mBtnGetCode.
        bindAndRegister();

        initViews();

        startCountdown();
    }

    private void bindAndRegister()
    {
        // Registering on the event bus lets onEventMainThread close this step when step two
        // succeeds; onDestroy unregisters.
        ButterKnife.bind(this);
        //EventBus 注册
        EventBusHelper.getInstance().register(this);

        loadingDialog = new LoadingDialog(this);
    }

    private void initViews()
    {
        super.initTitleBar();
        // The button starts enabled with its default label, and the startCountdown call that
        // follows may disable it again.
        mBtnGetCode.setText(R.string.click_get_identifying);
        mBtnGetCode.setEnabled(true);
        initTitleBar();

        setViewSize(mEdtPhoneNumber, 0, 120);
        setViewSize(mEdtCode, 0, 120);
        setViewSize(mBtnNext, 0, 105);
        setViewSize(mBtnGetCode, 230, 80);
    }

    @Override
    protected void initTitleBar()
    {
        super.initTitleBar();
        setTitle(getString(R.string.change_bind_phone));
        setTitleBackground();
        setLeftIcon(R.drawable.btn_back_bg, this);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.ll_title_left:
                finish();
                break;
            case R.id.btn_next:
                nextStep();
                break;
            case R.id.btn_get_identifying_code:
                // An invalid number is rejected before anything is sent, so the server is not
                // called and no countdown starts.
                String phoneNum = mEdtPhoneNumber.getText().toString().trim();
                if (StringUtil.isEmpty(phoneNum) || !StringUtil.isPhoneNumber(phoneNum))
                {
                    showToast(getString(R.string.phone_number_wrong));
                    return;
                }
                new SendCodeTask(phoneNum).execute();
                // The time is cached before the request's result is known; a failed request
                // removes it again in handleCodeResult.
                CacheUtils.put("KEY_GLOBAL_CONFIG_FILENAME", className, (int) (System.currentTimeMillis() / 1000));
                startCountdown();
                break;
            default:
                break;
        }
    }

    /**
     * 验证码倒计时 60 秒，过后才可以重新获取验证码
     */
    private void startCountdown()
    {
        // Gives seconds since the last request: a stored 1000 with now 1015 gives 15, so the timer
        // runs 60 - 15 = 45 one-second ticks; at 60 or more nothing starts and the button stays
        // enabled.
        int timeLast = (int) (System.currentTimeMillis() / 1000) - CacheUtils.getInt("KEY_GLOBAL_CONFIG_FILENAME", className);
        if (timeLast < 60)
        {
            mBtnGetCode.setEnabled(false);
            CountdownTimer.start(className, 60 - timeLast, 1000L, new CountdownTimer.TickListener()
            {
                @Override
                public void onTick()
                {
                    // Button changes are posted to the UI thread, whatever thread delivers the
                    // tick.
                    BindStepOneActivity.this.runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            int remains = CountdownTimer.getRemaining(className);
                            // At zero the button is re-enabled with its default label and the
                            // timer stops; otherwise the label shows the remaining seconds.
                            if (remains <= 0)
                            {
                                mBtnGetCode.setEnabled(true);
                                mBtnGetCode.setText(getString(R.string.click_get_identifying));
                                CountdownTimer.cancel(className);
                            }
                            else
                            {
                                mBtnGetCode.setText(getString(R.string.reget_identifying_code, remains));
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * 跳转到下一步
     */
    private void nextStep()
    {
        KeyboardUtils.hideKeyboard(this, mEdtPhoneNumber);

        String phoneNum = mEdtPhoneNumber.getText().toString().trim();
        // Checks run in order and stop at the first failure, each with its own toast.
        if (StringUtil.isEmpty(phoneNum))
        {
            showToast(getString(R.string.input_current_phone));
            return;
        }
        if (!StringUtil.isPhoneNumber(phoneNum))
        {
            showToast(getString(R.string.phone_number_wrong));
            return;
        }
        final String code = mEdtCode.getText().toString().trim();
        if (StringUtil.isEmpty(code))
        {
            showToast(getString(R.string.input_identifying_code));
            return;
        }

        // Only exactly four characters pass; for example 123 or 12345 shows the code-error toast
        // and sends no request.
        if (4 != code.length())
        {
            showToast(getString(R.string.error_identifying_code));
            return;
        }

        new VerifyCodeTask(phoneNum, code).execute();
    }

    class SendCodeTask extends AsyncTask<Void, Void, ApiResponse>
    {
        private String phoneNumber;

        public SendCodeTask(String phoneNumber)
        {
            this.phoneNumber = phoneNumber;
        }

        @Override
        protected ApiResponse doInBackground(Void... params)
        {
            return requestCode(params);
        }

        protected ApiResponse requestCode(Void... params)
        {
            return UserRequest.sendSms(phoneNumber, "3");
        }

        @Override
        protected void onPostExecute(ApiResponse apiResponse)
        {
            handleCodeResult(apiResponse);
        }

        protected void handleCodeResult(ApiResponse apiResponse)
        {
            // Success and a null response both leave the countdown running. Any other code
            // re-enables the button, clears the cached time so the next attempt is not blocked,
            // stops the timer and shows the error.
            if (null == apiResponse || "200".equals(apiResponse.code))
            {
                return;
            }
            // Guards against a result that arrives after unbind has cleared the field.
            if (null != mBtnGetCode)
            {
                mBtnGetCode.setEnabled(true);
                mBtnGetCode.setText(getString(R.string.click_get_identifying));
            }
            CacheUtils.remove("KEY_GLOBAL_CONFIG_FILENAME", className);
            CountdownTimer.cancel(className);
            showApiError(apiResponse);
        }
    }

    class VerifyCodeTask extends AsyncTask<Void, Void, ApiResponse>
    {
        private String phoneNumber;
        private String code;

        public VerifyCodeTask(String phoneNumber, String code)
        {
            this.phoneNumber = phoneNumber;
            this.code = code;
        }

        @Override
        protected void onPreExecute()
        {
            // The dialog stays up until handleVerifyResult hides it, whatever the outcome.
            showLoading(loadingDialog);
            super.onPreExecute();
        }

        @Override
        protected ApiResponse doInBackground(Void... params)
        {
            return requestVerify(params);
        }

        protected ApiResponse requestVerify(Void... params)
        {
            return UserRequest.verifySmsCode(phoneNumber, code);
        }

        @Override
        protected void onPostExecute(ApiResponse apiResponse)
        {
            handleVerifyResult(apiResponse);
        }

        protected void handleVerifyResult(ApiResponse apiResponse)
        {
            hideLoading(loadingDialog);

            // A null response only hides the dialog; no error is shown.
            if (null == apiResponse)
            {
                return;
            }

            if ("200".equals(apiResponse.code))
            {
                // 跳转到第二步
                startActivity(new Intent(BindStepOneActivity.this, BindStepTwoActivity.class));
                // This step is not finished here; it closes when step two posts its change-bind
                // event.
                ActivityTransition.enterFromRight(BindStepOneActivity.this);
                return;
            }
            showApiError(apiResponse);
        }
    }

    @Override
    public void finish()
    {
        // Stops this page's ticks from updating its button; the cached request time is kept, so
        // reopening resumes the countdown.
        CountdownTimer.cancel(className);
        super.finish();
        ActivityTransition.exitToRight(this);
    }

    public void onEventMainThread(EventBusModel o)
    {
        // Only KEY_EVENT_ACTION_CHANGE_BIND_PHONE closes this step; any other event is ignored.
        if (null != o && !StringUtil.isEmpty(o.getEventBusAction()) && o.getEventBusAction().equals("KEY_EVENT_ACTION_CHANGE_BIND_PHONE"))
        {
            finish();
        }
    }

    @Override
    protected void onDestroy()
    {
        // Unbinding nulls the view fields, and unregistering stops event delivery to this
        // destroyed activity.
        ButterKnife.unbind(this);
        EventBusHelper.getInstance().unregister(this);
        super.onDestroy();
    }
}
