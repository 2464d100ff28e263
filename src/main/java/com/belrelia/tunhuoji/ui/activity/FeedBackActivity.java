/*
 * Collects free-text feedback and sends it, closing the screen once the server answers with code
 * 200. The title-bar back arrow and the submit button both route through onClick. submitFeedback
 * checks for empty text and for a network before starting the request, whose subscription is tied
 * to the activity lifecycle.
 */
package com.belrelia.tunhuoji.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belrelia.tunhuoji.R;
import com.belrelia.tunhuoji.app.BaseActivity;
import com.belrelia.tunhuoji.widget.CleanableEditText;

import unnamed.ActivityTransition;
import unnamed.AlbumRepository;
import unnamed.ApiResponse;
import unnamed.CompressConfig;
import unnamed.LoadingDialog;
import unnamed.NetworkUtils;
import unnamed.ResultSubscriber;
import unnamed.StringUtil;

/**
 * 应用反馈
 */
public class FeedBackActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.edt_feedback_content)
    CleanableEditText mEdtFeedbackContent;
    @Bind(R.id.iv_edit_icon)
    ImageView mIvEditIcon;
    @Bind(R.id.btn_submit)
    Button mBtnSubmit;

    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);

        initViews();
        initLayout();
    }

    private void initViews() {
        loadingDialog = new LoadingDialog(this);
        ButterKnife.bind(this);
    }

    private void initLayout() {
        super.initTitleBar();
        setTitleBackground();
        setTitle(getString(R.string.feedback));
        setLeftIcon(R.drawable.btn_back_bg, this);
        setViewSize(mEdtFeedbackContent, 0, 680);
        setViewSize(mBtnSubmit, 0, 133);
        setViewSize(mIvEditIcon, 48, 48);
        // Left padding is twice the base offset plus a width scaled from 18 design units to the
        // screen; with a screen as wide as designWidth it is 2 * offset + 18.
        int offset = CompressConfig.scaleSize(10.0F);
        int width = CompressConfig.getScreenWidth() * 18 / CompressConfig.designWidth;
        mEdtFeedbackContent.setPadding(offset * 2 + width, offset / 2, offset, offset);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_title_left:
                finish();
                break;
            case R.id.btn_submit:
                submitFeedback();
                break;
        }
    }

    private void submitFeedback() {
        // Whitespace-only text counts as empty and shows the hint instead of sending.
        String feedbackContent = mEdtFeedbackContent.getText().toString().trim();
        if (StringUtil.isEmpty(feedbackContent)) {
            showToast(getString(R.string.suggest_feedback_hint));
            return;
        }

        if (!NetworkUtils.isNetworkAvailable()) {
            showToast(getString(R.string.network_is_not_available));
            return;
        }

        showLoading(loadingDialog);
        // bindToLifecycle ties the subscription to the activity lifecycle, so it is dropped when
        // the activity ends.
        AlbumRepository.fetchConfig(feedbackContent)
                .compose(bindToLifecycle())
                .subscribe(new ResultSubscriber() {
                    @Override
                    public void call(Object o) {
                        handleResponse((ApiResponse) o);
                    }

                    public void handleResponse(ApiResponse response) {
                        hideLoading(loadingDialog);
                        // Only the string code "200" counts as success; any other code shows the
                        // API error and keeps the screen open with the text for another try.
                        if ("200".equals(response.code)) {
                            showToast(getString(R.string.suggest_feedback_success));
                            finish();
                        } else {
                            showApiError(response);
                        }
                    }
                });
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
