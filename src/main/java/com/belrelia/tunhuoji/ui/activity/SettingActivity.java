/*
 * Settings screen that opens account and app options, measures and clears the image cache off the
 * main thread, and logs the user out after a confirmation dialog. onCreate sets the layout, binds
 * views and registers for bus events, sizes the views, then starts a CacheSizeTask whose result
 * fills the cache-size label. A clean request runs the same task with a flag that clears the cache
 * first. A phone-binding change event refreshes the shown number and fades a toast view in, then
 * out. onDestroy unregisters and unbinds, so late callbacks see null view fields.
 */
package com.belrelia.tunhuoji.ui.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belrelia.tunhuoji.R;
import com.belrelia.tunhuoji.app.BaseActivity;
import com.belrelia.tunhuoji.model.EventBusModel;
import com.belrelia.tunhuoji.model.UserInfoModel;

import unnamed.ActivityTransition;
import unnamed.CacheManager;
import unnamed.CacheUtils;
import unnamed.ConfirmDialog;
import unnamed.EventBusHelper;
import unnamed.LoginManager;
import unnamed.PushUtil;
import android.animation.AnimatorListenerAdapter;
import unnamed.StringUtil;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.rl_my_info)
    RelativeLayout mRlMyInfo;
    @Bind(R.id.rl_service_term)
    RelativeLayout mRlServiceTerm;
    @Bind(R.id.rl_change_password)
    RelativeLayout mRlChangePassword;
    @Bind(R.id.rl_point_level)
    RelativeLayout mRlPointLevel;
    @Bind(R.id.rl_clean_cache)
    RelativeLayout mRlCleanCache;
    @Bind(R.id.rl_feedback)
    RelativeLayout mRlFeedback;
    @Bind(R.id.rl_account_bind)
    RelativeLayout mRlAccountBind;
    @Bind(R.id.btn_logout)
    Button mBtnLogout;
    @Bind(R.id.tv_phone_number)
    TextView mTvPhoneNumber;
    @Bind(R.id.tv_cache_size)
    TextView mTvCacheSize;
    @Bind(R.id.iv_setting_arrow_my_source)
    ImageView mIvSettingArrowMySource;
    @Bind(R.id.iv_setting_arrow_service)
    ImageView mIvSettingArrowService;
    @Bind(R.id.iv_setting_arrow_reset_password)
    ImageView mIvSettingArrowResetPassword;
    @Bind(R.id.iv_setting_arrow_point_rote)
    ImageView mIvSettingArrowPointRote;
    @Bind(R.id.iv_setting_arrow_remove_cache)
    ImageView mIvSettingArrowRemoveCache;
    @Bind(R.id.iv_setting_arrow_advice)
    ImageView mIvSettingArrowAdvice;
    @Bind(R.id.iv_setting_arrow_bind_phone)
    ImageView mIvSettingArrowBindPhone;
    @Bind(R.id.view_toast)
    View mViewToast;
    @Bind(R.id.tv_toast)
    TextView mTvToast;

    /**
     * Plays the slide-in on the calling activity, matching the slide-out that finish runs.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, SettingActivity.class));
        ActivityTransition.enterFromRight(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before binding, because every bound id is required to exist in
        // it; initViews then relies on the bound fields.
        setContentView(R.layout.activity_setting);
        initBindings();
        initViews();
        loadCacheSize();
    }

    private void initBindings() {
        ButterKnife.bind(this);
        // Pairs with the unregister in onDestroy; without it onEventMainThread never receives the
        // phone-binding event.
        EventBusHelper.getInstance().register(this);
    }

    private void initViews() {
        super.initTitleBar();
        setTitleBackground();
        setTitle(getString(R.string.setting_help));
        setLeftIcon(R.drawable.btn_back_bg, this);

        // All seven rows get identical arguments (0, 120), so a change meant for every row must
        // touch each call.
        setViewSize(mRlMyInfo, 0, 120);
        setViewSize(mRlServiceTerm, 0, 120);
        setViewSize(mRlChangePassword, 0, 120);
        setViewSize(mRlPointLevel, 0, 120);
        setViewSize(mRlCleanCache, 0, 120);
        setViewSize(mRlFeedback, 0, 120);
        setViewSize(mRlAccountBind, 0, 120);
        setViewSize(mBtnLogout, 0, 105);

        setViewSize(mTvToast, 670, 270);

        setViewSize(mIvSettingArrowMySource, 29, 58);
        setViewSize(mIvSettingArrowService, 29, 58);
        setViewSize(mIvSettingArrowResetPassword, 29, 58);
        setViewSize(mIvSettingArrowPointRote, 29, 58);
        setViewSize(mIvSettingArrowRemoveCache, 29, 58);
        setViewSize(mIvSettingArrowAdvice, 29, 58);
        setViewSize(mIvSettingArrowBindPhone, 29, 58);
        refreshPhoneNumber();
    }

    private void refreshPhoneNumber() {
        // Reads the user record cached under the class's full name. When none is cached, the label
        // keeps whatever text it already shows.
        UserInfoModel uf = (UserInfoModel) CacheUtils.getObject(UserInfoModel.class.getName(), UserInfoModel.class);
        if (uf != null) {
            mTvPhoneNumber.setText(StringUtil.formatPhone(uf.getPhoneNumber()));
        }
    }

    @Override
    public void onClick(View v) {
        // ll_title_left is the title bar's back icon, wired to this listener by setLeftIcon. Ids
        // not listed reach default and do nothing.
        switch (v.getId()) {
            case R.id.rl_my_info:
                MyInfoActivity.start(this);
                break;
            case R.id.rl_change_password:
                startActivity(new Intent(this, ChangePwdActivity.class));
                ActivityTransition.enterFromRight(this);
                break;
            case R.id.rl_account_bind:
                startActivity(new Intent(this, BindStepOneActivity.class));
                ActivityTransition.enterFromRight(this);
                break;
            case R.id.rl_service_term:
                startActivity(new Intent(this, ServiceTermActivity.class));
                ActivityTransition.enterFromRight(this);
                break;
            case R.id.rl_feedback:
                startActivity(new Intent(this, FeedBackActivity.class));
                ActivityTransition.enterFromRight(this);
                break;
            case R.id.rl_clean_cache:
                cleanCache();
                break;
            case R.id.rl_point_level:
                MyPointActivity.start(this);
                break;
            case R.id.ll_title_left:
                finish();
                break;
            case R.id.btn_logout:
                // Final so both button listeners can dismiss the same instance; logout runs only
                // from the positive button.
                final ConfirmDialog dialog = new ConfirmDialog(this);
                dialog.setMessage(getString(R.string.logout_info));
                dialog.setNegativeButton(getString(R.string.text_cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.setPositiveButton(getString(R.string.text_confirm), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        logout();
                        dialog.dismiss();
                    }
                });
                dialog.show();
                break;

            default:
                break;
        }
    }

    /**
     * 退出登录
     */
    private void logout() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
        LoginManager.logout();
        PushUtil.stopPush();
        // Other registered screens can react to logout through this event. MainActivity is then
        // started, and this screen finishes with its exit transition.
        EventBusHelper.getInstance().post(new EventBusModel("KEY_EVENT_ACTION_LOGOUT", null));
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * 清除缓存
     */
    private void cleanCache() {

        // The Boolean array passed as the varargs argument becomes the params array itself, so
        // doInBackground can cast it back to Boolean[]. true asks the task to clear before
        // measuring.
        new CacheSizeTask().execute(new Boolean[]{true});

    }

    /**
     * 获取缓存大小
     */
    private void loadCacheSize() {

        new CacheSizeTask().execute(new Boolean[]{false});
    }

    @Override
    public void finish() {
        // Every close path, including the back icon and logout, goes through here, so the
        // slide-out runs on each close.
        super.finish();
        ActivityTransition.exitToRight(this);
    }


    /**
     * cleanAndMeasure runs on a background thread and showCacheSize on the main thread. An
     * AsyncTask instance executes once, so each request builds a new task.
     */
    class CacheSizeTask extends AsyncTask<Object, Void, Object> {
        /**
         * Written in the background and read in onPostExecute; AsyncTask makes the background
         * write visible to the main thread.
         */
        boolean cleanRequested;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(Object... params) {
            return cleanAndMeasure((Boolean[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            showCacheSize((String) result);
        }


        protected String cleanAndMeasure(Boolean... params) {
            // Only the first element is read, so an empty array would throw. The size is measured
            // after any clearing, so a clean shows the reduced size.
            if (params != null && params[0]) {
                cleanRequested = true;
                publishProgress();
                CacheManager.clearImageCache(SettingActivity.this);
            }
            return CacheManager.getCacheSize(SettingActivity.this);
        }

        protected void showCacheSize(String result) {
            // Skips the update when the activity is closing or onDestroy has already unbound the
            // views and set mTvCacheSize to null.
            if (!isFinishing() && mTvCacheSize != null) {
                mTvCacheSize.setText(result);
                if (cleanRequested) {
                    showToast(getResources().getString(R.string.cache_has_cleaned));
                }
            }
        }


    }

    public void onEventMainThread(EventBusModel event) {
        // Views are changed here directly, so this handler must run on the main thread. Events
        // with a null or empty action are ignored.
        if (event != null && !StringUtil.isEmpty(event.getEventBusAction())) {
            if (event.getEventBusAction().equals("KEY_EVENT_ACTION_CHANGE_BIND_PHONE")) {
                refreshPhoneNumber();
                // Visibility is restored first because a previous fade-out ended by setting GONE.
                // The view fades out again 3000 ms later.
                mViewToast.setVisibility(View.VISIBLE);
                setToastVisible(mViewToast, true);
                mViewToast.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The field is null if the screen was destroyed within those 3000 ms.
                        if (mViewToast != null) {
                            setToastVisible(mViewToast, false);
                        }
                    }
                }, 3000);
            }
        }
    }

    /**
     * Animates a value from 0 to 1 to show, or 1 to 0 to hide, over 500 ms. The update listener
     * copies each value into alpha and both scales, so at value 0.5 the view is half opaque and
     * half size.
     */
    public void setToastVisible(final View view, final boolean visible) {
        ObjectAnimator oa;
        if (visible) {
            oa = ObjectAnimator.ofFloat(view, "zhy", 0.0f, 1.0f).setDuration(500);
        } else {
            oa = ObjectAnimator.ofFloat(view, "zhy", 1.0f, 0.0f).setDuration(500);
        }
        oa.start();
        oa.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float cVal = (Float) animation.getAnimatedValue();
                view.setAlpha(cVal);
                view.setScaleX(cVal);
                view.setScaleY(cVal);
            }
        });
        oa.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Only a hide ends in GONE, removing the view from layout; a show leaves it
                // visible at full size.
                if (!visible)
                    view.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Unregistering before unbinding keeps bus events from reaching the handler after the view
        // fields are nulled.
        EventBusHelper.getInstance().unregister(this);
        ButterKnife.unbind(this);
        super.onDestroy();
    }
}
