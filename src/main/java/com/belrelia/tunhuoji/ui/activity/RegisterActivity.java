/*
 * Runs the first step of phone registration: the user enters a phone number, requests an SMS code,
 * types the four-character code and, once the server confirms it, moves on to
 * CreateNewUserActivity. onCreate binds views, restores any running resend countdown and starts a
 * location lookup whose listener fills province and city. SendCodeTask and VerifyCodeTask make the
 * network calls off the main thread and handle the answers in onPostExecute. The send time is
 * stored in CacheUtils under TAG, so the 60-second resend lock survives leaving and reopening the
 * screen.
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

import com.baidu.location.Address;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.belrelia.tunhuoji.R;
import com.belrelia.tunhuoji.app.BaseActivity;
import com.belrelia.tunhuoji.model.EventBusModel;
import com.belrelia.tunhuoji.model.viewModel.RegisterModel;
import com.belrelia.tunhuoji.widget.CleanableEditText;

import unnamed.ApiResponse;
import unnamed.CacheUtils;
import unnamed.CountdownTimer;
import unnamed.EventBusHelper;
import unnamed.JsonUtils;
import unnamed.KeyboardUtils;
import unnamed.LoadingDialog;
import unnamed.StringUtil;
import unnamed.UserRequest;
import unnamed.ActivityTransition;

public class RegisterActivity extends BaseActivity implements View.OnClickListener
{
    @Bind(R.id.btn_next)
    Button mBtnNext;

    @Bind(R.id.btn_get_identifying_code)
    Button mBtnGetCode;

    @Bind(R.id.edt_phone_number)
    CleanableEditText mEdtPhoneNumber;

    @Bind(R.id.edt_identifying_code)
    CleanableEditText mEdtCode;

    /**
     * Serves as the CacheUtils key for the last send time and as the CountdownTimer key, so every
     * place that starts, reads or cancels the countdown relies on this one value.
     */
    private static final String TAG = RegisterActivity.class.getName();

    /**
     * Read from the launching intent and passed on unchanged to CreateNewUserActivity under the
     * same extra key when verification succeeds.
     */
    private EventBusModel eventBusModel;

    private LoadingDialog loadingDialog;

    /**
     * Created in initState and started in initLocation; stopped by the listener once a province
     * arrives, or in onDestroy if still running.
     */
    public LocationClient locationClient = null;

    // 省份城市名称
    private String province;

    private String city;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Order matters: initState binds the views and creates locationClient, which initViews and
        // initLocation use. startCountdown runs after initViews because initViews re-enables the
        // code button and would otherwise undo a restored lock.
        initState();
        initViews();
        startCountdown();
        initLocation();
    }

    private void initState()
    {
        ButterKnife.bind(this);
        EventBusHelper.getInstance().register(this);
        eventBusModel = (EventBusModel) JsonUtils.cast(getIntent().getSerializableExtra
                ("KEY_ACTION_LOGIN_TASK"));
        loadingDialog = new LoadingDialog(this);
        locationClient = new LocationClient(getApplicationContext());
        // 注册监听函数
        locationClient.registerLocationListener(new BDLocationListener()
        {
            @Override
            public void onReceiveLocation(BDLocation location)
            {
                Address address = location.getAddress();
                province = address.province;
                city = address.city;

                // The client repeats every 5000 ms (see initLocation), so it is stopped as soon as
                // one result carries a province; results without one leave it running.
                if (!StringUtil.isEmpty(province) && locationClient.isStarted())
                {
                    locationClient.stop();
                }
            }
        });
    }

    private void initViews()
    {
        initTitleBar();
        mBtnGetCode.setText(R.string.click_get_identifying);
        mBtnGetCode.setEnabled(true);
        setViewSize(mEdtPhoneNumber, 0, 160);
        setViewSize(mEdtCode, 740, 160);
        setViewSize(mBtnNext, 0, 105);
        setViewSize(mBtnGetCode, 230, 90);
    }

    @Override
    protected void initTitleBar()
    {
        super.initTitleBar();
        setTitle(getString(R.string.register));
        setLeftIcon(R.drawable.btn_back_bg, this);
        setTitleBackgroundColor(Color.WHITE);
    }

    private void initLocation()
    {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);// 低功耗定位模式
        option.setCoorType("bd09ll");// 返回百度经纬度坐标
        option.setScanSpan(5000);// 定位请求的间隔，单位ms
        option.setIsNeedAddress(true);// 需要地址信息
        option.setOpenGps(false);
        option.setLocationNotify(false);
        option.setIsNeedLocationDescribe(false);
        option.setIsNeedLocationPoiList(false);
        option.setIgnoreKillProcess(false);
        option.SetIgnoreCacheException(false);
        option.setEnableSimulateGps(false);
        locationClient.setLocOption(option);
        locationClient.start();
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.btn_get_identifying_code:
                // A send goes out only when the trimmed number passes StringUtil's checks. The
                // send time in seconds is then recorded before the server answers, so
                // startCountdown sees a difference of 0 and locks the button for the full 60
                // seconds; SendCodeTask removes the time again if the server reports failure.
                String phone = mEdtPhoneNumber.getText().toString().trim();
                if (StringUtil.isEmpty(phone) || !StringUtil.isPhoneNumber(phone))
                {
                    showToast(getString(R.string.phone_number_wrong));
                    return;
                }
                new SendCodeTask(phone).execute();
                CacheUtils.put("KEY_GLOBAL_CONFIG_FILENAME", TAG, (int) (System.currentTimeMillis() /
                        1000));
                startCountdown();
                break;

            case R.id.btn_next:
                verifyAndRegister();
                break;
            // The title bar's left icon, which has this activity as its listener through
            // setLeftIcon in initTitleBar; it closes the screen.
            case R.id.ll_title_left:
                finish();
                break;
        }
    }

    private void startCountdown()
    {
        // Seconds since the last recorded send. Example: a code sent at 1000 s and the screen
        // reopened at 1015 s gives a diff of 15, so the button stays disabled and the timer runs
        // 45 more seconds; at 60 or more the button is left as initViews set it.
        int diff = (int) (System.currentTimeMillis() / 1000) - CacheUtils.getInt
                ("KEY_GLOBAL_CONFIG_FILENAME", TAG);
        if (diff < 60)
        {
            // 已发送过验证码，开始倒计时
            mBtnGetCode.setEnabled(false);
            // Ticks every 1000 ms under TAG; the label change is posted with runOnUiThread because
            // view updates must run on the UI thread.
            CountdownTimer.start(TAG, 60 - diff, 1000, new CountdownTimer.TickListener()
            {

                @Override
                public void onTick()
                {
                    runOnUiThread(new Runnable()
                    {

                        @Override
                        public void run()
                        {
                            int second = CountdownTimer.getRemaining(TAG);
                            // When the remaining count reaches zero the button is re-enabled, its
                            // label reset and the timer cancelled so the ticks stop.
                            if (second <= 0)
                            {
                                mBtnGetCode.setEnabled(true);
                                mBtnGetCode.setText(getString(R.string.click_get_identifying));
                                CountdownTimer.cancel(TAG);
                            }
                            else
                            {
                                mBtnGetCode.setText(getString(R.string.reget_identifying_code,
                                        second));
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Checks run in order and stop at the first failure, each with its own toast: empty number,
     * malformed number, empty code, then a code whose length is not exactly 4. Only when all of
     * them pass is VerifyCodeTask started.
     */
    private void verifyAndRegister()
    {
        KeyboardUtils.hideKeyboard(this, mEdtPhoneNumber);

        // 验证手机号码
        String phone = mEdtPhoneNumber.getText().toString().trim();
        if (StringUtil.isEmpty(phone))
        {
            showToast(getString(R.string.username_hint));
            return;
        }
        if (!StringUtil.isPhoneNumber(phone))
        {
            showToast(getString(R.string.phone_number_wrong));
            return;
        }
        // 验证验证码
        String code = mEdtCode.getText().toString().trim();
        if (StringUtil.isEmpty(code))
        {
            showToast(getString(R.string.input_identifying_code));
            return;
        }
        if (4 != code.length())
        {
            showToast(getString(R.string.error_identifying_code));
            return;
        }
        new VerifyCodeTask(phone, code).execute();
    }

    @Override
    public void finish()
    {
        // Cancels the timer but leaves the stored send time, so reopening the screen within 60
        // seconds resumes the countdown with the seconds that remain.
        CountdownTimer.cancel(TAG);
        super.finish();
        ActivityTransition.exitToRight(this);
    }

    public void onEventMainThread(EventBusModel event)
    {
        // Only the login-success action matters here: when a later screen posts it, this one
        // closes too. Null events and empty actions are ignored.
        if (null == event || StringUtil.isEmpty(event.getEventBusAction()))
        {
            return;
        }
        if (event.getEventBusAction().equals("KEY_EVENT_ACTION_LOGIN_SUCCESS"))
        {// 登录成功，退出当前页面
            finish();
        }
    }

    @Override
    protected void onDestroy()
    {
        // Unbinding nulls the bound views, so tasks that finish after this point see null buttons.
        // The location client is stopped only if it is still started, and the countdown is
        // cancelled in case finish was not the way out.
        EventBusHelper.getInstance().unregister(this);
        ButterKnife.unbind(this);
        if (null != locationClient && locationClient.isStarted())
        {
            locationClient.stop();
        }
        CountdownTimer.cancel(TAG);
        super.onDestroy();
    }

    /**
     * 发送验证码
     */
    class SendCodeTask extends AsyncTask<Void, Void, ApiResponse>
    {
        private String phone;

        public SendCodeTask(String phone)
        {
            this.phone = phone;
        }

        @Override
        protected ApiResponse doInBackground(Void... params)
        {
            return UserRequest.sendSms(phone, "1");
        }

        @Override
        protected void onPostExecute(ApiResponse response)
        {
            // Failure handling runs only for a non-null response whose code is not "200"; a null
            // response leaves the lock and the stored time in place. On failure the button is
            // restored, the stored time removed so a reopened screen does not lock, and the timer
            // cancelled.
            if (null != response && !"200".equals(response.code))
            {
                // 请求失败，提示用户
                if (null != mBtnGetCode)
                {
                    mBtnGetCode.setEnabled(true);
                    mBtnGetCode.setText(getString(R.string.click_get_identifying));
                }
                CacheUtils.remove("KEY_GLOBAL_CONFIG_FILENAME", TAG);
                CountdownTimer.cancel(TAG);
                showApiError(response);
            }
        }
    }

    /**
     * 验证验证码
     */
    class VerifyCodeTask extends AsyncTask<Void, Void, ApiResponse>
    {
        private String phone;

        private String code;

        public VerifyCodeTask(String phone, String code)
        {
            this.phone = phone;
            this.code = code;
        }

        @Override
        protected void onPreExecute()
        {
            // The dialog opened here is closed first thing in onPostExecute, whatever the
            // response.
            showLoading(loadingDialog);
            super.onPreExecute();
        }

        @Override
        protected ApiResponse doInBackground(Void... params)
        {
            return UserRequest.verifySmsCode(phone, code);
        }

        @Override
        protected void onPostExecute(ApiResponse response)
        {
            hideLoading(loadingDialog);
            // A null response only closes the dialog. A "200" code forwards the phone, code,
            // province and city in a RegisterModel keyed by its class name, and any other code
            // shows the API error.
            if (null != response)
            {
                if ("200".equals(response.code))
                {// 验证通过，跳转到下一页面
                    Intent intent = new Intent(RegisterActivity.this, CreateNewUserActivity.class);
                    RegisterModel registerModel = new RegisterModel();
                    registerModel.setProvince(province);
                    registerModel.setCity(city);
                    registerModel.setPhoneNumber(phone);
                    registerModel.setIdentifyingCode(code);
                    intent.putExtra("KEY_ACTION_LOGIN_TASK", eventBusModel);
                    intent.putExtra(RegisterModel.class.getName(), registerModel);
                    startActivity(intent);
                    ActivityTransition.enterFromRight(RegisterActivity.this);
                }
                else
                {// 验证失败，提示错误信息
                    showApiError(response);
                }
            }
        }
    }
}
