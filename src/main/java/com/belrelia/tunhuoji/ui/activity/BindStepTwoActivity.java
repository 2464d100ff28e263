/*
 * Second step of changing the bound phone number: the user enters the new number, requests an SMS
 * code for it and submits both as a profile update. Code requests and the 60-second countdown work
 * as in step one, but under this class's own cache key and timer. submitNewPhone checks the
 * network and runs the update through RequestTask. On success it writes the new number into the
 * cached UserInfoModel, posts two event-bus events (one of which closes step one) and finishes.
 * This activity itself never registers on the event bus.
 */
package com.belrelia.tunhuoji.ui.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belrelia.tunhuoji.R;
import com.belrelia.tunhuoji.app.BaseActivity;
import com.belrelia.tunhuoji.model.EventBusModel;
import com.belrelia.tunhuoji.model.UserInfoModel;
import com.belrelia.tunhuoji.model.viewModel.MyInfoViewModel;
import com.belrelia.tunhuoji.widget.CleanableEditText;

import unnamed.ActivityTransition;
import unnamed.ApiResponse;
import unnamed.CacheUtils;
import unnamed.CountdownTimer;
import unnamed.EventBusHelper;
import unnamed.KeyboardUtils;
import unnamed.LoadingDialog;
import unnamed.NetworkUtils;
import unnamed.RequestCallback;
import unnamed.RequestTask;
import unnamed.StringUtil;
import unnamed.UserRequest;

/**
 * 换绑步骤2
 */
public class BindStepTwoActivity extends BaseActivity implements View.OnClickListener
{
    /**
     * Cache key for the last code-request time and the name of this page's countdown, independent
     * of step one's.
     */
    private static final String className = BindStepTwoActivity.class.getName();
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

        setContentView(R.layout.activity_bind_two);

        bindAndRegister();

        initViews();

        // Resumes the countdown when a code was requested from this page less than 60 seconds ago.
        startCountdown();
    }

    private void bindAndRegister()
    {
        ButterKnife.bind(this);
        loadingDialog = new LoadingDialog(this);
    }

    private void initViews()
    {
        mBtnGetCode.setText(R.string.click_get_identifying);
        mBtnGetCode.setEnabled(true);
        initTitleBar();

        setViewSize(mEdtPhoneNumber, 0, 120);
        setViewSize(mEdtCode, 0, 120);
        setViewSize(mEdtPhoneNumber, 0, 120);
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
                String phoneNum = mEdtPhoneNumber.getText().toString().trim();
                if (StringUtil.isEmpty(phoneNum) || !StringUtil.isPhoneNumber(phoneNum))
                {
                    showToast(getString(R.string.phone_number_wrong));
                    return;
                }
                new SendCodeTask(phoneNum).execute();
                // Cached before the result arrives; handleCodeResult removes it if the request
                // fails.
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
        // A stored 2000 with now 2059 gives 59, leaving a single tick; with now 2060 it gives 60,
        // so no timer starts and the button stays enabled.
        int timeLast = (int) (System.currentTimeMillis() / 1000) - CacheUtils.getInt("KEY_GLOBAL_CONFIG_FILENAME", className);
        if (timeLast < 60)
        {
            mBtnGetCode.setEnabled(false);
            CountdownTimer.start(className, 60 - timeLast, 1000L, new CountdownTimer.TickListener()
            {
                @Override
                public void onTick()
                {
                    // Moves button updates onto the UI thread, whatever thread delivers the tick.
                    BindStepTwoActivity.this.runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            int remains = CountdownTimer.getRemaining(className);
                            // At zero the button is re-enabled and the timer cancelled; otherwise
                            // the remaining seconds go into the label.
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
        // Checks stop at the first failure; this step's empty-number toast asks for the new
        // number.
        if (StringUtil.isEmpty(phoneNum))
        {
            showToast(getString(R.string.input_new_phone));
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

        // Exactly four characters are required before anything is submitted.
        if (4 != code.length())
        {
            showToast(getString(R.string.error_identifying_code));
            return;
        }

        submitNewPhone(phoneNum, code);
    }

    /**
     * 提交新的手机号
     */
    private void submitNewPhone(final String phoneNum, final String code)
    {
        // With no network nothing is sent and the loading dialog is never shown.
        if (!NetworkUtils.isNetworkAvailable())
        {
            showToast(getString(R.string.network_is_not_available));
            return;
        }

        showLoading(loadingDialog);

        new RequestTask().execute(this, true, new RequestCallback()
        {
            @Override
            public ApiResponse request()
            {
                // The SMS code travels with the new number in the same profile update.
                MyInfoViewModel myInfoViewModel = new MyInfoViewModel();
                myInfoViewModel.setCode(code);
                myInfoViewModel.setPhoneNumber(phoneNum);
                return UserRequest.updateProfile(myInfoViewModel);
            }

            @Override
            public void onSuccess(ApiResponse apiResponse)
            {
                // A null response neither hides the dialog nor closes the page.
                if (null != apiResponse)
                {
                    hideLoading(loadingDialog);
                    // Updates the cached profile so later reads see the new number; if none is
                    // cached, only the events are posted.
                    UserInfoModel userInfoModel = (UserInfoModel) CacheUtils.getObject(UserInfoModel.class.getName(), UserInfoModel.class);
                    if (null != userInfoModel)
                    {
                        userInfoModel.setPhoneNumber(phoneNum);
                        CacheUtils.putObject(UserInfoModel.class.getName(), userInfoModel);
                    }
                    // UPDATE_MY_INFO is posted first, then CHANGE_BIND_PHONE, which
                    // BindStepOneActivity handles by finishing.
                    EventBusHelper.getInstance().post(new EventBusModel("KEY_EVENT_ACTION_UPDATE_MY_INFO", null));
                    EventBusHelper.getInstance().post(new EventBusModel("KEY_EVENT_ACTION_CHANGE_BIND_PHONE", null));
                    finish();
                }
            }

            @Override
            public void onFailure(ApiResponse apiResponse)
            {
                // If the page is already finishing, the failure is dropped without hiding the
                // dialog or showing an error.
                if (!isFinishing())
                {
                    hideLoading(loadingDialog);
                    showApiError(apiResponse);
                }
            }
        });
    }

    /**
     * Requests an SMS code for the new number off the UI thread.
     */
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
            return UserRequest.sendSms(phoneNumber, "4");
        }

        @Override
        protected void onPostExecute(ApiResponse apiResponse)
        {
            handleCodeResult(apiResponse);
        }

        protected void handleCodeResult(ApiResponse apiResponse)
        {
            // Success and null leave the countdown running; any other code resets the button,
            // clears the cached time, stops the timer and shows the error.
            if (null == apiResponse || "200".equals(apiResponse.code))
            {
                return;
            }
            // Protects against a result arriving after unbind has cleared the field.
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

    @Override
    public void finish()
    {
        // Stops this page's ticks before closing; the cached time stays, so reopening within 60
        // seconds resumes the countdown.
        CountdownTimer.cancel(className);
        super.finish();
        ActivityTransition.exitToRight(this);
    }

    @Override
    protected void onDestroy()
    {
        // Only the view binding is undone, since this page never registered on the event bus.
        ButterKnife.unbind(this);
        super.onDestroy();
    }
}
