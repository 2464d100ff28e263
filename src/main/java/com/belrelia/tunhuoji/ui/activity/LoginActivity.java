/*
 * Signs a user in, either with a mobile number and password or through a third-party account
 * authorized by the share SDK, and then closes. Each click sets loginType and leads to a
 * LoginTask, which sends that type plus the credentials to UserRequest.login off the main thread.
 * Third-party results first travel as an event through the event bus to onEventMainThread, which
 * builds the task from the platform's stored account data. A location client runs alongside to
 * fill province and city for password logins, and an optional pending action from the caller is
 * replayed or turned into a launch of MainActivity once the server answers with code 200.
 */
package com.belrelia.tunhuoji.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.utils.WechatClientNotExistException;

import com.baidu.location.Address;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.belrelia.tunhuoji.R;
import com.belrelia.tunhuoji.app.BaseActivity;
import com.belrelia.tunhuoji.model.EventBusModel;
import com.belrelia.tunhuoji.widget.CleanableEditText;

import java.util.HashMap;

import unnamed.ActivityTransition;
import unnamed.ApiResponse;
import unnamed.CacheUtils;
import unnamed.EventBusHelper;
import unnamed.JsonUtils;
import unnamed.KeyboardUtils;
import unnamed.LoadingDialog;
import unnamed.NetworkUtils;
import unnamed.StringUtil;
import unnamed.UserRequest;

public class LoginActivity extends BaseActivity implements View.OnClickListener
{
    @Bind(R.id.edt_username)
    CleanableEditText mEdtUsername;
    @Bind(R.id.edt_password)
    CleanableEditText mEdtPassword;
    @Bind(R.id.btn_login)
    Button mBtnLogin;
    private LoadingDialog loadingDialog;
    /**
     * Action the caller wants done after login; null when the screen was started without one.
     */
    private EventBusModel pendingAction;
    /**
     * Filled by the location listener and sent with password logins; stays null until a location
     * with an address arrives.
     */
    private String province;
    private String city;
    public LocationClient locationClient;
    /**
     * Login kind sent to the server and cached after success: 1 for password, 2 for Wechat, 3 for
     * QQ and 4 for SinaWeibo, as set in onClick. LoginTask reads it when its request runs, not
     * when the task is built.
     */
    private int loginType;

    /**
     * Launches the login screen carrying eventBusModel as the pending action under
     * "KEY_ACTION_LOGIN_TASK", sliding it in from the bottom to match the exit in finish.
     */
    public static void start(Activity activity, EventBusModel eventBusModel)
    {
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("KEY_ACTION_LOGIN_TASK", eventBusModel);
        activity.startActivity(intent);
        ActivityTransition.enterFromBottom(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // initData must run before initLocation, since it creates the locationClient that
        // initLocation configures and starts, and before initViews, since it binds the views that
        // get resized.
        initData();
        initViews();
        initLocation();
    }

    private void initData()
    {
        ButterKnife.bind(this);
        // The key matches the one written by start and forwarded to RegisterActivity.
        pendingAction = (EventBusModel) JsonUtils.cast(getIntent().getSerializableExtra("KEY_ACTION_LOGIN_TASK"));
        EventBusHelper.getInstance().register(this);
        // The SDK is initialized here so that ShareSDK.getPlatform in onClick works on a ready
        // SDK.
        ShareSDK.initSDK(this);
        loadingDialog = new LoadingDialog(this);
        locationClient = new LocationClient(this.getApplicationContext());
        locationClient.registerLocationListener(new BDLocationListener()
        {
            @Override
            public void onReceiveLocation(BDLocation location)
            {
                // The first fix with a non-empty province stops the client; until then it keeps
                // reporting at the 5000 ms interval set in initLocation.
                Address address = location.getAddress();
                province = address.province;
                city = address.city;
                if(!StringUtil.isEmpty(province))
                {
                    if(locationClient.isStarted())
                    {
                        locationClient.stop();
                    }
                }
            }
        });
    }

    private void initViews()
    {
        super.initTitleBar();
        setTitle(getString(R.string.login));
        setTitleBackgroundColor(Color.WHITE);
        setLeftIcon(R.drawable.btn_back_bg, this);
        setViewSize(mEdtUsername, 0, 160);
        setViewSize(mEdtPassword, 0, 160);
        setViewSize(mBtnLogin, 0, 105);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.ll_title_left:
                finish();
                break;
            case R.id.btn_login:
                loginType = 1;
                attemptLogin();
                break;
            // RegisterActivity receives the same pending action, so signing up can carry it on.
            case R.id.tv_register:
                Intent intent = new Intent(this, RegisterActivity.class);
                intent.putExtra("KEY_ACTION_LOGIN_TASK", pendingAction);
                startActivity(intent);
                ActivityTransition.enterFromRight(this);
                break;
            case R.id.tv_forget_password:
                startActivity(new Intent(this, RecoverPasswordActivity.class));
                ActivityTransition.enterFromRight(this);
                break;
            // Each third-party button sets its login type first, so the later LoginTask sends the
            // matching type, and checks the network before opening authorization.
            case R.id.btn_sina_login:
                loginType = 4;
                if (NetworkUtils.isNetworkAvailable())
                {
                    authorize(ShareSDK.getPlatform(SinaWeibo.NAME));
                }
                else
                {
                    showToast(getString(R.string.network_is_not_available));
                }
                break;
            case R.id.btn_qq_login:
                loginType = 3;
                if (NetworkUtils.isNetworkAvailable())
                {
                    authorize(ShareSDK.getPlatform(QQ.NAME));
                }
                else
                {
                    showToast(getString(R.string.network_is_not_available));
                }
                break;
            case R.id.btn_weixin_login:
                loginType = 2;
                if (NetworkUtils.isNetworkAvailable())
                {
                    authorize(ShareSDK.getPlatform(Wechat.NAME));
                }
                else
                {
                    showToast(getString(R.string.network_is_not_available));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Validates in order (non-empty mobile, mobile format, non-empty password, password length),
     * shows one toast for the first failure, and only then starts a LoginTask with the
     * location-derived province and city and empty third-party fields.
     */
    private void attemptLogin()
    {
        KeyboardUtils.hideKeyboard(this, mEdtUsername);
        String mobile = mEdtUsername.getText().toString().trim();
        if (StringUtil.isEmpty(mobile))
        {
            showToast(getString(R.string.username_hint));
            return;
        }
        else if (11 != mobile.length() || !(mobile.startsWith("9") || StringUtil.isPhoneNumber(mobile)))
        {
            showToast(getString(R.string.phone_number_wrong));
            return;
        }
        String password = mEdtPassword.getText().toString().trim();
        if (StringUtil.isEmpty(password))
        {
            showToast(getString(R.string.please_input_password));
        }
        else
        {
            // Bounds are inclusive on the trimmed text: 6 and 16 characters pass, 5 or 17 fail.
            if (password.length() >= 6 && password.length() <= 16)
            {
                if (NetworkUtils.isNetworkAvailable())
                {
                    LoginTask task = new LoginTask(mobile, password, "", "", "", "", "", "", "", province, city);
                    task.execute();
                }
                else
                {
                    showToast(getString(R.string.network_is_not_available));
                }
            }
            else
            {
                showToast(getString(R.string.password_error));
            }
        }
    }

    /**
     * Any stored authorization is removed first so the user is asked again. showUser then starts
     * authorization, and the listener reports success by posting the platform as an
     * AUTHORIZE_SUCCESS event rather than logging in directly.
     */
    private void authorize(final Platform plat)
    {
        if (plat.isValid())
        {
            plat.removeAccount();
        }
        plat.setPlatformActionListener(new PlatformActionListener()
        {
            @Override
            public void onError(Platform platform, int i, Throwable throwable)
            {
                // A missing WeChat client gets its own message; every other error shows the
                // generic failure text.
                if (throwable instanceof WechatClientNotExistException)
                {
                    showToast(getString(R.string.not_install_weixin));
                }
                else
                {
                    showToast(getString(R.string.authorize_failure));
                }
            }

            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap)
            {
                EventBusHelper.getInstance().post(new EventBusModel("KEY_EVENT_ACTION_AUTHORIZE_SUCCESS", platform));
            }

            @Override
            public void onCancel(Platform platform, int i)
            {
                showToast(getString(R.string.cancel_authorize));
            }
        });
        plat.SSOSetting(false);
        plat.showUser(null);
    }

    /**
     * Handles three actions: a login success closes this screen, a password reset logs in again
     * with the new credentials, and an authorization success logs in with the platform account.
     */
    public void onEventMainThread(EventBusModel eventBusModel)
    {
        if (null != eventBusModel && !StringUtil.isEmpty(eventBusModel.getEventBusAction()))
        {
            switch (eventBusModel.getEventBusAction())
            {
                case "KEY_EVENT_ACTION_LOGIN_SUCCESS":
                    finish();
                    break;
                case "KEY_EVENT_ACTION_RESET_PASSWORD_SUCCESS":
                    // The event object is expected as "mobile/password"; for "12345678901/abc123",
                    // args[0] is the mobile and args[1] the password. Province and city are sent
                    // empty on this path.
                    String mobileAndPassword = (String) eventBusModel.getEventBusObject();
                    if (!StringUtil.isEmpty(mobileAndPassword) && mobileAndPassword.contains("/"))
                    {
                        loginType = 1;
                        String[] args = mobileAndPassword.split("/");
                        new LoginTask(args[0], args[1], "", "", "", "", "", "", "", "", "").execute();
                    }
                    break;
                case "KEY_EVENT_ACTION_AUTHORIZE_SUCCESS":
                    Platform platform = (Platform) eventBusModel.getEventBusObject();
                    String uid = platform.getDb().getUserId();
                    long expiresIn = platform.getDb().getExpiresIn();
                    String token = platform.getDb().getToken();
                    String nickName = platform.getDb().getUserName();
                    String gender = platform.getDb().getUserGender();
                    String genderText = "";
                    // Only "m" and "f" map to a gender word; any other value sends an empty
                    // string.
                    if ("m".equals(gender))
                    {
                        genderText = "男";
                    }
                    else if ("f".equals(gender))
                    {
                        genderText = "女";
                    }
                    String avatarUrl = platform.getDb().getUserIcon();
                    String unionId = "";
                    // The union id is read only for Wechat; other platforms send an empty string.
                    if (Wechat.NAME.equals(platform.getName()))
                    {
                        unionId = platform.getDb().get("unionid");
                    }
                    // Skipped when the platform gave no user id or the screen is already closing.
                    if (!StringUtil.isEmpty(uid) && !isFinishing())
                    {
                        showLoading(loadingDialog);
                        // expiresIn is sent as its decimal text, for example 7200 becomes "7200".
                        new LoginTask("", "", uid, unionId, nickName, genderText, avatarUrl, token, expiresIn + "", "", "").execute();
                    }
                    break;
            }
        }
    }

    /**
     * Uses battery-saving mode with GPS off and address lookup on, since only province and city
     * are read. The 5000 ms scan span makes the client report repeatedly until the listener stops
     * it.
     */
    private void initLocation()
    {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);
        option.setCoorType("bd09ll");
        option.setScanSpan(5000);
        option.setIsNeedAddress(true);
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

    /**
     * Runs one login request: onPreExecute shows the loading dialog on the main thread,
     * doInBackground calls UserRequest.login, and onPostExecute passes the response to
     * handleResult back on the main thread. Callers pass empty strings for fields their login kind
     * does not use.
     */
    class LoginTask extends AsyncTask<Void, Void, ApiResponse>
    {
        String username;
        String password;
        String userId;
        String unionId;
        String nickname;
        String gender;
        String avatarUrl;
        String accessToken;
        String expiresIn;
        String province;
        String city;

        public LoginTask(String username, String password, String userId, String unionId, String nickname, String gender, String avatarUrl, String accessToken, String expiresIn, String province, String city)
        {
            this.username = username;
            this.password = password;
            this.userId = userId;
            this.unionId = unionId;
            this.nickname = nickname;
            this.gender = gender;
            this.avatarUrl = avatarUrl;
            this.accessToken = accessToken;
            this.expiresIn = expiresIn;
            this.province = province;
            this.city = city;
        }

        @Override
        protected void onPreExecute()
        {
            showLoading(loadingDialog);
            super.onPreExecute();
        }

        @Override
        protected ApiResponse doInBackground(Void... params)
        {
            return request(params);
        }

        protected ApiResponse request(Void... params)
        {
            // loginType is the outer activity's field, read at this point on the worker thread.
            return UserRequest.login(loginType, username, password, userId, unionId, nickname, gender, avatarUrl, accessToken, expiresIn, province, city);
        }

        @Override
        protected void onPostExecute(ApiResponse response)
        {
            handleResult(response);
        }

        /**
         * Always hides the loading dialog first; a null response shows nothing else and leaves the
         * screen open.
         */
        protected void handleResult(ApiResponse response)
        {
            hideLoading(loadingDialog);
            if (null != response)
            {
                if ("200".equals(response.code))
                {
                    // With no pending action, or one with an empty action name, nothing extra is
                    // launched or posted.
                    if(null!=pendingAction && !StringUtil.isEmpty(pendingAction.getEventBusAction()))
                    {
                        // "KEY_ACTION_LOGIN_INIT" opens MainActivity; any other pending action is
                        // posted back on the event bus so its sender can carry it out now that the
                        // user is signed in.
                        if("KEY_ACTION_LOGIN_INIT".equals(pendingAction.getEventBusAction()))
                        {
                            startActivity(new Intent(LoginActivity.this, MainActivity.class));
                            ActivityTransition.enterFromRight(LoginActivity.this);
                        }
                        else
                        {
                            EventBusHelper.getInstance().post(pendingAction);
                        }
                    }
                    // The type that succeeded is saved under "loginType" in the config cache.
                    CacheUtils.put("KEY_CONFIG_FILENAME", "loginType", loginType);
                    // This event also reaches this activity's own onEventMainThread, whose
                    // LOGIN_SUCCESS case calls finish.
                    EventBusHelper.getInstance().post(new EventBusModel("KEY_EVENT_ACTION_LOGIN_SUCCESS", null));
                    finish();
                }
                else
                {
                    showApiError(response);
                }
            }
        }
    }

    /**
     * Pairs every close with a slide-out to the bottom, matching the entry animation in start.
     */
    @Override
    public void finish()
    {
        super.finish();
        ActivityTransition.exitToBottom(this);
    }

    @Override
    protected void onDestroy()
    {
        // Unbinds views, unregisters from the event bus and stops location updates so no callback
        // reaches a destroyed activity.
        ButterKnife.unbind(this);
        EventBusHelper.getInstance().unregister(this);
        if (locationClient.isStarted())
        {
            locationClient.stop();
        }
        super.onDestroy();
    }
}
