/*
 * Shows a paged list of SearchLifeModel items from SearchApi.searchSuperiorRecommends in a
 * pull-to-refresh list that loads more at its end. Every fetch runs through loadLifeItems, with
 * mode 0 to restart at page 1 and replace the list on success, or mode 1 to append the page held
 * in the shared page field. That field is read when the request runs and advanced after each
 * successful reply, and the refresh callback picks the mode.
 */
package com.belrelia.tunhuoji.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belrelia.tunhuoji.R;
import com.belrelia.tunhuoji.app.BaseActivity;
import com.belrelia.tunhuoji.model.SearchLifeModel;
import com.belrelia.tunhuoji.widget.refresh.AutoLoadRecyclerView;
import com.belrelia.tunhuoji.widget.refresh.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiResponse;
import unnamed.RequestCallback;
import unnamed.RequestTask;
import unnamed.SearchApi;
import unnamed.ConfirmCancelCallback;
import unnamed.SearchLifeAdapter;
import unnamed.JsonUtils;
import unnamed.ActivityTransition;
import unnamed.RefreshUtil;

public class SearchLifeActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.rv_fans_list)
    AutoLoadRecyclerView mRvCountryList;
    @Bind(R.id.swipe_container)
    SwipeRefreshLayout mSwipeRefreshListView;

    private List<SearchLifeModel> lifeList;
    private SearchLifeAdapter lifeAdapter;
    /**
     * Stays 1 until a first page arrives after a reset; a failed request leaves it unchanged, so
     * the same page is retried.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_more);

        // Views must be bound in initAdapter before initViews touches mRvCountryList.
        initAdapter();
        initViews();
        loadLifeItems(0);
    }

    private void initAdapter() {
        ButterKnife.bind(this);
        lifeList = new ArrayList<>();
        lifeAdapter = new SearchLifeAdapter(this, lifeList);
    }

    private void initViews() {
        initTitleBar();
        setTitleBackground();
        setTitle(getString(R.string.super_product));
        setLeftIcon(R.drawable.btn_back_bg, this);

        mRvCountryList.setLayoutManager(new LinearLayoutManager(this));
        RefreshUtil.setupRefresh(mSwipeRefreshListView);
        ActivityTransition.bindScrollToTop(false, mRvCountryList, titleView);
        mRvCountryList.setAdapter(lifeAdapter);
        mRvCountryList.setRefreshListener(mSwipeRefreshListView, new ConfirmCancelCallback() {
            @Override
            public void onConfirm() {
                loadLifeItems(0);
            }

            @Override
            public void onCancel() {
                // While page is 1 there is nothing to continue from, so the load-more request only
                // stops the indicator.
                if (1 == page) {
                    mRvCountryList.finishLoading();
                } else {
                    loadLifeItems(1);
                }
            }
        });
    }

    private void loadLifeItems(final int mode) {
        // lifeList is cleared only in onSuccess, so a failed refresh keeps the old items.
        if (mode == 0) {
            page = 1;
        }
        mSwipeRefreshListView.setRefreshing(true);
        new RequestTask().execute(this, true, new RequestCallback() {
            @Override
            public ApiResponse request() {
                // Reads page at execution time: after the first reply page is 2, so the next mode
                // 1 load requests page 2.
                return SearchApi.searchSuperiorRecommends(page);
            }

            @Override
            public void onSuccess(ApiResponse response) {
                if (!isFinishing()) {
                    List<SearchLifeModel> list = (List<SearchLifeModel>) JsonUtils.cast(response.data);
                    // Advanced even when the reply list is null.
                    page++;

                    if (mode == 0) {
                        lifeList.clear();
                    }

                    // a page shorter than 30 items is the last one
                    if (list != null && list.size() < 30) {
                        // For example, 29 items ends paging, while exactly 30 leaves more to load.
                        mRvCountryList.setHasMore(false);
                    } else {
                        mRvCountryList.setHasMore(true);
                    }
                    // A null reply adds nothing, but the adapter is still notified and loading is
                    // ended.
                    if (list != null) {
                        lifeList.addAll(list);
                    }
                    lifeAdapter.notifyDataSetChanged();
                    mRvCountryList.finishLoading();
                }
            }

            @Override
            public void onFailure(ApiResponse response) {
                // No UI work happens once finishing; otherwise the error is shown and the loading
                // state ends, with page unchanged.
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
