package com.belrelia.tunhuoji;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.belrelia.tunhuoji.model.EventBusModel;
import com.belrelia.tunhuoji.model.PushOrderModel;
import com.belrelia.tunhuoji.model.StatusModel;
import com.belrelia.tunhuoji.model.UserInfoModel;
import com.belrelia.tunhuoji.ui.activity.AuthActivity;
import com.belrelia.tunhuoji.ui.activity.BindStepOneActivity;
import com.belrelia.tunhuoji.ui.activity.ChangePwdActivity;
import com.belrelia.tunhuoji.ui.activity.FeedBackActivity;
import com.belrelia.tunhuoji.ui.activity.LoginActivity;
import com.belrelia.tunhuoji.ui.activity.MyPointActivity;
import com.belrelia.tunhuoji.ui.activity.MyPointDetailActivity;
import com.belrelia.tunhuoji.ui.activity.ServiceTermActivity;
import com.belrelia.tunhuoji.ui.activity.ShopJumpActivity;
import com.belrelia.tunhuoji.ui.activity.ShopWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.time.Duration;

import cn.jpush.android.api.JPushInterface;
import ly.count.android.sdk.Countly;
import ly.count.android.sdk.CountlyStore;
import unnamed.CacheDirectories;
import unnamed.CacheUtils;
import unnamed.EventBusHelper;
import unnamed.FileUtil;
import unnamed.LoginManager;
import unnamed.Navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Orders, logistics, coupons, points, store binding, shop pages, settings, feedback, service terms. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShopTest extends AppHost {

    @Test
    public void ordersOfTheBoundStoresListTheirGoodsAndOpenLogisticsAndShop() throws Exception {
        // The first card belongs to the store s1 order. Its total, goods rows and new-logistics
        // mark come from the server data for that order.
        Activity orders = next(personalCentre(), R.id.rl_all_order);
        RecyclerView list = report(orders, "shop-orders").findViewById(R.id.rv_fans_list);
        // User 1's orders at the two stores bound, not the one at the store that isn't.
        assertEquals(2, list.getAdapter().getItemCount());
        View first = list.getChildAt(0);
        assertEquals("樱花药妆", text(first, R.id.tv_shop_name));
        assertEquals("共3件商品 合计：¥356.00", text(first, R.id.tv_total_price));
        assertEquals(2, ((ListView) first.findViewById(R.id.lv_goods)).getAdapter().getCount());
        assertEquals(View.VISIBLE, first.findViewById(R.id.view_new_logistics).getVisibility());

        // The order's logistics, once read, drop its new-logistics mark.
        Activity logistics = next(orders, first.findViewById(R.id.btn_logistics));
        assertEquals(4, ((RecyclerView) report(logistics, "shop-logistics").findViewById(R.id.rv_fans_list)).getAdapter().getItemCount());
        first = ((RecyclerView) report(orders, "shop-orders-read").findViewById(R.id.rv_fans_list)).getChildAt(0);
        assertEquals(View.GONE, first.findViewById(R.id.view_new_logistics).getVisibility());
        assertEquals(0, CacheUtils.getObject(StatusModel.class.getName(), StatusModel.class).getOrderMsg());

        // Tapping the shop name starts a link carrying the shop's name and the server's shop page
        // address as query parameters, each checked by name.
        first.findViewById(R.id.tv_shop_name).performClick();
        Uri shop = shadowOf(orders).getNextStartedActivity().getData();
        assertEquals("樱花药妆", shop.getQueryParameter("shopName"));
        assertEquals(server.baseUrl() + "/files/shop.html?store=s1", shop.getQueryParameter("url"));
    }

    @Test
    public void anOrderPushOpensItsLogisticsAndAPullShowsNewSteps() throws Exception {
        // personalCentre is used here only to log in and launch. The push opens logistics from the
        // application context, so the intent is read from the application's shadow.
        personalCentre();
        PushOrderModel push = new PushOrderModel();
        push.setStoreId("s2");
        push.setIncrementId("200000017");
        push.setName("袋鼠保健");
        Navigation.openLogisticsFromContext(RuntimeEnvironment.getApplication(), push);
        Activity logistics = open(resolve(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()));
        RecyclerView list = report(logistics, "shop-push-logistics").findViewById(R.id.rv_fans_list);
        assertEquals("袋鼠保健", text(logistics.getWindow().getDecorView(), R.id.tv_shop_name));
        assertEquals(3, list.getAdapter().getItemCount());

        JSONObject step = new JSONObject();
        step.put("description", "派送中");
        // The new step goes first in the stored array for this store and order number, so the
        // refreshed list grows from 3 to 4 and its first row shows the new status.
        server.data().getJSONObject("logistics").getJSONArray("s2/200000017").add(0, step);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(logistics.findViewById(R.id.swipe_container), "mListener")).onRefresh();
        // The refresh listener is called through the layout's private mListener, and settle then
        // waits for the answer.
        settle();
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("派送中", text(report(logistics, "shop-push-logistics-pulled").findViewById(R.id.rv_fans_list), R.id.tv_logistics_status));
    }

    @Test
    public void couponsShowAmountsAndStatesAndCopyOrUseTheUsableOnes() throws Exception {
        Activity coupons = next(personalCentre(), R.id.rl_my_coupon);
        RecyclerView list = report(coupons, "shop-coupons").findViewById(R.id.rv_fans_list);
        assertEquals(4, list.getAdapter().getItemCount());
        View first = list.getChildAt(0);
        // Of the four coupons, only the first is both usable and fully shown. The second has a
        // zero amount, the third has no copy button and the fourth is flagged.
        assertEquals("50", text(first, R.id.tv_coupon_amount));
        assertEquals("使用范围：樱花药妆全店", text(first, R.id.tv_scale_tag));
        // A zero amount is free shipping; used and expired coupons can't be copied or used.
        assertEquals("免邮", text(list.getChildAt(1), R.id.tv_coupon_amount));
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.tv_currencySymbol).getVisibility());
        assertEquals(View.GONE, list.getChildAt(2).findViewById(R.id.btn_copy_coupon_code).getVisibility());
        assertEquals(View.VISIBLE, list.getChildAt(3).findViewById(R.id.iv_flag).getVisibility());

        // Copying puts the coupon code on the system clipboard. The 2-second advance of the main
        // looper then runs whatever the copy posted with a delay before the next click.
        first.findViewById(R.id.btn_copy_coupon_code).performClick();
        ClipboardManager clipboard = (ClipboardManager) coupons.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("SAKURA50", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        first.findViewById(R.id.tv_coupon_using).performClick();
        Uri shop = shadowOf(coupons).getNextStartedActivity().getData();
        assertEquals("樱花药妆", shop.getQueryParameter("shopName"));
        assertEquals(server.baseUrl() + "/files/shop.html?store=s1", shop.getQueryParameter("url"));
    }

    @Test
    public void pointsShowTheLevelAndRulesAndTheHistory() throws Exception {
        Activity points = next(personalCentre(), R.id.rl_my_point);
        report(points, "shop-points");
        assertEquals("1260", text(points.getWindow().getDecorView(), R.id.tv_total_point));
        assertEquals("黄金会员", text(points.getWindow().getDecorView(), R.id.tv_point_level));
        // The rules are a bundled asset shown in a WebView, so both the address loaded and the
        // asset's text are checked.
        assertEquals("file:///android_asset/point_rules.html", shadowOf((WebView) points.findViewById(R.id.wv_point_rule)).getLastLoadedUrl());
        assertTrue(asset("point_rules.html").contains("积分规则"));

        Activity detail = next(points, R.id.ll_title_right);
        assertTrue(detail instanceof MyPointDetailActivity);
        RecyclerView list = report(detail, "shop-point-detail").findViewById(R.id.rv_fans_list);
        assertEquals("1260", text(detail.getWindow().getDecorView(), R.id.tv_available_point));
        assertEquals(4, list.getAdapter().getItemCount());
        // The second history row is a spend, shown as -500 in the consume color from the app's
        // resources.
        TextView spent = list.getChildAt(1).findViewById(R.id.tv_point_consume);
        assertEquals("-500", spent.getText().toString());
        assertEquals(detail.getResources().getColor(R.color.consume_point_color), spent.getCurrentTextColor());
    }

    @Test
    public void storesAreUnboundAfterTheConfirmAndBoundThroughTheirAuthorizationPage() throws Exception {
        Activity bind = next(personalCentre(), R.id.rl_account_bind);
        RecyclerView list = report(bind, "shop-stores").findViewById(R.id.rv_fans_list);
        // Three stores are listed for user 1, bound and unbound alike.
        assertEquals(3, list.getAdapter().getItemCount());
        // The guide overlay shows once, until tapped.
        assertEquals(View.VISIBLE, bind.findViewById(R.id.rl_case).getVisibility());
        bind.findViewById(R.id.rl_case).performClick();
        assertEquals(View.GONE, bind.findViewById(R.id.rl_case).getVisibility());

        // Unbinding asks first: cancelled, the store stays bound; confirmed, it is unbound.
        assertTrue(answerUnbind(bind, list, "取消"));
        assertTrue(answerUnbind(bind, list, "确定"));
        assertEquals("绑定", text(list.getChildAt(0), R.id.btn_bind));
        assertFalse(server.state.bindings.get("1").contains("s1"));

        // The looper clock is moved on 2 seconds before the bind tap, as answerUnbind does before
        // each of its taps.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        list.getChildAt(2).findViewById(R.id.btn_bind).performClick();
        // AuthActivity is built through an ActivityController instead of open, so the test can
        // call verifyRet on it and destroy it afterwards.
        ActivityController<AuthActivity> auth = Robolectric.buildActivity(AuthActivity.class, resolve(shadowOf(bind).getNextStartedActivity())).setup();
        Uri page = Uri.parse(shadowOf((WebView) auth.get().findViewById(R.id.wv_common)).getLastLoadedUrl());
        assertEquals("/files/store_auth.html", page.getPath());
        assertEquals("s3", page.getQueryParameter("storeId"));
        // What the page does when the user agrees: it binds the store and calls the app back.
        HttpURLConnection agree = (HttpURLConnection) new URL(server.baseUrl() + "/stores/s3/bind").openConnection();
        agree.setRequestMethod("POST");
        agree.setRequestProperty("token", page.getQueryParameter("token"));
        assertEquals(200, agree.getResponseCode());
        // verifyRet with the store id is the callback the page makes. The screen must be finishing
        // right after it.
        auth.get().verifyRet("s3");
        assertTrue(auth.get().isFinishing());
        auth.destroy();
        settle();
        // The list is read again: the store unbound reads as unbound, the one just bound as bound.
        list = report(bind, "shop-stores-bound").findViewById(R.id.rv_fans_list);
        assertEquals("绑定", text(list.getChildAt(0), R.id.btn_bind));
        assertEquals("解除绑定", text(list.getChildAt(2), R.id.btn_bind));
    }

    @Test
    public void aShopOpensOnItsJumpPageThenItsWebPageAndTheVisitIsCounted() throws Exception {
        Activity bind = next(personalCentre(), R.id.rl_account_bind);
        // The second row is store s2. Tapping its root view opens ShopJumpActivity, which shows
        // the store's name, country and description and loads its shop page.
        View store = ((RecyclerView) report(bind, "shop-stores").findViewById(R.id.rv_fans_list)).getChildAt(1);
        Activity jump = next(bind, store.findViewById(R.id.root_view));
        assertTrue(jump instanceof ShopJumpActivity);
        View root = report(jump, "shop-shop-jump").getWindow().getDecorView();
        assertEquals("正在前往袋鼠保健", text(root, R.id.tv_shop_name));
        assertEquals("国家：澳大利亚", text(root, R.id.tv_country_name));
        assertEquals("澳洲保健品与奶粉，七天到手。", text(root, R.id.tv_shop_description));
        WebView web = jump.findViewById(R.id.wv_common);
        assertEquals(server.baseUrl() + "/files/shop.html?store=s2", shadowOf(web).getLastLoadedUrl());

        // The page loaded and the 3 seconds passed: the jump page goes and the visit is counted.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        // Both a real 3.5-second sleep and a 1-second advance of the looper clock are made, so the
        // 3 seconds pass whether the delay runs on another thread or on the main looper.
        Thread.sleep(3500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, jump.findViewById(R.id.rl_loading).getVisibility());
        // counted joins the statistics client's recorded events and queued requests. The event
        // key, success flag and store id are matched as JSON fragments, and the whole text is the
        // failure message.
        String counted = counted();
        assertTrue(counted, counted.contains("\"key\":\"click_entry\"") && counted.contains("\"success\":\"1\"") && counted.contains("\"sid\":\"s2\""));

        // The shop's web page is opened through Navigation with its address and name, and its
        // tunhuoji link is resolved before opening.
        Navigation.openWeb(jump, server.baseUrl() + "/files/shop.html?store=s2", "袋鼠保健");
        Activity shopWeb = open(resolve(shadowOf(jump).getNextStartedActivity()));
        assertTrue(shopWeb instanceof ShopWebActivity);
        assertEquals(server.baseUrl() + "/files/shop.html?store=s2", shadowOf((WebView) shopWeb.findViewById(R.id.wv_common)).getLastLoadedUrl());
        assertEquals("袋鼠保健", text(report(shopWeb, "shop-shop-web").getWindow().getDecorView(), R.id.tv_title_mid));
    }

    @Test
    public void aWebLinkWithoutItsAddressOpensAnEmptyPage() throws Exception {
        // With only a title in the link, the web screen loads no address but still shows the
        // title.
        Activity shopWeb = open(resolve(new Intent(Intent.ACTION_VIEW, Uri.parse("tunhuoji://web?title=袋鼠保健"))));
        assertNull(shadowOf((WebView) shopWeb.findViewById(R.id.wv_common)).getLastLoadedUrl());
        assertEquals("袋鼠保健", text(shopWeb.getWindow().getDecorView(), R.id.tv_title_mid));
    }

    @Test
    public void theWebScreensThatGivePagesTheAppsBridgeOpenOnlyFromTheApp() throws Exception {
        for (String link : new String[]{"tunhuoji://web?url=https://example.com/", "tunhuoji://auth?url=https://example.com/"}) {
            // Each link is resolved through the package manager, and the activity it finds must
            // not be exported, so the bridge screens can't be started by other apps.
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)), 0);
            assertFalse(link, info.activityInfo.exported);
        }
    }

    @Test
    public void settingsClearTheCacheOpenTheirEntriesAndLogOut() throws Exception {
        Activity main = personalCentre();
        File cached = new File(FileUtil.getCacheRoot(), "cached.bin");
        File image = new File(CacheDirectories.getCacheDirectory(main, "image"), "image.bin");
        // 40000 bytes in the cache root plus 10000 in the image cache make 50000, formatted with
        // the platform Formatter as the screen would. Counting either file twice would show a
        // larger size.
        try (FileOutputStream out = new FileOutputStream(cached); FileOutputStream imageOut = new FileOutputStream(image)) {
            out.write(new byte[40000]);
            imageOut.write(new byte[10000]);
        }
        Activity settings = next(main, R.id.iv_setting);
        View root = report(settings, "shop-settings").getWindow().getDecorView();
        // The size shown is that of the cached files, each counted once.
        assertEquals(Formatter.formatFileSize(settings, 50000), text(root, R.id.tv_cache_size));
        // Clearing must show 0 B and a toast, and delete both files.
        settings.findViewById(R.id.rl_clean_cache).performClick();
        settle();
        assertEquals("0 B", text(root, R.id.tv_cache_size));
        assertEquals("缓存已清除", ShadowToast.getTextOfLatestToast());
        assertFalse(cached.exists() || image.exists());

        // entries and screens are paired by index. Each tap's intent is consumed and only its
        // class name is checked, so none of these screens is opened.
        int[] entries = {R.id.rl_feedback, R.id.rl_service_term, R.id.rl_change_password, R.id.rl_account_bind, R.id.rl_point_level};
        Class<?>[] screens = {FeedBackActivity.class, ServiceTermActivity.class, ChangePwdActivity.class, BindStepOneActivity.class, MyPointActivity.class};
        for (int i = 0; i < entries.length; i++) {
            settings.findViewById(entries[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        }

        // A phone newly bound is shown with the notice.
        UserInfoModel user = CacheUtils.getObject(UserInfoModel.class.getName(), UserInfoModel.class);
        // The changed user is cached before the event is posted, so the screen reads the new
        // number when it handles the event. The number is shown masked: 13900000009 keeps 139 and
        // 0009, with four stars between.
        user.setPhoneNumber("13900000009");
        CacheUtils.putObject(UserInfoModel.class.getName(), user);
        EventBusHelper.getInstance().post(new EventBusModel("KEY_EVENT_ACTION_CHANGE_BIND_PHONE", null));
        idle();
        assertEquals("139****0009", text(root, R.id.tv_phone_number));
        assertEquals(View.VISIBLE, settings.findViewById(R.id.view_toast).getVisibility());

        // Log out, confirmed: the session and push end and the personal centre asks for a login.
        settings.findViewById(R.id.btn_logout).performClick();
        // clickText taps the dialog's confirm text. Logging out starts a new main screen, which is
        // opened to check that its mine entry now starts the login screen.
        assertTrue(clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        assertFalse(LoginManager.isLoggedIn());
        assertTrue(JPushInterface.isPushStopped(settings));
        Activity loggedOut = open(shadowOf(settings).getNextStartedActivity());
        loggedOut.findViewById(R.id.view_mine).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(loggedOut).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void feedbackIsSentAndAnEmptyOneRefused() throws Exception {
        Activity feedback = next(next(personalCentre(), R.id.iv_setting), R.id.rl_feedback);
        EditText content = feedback.findViewById(R.id.edt_feedback_content);
        // Whitespace-only content counts as empty: a toast asks for input and nothing reaches the
        // server.
        content.setText("   ");
        feedback.findViewById(R.id.btn_submit).performClick();
        settle();
        assertEquals("请输入您的意见或建议", ShadowToast.getTextOfLatestToast());
        assertTrue(server.state.feedback.isEmpty());

        content.setText("希望多一些德国店铺");
        report(feedback, "shop-feedback");
        feedback.findViewById(R.id.btn_submit).performClick();
        settle();
        // The second submit records one feedback with the text and user 1's id, shows the thanks
        // toast and finishes the screen.
        assertEquals(1, server.state.feedback.size());
        assertEquals("希望多一些德国店铺", server.state.feedback.get(0).getString("content"));
        assertEquals("1", server.state.feedback.get(0).getString("userId"));
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void serviceTermsShowTheBundledPage() throws Exception {
        Activity terms = next(next(personalCentre(), R.id.iv_setting), R.id.rl_service_term);
        ViewGroup root = report(terms, "shop-service-terms").findViewById(R.id.root_view);
        // The WebView is taken as root_view's last child and must load the bundled terms asset,
        // which must not be empty.
        WebView web = (WebView) root.getChildAt(root.getChildCount() - 1);
        assertEquals("file:///android_asset/service_rules.html", shadowOf(web).getLastLoadedUrl());
        assertFalse(asset("service_rules.html").isEmpty());
    }

    /** Taps the first store's unbind button and answers the confirm: true if it was asked. */
    private boolean answerUnbind(Activity bind, RecyclerView list, String answer) throws Exception {
        // The clock moves 2 seconds before each tap, and the dialog answered is the latest one
        // shown. After settling and reporting, the store s1 binding is checked in server state.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        list.getChildAt(0).findViewById(R.id.btn_bind).performClick();
        boolean asked = clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), answer);
        settle();
        report(bind, "shop-stores");
        // For the cancel answer the binding must remain; for any other answer it must be gone.
        assertEquals(answer.equals("取消"), server.state.bindings.get("1").contains("s1"));
        return asked;
    }

    /** Logs user 1 in, starts the app and opens the personal centre. */
    private Activity personalCentre() throws Exception {
        // Login runs before launch, so the app starts with the session in place. The main screen
        // is settled after the view_mine tap.
        assertEquals("200", login("13800000001", "123456"));
        Activity main = passGuide(launch());
        main.findViewById(R.id.view_mine).performClick();
        settle();
        return main;
    }

    /** Taps a view and opens the screen it starts. */
    private Activity next(Activity from, int id) throws Exception {
        // Both overloads pop the next intent the source screen recorded, so an intent left unread
        // by an earlier step would be opened instead.
        return next(from, from.findViewById(id));
    }

    private Activity next(Activity from, View view) throws Exception {
        view.performClick();
        return open(resolve(shadowOf(from).getNextStartedActivity()));
    }

    /** Names the screen that a tunhuoji:// link opens, as Android finds it from the manifest. */
    private static Intent resolve(Intent intent) {
        // An intent that already names its component is kept as it is. An implicit link is
        // resolved with no flags, and a link the manifest doesn't match leaves info null, so
        // reading activityInfo throws.
        if (intent.getComponent() == null) {
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
            intent.setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
        }
        return intent;
    }

    /** What the statistics client holds to send: the events recorded and the requests queued. */
    private static String counted() throws Exception {
        // eventQueue_ and countlyStore_ are private fields read by reflection. The stored events
        // and connections are joined and URL-decoded as UTF-8, so fragments such as "sid":"s2" can
        // be matched.
        CountlyStore store = ReflectionHelpers.getField(ReflectionHelpers.getField(Countly.sharedInstance(), "eventQueue_"), "countlyStore_");
        return URLDecoder.decode(String.join(" ", store.events()) + String.join(" ", store.connections()), "UTF-8");
    }

    private static String asset(String name) throws Exception {
        // Reads the whole named asset as UTF-8 text, so tests can check what a WebView shows.
        return new String(RuntimeEnvironment.getApplication().getAssets().open(name).readAllBytes(), "UTF-8");
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Waits as a user would for the requests and the main thread. */
    private static void settle() throws Exception {
        // 20 rounds of 50 ms give about one second of real time. Each sleep lets threads outside
        // the main looper progress before idle runs what they posted.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            idle();
        }
    }
}
