/*
 * Opens a merchant page in a WebView, taking the page URL and title from the launching URI's query
 * parameters. JavaScript is enabled and the activity itself is exposed to the page as "android",
 * so page script can call callbackShowTip with a tag and JSON to open an introduction screen. The
 * left title button steps back through page history or closes, and onDestroy destroys the WebView
 * and clears all WebView cookies.
 */
package com.belrelia.tunhuoji.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.belrelia.tunhuoji.R;
import com.belrelia.tunhuoji.app.BaseActivity;
import com.belrelia.tunhuoji.model.IntroduceInfoModel;

import unnamed.ActivityTransition;
import unnamed.Navigation;
import unnamed.StringUtil;
import com.alibaba.fastjson.JSON;

/**
 * 商家网站
 */

public class ShopWebActivity extends BaseActivity implements View.OnClickListener {

    private Uri pageUri;
    private String pageTitle;

    private WebView webView;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_progressbar_webview);
        // initData must precede initViews so the title is known, and initViews must precede
        // initWebView and loadPage, which use the WebView found there.
        initData();
        initViews();
        initWebView();
        loadPage();
        if (pageUri != null) {
            Log.d("aaa", pageUri.toString());
        }
        callbackShowTip("", "");
    }

    private void initData() {
        Intent intent = getIntent();
        Uri uri = intent.getData();
        // Without a data URI the activity finishes, yet onCreate continues with pageUri null, so
        // loadPage loads nothing.
        if (uri == null) {
            finish();
        } else {
            String url = uri.getQueryParameter("url");
            // The url parameter is parsed into a Uri; an absent parameter leaves pageUri null.
            pageUri = url == null ? null : Uri.parse(url);
            pageTitle = uri.getQueryParameter("title");
        }
    }

    private void initViews() {
        super.initTitleBar();
        setTitleBackgroundColor(Color.WHITE);
        setLeftIcon(R.drawable.btn_back_bg, this);
        setRightIcon(R.drawable.btn_shop_web_home, this);
        webView = (WebView) findViewById(R.id.wv_common);
        progressBar = (ProgressBar) findViewById(R.id.pb_web);
        if (!StringUtil.isEmpty(pageTitle)) {
            setTitle(pageTitle);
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
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setAppCacheEnabled(false);
        // Registers this activity as the JavaScript object "android"; page script can reach only
        // its methods annotated with JavascriptInterface, such as callbackShowTip.
        webView.addJavascriptInterface(this, "android");
        setWebViewScale();
        webView.setWebChromeClient(new ShopWebChromeClient());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link loads in this same WebView, and returning true keeps navigation from
                // going to another app.
                view.loadUrl(url);
                return true;
            }
        });

        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // The back key steps back through page history first; returning false otherwise
                // leaves back to the activity.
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
     * 设置webView的缩放
     */
    private void setWebViewScale() {
        // With overview mode and a wide viewport, an initial scale of 1 lets the page open zoomed
        // out to fit the screen width.
        webView.setInitialScale(1);
        webView.getSettings().setLoadWithOverviewMode(true);//设置Web视图
        webView.getSettings().setUseWideViewPort(true);//设置Web视图
    }

    /**
     * 弹出蒙层
     */
    @JavascriptInterface
    public void callbackShowTip(String tag, String json) {
        // Both arguments must be non-empty or nothing happens. When called from page script this
        // runs on a WebView background thread, not the UI thread. Malformed JSON makes fastjson's
        // parseObject throw.
        if (StringUtil.isEmpty(tag) || StringUtil.isEmpty(json)) {
            return;
        }
        IntroduceInfoModel introduceInfoModel = JSON.parseObject(json, IntroduceInfoModel.class);
        // The parsed model and tag go to Navigation together with the fixed string "index".
        Navigation.openIntroduceWithTag(this, "index", tag, introduceInfoModel);
    }

    private void loadPage() {
        if (pageUri != null) {
            webView.loadUrl(pageUri.toString());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The left button goes back in page history when possible and otherwise closes; the
            // right button always closes.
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
        }
    }

    @Override
    public void finish() {
        super.finish();
        ActivityTransition.exitToRight(this);
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }

        // Removes every cookie in the app-wide CookieManager, not just this site's.
        clearCookies(this);

        super.onDestroy();
    }

    /**
     * 清除cookie
     *
     * @param context
     */
    private void clearCookies(Context context) {
        // From API 21 removal is asynchronous and flush persists it; older versions need a
        // CookieSyncManager synced around the removal.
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


    class ShopWebChromeClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            // A non-empty page title replaces the title from the URI.
            if (!StringUtil.isEmpty(title)) {
                titleMidView.setText(title);
            }
            super.onReceivedTitle(view, title);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // The bar is hidden at 100 and shown again for any lower progress value.
            progressBar.setProgress(newProgress);
            if (100 == newProgress) {
                progressBar.setVisibility(View.GONE);
            } else {
                progressBar.setVisibility(View.VISIBLE);
            }
            super.onProgressChanged(view, newProgress);
        }
    }
}
