/*
 * Runs the launch screen: shows a cached operations image or the default logo and name, asks
 * FeedLoader for fresh launch data, checks runtime permissions and starts the patch service.
 * initServices must bind views and register for events before initLayout and the network callback
 * touch views. Once every permission is granted, a four-second timer opens GuideActivity or
 * MainActivity depending on the stored guide version code, and a further one-second timer finishes
 * this screen. Timers and the network call are composed with bindToLifecycle, and an event bus
 * message can also trigger the delayed finish.
 */
package com.belrelia.tunhuoji.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belrelia.tunhuoji.R;
import com.belrelia.tunhuoji.app.BaseActivity;
import com.belrelia.tunhuoji.model.BootstrapModel;
import com.belrelia.tunhuoji.model.EventBusModel;
import com.belrelia.tunhuoji.model.IntroduceInfoModel;
import com.belrelia.tunhuoji.service.FixPatchIntentService;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.ActivityTransition;
import unnamed.ApiResponse;
import unnamed.AppInfo;
import unnamed.CacheUtils;
import unnamed.ConfirmDialog;
import unnamed.FeedLoader;
import unnamed.ImageLoader;
import unnamed.StringUtil;
import unnamed.EventBusHelper;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 加载广告和app引导：
 * 1.仅在第一次安装app或者有新的引导页更新才会显示引导页
 * 2.如果有运营广告就只显示运营广告
 * 3.没有运营广告就显示默认的logo和应用名
 * @see com.belrelia.tunhuoji.ui.activity.GuideActivity
 */
public class LoadingActivity extends BaseActivity {

    @Bind(R.id.iv_loading)
    ImageView mIvLoading;
    @Bind(R.id.iv_loading_logo)
    ImageView mIvLoadingLogo;
    @Bind(R.id.tv_app_name)
    TextView mTvAppName;

    /*启动页api服务*/
    private FeedLoader bootstrapApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading);
        initServices();
        initLayout();
        fetchBootstrap();
        checkPermissions();
        startFixPatchService();
    }

    private void initServices() {
        ButterKnife.bind(this);
        EventBusHelper.getInstance().register(this);
        bootstrapApi = new FeedLoader();
    }


    private void initLayout() {
        setViewSize(mIvLoadingLogo, 580, 160);
        loadAd();
    }

    /**
     * 显示广告
     */
    private void loadAd() {
        // Both models are read from the cache under their class names; introduce is not checked
        // and is passed on as is.
        final BootstrapModel bootstrap = CacheUtils.getObject(BootstrapModel.class.getName(), BootstrapModel.class);
        final IntroduceInfoModel introduce = CacheUtils.getObject(IntroduceInfoModel.class.getName(), IntroduceInfoModel.class);
        // A cached bootstrap with a non-empty image shows the full-screen ad and hides logo and
        // name; otherwise logo and name show. loadAd can run twice, so each branch sets both
        // visibilities explicitly.
        if (bootstrap != null && !StringUtil.isEmpty(bootstrap.getImage())) {
            mIvLoadingLogo.setVisibility(View.GONE);
            mTvAppName.setVisibility(View.GONE);

            ImageLoader.displayImageWithPlaceholder(bootstrap.getImage(), mIvLoading, R.mipmap.loading_bg);
            mIvLoading.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the ad opens MainActivity with both cached models as extras; this
                    // screen is not finished here.
                    Intent intent = new Intent(LoadingActivity.this, MainActivity.class);
                    intent.putExtra(BootstrapModel.class.getName(), bootstrap);
                    intent.putExtra(IntroduceInfoModel.class.getName(), introduce);
                    startActivity(intent);
                }
            });
        } else {
            mIvLoadingLogo.setVisibility(View.VISIBLE);
            mTvAppName.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 启动app修补工具服务
     */
    private void startFixPatchService() {
        startService(new Intent(this, FixPatchIntentService.class));
    }

    /**
     * 获取启动页数据
     */
    private void fetchBootstrap() {
        // The response only acts as a signal: on code 200 loadAd re-reads the cache, and any other
        // code leaves the current image in place. The value is cast to ApiResponse, so the stream
        // must emit that type.
        bootstrapApi.fetchDefault().compose(this.<Object>bindToLifecycle()).subscribe(new Action1<Object>() {
            @Override
            public void call(Object apiResponse) {
                if ("200".equals(((ApiResponse) apiResponse).code)) {
                    loadAd();
                }
            }
        });
    }

    /**
     * 检测权限
     */
    private void checkPermissions() {
        List<String> noPermissions = new ArrayList<>();
        List<String> desc = new ArrayList<>();
        collectMissingPermissions(noPermissions, desc);
        // All missing permissions go out in one request under one code, answered in
        // onRequestPermissionsResult; only when nothing is missing does the timer start straight
        // away.
        if (noPermissions.size() > 0) {
            ActivityCompat.requestPermissions(this, noPermissions.toArray(new String[noPermissions.size()]),
                    REQUEST_CODE_GET_STORAGE_AND_CAMERA);
        } else {
            // 权限检测完毕进入下个页面
            delayToNextScreen();
        }
    }

    /**
     * 收集未打开的权限
     *
     * @param noPermissions 未打开的权限请求
     * @param desc          未打开的权限描述
     */
    private void collectMissingPermissions(List<String> noPermissions, List<String> desc) {
        // Storage is checked through the write permission alone, yet both write and read are
        // requested; e.g. with everything missing, desc gets three entries and noPermissions four.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager
                .PERMISSION_GRANTED) {
            desc.add("访问存储空间");
            noPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            noPermissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            desc.add("访问系统相机");
            noPermissions.add(Manifest.permission.CAMERA);
        }

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager
                .PERMISSION_GRANTED) {
            desc.add("读取设备信息");
            noPermissions.add(Manifest.permission.READ_PHONE_STATE);
        }
    }

    // 存储和相机请求码
    private static final int REQUEST_CODE_GET_STORAGE_AND_CAMERA = 0;

    /**
     * 权限请求回调
     *
     * @param requestCode  请求码
     * @param permissions  权限列表
     * @param grantResults 结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[]
            grantResults) {
        // grantResults is not read; permissions are checked again, so the outcome reflects the
        // current state whatever the user chose.
        switch (requestCode) {
            case REQUEST_CODE_GET_STORAGE_AND_CAMERA:
                List<String> desc = new ArrayList<>();
                List<String> noPermissions = new ArrayList<>();
                collectMissingPermissions(noPermissions, desc);
                if (noPermissions.size() > 0) {
                    // Each missing group's description is followed by CRLF and the joined text
                    // fills the message string; e.g. storage and camera missing give two lines.
                    String allDesc = "";
                    for (int i = 0; i < desc.size(); i++) {
                        allDesc += desc.get(i) + "\r\n";
                    }
                    final ConfirmDialog dialog = new ConfirmDialog(this);
                    dialog.setMessage(getString(R.string.write_external_storage, allDesc));
                    dialog.setTitle(getString(R.string.open_tunhuoji));
                    dialog.setNegativeButton(getString(R.string.text_cancel), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Cancel shows a toast and finishes the launch screen without starting
                            // the delayed navigation.
                            showToast(getString(R.string.setting_permission));
                            finish();
                            dialog.dismiss();
                        }
                    });
                    dialog.setPositiveButton(getString(R.string.setting), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens the system details page for this package so the user can grant
                            // the permissions there.
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.setData(Uri.parse("package:" + AppInfo.getPackageName()));
                            startActivity(intent);
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                } else {
                    // Everything is granted now, so the same delayed navigation as in
                    // checkPermissions starts.
                    delayToNextScreen();
                }
                break;
        }
    }

    /**
     * 延时进入下个界面
     */
    private void delayToNextScreen() {
        // 4s后进入下个界面
        Observable.timer(4L, TimeUnit.SECONDS).compose(this.<Long>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new
                Action1<Object>() {
                    @Override
                    public void call(Object object) {
                        // 检测是否需要显示新手引导
                        int savedVersionCode = CacheUtils.getInt("KEY_GLOBAL_FILE",
                                "KEY_NEWER_GUIDING_VERSION_CODE");
                        int curVersionCode = AppInfo.getVersionCode();

                        // A saved value of -1 is treated as no guide shown yet. E.g. saved 5 and
                        // current 6 opens the guide, saved 6 and current 6 opens MainActivity;
                        // GuideActivity stores the current code when its start button is pressed.
                        if (-1 == savedVersionCode || curVersionCode > savedVersionCode) {
                            // 进入引导页显示界面
                            startActivity(new Intent(LoadingActivity.this, GuideActivity.class));
                        } else {
                            // 进入首页
                            startActivity(new Intent(LoadingActivity.this, MainActivity.class));
                        }
                        // 导航动画
                        ActivityTransition.enterFromRight(LoadingActivity.this);
                        // 延时1s再关闭该界面
                        finishAfterDelay();
                    }
                });
    }

    /**
     * 延时1s结束activity
     */
    private void finishAfterDelay() {
        // Waits one second, then finishes on the main thread; the timer's value is ignored. It is
        // called after navigation and on the KEY_LOADING_TO_MAIN event, and each call schedules
        // its own finish.
        Observable.timer(1L, TimeUnit.SECONDS).compose(this.<Long>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new
                Action1<Object>() {
                    @Override
                    public void call(Object object) {
                        finish();
                    }
                });
    }

    /**
     * 监听事件
     *
     * @param eventBusModel : eventBusAction:
     *                      KEY_LOADING_TO_MAIN 从广告列表跳转过来
     */
    public void onEventMainThread(EventBusModel eventBusModel) {
        if (eventBusModel != null && !StringUtil.isEmpty(eventBusModel.getEventBusAction())) {
            // Only this action is handled, finishing the screen after the same one-second delay;
            // other actions are ignored.
            if ("KEY_LOADING_TO_MAIN".equals(eventBusModel.getEventBusAction())) {
                finishAfterDelay();
            }
        }
    }

    /**
     * 拦截系统按键，回退键关闭界面
     *
     * @param keyCode 按键码
     * @param event   按键事件
     *
     * @return 始终拦截
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 拦截回退按钮
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // Back finishes the screen at once, and returning true for every key means no key,
            // back included, reaches the default handling.
            finish();
        }
        return true;
    }

    @Override
    public void finish() {
        super.finish();
        // Every finish of this activity, from back, cancel or the timer, plays the exit transition
        // after super.finish.
        ActivityTransition.exitToRight(this);
    }

    @Override
    protected void onDestroy() {
        ButterKnife.unbind(this);
        EventBusHelper.getInstance().unregister(this);
        super.onDestroy();
    }
}
