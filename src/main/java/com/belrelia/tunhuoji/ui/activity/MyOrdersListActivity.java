/*
 * Shows orders as a paged list that reloads from page 1 or appends the next page. onCreate binds
 * views, registers for events, seeds the list from ListCache, then requests page 1. loadOrders
 * fetches a page on a background task and, on success, replaces or extends the rows and advances
 * page. That page counter is state shared by the refresh callbacks and the request, so it must be
 * reset before a reload's request reads it. Logistics push events clear one order's update flag,
 * then cache and republish whether any flagged order remains.
 */
package com.belrelia.tunhuoji.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belrelia.tunhuoji.R;
import com.belrelia.tunhuoji.app.BaseActivity;
import com.belrelia.tunhuoji.model.EventBusModel;
import com.belrelia.tunhuoji.model.OrderModel;
import com.belrelia.tunhuoji.model.PushOrderModel;
import com.belrelia.tunhuoji.model.StatusModel;
import com.belrelia.tunhuoji.ui.adapter.MyOrdersListAdapter;
import com.belrelia.tunhuoji.widget.refresh.AutoLoadRecyclerView;
import com.belrelia.tunhuoji.widget.refresh.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiResponse;
import unnamed.RequestCallback;
import unnamed.EventBusHelper;
import unnamed.StringUtil;
import unnamed.RequestTask;
import unnamed.ListCache;
import unnamed.UserRequest;
import unnamed.ConfirmCancelCallback;
import unnamed.CacheUtils;
import unnamed.JsonUtils;
import unnamed.ActivityTransition;
import unnamed.RefreshUtil;

/**
 * 我的订单
 */
public class MyOrdersListActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.rv_fans_list)
    AutoLoadRecyclerView mRvFansList;
    @Bind(R.id.swipe_container)
    SwipeRefreshLayout mSwipeContainer;
    @Bind(R.id.view_error)
    View mViewError;

    /**
     * Cleared and refilled in place rather than replaced, since this is the list handed to the
     * adapter when it is created.
     */
    private List<OrderModel> orders;
    private MyOrdersListAdapter ordersAdapter;

    /**
     * Next page to request, starting at 1; a full reload resets it to 1 and each successful
     * response increments it, so after the first page arrives it holds 2.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_recycleview);
        initFields();
        initViews();
        // Type 0 means a full reload from page 1.
        loadOrders(0);
    }

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, MyOrdersListActivity.class);
        activity.startActivity(intent);
        ActivityTransition.enterFromRight(activity);
    }

    private void initFields() {
        ButterKnife.bind(this);
        EventBusHelper.getInstance().register(this);
        // Cached rows, if any, fill the list while page 1 is fetched; a null result falls back to
        // an empty list.
        orders = ListCache.load(OrderModel.class);
        if (orders == null) {
            orders = new ArrayList<>();
        }
        ordersAdapter = new MyOrdersListAdapter(this, orders);
    }

    private void initViews() {
        initTitleBar();
        // The empty view starts with the empty-orders text; loadOrders hides it and shows it again
        // only when the list ends up empty.
        ActivityTransition.showEmptyView(this.getString(R.string.empty_order_info), mViewError);
        // Tapping the empty view retries with a full reload.
        mViewError.setOnClickListener(this);
        mRvFansList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        RefreshUtil.setupRefresh(mSwipeContainer);
        ActivityTransition.bindScrollToTop(false, mRvFansList, titleView);
        mRvFansList.setAdapter(ordersAdapter);
        // onConfirm reloads from page 1, while onCancel continues with the page held in page.
        mRvFansList.setRefreshListener(mSwipeContainer, new ConfirmCancelCallback() {
            @Override
            public void onConfirm() {
                loadOrders(0);
            }

            @Override
            public void onCancel() {
                // page still at 1 means no page has loaded successfully yet, so there is nothing
                // to continue from and only the loading indicator is stopped.
                if (1 == page) {
                    mRvFansList.finishLoading();
                } else {
                    loadOrders(1);
                }
            }
        });
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        setTitleBackground();
        setLeftIcon(R.drawable.btn_back_bg, this);
        setTitle(getString(R.string.my_orders));
    }

    /**
     * Type 0 replaces the list starting at page 1; any other type appends the page held in page.
     * Example: after two successful loads page is 3, so loadOrders(1) asks for page 3 and appends
     * it.
     */
    private void loadOrders(final int type) {
        mSwipeContainer.setRefreshing(true);
        mViewError.setVisibility(View.GONE);
        // The reset must happen before the request runs, because request() reads page.
        if (type == 0) {
            page = 1;
        }
        new RequestTask().execute(this, true, new RequestCallback() {
            @Override
            public ApiResponse request() {
                return UserRequest.getOrders(page);
            }

            @Override
            public void onSuccess(ApiResponse response) {
                // Results are dropped if the activity is already finishing, so views being torn
                // down are not touched.
                if (!isFinishing()) {
                    // page advances before the rows are merged, so the next continuation asks for
                    // the following page.
                    page++;
                    if (type == 0) {
                        // Rows are cleared only after a successful reload, so a failed reload
                        // keeps the old rows.
                        orders.clear();
                    }
                    // This local shadows the field; the field is reached through
                    // MyOrdersListActivity.this below.
                    List<OrderModel> orders = (List<OrderModel>) JsonUtils.cast(response.data);
                    // A page shorter than 20 rows marks the end: 12 rows turns further loading
                    // off, while 20 leaves it on.
                    if (orders != null && orders.size() < 20) {
                        mRvFansList.setHasMore(false);
                    } else {
                        mRvFansList.setHasMore(true);
                    }

                    if (orders != null) {
                        MyOrdersListActivity.this.orders.addAll(orders);
                    }

                    // The empty view shows only when the combined list is empty, for example a
                    // reload that returns no rows.
                    if (MyOrdersListActivity.this.orders.isEmpty()) {
                        mViewError.setVisibility(View.VISIBLE);
                    }
                    ordersAdapter.notifyDataSetChanged();
                    mRvFansList.finishLoading();
                }
            }

            @Override
            public void onFailure(ApiResponse error) {
                if (!isFinishing()) {
                    mRvFansList.finishLoading();
                }
            }
        });
    }

    /**
     * Called on the main thread for events posted through EventBusHelper; only the
     * logistics-update action is handled.
     */
    public void onEventMainThread(EventBusModel eventBusModel) {
        if (eventBusModel != null && !StringUtil.isEmpty(eventBusModel.getEventBusAction())) {
            if (eventBusModel.getEventBusAction().equals("KEY_EVENT_ACTION_HAS_RED_NEW_LOGICTICS")) {
                PushOrderModel pushData = (PushOrderModel) JsonUtils.cast(eventBusModel.getEventBusObject());
                // Clears the update flag on the first order whose increment id matches the pushed
                // one, then stops searching.
                for (OrderModel orderModel : orders) {
                    if (pushData.getIncrementId().equals(orderModel.getIncrementId())) {
                        orderModel.setHasUpdated(0);
                        ordersAdapter.notifyDataSetChanged();
                        break;
                    }
                }

                int i;
                // Scans for any order still flagged with 1; i equals orders.size() exactly when
                // none is. With three orders and none flagged, i ends at 3 and orderMsg becomes 0.
                for (i = 0; i < orders.size(); i++) {
                    if (orders.get(i).getHasUpdated() != 0 && 1 == orders.get(i).getHasUpdated()) {
                        break;
                    }
                }
                StatusModel statusModel = (StatusModel) CacheUtils.getObject(StatusModel.class.getName(), StatusModel.class);
                if (statusModel == null) {
                    statusModel = new StatusModel();
                }
                if (i == orders.size()) {
                    statusModel.setOrderMsg(0);
                } else {
                    statusModel.setOrderMsg(1);
                }
                // The status is saved to the cache first and then posted, so subscribers receive
                // the same value that was stored.
                CacheUtils.putObject(StatusModel.class.getName(), statusModel);
                EventBusHelper.getInstance().post(new EventBusModel("KEY_EVENT_ACTION_HAS_RED_NEW_SHOP_ORDER", statusModel));
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_error:
                loadOrders(0);
                break;
            // The title bar's left icon was given this listener in initTitleBar.
            case R.id.ll_title_left:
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
        ButterKnife.unbind(this);
        EventBusHelper.getInstance().unregister(this);
        super.onDestroy();
    }
}
