/*
 * Completes sign-up for the phone number carried in the intent as a RegisterModel by asking for a
 * password and registering on a worker thread. initData binds the views and reads the model before
 * initViews shows the phone number. submitRegister checks the password length and the network,
 * stores the password in the shared registerModel and starts RegisterTask. RegisterTask shows a
 * loading dialog and calls UserRequest.register off the main thread. On a "200" code it records
 * the login type and opens MainActivity.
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
import com.belrelia.tunhuoji.model.viewModel.RegisterModel;
import com.belrelia.tunhuoji.widget.CleanableEditText;

import unnamed.ApiResponse;
import unnamed.CacheUtils;
import unnamed.EventBusHelper;
import unnamed.JsonUtils;
import unnamed.KeyboardUtils;
import unnamed.LoadingDialog;
import unnamed.NetworkUtils;
import unnamed.StringUtil;
import unnamed.UserRequest;
import unnamed.ActivityTransition;

public class CreateNewUserActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.edt_phone_number)
    CleanableEditText mEdtPhoneNumber;
    @Bind(R.id.edt_new_password)
    CleanableEditText mEdtNewPassword;
    @Bind(R.id.btn_register)
    Button mBtnRegister;

    /**
     * Required: initData closes the screen when the intent has none. submitRegister writes the
     * password into it before the task reads it.
     */
    private RegisterModel registerModel;
    private LoadingDialog loadingHelper;
    private EventBusModel eventBusModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_new_user);

        initData();
        initViews();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        ButterKnife.bind(this);
        loadingHelper = new LoadingDialog(this);
        registerModel = (RegisterModel) getIntent().getSerializableExtra(RegisterModel.class.getName());

        if (registerModel == null) {
            finish();
        }
        eventBusModel = (EventBusModel) JsonUtils
            .cast(getIntent().getSerializableExtra("KEY_ACTION_LOGIN_TASK"));
    }


    /**
     * 初始化界面
     */
    private void initViews() {
        super.initTitleBar();
        setTitle("创建账号");
        setLeftIcon(R.drawable.btn_back_bg, this);
        setTitleBackgroundColor(Color.WHITE);

        mEdtPhoneNumber.setText(getString(R.string.create_user_phone_number, registerModel.getPhoneNumber()));
        setViewSize(mEdtPhoneNumber, 0, 160);
        setViewSize(mEdtNewPassword, 0, 160);
        setViewSize(mBtnRegister, 0, 105);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_title_left:
                finish();
                break;
            case R.id.btn_register:
                submitRegister();
                break;
            // Opens the terms screen with the enter-from-right transition, matching the exit
            // played in finish.
            case R.id.tv_user_protocol:
                startActivity(new Intent(this, ServiceTermActivity.class));
                ActivityTransition.enterFromRight(this);
                break;
        }
    }

    private void submitRegister() {
        KeyboardUtils.hideKeyboard(this, mEdtNewPassword);
        String password = mEdtNewPassword.getText().toString().trim();
        // The trimmed password must hold 6 to 16 characters. "abc12" (5) and any 17-character
        // entry get the length toast; "abc123" passes.
        if (!StringUtil.isEmpty(password) && password.length() >= 6 && password.length() <= 16) {
            if (!NetworkUtils.isNetworkAvailable()) {
                showToast(getString(R.string.network_is_not_available));
            } else {
                // Set just before the task starts, because the background request sends the whole
                // registerModel.
                registerModel.setPassword(password);
                new RegisterTask().execute();
            }
        } else {
            showToast(getString(R.string.password_length_error));
        }
    }

    @Override
    public void finish() {
        super.finish();
        ActivityTransition.exitToRight(this);
    }

    @Override
    protected void onDestroy() {
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    /**
     * Inner class, so it can reach the activity's registerModel and loading dialog. onPreExecute
     * and onPostExecute run on the main thread, and doInBackground runs on a worker thread.
     */
    class RegisterTask extends AsyncTask<Void, Void, ApiResponse> {

        @Override
        protected void onPreExecute() {
            showLoading(loadingHelper);
            super.onPreExecute();
        }

        @Override
        protected ApiResponse doInBackground(Void... params) {
            return requestRegister(params);
        }

        @Override
        protected void onPostExecute(ApiResponse apiResponse) {
            onRegisterResult(apiResponse);
        }

        protected ApiResponse requestRegister(Void... params) {
            return UserRequest.register(registerModel);
        }

        protected void onRegisterResult(ApiResponse apiResponse) {
            hideLoading(loadingHelper);
            // A null response only hides the loading dialog; any code other than "200" shows the
            // API error.
            if (apiResponse != null) {
                if ("200".equals(apiResponse.code)) {

                    // loginType 1 is written to the config cache before MainActivity opens.
                    CacheUtils.put("KEY_CONFIG_FILENAME", "loginType", 1);
                    Intent maintIntent = new Intent(CreateNewUserActivity.this, MainActivity.class);
                    // FLAG_ACTIVITY_CLEAR_TOP finishes the activities above an existing
                    // MainActivity in the task, so that instance comes back to the top.
                    maintIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(maintIntent);

                    // Broadcast so other subscribers learn that registration succeeded; it carries
                    // no payload.
                    EventBusHelper.getInstance().post(new EventBusModel("KEY_EVENT_ACTION_REGISTER_SUCCESS",
                        null));
                    startActivity(new Intent(CreateNewUserActivity.this, MainActivity.class));

                } else {
                    showApiError(apiResponse); //显示错误
                }
            }
        }

    }
}
