/*
 * Shows a paged list of country recommendations from SearchApi.searchGlobalRecommends inside a
 * pull-to-refresh container that also loads more at the end of the list. onCreate binds the views,
 * builds the adapter over countryList, wires the refresh callback and starts the first load. Every
 * load goes through loadCountries, which reads the shared page counter when the request runs and
 * advances it after each successful reply. Mode 0 restarts from page 1 and replaces the list,
 * while mode 1 appends the next page.
 */
package com.belrelia.tunhuoji.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belrelia.tunhuoji.R;
import com.belrelia.tunhuoji.app.BaseActivity;
import com.belrelia.tunhuoji.model.SearchCountryModel;
import com.belrelia.tunhuoji.widget.refresh.AutoLoadRecyclerView;
import com.belrelia.tunhuoji.widget.refresh.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiResponse;
import unnamed.RequestCallback;
import unnamed.RequestTask;
import unnamed.SearchApi;
import unnamed.ConfirmCancelCallback;
import unnamed.SearchCountryAdapter;
import unnamed.JsonUtils;
import unnamed.ActivityTransition;
import unnamed.RefreshUtil;

public class SearchCountryActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.rv_fans_list)
    AutoLoadRecyclerView mRvCountryList;
    @Bind(R.id.swipe_container)
    SwipeRefreshLayout mSwipeRefreshListView;

    private List<SearchCountryModel> countryList;
    private SearchCountryAdapter countryAdapter;
    /**
     * Next page to request, where 1 means no page has arrived since the last reset. It is
     * incremented only on success, so a failed load retries the same page.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_more);

        // initAdapter must run first because it binds the views and creates the adapter that
        // initViews attaches to the list.
        initAdapter();
        initViews();
        loadCountries(0);
    }

    private void initAdapter() {
        ButterKnife.bind(this);
        countryList = new ArrayList<>();
        countryAdapter = new SearchCountryAdapter(this, countryList);
    }

    private void initViews() {
        initTitleBar();
        setTitleBackground();
        setTitle(getString(R.string.global_shopping));
        setLeftIcon(R.drawable.btn_back_bg, this);

        mRvCountryList.setLayoutManager(new LinearLayoutManager(this));
        RefreshUtil.setupRefresh(mSwipeRefreshListView);
        ActivityTransition.bindScrollToTop(false, mRvCountryList, titleView);
        mRvCountryList.setAdapter(countryAdapter);
        // onConfirm restarts from page 1, while onCancel fetches the next page or, while page is
        // still 1 because no first page has arrived, only stops the indicator.
        mRvCountryList.setRefreshListener(mSwipeRefreshListView, new ConfirmCancelCallback() {
            @Override
            public void onConfirm() {
                loadCountries(0);
            }

            @Override
            public void onCancel() {
                if (1 == page) {
                    mRvCountryList.finishLoading();
                } else {
                    loadCountries(1);
                }
            }
        });
    }

    private void loadCountries(final int mode) {
        // countryList itself is kept until the reply arrives, so a failed reload leaves the old
        // items on screen.
        if (mode == 0) {
            page = 1;
        }
        mSwipeRefreshListView.setRefreshing(true);
        new RequestTask().execute(this, true, new RequestCallback() {
            @Override
            public ApiResponse request() {
                // page is read when the request executes; for example, after two successful loads
                // it is 3, so a mode 1 load asks for page 3.
                return SearchApi.searchGlobalRecommends(page);
            }

            @Override
            public void onSuccess(ApiResponse response) {
                // Skips view updates once the activity is finishing.
                if (!isFinishing()) {
                    List<SearchCountryModel> list = (List<SearchCountryModel>) JsonUtils.cast(response.data);
                    page++;

                    if (mode == 0) {
                        countryList.clear();
                    }

                    // a page shorter than 30 items is the last one
                    if (list != null && list.size() < 30) {
                        // For example, a reply of 12 items ends paging, while exactly 30 keeps it
                        // on.
                        mRvCountryList.setHasMore(false);
                    } else {
                        mRvCountryList.setHasMore(true);
                    }
                    // A null result adds nothing, but the list is still redrawn and the load
                    // indicator below stopped.
                    if (list != null) {
                        countryList.addAll(list);
                    }
                    countryAdapter.notifyDataSetChanged();
                    mRvCountryList.finishLoading();
                }
            }

            @Override
            public void onFailure(ApiResponse response) {
                if (!isFinishing()) {
                    showApiError(response);
                    mRvCountryList.finishLoading();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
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
        super.onDestroy();
    }
}
