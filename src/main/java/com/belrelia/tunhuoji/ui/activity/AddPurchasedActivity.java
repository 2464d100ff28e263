/*
 * Shows a paged list of purchased items from LabelApi.fetchPurchased, with pull-to-refresh and
 * load-more on the recycler view. loadData(0) resets to page 1 and replaces the list, and
 * loadData(1) appends the next page. The page counter advances only on a successful reply, so a
 * failed request is later retried for the same page. An empty view appears when nothing has
 * loaded, and tapping it reloads. The screen closes from its title-bar cancel button or on an
 * add-label-from-order event.
 */
package com.belrelia.tunhuoji.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.belrelia.tunhuoji.R;
import com.belrelia.tunhuoji.app.BaseActivity;
import com.belrelia.tunhuoji.model.AddPurchasedModel;
import com.belrelia.tunhuoji.model.EventBusModel;
import com.belrelia.tunhuoji.widget.refresh.AutoLoadRecyclerView;
import com.belrelia.tunhuoji.widget.refresh.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiResponse;
import unnamed.RequestCallback;
import unnamed.EventBusHelper;
import unnamed.StringUtil;
import unnamed.RequestTask;
import unnamed.LabelApi;
import unnamed.ConfirmCancelCallback;
import unnamed.AddPurchasedAdapter;
import unnamed.JsonUtils;
import unnamed.ActivityTransition;
import unnamed.RefreshUtil;

/**
 * 文件描述：添加已购
 */
public class AddPurchasedActivity extends BaseActivity implements View.OnClickListener {

    AutoLoadRecyclerView recyclerView;
    SwipeRefreshLayout refreshLayout;

    private View errorView;
    private List<AddPurchasedModel> purchasedList;
    private AddPurchasedAdapter adapter;
    /**
     * Next page to request. It stays 1 until the first successful load.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_recycleview);

        initData();
        initViews();
        // Runs after initViews because loadData uses errorView and refreshLayout.
        loadData(0);
    }

    private void initData() {
        EventBusHelper.getInstance().register(this);
        purchasedList = new ArrayList<>();
        adapter = new AddPurchasedAdapter(this, purchasedList);
    }

    private void initViews() {
        super.initTitleBar();
        setTitleBackground();
        setTitle(getResources().getString(R.string.add_purchased_label));
        setRightTitleColor(getResources().getColor(R.color.oval_point));
        setRightButton(getString(R.string.text_cancel), this);

        errorView = findViewById(R.id.view_error);
        // The empty view's text is set once here, and loadData shows or hides it.
        ActivityTransition.showEmptyView(getString(R.string.no_purchase), errorView);
        errorView.setOnClickListener(this);

        recyclerView = (AutoLoadRecyclerView) findViewById(R.id.rv_fans_list);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        RefreshUtil.setupRefresh(refreshLayout);
        ActivityTransition.bindScrollToTop(false, recyclerView, titleView);
        recyclerView.setAdapter(adapter);
        // onConfirm is wired to a full reload and onCancel to loading the next page.
        recyclerView.setRefreshListener(refreshLayout, new ConfirmCancelCallback() {
            @Override
            public void onConfirm() {
                loadData(0);
            }

            @Override
            public void onCancel() {
                // page still being 1 means no page has loaded yet, so load-more only stops the
                // loading state.
                if (1 == page) {
                    recyclerView.finishLoading();
                } else {
                    loadData(1);
                }
            }
        });
    }

    // type 0 reloads from the first page, type 1 loads the next page
    private void loadData(final int type) {
        // The empty view is hidden before each request and shown again only if the merged list
        // ends up empty.
        errorView.setVisibility(View.GONE);
        if (type == 0) {
            page = 1;
        }
        refreshLayout.setRefreshing(true);

        new RequestTask().execute(this, true, new RequestCallback() {

            @Override
            public ApiResponse request() {
                return LabelApi.fetchPurchased(page);
            }

            @Override
            public void onSuccess(ApiResponse response) {
                if (isFinishing()) {
                    return;
                }
                List<AddPurchasedModel> list = (List<AddPurchasedModel>) JsonUtils.cast(response.data);
                // Example: after the first successful load, page becomes 2, so the next
                // loadData(1) requests page 2.
                page++;
                if (type == 0) {
                    purchasedList.clear();
                }

                // A reply with fewer than 20 items is treated as the last page. For example, 7
                // items means no more pages, while 20 means more may follow.
                if (list != null && list.size() < 20) {
                    recyclerView.setHasMore(false);
                } else {
                    recyclerView.setHasMore(true);
                }

                if (list != null) {
                    purchasedList.addAll(list);
                    adapter.notifyDataSetChanged();
                }

                // Checked against the whole merged list, so an empty later page does not show the
                // empty view.
                if (purchasedList.isEmpty()) {
                    errorView.setVisibility(View.VISIBLE);
                }
                recyclerView.finishLoading();
            }

            @Override
            public void onFailure(ApiResponse response) {
                if (isFinishing()) {
                    return;
                }
                // page is left unchanged, so the next load asks for the same page again.
                showApiError(response);
                recyclerView.finishLoading();
            }
        });
    }

    public void onEventMainThread(EventBusModel event) {
        if (event == null || StringUtil.isEmpty(event.getEventBusAction())) {
            return;
        }

        // Closes this screen when a label is added from an order.
        if (event.getEventBusAction().equals("KEY_EVENT_ACTION_ADD_LABEL_FROM_ORDER")) {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_error:
                loadData(0);
                break;
            // The right title button, labeled cancel in initViews, closes the screen.
            case R.id.ll_title_right:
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
        EventBusHelper.getInstance().unregister(this);
        super.onDestroy();
    }
}
