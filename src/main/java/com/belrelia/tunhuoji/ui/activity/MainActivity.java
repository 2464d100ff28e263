package com.belrelia.tunhuoji.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belrelia.htclibrary.http.HttpClientUtil;
import com.belrelia.tunhuoji.R;
import com.belrelia.tunhuoji.app.BaseActivity;
import com.belrelia.tunhuoji.model.BootstrapModel;
import com.belrelia.tunhuoji.model.EventBusModel;
import com.belrelia.tunhuoji.model.IntroduceInfoModel;
import com.belrelia.tunhuoji.model.StatusModel;
import com.belrelia.tunhuoji.model.UserInfoModel;
import com.belrelia.tunhuoji.model.VersionModel;
import com.belrelia.tunhuoji.ui.fragment.FoundFragment;
import com.belrelia.tunhuoji.ui.fragment.MainFragment;
import com.belrelia.tunhuoji.ui.fragment.MineFragment;
import com.trello.rxlifecycle.ActivityEvent;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import unnamed.ApiResponse;
import unnamed.CacheUtils;
import unnamed.ActivityTransition;
import unnamed.ConfirmDialog;
import unnamed.EventBusHelper;
import unnamed.HomeRepository;
import unnamed.JsonUtils;
import unnamed.LogUtil;
import unnamed.LoginManager;
import unnamed.Navigation;
import unnamed.PushUtil;
import unnamed.RequestCallback;
import unnamed.RequestTask;
import unnamed.ResultSubscriber;
import unnamed.StringUtil;
import unnamed.UserRequest;

public class MainActivity extends BaseActivity implements View.OnClickListener {
    /**
     * 首页
     */
    @Bind(R.id.view_foot)
    LinearLayout mViewFoot;
    @Bind(R.id.iv_main)
    ImageView mIvMain;
    @Bind(R.id.iv_found)
    ImageView mIvFound;
    @Bind(R.id.iv_publish)
    ImageView mIvPublish;
    @Bind(R.id.iv_mine)
    ImageView mIvMine;
    @Bind(R.id.tv_main)
    TextView mTvMain;
    @Bind(R.id.tv_found)
    TextView mTvFound;
    @Bind(R.id.tv_mine)
    TextView mTvMine;
    /**
     * 消息
     */
    @Bind(R.id.view_read)
    View mViewNew;
    /**
     * 引导
     */
    @Bind(R.id.iv_case_main)
    View mIvCase;
    @Bind(R.id.rl_case_main)
    View mViewCase;

    private FragmentManager fragmentManager;
    private PushReceiver pushReceiver;
    private HomeRepository updateChecker;
    private long lastBackPressTime;
    private int currentTab; //当前tab标志
    private FoundFragment foundFragment;  // 发现
    private MineFragment mineFragment;  // 我的
    private MainFragment mainFragment;  // 首页

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initViews();
        initTabs();
        fetchUnreadStatus(true);
        checkVersion();
        showCaseGuide();
    }

    private void showCaseGuide() {
        if (CacheUtils.getBoolean("KEY_GLOBAL_FILE", "KEY_EVENT_ACTION_CASE_MAIN")) {
            return;
        }

        setViewSize(mIvCase, 0, 700);
        mViewCase.setVisibility(View.VISIBLE);
    }

    private void initViews() {
        ButterKnife.bind(this);
        updateChecker = new HomeRepository();
        EventBusHelper.getInstance().register(this);
        registerPushReceiver();

        fragmentManager = getSupportFragmentManager();
    }

    private void registerPushReceiver() {
        pushReceiver = new PushReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_KEY_EVENT_PUSH_RECEIVER");
        registerReceiver(pushReceiver, filter);
    }

    private void initTabs() {
        setViewSize(mViewFoot, 0, 140);
        setViewSize(mIvMain, 48, 48);
        setViewSize(mIvFound, 48, 48);
        setViewSize(mIvPublish, 48, 48);
        setViewSize(mIvMine, 48, 48);
        switchTab(1);
        handleIntentLink();
    }

    private void handleIntentLink() {
        BootstrapModel model = (BootstrapModel) getIntent().getSerializableExtra(BootstrapModel.class.getName());
        IntroduceInfoModel infoModel = (IntroduceInfoModel) getIntent().getSerializableExtra(IntroduceInfoModel.class.getName());
        if ((null != model) && (null != infoModel)) {
            // 4: 介绍页链接
            if (4 == model.getLinkType()) {
                Navigation.openIntroduce(this, model.getLink(), infoModel);
            } else {
                Navigation.openByType(this, model.getLinkType(), model.getLink());
            }

            EventBusHelper.getInstance().post(new EventBusModel("KEY_LOADING_TO_MAIN", null));
        }
    }

    /**
     * 按照传递参数，切换fragment
     *
     * @param tabId tab id
     */
    public void switchTab(int tabId) {
        if (currentTab == tabId) {
            return;
        }

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        hideAllFragments(fragmentTransaction);
        switch (tabId) {
            // 主页
            case 1:
                if (null == mainFragment) {
                    mainFragment = MainFragment.newInstance();
                    fragmentTransaction.add(R.id.fl_content, mainFragment);
                } else {
                    fragmentTransaction.show(mainFragment);
                }
                setMainTabSelected(true);
                break;
            // 发现
            case 2:
                if (null == foundFragment) {
                    foundFragment = FoundFragment.newInstance();
                    fragmentTransaction.add(R.id.fl_content, foundFragment);
                } else {
                    fragmentTransaction.show(foundFragment);
                }
                setFoundTabSelected(true);
                break;
            // 我的
            case 3:
                if (null == mineFragment) {
                    mineFragment = MineFragment.newInstance();
                    fragmentTransaction.add(R.id.fl_content, mineFragment);
                } else {
                    fragmentTransaction.show(mineFragment);
                }
                setMineTabSelected(true);
                break;
            default:
                break;
        }

        currentTab = tabId;
        fragmentTransaction.commitAllowingStateLoss();

    }

    /**
     * 隐藏所有的fragment，包括其他的fragment
     *
     * @param transaction
     */
    private void hideAllFragments(FragmentTransaction transaction) {
        List<Fragment> fragmentList = fragmentManager.getFragments();
        if (null != fragmentList) {
            for (int i = 0; i < fragmentList.size(); i++) {
                transaction.hide(fragmentList.get(i));
            }
        }

        setMainTabSelected(false);
        setFoundTabSelected(false);
        setMineTabSelected(false);
    }

    private void setMainTabSelected(boolean isPress) {
        if (isPress) {
            mIvMain.setImageResource(R.mipmap.tab_main_pressed);
            mTvMain.setTextColor(getResources().getColor(R.color.oval_point));
        } else {
            mIvMain.setImageResource(R.mipmap.tab_main_normal);
            mTvMain.setTextColor(getResources().getColor(R.color.white));
        }
    }

    private void setFoundTabSelected(boolean isPress) {
        if (isPress) {
            mIvFound.setImageResource(R.mipmap.tab_found_pressed);
            mTvFound.setTextColor(getResources().getColor(R.color.oval_point));
        } else {
            mIvFound.setImageResource(R.mipmap.tab_found_normal);
            mTvFound.setTextColor(getResources().getColor(R.color.white));
        }
    }

    private void setMineTabSelected(boolean isPress) {
        if (isPress) {
            mIvMine.setImageResource(R.mipmap.tab_mine_press);
            mTvMine.setTextColor(getResources().getColor(R.color.oval_point));
        } else {
            mIvMine.setImageResource(R.mipmap.tab_mine_normal);
            mTvMine.setTextColor(getResources().getColor(R.color.white));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_main:
                switchTab(1);
                break;
            case R.id.view_publish:
                if (!Navigation.redirectToLoginIfNeeded(this, new EventBusModel("KEY_ACTION_LOGIN_TO_PUBLISH", null))) {
                    ChooseMultiplePhotoActivity.start(this, "KEY_EVENT_ACTION_UGC_ACTION_INIT", true);
                }
                break;
            case R.id.view_found:
                switchTab(2);
                break;
            case R.id.view_mine:
                if (!Navigation.redirectToLoginIfNeeded(this, new EventBusModel("KEY_ACTION_LOGIN_JUMP_TO_MY_CENTER", null))) {
                    switchTab(3);
                }
                break;
            case R.id.rl_case_main:                  //引导页
                CacheUtils.put("KEY_GLOBAL_FILE", "KEY_EVENT_ACTION_CASE_MAIN", true);
                mViewCase.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean rtn = false;
        if ((KeyEvent.KEYCODE_BACK == keyCode) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            // 两秒内再次按返回键退出
            if (System.currentTimeMillis() - lastBackPressTime > 2000L) {
                showToast(getString(R.string.exit_app_toast));
                lastBackPressTime = System.currentTimeMillis();
            } else {
                HttpClientUtil.setCookieStore(null);
                MobclickAgent.onKillProcess(this);
                EventBusHelper.getInstance().clearAll();
                finish();
            }
            rtn = true;
        } else {
            rtn = super.onKeyDown(keyCode, event);
        }

        return rtn;
    }

    private void checkVersion() {
        updateChecker.fetchSettings()
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ResultSubscriber() {
                    @Override
                    public void call(Object object) {
                        handleResponse((ApiResponse) object);
                    }

                    public void handleResponse(ApiResponse response) {
                        if ("200".equals(response.code)) {
                            final VersionModel model = (VersionModel) response.data;
                            showUpdateDialog(model);
                        }
                    }
                });
    }

    private void showUpdateDialog(final VersionModel model) {
        if (null != model) {
            if (StringUtil.isEmpty(model.getUpdateUrl())) {
                return;
            }

            //更新应用
            final ConfirmDialog dialog = new ConfirmDialog(this);
            dialog.setTitle(getString(R.string.new_version_title, model.getCurrentVersion()));
            dialog.setMessage(model.getUpdateInfo());
            dialog.setNegativeButton(getString(R.string.text_cancel),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
            dialog.setPositiveButton(getString(R.string.text_confirm),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(MainActivity.this, UpdateStateActivity.class);
                            intent.putExtra(VersionModel.class.getName(), model);
                            MainActivity.this.startActivity(intent);
                            ActivityTransition.enterFromRight(MainActivity.this);
                            dialog.dismiss();
                        }
                    });

            dialog.show();
        }
    }


    @SuppressWarnings("unused")
    public void onEventMainThread(EventBusModel eventBusModel) {
        if ((null != eventBusModel) && !StringUtil.isEmpty(eventBusModel.getEventBusAction())) {
            // 下载app 成功
            if (eventBusModel.getEventBusAction().equals("KEY_EVENT_ACTION_DOWNLOAD_STATUS_FINISH")) {
                LogUtil.debug("EventBus", "下载app成功");
                finish();
            }
            // 退出登录
            else if (eventBusModel.getEventBusAction().equals("KEY_EVENT_ACTION_LOGOUT")) {
                finish();
            }
            // 注册成功
            else if (eventBusModel.getEventBusAction().equals("KEY_EVENT_ACTION_REGISTER_SUCCESS")) {
                finish();
            }
            // 切换
            else if (eventBusModel.getEventBusAction().equals("KEY_ACTION_LOGIN_JUMP_TO_MY_CENTER")) {
                switchTab(3);
            } else if (eventBusModel.getEventBusAction().equals("KEY_ACTION_LOGIN_JUMP_TO_WEB")) {
                String url = JsonUtils.cast(eventBusModel.getEventBusObject());
                if (!StringUtil.isEmpty(url)) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    ActivityTransition.enterFromRight(this);
                }
                //登录登录成功
            } else if (eventBusModel.getEventBusAction().equals("KEY_EVENT_ACTION_LOGIN_SUCCESS")) {
                PushUtil.setTags();
                PushUtil.setAlias();
                fetchUnreadStatus(false);
            }
            //更新消息
            else if (eventBusModel.getEventBusAction().equals("KEY_EVENT_ACTION_UPDATE_STATUS")) {
                fetchUnreadStatus(false);
            } else if (eventBusModel.getEventBusAction().equals("KEY_EVENT_ACTION_PUBLISH_NO_AUTH")) {
                if (!isFinishing()) {
                    final ConfirmDialog dialog = new ConfirmDialog(MainActivity.this);
                    dialog.setTitle(getString(R.string.toast));
                    dialog.setMessage((String) eventBusModel.getEventBusObject());
                    dialog.setPositiveButton(getString(R.string.text_confirm), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }

            } else if (eventBusModel.getEventBusAction().equals("KEY_EVENT_ACTION_NEW_MSG") ||
                    eventBusModel.getEventBusAction().equals("KEY_EVENT_ACTION_HAS_REFRESH_NEW_FANS")) {
                StatusModel statusModel = JsonUtils.cast(eventBusModel.getEventBusObject());
                UserInfoModel userInfoModel = (UserInfoModel) CacheUtils.getObject(UserInfoModel.class.getName(), UserInfoModel.class);

                if (((null != statusModel) && (statusModel.hasNew())) ||
                        (userInfoModel.getNewFanCount() > 0)) {
                    mViewNew.setVisibility(View.VISIBLE);
                } else {
                    mViewNew.setVisibility(View.GONE);
                }
            } else if (eventBusModel.getEventBusAction().equals("KEY_ACTION_LOGIN_TO_PUBLISH")) {
                ChooseMultiplePhotoActivity.start(this, "KEY_EVENT_ACTION_UGC_ACTION_INIT", true);
            }
        }
    }

    @Override
    public void onDestroy() {
        ButterKnife.unbind(this);
        EventBusHelper.getInstance().unregister(this);
        unregisterReceiver(pushReceiver);
        super.onDestroy();
    }

    /**
     * 已登录情况，检查是否有新消息。比如 新粉丝，新通知
     *
     * @param needCheck 是否检查首次登录
     */
    private void fetchUnreadStatus(final boolean needCheck) {
        if (!LoginManager.isLoggedIn()) {
            return;
        }

        new RequestTask().execute(this, true, new RequestCallback() {
            @Override
            public ApiResponse request() {
                return UserRequest.getUserStatus();
            }

            @Override
            public void onSuccess(ApiResponse response) {
                if (!isFinishing()) {
                    StatusModel statusModel = JsonUtils.cast(response.data);
                    EventBusHelper.getInstance().post(new EventBusModel("KEY_EVENT_ACTION_NEW_MSG", statusModel));
                    if (needCheck) {
                        // 1: 首次登录
                        if (1 == statusModel.getIsFirstLogin()) {
                            MainActivity.this.startActivity(new Intent(MainActivity.this, HobbyActivity.class));
                        }
                    }
                }
            }

            @Override
            public void onFailure(ApiResponse response) {
            }
        });

        //从缓存中本地用户信息更新
        StatusModel statusModel = (StatusModel) CacheUtils.getObject(StatusModel.class.getName(), StatusModel.class);
        EventBusHelper.getInstance().post(new EventBusModel("KEY_EVENT_ACTION_NEW_MSG", statusModel));
    }

    /**
     * 监听推送消息
     */
    static class PushReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            int pushKey = intent.getIntExtra("KEY_EVENT_PUSH_RECEIVER_KEY", -1);

            StatusModel statusModel = (StatusModel) CacheUtils.getObject(StatusModel.class.getName(),
                    StatusModel.class);

            if (null == statusModel) {
                statusModel = new StatusModel();
            }

            // 系统消息
            if ((21 == pushKey) || (22 == pushKey)) {
                statusModel.setSystemMsg(statusModel.getSystemMsg() + 1);
            }
            //私信
            else if (15 == pushKey) {
                statusModel.setMailMsg(statusModel.getMailMsg() + 1);
            }
            //商家订单
            else if (16 == pushKey) {
                statusModel.setOrderMsg(1);
            }
            // -1 清空全部未读数
            else if (-1 == pushKey) {
                statusModel.setMailMsg(0);
                statusModel.setSystemMsg(0);
                statusModel.setOrderMsg(0);
            }

            //新粉丝
            if (23 == pushKey) {
                UserInfoModel userInfoModel = (UserInfoModel) CacheUtils.getObject(UserInfoModel.class.getName(),
                        UserInfoModel.class);
                userInfoModel.setNewFanCount(userInfoModel.getNewFanCount() + 1);
                CacheUtils.putObject(UserInfoModel.class.getName(), userInfoModel);
                EventBusHelper.getInstance().post(new EventBusModel("KEY_EVENT_ACTION_HAS_REFRESH_NEW_FANS", null));
            }

            //总之新消息
            CacheUtils.putObject(StatusModel.class.getName(), statusModel);
            EventBusHelper.getInstance().post(new EventBusModel("KEY_EVENT_ACTION_NEW_MSG", statusModel));
        }
    }
}
