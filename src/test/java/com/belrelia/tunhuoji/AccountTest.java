/*
 * Drives the account screens in Robolectric against the in-process API server that AppHost starts.
 * Each test types and taps as a user would, then checks toasts, the screens that start, and the
 * server's state. Screens are opened with open or next. tap waits about a second while it idles
 * the main looper, so request results reach the screen. Tests read the server's users, SMS codes
 * and tokens directly, and they re-check passwords through the app's own login request.
 */
package com.belrelia.tunhuoji;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.baidu.location.Address;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.belrelia.tunhuoji.ui.activity.BindStepOneActivity;
import com.belrelia.tunhuoji.ui.activity.ChangePwdActivity;
import com.belrelia.tunhuoji.ui.activity.CreateNewUserActivity;
import com.belrelia.tunhuoji.ui.activity.LoginActivity;
import com.belrelia.tunhuoji.ui.activity.MainActivity;
import com.belrelia.tunhuoji.ui.activity.PhoneVerifyActivity;
import com.belrelia.tunhuoji.ui.activity.RecoverPasswordActivity;
import com.belrelia.tunhuoji.ui.activity.RegisterActivity;
import com.belrelia.tunhuoji.ui.activity.ServiceTermActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.util.Scanner;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import unnamed.CacheUtils;
import unnamed.StringUtil;
import unnamed.UserRequest;
import unnamed.UserSession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account screens: log in, social log in, register, recover and change the password, rebind the phone. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AccountTest extends AppHost {

    /** The screens of a test stop hearing events, the stand-ins forget the fix and the accounts. */
    @After
    public void forget() {
        // Clears the QQ account after every test, so the next test starts with no account set.
        ShareSDK.setAccount(QQ.NAME, null, null);
    }

    @Test
    public void registerWithAnSmsCodeThenLogIn() throws Exception {
        // The registration records the city from this location fix as the new user's city, which
        // the end of this test checks.
        LocationClient.setFix(new BDLocation(new Address("浙江省", "杭州市")));
        Activity login = open(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        tap(login, R.id.tv_register);
        Activity register = next(login);
        assertTrue(register instanceof RegisterActivity);
        report(login, "account-login");
        // 13800000001 is already a user in the data file, so the code request is refused and the
        // button stays enabled for another try.
        type(register, R.id.edt_phone_number, "13800000001");
        tap(register, R.id.btn_get_identifying_code);
        assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());
        assertTrue(register.findViewById(R.id.btn_get_identifying_code).isEnabled());

        type(register, R.id.edt_phone_number, "13912345678");
        tap(register, R.id.btn_get_identifying_code);
        // A number that is not registered gets a code, and the button turns disabled while its
        // countdown runs.
        assertFalse(register.findViewById(R.id.btn_get_identifying_code).isEnabled());
        report(register, "account-register");
        // The code is read from the server's state, as a user would read it from the SMS.
        String code = server.state.smsCodes.get("13912345678");
        // Types a code that always differs from the real one: 1111 unless the real code is 1111,
        // in which case 2222.
        type(register, R.id.edt_identifying_code, code.equals("1111") ? "2222" : "1111");
        tap(register, R.id.btn_next);
        assertEquals("验证码错误或已失效", ShadowToast.getTextOfLatestToast());
        type(register, R.id.edt_identifying_code, code);
        tap(register, R.id.btn_next);
        Activity create = next(register);
        report(create, "account-create-user");

        tap(create, R.id.tv_user_protocol);
        Activity terms = next(create);
        assertTrue(terms instanceof ServiceTermActivity);
        // The WebView is the second child of the screen's root layout, and the test checks that it
        // loaded the bundled asset.
        WebView web = (WebView) ((LinearLayout) terms.findViewById(R.id.root_view)).getChildAt(1);
        assertEquals("file:///android_asset/service_rules.html", shadowOf(web).getLastLoadedUrl());
        try (InputStream in = terms.getAssets().open("service_rules.html")) {
            // The \A delimiter matches only at the start of input, so the Scanner returns the
            // whole file as one token.
            assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("服务条款"));
        }

        // A five-character password is refused on the device with the length toast; six characters
        // pass.
        type(create, R.id.edt_new_password, "abc12");
        tap(create, R.id.btn_register);
        assertEquals(create.getString(R.string.password_length_error), ShadowToast.getTextOfLatestToast());
        type(create, R.id.edt_new_password, "abc123");
        tap(create, R.id.btn_register);
        // Registration ends by starting the main screen, and the app now holds the new user's id.
        assertEquals(MainActivity.class.getName(), shadowOf(create).getNextStartedActivity().getComponent().getClassName());
        JSONObject user = server.state.users.get(UserSession.getUserId());
        assertEquals("13912345678", user.getString("phoneNumber"));
        assertEquals("杭州市", user.getString("city"));
        assertEquals("200", login("13912345678", "abc123"));
    }

    @Test
    public void socialLogInCreatesTheUserOnceAndCancelsWithoutAnAccount() throws Exception {
        Activity login = open(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        // With no QQ account set, authorisation ends in the cancel toast and the login screen
        // stays open.
        ShareSDK.setAccount(QQ.NAME, null, null);
        tap(login, R.id.btn_qq_login);
        assertEquals(login.getString(R.string.cancel_authorize), ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());

        ShareSDK.setAccount(QQ.NAME, "qq-778", "阿花");
        tap(login, R.id.btn_qq_login);
        // A successful social login finishes the login screen and leaves a user logged in whose
        // nickname comes from the QQ account.
        assertTrue(login.isFinishing());
        JSONObject user = server.state.users.get(UserSession.getUserId());
        assertEquals("阿花", user.getString("nickName"));
        // The app caches 3 as its login type after this path.
        assertEquals(3, CacheUtils.getInt("KEY_CONFIG_FILENAME", "loginType"));
        // Counts the server's users, so the test can show that the second QQ login reuses the same
        // record instead of creating one.
        int users = server.state.users.size();
        login = open(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        tap(login, R.id.btn_qq_login);
        assertEquals(user.getString("id"), UserSession.getUserId());
        assertEquals(users, server.state.users.size());
    }

    @Test
    public void logInFromTheMineTabWhenLoggedOutAndBackToIt() throws Exception {
        // On a first launch the start goes through the guide, and passing the guide opens the main
        // screen.
        MainActivity main = (MainActivity) passGuide(launch());
        tap(main, R.id.view_mine);
        Activity login = next(main);
        assertTrue(login instanceof LoginActivity);
        // Tapping login with no username typed shows the username hint as a toast.
        tap(login, R.id.btn_login);
        assertEquals(login.getString(R.string.username_hint), ShadowToast.getTextOfLatestToast());
        type(login, R.id.edt_username, "13800000001");
        type(login, R.id.edt_password, "654321");
        // The server answers a wrong password with its error toast, and the screen stays open.
        tap(login, R.id.btn_login);
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        type(login, R.id.edt_password, "123456");
        tap(login, R.id.btn_login);
        assertTrue(login.isFinishing());
        // In the data file, 13800000001 belongs to user 1.
        assertEquals("1", UserSession.getUserId());
        report(main, "account-login-mine");
        // the pending action took the main screen to the mine tab, whose setting button now shows
        assertTrue(main.findViewById(R.id.iv_setting).isShown());
    }

    @Test
    public void recoverThePasswordWithAnSmsCode() throws Exception {
        Activity login = open(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        tap(login, R.id.tv_forget_password);
        Activity recover = next(login);
        // An unregistered number is refused before any code is sent.
        type(recover, R.id.edt_phone_number, "13700000009");
        tap(recover, R.id.btn_get_identifying_code);
        assertEquals("该手机号未注册", ShadowToast.getTextOfLatestToast());
        type(recover, R.id.edt_phone_number, "13800000002");
        tap(recover, R.id.btn_get_identifying_code);
        String code = server.state.smsCodes.get("13800000002");
        type(recover, R.id.edt_identifying_code, code);
        tap(recover, R.id.btn_next_step);
        Activity verify = next(recover);
        assertTrue(verify instanceof PhoneVerifyActivity);
        report(verify, "account-phone-verify");
        type(verify, R.id.edt_new_password, "new789");
        tap(verify, R.id.btn_finish);
        // the login screen logs in with the new password at once
        assertTrue(verify.isFinishing() && recover.isFinishing() && login.isFinishing());
        assertEquals("2", UserSession.getUserId());
        // After the reset, both the old password and the code used for it are refused with 403.
        assertEquals("403", login("13800000002", "123456"));
        assertEquals("403", UserRequest.verifySmsCode("13800000002", code).code);
    }

    @Test
    public void changeThePasswordFromTheSettings() throws Exception {
        Activity settings = loggedInSettings("13800000002");
        tap(settings, R.id.rl_change_password);
        Activity change = next(settings);
        assertTrue(change instanceof ChangePwdActivity);
        report(change, "account-change-pwd");
        // An empty form is refused on the device, which asks for the original password first.
        tap(change, R.id.btn_change_password);
        assertEquals(change.getString(R.string.input_origin_pwd), ShadowToast.getTextOfLatestToast());
        // A wrong original password with two different new ones: the mismatch toast comes first,
        // and the server rejects the original password only once the new ones match.
        type(change, R.id.edt_origin_pwd, "111111");
        type(change, R.id.edt_new_pwd, "pass4321");
        type(change, R.id.edt_new_pwd_again, "pass4322");
        tap(change, R.id.btn_change_password);
        assertEquals(change.getString(R.string.password_is_not_same), ShadowToast.getTextOfLatestToast());
        type(change, R.id.edt_new_pwd_again, "pass4321");
        tap(change, R.id.btn_change_password);
        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
        type(change, R.id.edt_origin_pwd, "123456");
        tap(change, R.id.btn_change_password);
        // The change finishes the screen, and afterwards only the new password logs in.
        assertTrue(change.isFinishing());
        assertEquals("200", login("13800000002", "pass4321"));
        assertEquals("403", login("13800000002", "123456"));
    }

    @Test
    public void rebindThePhoneWithTheOldAndTheNewCode() throws Exception {
        Activity settings = loggedInSettings("13800000001");
        tap(settings, R.id.rl_account_bind);
        Activity one = next(settings);
        assertTrue(one instanceof BindStepOneActivity);
        // The first step accepts only the phone bound to the logged-in user, 13800000001.
        type(one, R.id.edt_phone_number, "13800000002");
        tap(one, R.id.btn_get_identifying_code);
        assertEquals("不是当前绑定的手机号", ShadowToast.getTextOfLatestToast());
        type(one, R.id.edt_phone_number, "13800000001");
        tap(one, R.id.btn_get_identifying_code);
        type(one, R.id.edt_identifying_code, server.state.smsCodes.get("13800000001"));
        tap(one, R.id.btn_next);
        Activity two = next(one);
        type(two, R.id.edt_phone_number, "13800000002");
        tap(two, R.id.btn_get_identifying_code);
        // The second step refuses a number that another user already has.
        assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());
        type(two, R.id.edt_phone_number, "13655556666");
        tap(two, R.id.btn_get_identifying_code);
        type(two, R.id.edt_identifying_code, server.state.smsCodes.get("13655556666"));
        tap(two, R.id.btn_next);
        // Both steps finish once the new number is verified, and the server's user 1 now carries
        // that number.
        assertTrue(two.isFinishing() && one.isFinishing());
        assertEquals("13655556666", server.state.users.get("1").getString("phoneNumber"));
        report(settings, "account-rebind-settings");
        // The settings screen shows the new number masked, 136****6666, as formatPhone builds it.
        assertEquals(StringUtil.formatPhone("13655556666"), ((TextView) settings.findViewById(R.id.tv_phone_number)).getText().toString());
    }

    @Test
    public void theCodeButtonCountsDownAndComesBack() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecoverPasswordActivity.class);
        Activity recover = open(intent);
        type(recover, R.id.edt_phone_number, "13800000002");
        tap(recover, R.id.btn_get_identifying_code);
        assertFalse(recover.findViewById(R.id.btn_get_identifying_code).isEnabled());
        // Leaving during the countdown keeps the cached value under the screen's class name.
        recover.finish();
        // back 56 seconds after the send: the screen resumes the countdown, which ends 4 seconds later
        String key = RecoverPasswordActivity.class.getName();
        // Moves the cached value back by 56, as if 56 seconds had passed since the send.
        CacheUtils.put("KEY_GLOBAL_CONFIG_FILENAME", key, CacheUtils.getInt("KEY_GLOBAL_CONFIG_FILENAME", key) - 56);
        recover = open(intent);
        Button button = recover.findViewById(R.id.btn_get_identifying_code);
        assertFalse(button.isEnabled());
        assertTrue(button.getText().toString().endsWith("秒后重新获取"));
        // Waits up to 60 × 100 ms, about 6 seconds, which covers the 4 seconds left in the
        // countdown.
        for (int i = 0; i < 60 && !button.isEnabled(); i++) {
            Thread.sleep(100);
            idle();
        }
        // When the countdown ends, the button shows its original label again.
        assertEquals(recover.getString(R.string.click_get_identifying), button.getText().toString());
    }

    @Test
    public void aCallWithAnEndedSessionIsRefused() throws Exception {
        Activity settings = loggedInSettings("13800000002");
        tap(settings, R.id.rl_change_password);
        Activity change = next(settings);
        // Clearing the server's tokens ends the session on the server while the app still holds
        // its login info.
        server.state.tokens.clear();
        type(change, R.id.edt_origin_pwd, "123456");
        type(change, R.id.edt_new_pwd, "pass4321");
        type(change, R.id.edt_new_pwd_again, "pass4321");
        tap(change, R.id.btn_change_password);
        // The refused call shows the log-in-first toast and leaves the screen open, and the login
        // below shows the password did not change.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertFalse(change.isFinishing());
        assertEquals("200", login("13800000002", "123456"));
    }

    @Test
    public void leavingWhileTheCodeIsRefusedKeepsTheAppRunning() throws Exception {
        // Built with a controller so the screen can be destroyed while its code request is still
        // in flight.
        ActivityController<RegisterActivity> register = Robolectric.buildActivity(RegisterActivity.class).setup();
        type(register.get(), R.id.edt_phone_number, "13800000001");
        register.get().findViewById(R.id.btn_get_identifying_code).performClick();
        // Pause, stop and destroy run before the answer arrives. Idling then delivers the answer
        // to a destroyed screen, and the toast shows it was handled without throwing.
        register.pause().stop().destroy();
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            idle();
        }
        assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());
    }

    /** From the start, logs in through the mine tab and opens the settings. */
    private Activity loggedInSettings(String phone) throws Exception {
        // Assumes a first launch that goes through the guide to the main screen.
        MainActivity main = (MainActivity) passGuide(launch());
        tap(main, R.id.view_mine);
        Activity login = next(main);
        type(login, R.id.edt_username, phone);
        type(login, R.id.edt_password, "123456");
        tap(login, R.id.btn_login);
        // By this point the login has finished and the mine tab shows its setting button.
        tap(main, R.id.iv_setting);
        return next(main);
    }

    /** The next screen an activity started, opened. */
    private Activity next(Activity activity) throws Exception {
        // getNextStartedActivity takes the intent off Robolectric's queue, so each call yields the
        // next screen that was started.
        return open(shadowOf(activity).getNextStartedActivity());
    }

    /**
     * Sets the field's text directly, leaving it as typing would.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Taps a view and waits as a user would for the answer. */
    private static void tap(Activity activity, int id) throws Exception {
        // Fails the test on a disabled view, since a user could not tap it.
        assertTrue(activity.findViewById(id).isEnabled());
        activity.findViewById(id).performClick();
        // Waits 20 × 50 ms, about a second, idling the main looper each time so request answers
        // posted back get handled.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            idle();
        }
    }
}
