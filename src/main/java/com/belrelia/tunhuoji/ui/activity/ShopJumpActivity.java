/*
 * Shows a loading cover with shop details from the launching URI's query parameters while a
 * WebView loads the shop URL, then fades the cover out and reports whether the jump worked. The
 * cover hides only after both a 3-second timer and a page progress of 100 have been seen;
 * whichever arrives second calls hideLoadingIfReady and starts the fade. When the fade ends, one
 * success or failure event is posted through EventBus, and this same activity, registered as a
 * subscriber, turns it into a statistics event. The close icon posts a failure event the same way,
 * and onDestroy tears down the WebView and clears all WebView cookies.
 */
package com.belrelia.tunhuoji.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belrelia.tunhuoji.R;
import com.belrelia.tunhuoji.app.BaseActivity;
import com.belrelia.tunhuoji.model.EventBusModel;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import unnamed.ActivityTransition;
import unnamed.EventBusHelper;
import unnamed.ImageLoader;
import unnamed.StatisticsUtils;
import unnamed.StringUtil;
import unnamed.UserSession;

/**
 * 网店跳转界面
 */
public class ShopJumpActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Each of these is read from the data URI in initData and stays null when its parameter is
     * absent; later code tests them with StringUtil.isEmpty or compares them against string
     * literals, so null is handled as "not given".
     */
    private String url;
    private String title;
    private String shopName;
    private String shopLogo;
    private String country;
    private String shopDesc;
    private String introduceImage;
    private String isOutLink;
    private String countName;
    private String sid;
    private String articleId;
    private String isArticleDetails;

    private WebView webView;
    private ImageView shopLogoView;
    private TextView shopNameView;
    private ProgressBar progressBar;
    private TextView shopNameLogoView;
    private TextView countryView;
    private TextView shopDescriptionView;
    private ImageView versionIcon;
    private View loadingView;

    /**
     * Starts true and is set to false only by onReceivedError, so a load that never reports an
     * error counts as a success when the cover hides.
     */
    private boolean loadSucceeded = true;//是否加载成功
    /**
     * Set by the timer callback and by onProgressChanged respectively; hideLoadingIfReady does
     * nothing until both are true.
     */
    private boolean timerElapsed;//3s是否过
    private boolean pageFinished;//网页数据是否加载完成
    /**
     * Cleared the first time a fade finishes, so repeated fades (progress can reach 100 again
     * after an in-page navigation) post at most one result event.
     */
    private boolean countPending = true;//统计状态是否尚未上报

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_jump);
        // initData must run before initViews because the title and bindShopInfo read the parsed
        // fields, and initViews must run before initWebView and loadShopUrl, which use the webView
        // found there.
        initData();
        initViews();
        initWebView();
        loadShopUrl();
    }

    /**
     * 数据初始化
     */
    private void initData() {
        // Registered first so this activity receives the result events it posts to itself from
        // hideLoadingIfReady and the close icon.
        EventBusHelper.getInstance().register(this);
        Intent intent = getIntent();
        Uri uri = intent.getData();
        // Without a data URI the activity finishes, but onCreate still runs the rest of its setup
        // with every field null, so loadShopUrl loads nothing and the timer is never started.
        if (uri == null) {
            finish();
        } else {
            url = uri.getQueryParameter("url");
            title = uri.getQueryParameter("title");
            shopName = uri.getQueryParameter("shopName");
            shopLogo = uri.getQueryParameter("shopLogo");
            country = uri.getQueryParameter("country");
            shopDesc = uri.getQueryParameter("shopDesc");
            introduceImage = uri.getQueryParameter("introduceImage");
            isOutLink = uri.getQueryParameter("isOutLink");
            countName = uri.getQueryParameter("countName");
            sid = uri.getQueryParameter("sid");
            articleId = uri.getQueryParameter("articleId");
            isArticleDetails = uri.getQueryParameter("isArticleDetails");

            //三秒后才允许隐藏加载页
            Observable.timer(3, TimeUnit.SECONDS)
                    .compose(bindToLifecycle())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Object>() {
                        @Override
                        public void call(Object o) {
                            // The tick is observed on the main thread, so this flag and the fade
                            // animation are handled on the UI thread, the same thread that
                            // delivers the WebChromeClient callbacks.
                            timerElapsed = true;
                            hideLoadingIfReady();
                        }
                    });
        }
    }

    /**
     * 控件初始化
     */
    private void initViews() {
        super.initTitleBar();
        setTitleBackgroundColor(Color.WHITE);
        setLeftIcon(R.drawable.btn_back_bg, this);
        setRightIcon(R.drawable.btn_shop_web_home, this);
        // A title set here from the URI can later be replaced by the page's own title in
        // onReceivedTitle.
        if (!StringUtil.isEmpty(title)) {
            setTitle(title);
        }

        loadingView = findViewById(R.id.rl_loading);
        versionIcon = (ImageView) findViewById(R.id.iv_icon_version);
        ImageView ivShopClose = (ImageView) findViewById(R.id.iv_close);
        shopLogoView = (ImageView) findViewById(R.id.iv_shop_logo);
        shopNameLogoView = (TextView) findViewById(R.id.tv_shop_name_logo);
        countryView = (TextView) findViewById(R.id.tv_country_name);
        shopDescriptionView = (TextView) findViewById(R.id.tv_shop_description);
        shopNameView = (TextView) findViewById(R.id.tv_shop_name);
        progressBar = (ProgressBar) findViewById(R.id.pb_web);
        webView = (WebView) findViewById(R.id.wv_common);

        setViewSize(ivShopClose, 50, 50);
        setViewSize(shopLogoView, 240, 240);

        // Needs the views looked up above.
        bindShopInfo();
    }

    /**
     * 绑定网店数据
     */
    private void bindShopInfo() {
        // "1" shows only the jumping message and hides the logo; "0" fills the logo, name,
        // country, description and introduction image from whichever parameters are non-empty; any
        // other value, including a missing one, leaves the layout's defaults untouched.
        if ("1".equals(isOutLink)) {
            shopLogoView.setVisibility(View.GONE);
            shopNameView.setText(getString(R.string.tunhuoji_jumping));
        } else if ("0".equals(isOutLink)) {
            shopLogoView.setVisibility(View.VISIBLE);
            if (!StringUtil.isEmpty(shopName)) {
                shopNameView.setText(getString(R.string.loading_shop_name, shopName));
                shopNameLogoView.setText(shopName);
            }
            if (!StringUtil.isEmpty(shopLogo)) {
                ImageLoader.displayImageWithPlaceholder(shopLogo, shopLogoView, R.mipmap.iv_img_loading_square);
            }
            if (!StringUtil.isEmpty(country)) {
                countryView.setText(getString(R.string.shop_country, country));
            }
            if (!StringUtil.isEmpty(shopDesc)) {
                shopDescriptionView.setText(shopDesc);
            }
            if (!StringUtil.isEmpty(introduceImage)) {
                ImageLoader.displayImageWithPlaceholder(introduceImage, versionIcon, R.mipmap.loading_bg);
            }
        }
    }


    /**
     * WebView相关处理
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setBlockNetworkImage(false);
        webView.getSettings().setBuiltInZoomControls(false);
        // Both the HTTP cache mode and the app cache are off, so every visit fetches the shop page
        // from the network.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setAppCacheEnabled(false);
        setWebViewScale();
        webView.setWebChromeClient(new ShopJumpChromeClient());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link is loaded in this same WebView, and returning true keeps navigation
                // from going to another app; each such load can drive progress to 100 again.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // An error on any load, not only the first, marks the whole jump as failed.
                loadSucceeded = false;
            }
        });

        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // The back key first steps back through the WebView history; returning false
                // otherwise lets the activity handle back as usual.
                boolean goBack = false;
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK
                        && webView.canGoBack()) {
                    webView.goBack();   //后退
                    goBack = true;
                }
                return goBack;
            }
        });
    }

    /**
     * Builds the statistics map used for both results; name, sid and visit may be null, which
     * HashMap accepts. The extra key depends on isArticleDetails: articleId "42" with
     * isArticleDetails "2" adds article_id=42, with "1" adds agg_id=42, and any other value adds
     * nothing.
     */
    private void addCountParams(Map<String, String> param) {
        param.put("name", countName);
        param.put("sid", sid);
        param.put("visit", UserSession.getVisitId());
        //按文章类型多加一个参数：1 时为agg_id，2 时为article_id
        if (!StringUtil.isEmpty(articleId)) {
            if ("1".equals(isArticleDetails)) {
                param.put("agg_id", articleId);
            } else if ("2".equals(isArticleDetails)) {
                param.put("article_id", articleId);
            }
        }
    }

    /**
     * 设置webView的缩放
     */
    private void setWebViewScale() {
        // Together with overview mode and a wide viewport, an initial scale of 1 lets the page
        // open zoomed out to fit the screen width.
        webView.setInitialScale(1);
        webView.getSettings().setLoadWithOverviewMode(true);//设置Web视图
        webView.getSettings().setUseWideViewPort(true);//设置Web视图
    }

    private void loadShopUrl() {
        if (!StringUtil.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The left title button walks back through page history before closing; the right one
            // closes at once.
            case R.id.ll_title_left:
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
                break;
            case R.id.ll_title_right:
                finish();
                break;
            // This failure goes through the same onEventMainThread handler as the automatic result
            // and is recorded with success=0.
            case R.id.iv_close:
                //发送跳转不成功广播
                EventBusHelper.getInstance().post(new EventBusModel("KEY_COUNT_FAILURE", null));
                finish();
                break;
        }
    }

    /**
     * EventBus回调
     */
    public void onEventMainThread(EventBusModel event) {
        // Null events and events without an action are ignored; any other action builds the
        // parameter map, but only the two result actions are tracked, both under the click_entry
        // event name with success "1" or "0".
        if (event == null || StringUtil.isEmpty(event.getEventBusAction())) {
            return;
        }

        final Map<String, String> param = new HashMap<>();
        addCountParams(param);

        // Matched against the exact string posted in hideLoadingIfReady, so the two spellings must
        // change together.
        if (event.getEventBusAction().equals("KEY_COUNT_SUCEESSFUL")) {
            param.put("success", "1");
            StatisticsUtils.trackEventWithParams(getApplicationContext().getString(R.string.click_entry), param);
        } else if (event.getEventBusAction().equals("KEY_COUNT_FAILURE")) {
            param.put("success", "0");
            StatisticsUtils.trackEventWithParams(getApplicationContext().getString(R.string.click_entry), param);
        }
    }

    @Override
    public void finish() {
        // Placing the transition here applies ActivityTransition.exitToRight on every path that
        // finishes this activity, including the back and close buttons.
        super.finish();
        ActivityTransition.exitToRight(this);
    }

    @Override
    protected void onDestroy() {
        // Unregistering first stops result events from arriving while teardown is under way.
        EventBusHelper.getInstance().unregister(this);
        // The WebView is detached from its parent before destroy and the field set to null, so
        // this block runs at most once.
        if (webView != null) {
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }

        // Clears every cookie in the app-wide CookieManager, not only those set by the shop page,
        // so other WebViews in the app lose their cookies too.
        clearCookies(this);

        super.onDestroy();
    }

    /**
     * 清除cookie
     *
     * @param context
     */
    private void clearCookies(Context context) {
        // From API 21 removal is asynchronous and flush writes the change to storage; older
        // versions need a CookieSyncManager started and synced around the removal.
        if (Build.VERSION.SDK_INT >= 21) {
            CookieManager.getInstance().removeAllCookies(null);
            CookieManager.getInstance().flush();
        } else {
            CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(context);
            cookieSyncManager.startSync();
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
            cookieManager.removeSessionCookie();
            cookieSyncManager.sync();
            cookieSyncManager.stopSync();
        }
    }

    /**
     * 更新标题和加载进度
     */
    class ShopJumpChromeClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            // A non-empty page title replaces the title taken from the URI.
            if (!StringUtil.isEmpty(title)) {
                titleMidView.setText(title);
            }
            super.onReceivedTitle(view, title);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Reaching 100 hides the bar and marks the page finished; a later load below 100 shows
            // the bar again but leaves pageFinished true.
            progressBar.setProgress(newProgress);
            if (100 == newProgress) {
                progressBar.setVisibility(View.GONE);
                pageFinished = true;
                hideLoadingIfReady();
            } else {
                progressBar.setVisibility(View.VISIBLE);
            }
            super.onProgressChanged(view, newProgress);
        }
    }

    private void hideLoadingIfReady() {
        // Called from both the timer and the progress callback and returns until both have fired.
        // Example: progress hits 100 at 1.2 s and returns here; at 3 s the timer call passes and
        // starts the fade. Each call that passes starts its own 500 ms fade.
        if (!timerElapsed || !pageFinished) {
            return;
        }

        ObjectAnimator animator = ObjectAnimator.ofFloat(loadingView, "alpha", 1, 0);
        animator.setDuration(500);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The cover goes GONE and the result is posted only when the fade ends, so an
                // error reported by onReceivedError during the fade still counts as failure.
                loadingView.setVisibility(View.GONE);
                if (countPending) {//加载过程中只发送一次广播
                    countPending = false;
                    if (loadSucceeded) {
                        EventBusHelper.getInstance().post(new EventBusModel("KEY_COUNT_SUCEESSFUL", null));
                    } else {
                        EventBusHelper.getInstance().post(new EventBusModel("KEY_COUNT_FAILURE", null));
                    }
                }
            }
        });

        animator.start();
    }

}
