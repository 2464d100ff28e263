/*
 * Hosts a web authorization page in a WebView and reports its result to the rest of the app by
 * broadcast. The page address and an optional title come from the "url" and "title" query
 * parameters of the launching intent's data URI. Page script calls verifyRet through the "android"
 * JavaScript interface. A non-empty result is broadcast with action KEY_ACTION_AUTHORIZE_SUCCESS
 * and the activity closes. On every destroy the activity broadcasts KEY_ACTION_AUTHORIZE_LOAD,
 * tears down the WebView and wipes all WebView cookies.
 */
package com.belrelia.tunhuoji.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.belrelia.tunhuoji.R;
import com.belrelia.tunhuoji.app.BaseActivity;

import unnamed.ActivityTransition;
import unnamed.StringUtil;

/**
 * 认证页面
 */
public class AuthActivity extends BaseActivity implements View.OnClickListener
{

	/**
	 * 显示页面内容的 WebView
	 */
	private WebView webView;

	/**
	 * 显示 WebView 加载进度的 ProgressBar
	 */
	private ProgressBar progressBar;

	/**
	 * 认证页面的 URL
	 */
	private Uri url;

	/**
	 * 认证页面的标题
	 */
	private String title;


	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_auth);

		// Runs before initViews and loadUrl, because those read the title and url fields it fills.
		parseIntentData();

		initViews();

		// Settings, clients and the JS interface are installed before the first load so that the
		// first page already has them.
		initWebView();
		loadUrl();
		verifyRet( "");
	}

	/**
	 * 解析传递过来的数据，获取 URL 和页面标题
	 */
	private void parseIntentData()
	{
		Uri uri = getIntent().getData();
		String urlParameter = uri.getQueryParameter("url");
		url = urlParameter == null ? null : Uri.parse(urlParameter);
		if (url == null)
		{
			// finish() only schedules the close; onCreate still continues, and loadUrl skips
			// loading while url is null.
			finish();
			return;
		}
		title = uri.getQueryParameter("title");
	}

	/**
	 * 初始化控件
     */
	private void initViews()
	{
		super.initTitleBar();
		setTitleBackground();
		setLeftIcon(R.drawable.btn_back_bg, this);
		setRightIcon(R.drawable.btn_shop_web_home, this);

		webView = (WebView) findViewById(R.id.wv_common);

		progressBar = (ProgressBar) findViewById(R.id.pb_web);

		// Without a title the bar keeps its default until ProgressChromeClient receives the page's
		// own title.
		if (!StringUtil.isEmpty(title))
		{
			setTitle(title);
		}
	}

	/**
	 * 初始化 WebView 设置等
     */
	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView()
	{
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setSupportZoom(false);
		webView.getSettings().setBlockNetworkImage(false);
		webView.getSettings().setBuiltInZoomControls(false);
		// Both the HTTP cache and the app cache are off, so each visit fetches the page from the
		// network.
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.getSettings().setAppCacheEnabled(false);
		// Exposes this activity's @JavascriptInterface methods, such as verifyRet, to page script
		// as window.android.
		webView.addJavascriptInterface(this, "android"); // js调用java方法必须设置此项

		configureWebViewScale();

		webView.setWebChromeClient(new ProgressChromeClient());
		webView.setWebViewClient(new WebViewClient()
        {
			/**
			 * URL 跳转拦截器
             */
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url)
			{
				// Every navigation is loaded in this same WebView; returning true stops the system
				// from handing the URL to another app.
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error)
			{
				// Any certificate error cancels that load instead of proceeding.
				handler.cancel();
			}
		});

		webView.setOnKeyListener(new View.OnKeyListener()
        {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event)
			{
				// Only key-down is handled, so one press goes back one page; with no history the
				// method returns false and normal back handling closes the activity.
				if (event.getAction() == KeyEvent.ACTION_DOWN)
				{
					if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack())
					{
						webView.goBack(); // goBack()表示返回webView的上一页面
						return true;
					}
				}
				return false;
			}
		});
	}

	/**
	 * 进度条设定
	 */
	class ProgressChromeClient extends WebChromeClient
	{
		@Override
		public void onReceivedTitle(WebView view, String title)
		{
			if (!StringUtil.isEmpty(title))
			{
				// A non-empty page title replaces the title taken from the intent.
				titleMidView.setText(title);
			}
			super.onReceivedTitle(view, title);
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress)
		{
			progressBar.setProgress(newProgress);
			// The bar hides at 100 and reappears at any lower value, e.g. when the next page
			// starts loading.
			if (100 == newProgress)
			{
				progressBar.setVisibility(View.GONE);
			}
			else
			{
				progressBar.setVisibility(View.VISIBLE);
			}

			super.onProgressChanged(view, newProgress);
		}
	}

	/**
	 * 作为 JS 前端方法调用，返回验证成功后的信息
	 */
	@JavascriptInterface
	public void verifyRet(String data)
	{
		// Runs on a WebView background thread; an empty result is ignored and the page stays open
		// so script can call again.
		if (!StringUtil.isEmpty(data))
		{
			Intent intent = new Intent();
			intent.putExtra("KEY_ACTION_AUTHORIZE_TOKEN", data);
			intent.setAction("KEY_ACTION_AUTHORIZE_SUCCESS");
			// The package restriction limits delivery of the token broadcast to receivers in this
			// app.
			intent.setPackage(getPackageName());
			sendBroadcast(intent);
			finish();
		}
	}

	/**
	 * 缩放到适应屏幕大小
     */
	private void configureWebViewScale()
	{
		// Initial scale 1 with overview mode and wide viewport starts the page zoomed out to fit
		// the screen width.
		webView.setInitialScale(1);
		// 与 setUseWideViewPort() 一起开启，缩放至屏幕的大小
		webView.getSettings().setLoadWithOverviewMode(true);
		// 将图片调整到适合 WebView 的大小
		webView.getSettings().setUseWideViewPort(true);
	}

	/**
	 * 加载 url 到 webView
     */
	private void loadUrl()
	{
		if (url != null)
		{
			webView.loadUrl(url.toString());
		}
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.ll_title_left:
				finish();
				break;
			case R.id.ll_title_right:
				finish();
				break;
		}
	}

	@Override
	public void finish()
	{
		super.finish();
		ActivityTransition.exitToRight(this);
	}

	@Override
	protected void onDestroy()
	{
		// Sent whether or not verifyRet ever succeeded, so listeners learn that the auth page has
		// gone.
		sendBroadcast(new Intent("KEY_ACTION_AUTHORIZE_LOAD"));
		if (webView != null)
		{
			// The WebView is detached from its parent before destroy(), and the field is cleared
			// so nothing touches it afterwards.
			final ViewGroup viewGroup = (ViewGroup) webView.getParent();
			viewGroup.removeView(webView);
			webView.removeAllViews();
			webView.destroy();
			webView = null;
		}
		// Clearing cookies means the next authorization starts without the previous web session.
		clearCookies(this);
		super.onDestroy();
	}

	/**
     * 清理 cookies，Android 5.0 及以上与以下版本使用不同的接口
     */
    @SuppressWarnings("deprecation")
    private void clearCookies(Context context)
    {
        // On API 21+, removeAllCookies runs asynchronously (null means no callback), and flush()
        // persists the removal.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            CookieManager.getInstance().removeAllCookies(null);
            CookieManager.getInstance().flush();
        }
        else
        {
            // Below API 21, cookie changes go through CookieSyncManager, which is created and
            // synced here to persist the removal.
            CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(context);
            cookieSyncManager.startSync();
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
            cookieManager.removeSessionCookie();
            cookieSyncManager.sync();
            cookieSyncManager.stopSync();
        }
    }
}
