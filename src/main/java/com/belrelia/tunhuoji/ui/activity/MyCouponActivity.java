/*
 * Lists the user's coupons page by page and lets the user copy a coupon code or open the shop
 * where it is used. loadData fetches through UserRequest, fills couponList, which the adapter
 * reads, and after each success clears the cached coupon-message count and broadcasts the new
 * status on the bus. The adapter gets this activity as its click listener, so onClick handles row
 * buttons whose tag holds the MyCouponModel. The screen posts bus events but does not register for
 * them.
 */
package com.belrelia.tunhuoji.ui.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belrelia.tunhuoji.R;
import com.belrelia.tunhuoji.app.BaseActivity;
import com.belrelia.tunhuoji.model.EventBusModel;
import com.belrelia.tunhuoji.model.IntroduceInfoModel;
import com.belrelia.tunhuoji.model.MyCouponModel;
import com.belrelia.tunhuoji.model.StatusModel;
import com.belrelia.tunhuoji.widget.refresh.AutoLoadRecyclerView;
import com.belrelia.tunhuoji.widget.refresh.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityTransition;
import unnamed.ApiResponse;
import unnamed.CacheUtils;
import unnamed.ConfirmCancelCallback;
import unnamed.EventBusHelper;
import unnamed.JsonUtils;
import unnamed.LoginChecker;
import unnamed.MyCouponAdapter;
import unnamed.Navigation;
import unnamed.RefreshUtil;
import unnamed.RequestCallback;
import unnamed.RequestTask;
import unnamed.UserRequest;

/**
 * 我的优惠券
 */
public class MyCouponActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.rv_fans_list)
    AutoLoadRecyclerView mLoadRecyclerView;

    @Bind(R.id.swipe_container)
    SwipeRefreshLayout mSwipePointContainer;

    @Bind(R.id.view_error)
    View mViewError;

    /**
     * Built with this activity as listener, so the copy and use buttons in each row call onClick.
     */
    private MyCouponAdapter adapter;
    private List<MyCouponModel> couponList;
    /**
     * Next page to ask for: back to 1 on a full reload, plus 1 after each successful reply, so a
     * failed load-more retries the same page.
     */
    private int page = 1;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, MyCouponActivity.class));
        ActivityTransition.enterFromRight(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_coupon);

        initData();
        initView();

        loadData(0);
    }

    private void initData() {
        // Must run before initView, which uses the bound views.
        ButterKnife.bind(this);

        couponList = new ArrayList<>();
        adapter = new MyCouponAdapter(this, couponList, this);
    }

    private void initView() {
        // Calls the base title-bar setup directly, then sets the title, back icon and background.
        super.initTitleBar();
        setTitle(getString(R.string.my_coupon));
        setLeftIcon(R.drawable.btn_back_bg, this);
        setTitleBackground();

        ActivityTransition
                .showEmptyView(getString(R.string.no_coupon),
                        mViewError);
        mViewError.setOnClickListener(this);

        mLoadRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        RefreshUtil.setupRefresh(mSwipePointContainer);
        // Pads each row top and bottom inside the list.
        RefreshUtil.addItemPadding(mLoadRecyclerView, 0, 5, 0, 5, false);
        ActivityTransition.bindScrollToTop(false, mLoadRecyclerView, titleView);
        mLoadRecyclerView.setAdapter(adapter);

        // 设置加载更多的监听
        mLoadRecyclerView.setRefreshListener(mSwipePointContainer, new ConfirmCancelCallback() {
            @Override
            public void onConfirm() {
                loadData(0);
            }

            @Override
            public void onCancel() {
                if (1 == page) {
                    mLoadRecyclerView.finishLoading();
                } else {
                    loadData(1);
                }
            }
        });
    }

    /**
     * mode 0 restarts at page 1 and replaces couponList on success; other modes append. The empty
     * view is hidden and the spinner shown before every request.
     */
    private void loadData(final int mode) {
        mViewError.setVisibility(View.GONE);
        mSwipePointContainer.setRefreshing(true);

        if (mode == 0) {
            page = 1;
        }
        new RequestTask().execute(this, true, new RequestCallback() {
            @Override
            public ApiResponse request() {
                return UserRequest.getCoupons(page);
            }

            @Override
            public void onSuccess(ApiResponse response) {
                // A reply that lands after the screen began closing is dropped.
                if (isFinishing()) {
                    return;
                }
                page++;
                if (mode == 0) {
                    couponList.clear();
                }

                List<MyCouponModel> tempList = JsonUtils.cast(response.data);
                // Under 20 coupons marks the last page, so 5 coupons turns load-more off while a
                // full 20 keeps it on.
                if (tempList != null && tempList.size() < 20) {
                    mLoadRecyclerView.setHasMore(false);
                } else {
                    mLoadRecyclerView.setHasMore(true);
                }
                if (tempList != null) {
                    couponList.addAll(tempList);
                }

                if (couponList.isEmpty()) {
                    mViewError.setVisibility(View.VISIBLE);
                }

                adapter.notifyDataSetChanged();
                mLoadRecyclerView.finishLoading();

                //清空优惠券消息
                StatusModel model = CacheUtils.getObject(StatusModel.class.getName(),
                        StatusModel.class);
                if (model != null) {
                    model.setCouponMsg(0);
                }
                CacheUtils.putObject(StatusModel.class.getName(), model);
                EventBusHelper
                        .getInstance()
                        .post(new EventBusModel(
                                "KEY_EVENT_ACTION_NEW_MSG", model));
            }

            @Override
            public void onFailure(ApiResponse response) {
                if (isFinishing()) {
                    return;
                }
                // Unlike a success, a failure leaves the list and page alone, reports the API
                // error and ends the loading state.
                showApiError(response);
                mLoadRecyclerView.finishLoading();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_title_left:
                finish();
                break;
            case R.id.view_error:
                loadData(0);
                break;
            case R.id.btn_copy_coupon_code:
                final MyCouponModel couponModel1 = (MyCouponModel) v.getTag();
                if (couponModel1 != null) {
                    // The copy runs only through the login check, and only when the button's tag
                    // carries a coupon.
                    LoginChecker.check("MyCouponActivity", new LoginChecker.ActionCallback() {

                        @Override
                        public void onAction() {
                            ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                            // Puts the coupon code on the clipboard as plain text without a label.
                            cmb.setPrimaryClip(ClipData.newPlainText(null, couponModel1.getCode()));
                            showToast("复制成功");
                        }
                    });
                }
                break;
            case R.id.tv_coupon_using:
                final MyCouponModel couponModel = (MyCouponModel) v.getTag();
                if (couponModel != null) {
                    final IntroduceInfoModel introduceInfo = couponModel.getIntroduceInfo();
                    // Without introduce info there is no shop page to open, so the tap does
                    // nothing.
                    if (introduceInfo != null) {
                        LoginChecker.check("MyCouponActivity", new LoginChecker.ActionCallback() {
                            @Override
                            public void onAction() {
                                Navigation.openShopIntroduce(MyCouponActivity.this, introduceInfo, couponModel.getUsageUrl(), couponModel.getArea());
                            }
                        });
                    }
                }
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
    public void onDestroy() {
        // Only the views are released, since this screen never registered on the bus.
        ButterKnife.unbind(this);
        super.onDestroy();
    }
}
