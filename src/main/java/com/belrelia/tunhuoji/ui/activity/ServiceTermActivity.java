/*
 * Shows the service terms. After binding, initViews sets up the title bar with a back icon,
 * creates a WebView, adds it to the bound root layout and loads a bundled HTML asset into it. The
 * left title button finishes the screen with an exit-to-right transition, and onDestroy unbinds
 * the views.
 */
package com.belrelia.tunhuoji.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belrelia.tunhuoji.R;
import com.belrelia.tunhuoji.app.BaseActivity;
import com.belrelia.tunhuoji.app.HtcApplication;

import unnamed.ActivityTransition;

public class ServiceTermActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.root_view)
    LinearLayout mRootView;

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_term);
        bindViews();
        initViews();
    }

    private void bindViews() {
        ButterKnife.bind(this);

    }

    private void initViews() {
        super.initTitleBar();
        setTitleBackground();
        setTitle(getString(R.string.service_term));
        setLeftIcon(R.drawable.btn_back_bg, this);
        // The WebView is built from the application instance rather than this activity and added
        // in code, so the layout supplies only the root it goes into.
        webView = new WebView(HtcApplication.getInstance());
        mRootView.addView(webView);
        webView.loadUrl("file:///android_asset/service_rules.html");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.ll_title_left:
                finish();
                break;
            default:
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
        ButterKnife.unbind(this);
        super.onDestroy();
    }
}
