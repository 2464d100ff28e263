/*
 * Lists country labels in a paged vertical list with pull-to-refresh and load-more, first showing
 * any list that ListCache returns for CountryLabelMode. loadLabels fetches a page through LabelApi
 * and replaces or extends the labels list that the adapter renders. The activity is registered on
 * the event bus and closes itself when a KEY_EVENT_ACTION_ADD_COUNTRY event arrives. The right
 * title button also closes it.
 */
package com.belrelia.tunhuoji.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belrelia.tunhuoji.R;
import com.belrelia.tunhuoji.app.BaseActivity;
import com.belrelia.tunhuoji.model.CountryLabelMode;
import com.belrelia.tunhuoji.model.EventBusModel;
import com.belrelia.tunhuoji.widget.refresh.AutoLoadRecyclerView;
import com.belrelia.tunhuoji.widget.refresh.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityTransition;
import unnamed.ApiResponse;
import unnamed.CountryLabelAdapter;
import unnamed.ConfirmCancelCallback;
import unnamed.EventBusHelper;
import unnamed.JsonUtils;
import unnamed.LabelApi;
import unnamed.ListCache;
import unnamed.RefreshUtil;
import unnamed.RequestCallback;
import unnamed.RequestTask;
import unnamed.StringUtil;

public class AddCountryLabelActivity extends BaseActivity implements View.OnClickListener {


    @Bind(R.id.rv_fans_list)
    AutoLoadRecyclerView mRvCountryLabelList;
    @Bind(R.id.swipe_container)
    SwipeRefreshLayout mSwipeRefreshListView;
    private CountryLabelAdapter adapter;
    private List<CountryLabelMode> labels;
    /**
     * Next page to request. loadLabels(0) resets it to 1, and each successful response increments
     * it.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_recycleview);
        initData();
        initViews();
        loadLabels(0);
    }

    private void initData() {
        // The event bus registration here pairs with the unregister in onDestroy, so
        // onEventMainThread receives events for as long as the activity lives.
        EventBusHelper.getInstance().register(this);
        ButterKnife.bind(this);
        // Cached labels are visible before the first request finishes, and the mode 0 load in
        // onCreate replaces them on success. With nothing cached, the list starts empty.
        labels = ListCache.load(CountryLabelMode.class);
        if (labels == null) {
            labels = new ArrayList<>();
        }
        adapter = new CountryLabelAdapter(labels);
    }

    private void initViews() {
        super.initTitleBar();
        setTitleBackground();
        setTitle(getResources().getString(R.string.add_country_label));
        setRightTitleColor(getResources().getColor(R.color.oval_point));
        // The right title button is labelled cancel and closes the screen through onClick.
        setRightButton(getString(R.string.text_cancel), this);


        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvCountryLabelList.setLayoutManager(manager);

        RefreshUtil.setupRefresh(mSwipeRefreshListView);
        ActivityTransition.bindScrollToTop(false, mRvCountryLabelList, titleView);
        mRvCountryLabelList.setAdapter(adapter);
        mRvCountryLabelList.setRefreshListener(mSwipeRefreshListView,
                new ConfirmCancelCallback() {
                    @Override
                    public void onConfirm() {
                        loadLabels(0);
                    }

                    @Override
                    public void onCancel() {
                        // page still being 1 means no page has loaded yet, so load-more only stops
                        // the indicator.
                        if (1 == page) {
                            mRvCountryLabelList.finishLoading();
                            return;
                        }
                        loadLabels(1);
                    }
                });
    }

    /**
     * Mode 0 resets to page 1 and replaces the list on success; other modes append the next page.
     */
    private void loadLabels(final int mode) {
        if (mode == 0) {
            page = 1;
        }
        mSwipeRefreshListView.setRefreshing(true);
        new RequestTask().execute(this, true, new RequestCallback() {
            @Override
            public ApiResponse request() {
                return LabelApi.fetchCountryLabels(page);
            }

            @Override
            public void onSuccess(ApiResponse apiResponse) {
                if (isFinishing()) {
                    return;
                }
                List<CountryLabelMode> fetchedLabels = (List<CountryLabelMode>) JsonUtils.cast(apiResponse.data);
                page++;
                if (mode == 0) {
                    labels.clear();
                }
                // A page of fewer than 100 labels ends paging. A full page of 100, or a null parse
                // result, keeps load-more enabled.
                if (fetchedLabels != null && fetchedLabels.size() < 100) {
                    mRvCountryLabelList.setHasMore(false);
                } else {
                    mRvCountryLabelList.setHasMore(true);
                }

                // The list is redrawn even when the parse result is null, as a mode 0 load has
                // already cleared it.
                if (fetchedLabels != null) {
                    labels.addAll(fetchedLabels);
                }
                adapter.notifyDataSetChanged();
                mRvCountryLabelList.finishLoading();
            }

            @Override
            public void onFailure(ApiResponse apiResponse) {
                if (!isFinishing()) {
                    showApiError(apiResponse);
                    mRvCountryLabelList.finishLoading();
                }
            }
        });
    }

    /**
     * 通知添加完成
     */
    public void onEventMainThread(EventBusModel model) {
        // Events without an action are ignored. Only KEY_EVENT_ACTION_ADD_COUNTRY maps to action
        // 1, which closes the screen; every other action takes the default case.
        if (model == null || StringUtil.isEmpty(model.getEventBusAction())) {
            return;
        }
        int action = 0;
        if (model.getEventBusAction().equals("KEY_EVENT_ACTION_ADD_COUNTRY")) {
            action = 1;
        }
        switch (action) {
            case 1:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // ll_title_right is the cancel button set up in initViews.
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
        // Unregistering from the event bus stops onEventMainThread from being called after
        // destruction.
        ButterKnife.unbind(this);
        EventBusHelper.getInstance().unregister(this);
        super.onDestroy();
    }

}
