/*
 * Displays a point total, level name and level icon fetched by one request, with point rules read
 * from a bundled HTML asset. onCreate binds views, sets up the title bar and view sizes, then
 * starts the request whose result fills the three views. The title's right button opens the point
 * detail screen.
 */
package com.belrelia.tunhuoji.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belrelia.tunhuoji.R;
import com.belrelia.tunhuoji.app.BaseActivity;
import com.belrelia.tunhuoji.model.MyPointModel;

import unnamed.ApiResponse;
import unnamed.RequestCallback;
import unnamed.LoadingDialog;
import unnamed.RequestTask;
import unnamed.UserRequest;
import unnamed.JsonUtils;
import unnamed.ActivityTransition;
import unnamed.ImageLoader;

/**
 * 我的积分
 */
public class MyPointActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.iv_user_level_icon)
    ImageView mIvUserLevelIcon;
    @Bind(R.id.tv_total_point)
    TextView mTvTotalPoint;
    @Bind(R.id.tv_point_level)
    TextView mTvPointLevel;
    @Bind(R.id.rl_point)
    RelativeLayout mRlPoint;
    @Bind(R.id.wv_point_rule)
    WebView mWvPointRule;

    /**
     * Shown when loadPoint starts and hidden in both request callbacks.
     */
    private LoadingDialog loadingHelper;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, MyPointActivity.class);
        activity.startActivity(intent);
        ActivityTransition.enterFromRight(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_point);
        initFields();
        initViews();
        loadPoint();
    }

    private void initFields() {
        ButterKnife.bind(this);
        loadingHelper = new LoadingDialog(this);
    }

    private void initViews() {
        // Uses the base title bar setup directly, since this class does not override initTitleBar.
        super.initTitleBar();
        setTitle(getString(R.string.my_point));
        setLeftIcon(R.drawable.btn_back_bg, this);
        setTitleBackground();
        setRightButton(getResources().getString(R.string.point_detail), this);

        setViewSize(mIvUserLevelIcon, 180, 180);
        setViewSize(mRlPoint, 0, 337);
        // The rules come from a local asset, so they show even if the point request fails.
        mWvPointRule.loadUrl("file:///android_asset/point_rules.html");
    }

    private void loadPoint() {
        showLoading(loadingHelper);
        new RequestTask().execute(this, true, new RequestCallback() {
            @Override
            public ApiResponse request() {
                return UserRequest.getPointInfo();
            }

            @Override
            public void onSuccess(ApiResponse response) {
                // The loading dialog is hidden only while the activity is still open.
                if (!isFinishing()) {
                    hideLoading(loadingHelper);
                    // If the cast yields null, showPoint leaves the views as laid out.
                    MyPointModel myPointModel = (MyPointModel) JsonUtils.cast(response.data);
                    showPoint(myPointModel);
                }
            }

            @Override
            public void onFailure(ApiResponse error) {
                if (!isFinishing()) {
                    hideLoading(loadingHelper);
                    // Failures are reported through the base class and leave the point views at
                    // their layout defaults.
                    showApiError(error);
                }
            }
        });
    }

    private void showPoint(MyPointModel myPointModel) {
        if (myPointModel != null) {
            ImageLoader.displayImage(myPointModel.getIcon(), mIvUserLevelIcon);
            // String.valueOf turns the point value into its text form before it is shown.
            mTvTotalPoint.setText(String.valueOf(myPointModel.getPoint()));
            mTvPointLevel.setText(myPointModel.getName());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_title_left:
                finish();
                break;
            // The right title button set in initViews opens the point detail screen with the same
            // enter transition used by start.
            case R.id.ll_title_right:
                startActivity(new Intent(this, MyPointDetailActivity.class));
                ActivityTransition.enterFromRight(this);
                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
        ActivityTransition.exitToRight(this);
    }

    @Override
    public void onDestroy() {
        ButterKnife.unbind(this);
        super.onDestroy();
    }
}
