/*
 * Shows progress for an app update download and closes itself when the download ends. onCreate
 * reads a VersionModel from the intent, registers with EventBusHelper, binds the views, then
 * starts DownloadService with the same model. Download events arrive in onEventMainThread: a
 * progress event updates the bar, percentage text and title, and a finish or failure event sets
 * the title and closes the screen. Touches on the window root and the back key are consumed while
 * the screen is open, and the listener is unregistered in onDestroy.
 */
package com.belrelia.tunhuoji.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belrelia.tunhuoji.R;
import com.belrelia.tunhuoji.app.BaseActivity;
import com.belrelia.tunhuoji.model.EventBusModel;
import com.belrelia.tunhuoji.model.VersionModel;
import com.belrelia.tunhuoji.service.DownloadService;

import unnamed.ActivityTransition;
import unnamed.EventBusHelper;
import unnamed.StringUtil;

public class UpdateStateActivity extends BaseActivity implements View.OnClickListener {

    private VersionModel mVersionModel;
    private ProgressBar mProgressBar;//进度条
    private TextView mProgressText;//进度文字
    private TextView mTitleText;//标题

    /**
     * 创建页面
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_download);
        initData();
        initViews();
        startDownloadService();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Registered before the service starts so progress events from the download reach
        // onEventMainThread; onDestroy pairs this with unregister.
        EventBusHelper.getInstance().register(this);
        mVersionModel = (VersionModel) getIntent().getSerializableExtra(VersionModel.class.getName());

        if (mVersionModel == null || StringUtil.isEmpty(mVersionModel.getUpdateUrl())) {
            finish();
        }

        // Returning true consumes every touch that reaches the window's root view, so such touches
        // do nothing while the download runs.
        getWindow().getDecorView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        mProgressText = (TextView) findViewById(R.id.tv_common_progress);
        mTitleText = (TextView) findViewById(R.id.tv_common_title);
        mProgressBar = (ProgressBar) findViewById(R.id.pb_common_progress);
    }

    /**
     * 启动下载服务
     */
    private void startDownloadService() {
        Intent intent = new Intent(this, DownloadService.class);
        intent.putExtra(VersionModel.class.getName(), mVersionModel);
        startService(intent);
    }

    /**
     * 按键事件，下载期间屏蔽返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reporting the back key as handled keeps this screen from being left with back; other
        // keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_dialog_layout_sure:
                finish();
                break;
        }
    }

    public void onEventMainThread(EventBusModel eventBusModel) {
        // Null events and events without an action are ignored; of the action strings, only the
        // three below are acted on.
        if (eventBusModel == null || StringUtil.isEmpty(eventBusModel.getEventBusAction())) {
            return;
        }

        // Both the finish and failure branches set a title and then close the screen right away.
        if (eventBusModel.getEventBusAction().equals("KEY_EVENT_ACTION_DOWNLOAD_STATUS_FINISH")) {
            mTitleText.setText(getString(R.string.download_success));
            finish();
        } else if (eventBusModel.getEventBusAction().equals("KEY_EVENT_ACTION_DOWNLOAD_STATUS_FAILED")) {
            mTitleText.setText(getString(R.string.download_failed));
            finish();
        } else if (eventBusModel.getEventBusAction().equals("KEY_EVENT_ACTION_DOWNLOAD_STATUS_NORMAL")) {
            // The progress event carries an Integer percentage; a value above 100 is clamped, so
            // 104 shows as a full bar and "100%".
            int progress = (Integer) eventBusModel.getEventBusObject();

            if (progress > 100) {
                progress = 100;
            }
            mProgressBar.setProgress(progress);
            mProgressText.setText(progress + "%");
            mTitleText.setText(R.string.download_app_info);
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering here stops events from reaching views of a destroyed activity.
        EventBusHelper.getInstance().unregister(this);
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        // Every close, including the one triggered by a download event, plays the exit-to-right
        // transition.
        ActivityTransition.exitToRight(this);
    }
}
