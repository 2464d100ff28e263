/*
 * Shows the user's available point balance above a paged, pull-to-refresh list of point history
 * entries. onCreate binds the views, builds the adapter over historyList, sets up the title bar
 * and list, then requests the first page. loadData fetches one page using the shared pageIndex
 * counter. It either replaces or extends historyList, updates the balance text, and uses the page
 * size to decide whether more pages remain. The list's refresh callback drives loadData: onConfirm
 * restarts from page one and onCancel fetches the next page.
 */
package com.belrelia.tunhuoji.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belrelia.tunhuoji.R;
import com.belrelia.tunhuoji.app.BaseActivity;
import com.belrelia.tunhuoji.model.PointDetailHistoryModel;
import com.belrelia.tunhuoji.model.PointDetailModel;
import com.belrelia.tunhuoji.widget.refresh.AutoLoadRecyclerView;
import com.belrelia.tunhuoji.widget.refresh.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiResponse;
import unnamed.ActivityTransition;
import unnamed.CompressConfig;
import unnamed.ConfirmCancelCallback;
import unnamed.JsonUtils;
import unnamed.PointHistoryAdapter;
import unnamed.RefreshUtil;
import unnamed.RequestCallback;
import unnamed.RequestTask;
import unnamed.UserRequest;

/**
 * 我的积分页
 */
public class MyPointDetailActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.ll_point_bar)
    LinearLayout mLlPointBar;
    @Bind(R.id.tv_available_point)
    TextView mTvAvailablePoint;
    @Bind(R.id.rv_fans_list)
    AutoLoadRecyclerView mRvUsedPointList;
    @Bind(R.id.swipe_container)
    SwipeRefreshLayout mSwipePointContainer;


    /**
     * Backing list passed by reference to historyAdapter; loadData clears and extends it in place
     * and then notifies the adapter, so it must never be reassigned.
     */
    private List<PointDetailHistoryModel> historyList;
    private PointHistoryAdapter historyAdapter;
    /**
     * Holds the most recently parsed response; it is reassigned on every successful load,
     * including to null when the data does not cast.
     */
    private PointDetailModel pointDetail;
    /**
     * Number of the next page to request. loadData(0) resets it to 1 and each success increments
     * it, so a refresh sends 1 and leaves 2, and the following load-more sends 2 and leaves 3.
     */
    private int pageIndex = 1;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_point_detail);
        // initData must run first because initView attaches the adapter it creates and uses the
        // views bound there.
        initData();
        initView();
        loadData(0);
    }

    private void initData() {
        ButterKnife.bind(this);
        historyList = new ArrayList<>();
        historyAdapter = new PointHistoryAdapter(this, historyList);
    }

    private void initView() {
        initTitleBar();
        setTitle(getString(R.string.point_detail));
        setLeftIcon(R.drawable.btn_back_bg, this);
        setTitleBackground();
        setViewSize(mLlPointBar, 0, 160);
        mRvUsedPointList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        RefreshUtil.setupRefresh(mSwipePointContainer);
        ActivityTransition.bindScrollToTop(false, mRvUsedPointList, titleView);
        mRvUsedPointList.setAdapter(historyAdapter);
        // Adds 15dp of top padding to the list, converted to pixels for the current screen.
        int paddintTopping = CompressConfig.dpToPx(15.0F);
        mRvUsedPointList.setPadding(0, paddintTopping, 0, 0);
        // onConfirm reloads from the first page. onCancel fetches the next page, unless pageIndex
        // is still 1, which means no page has loaded successfully yet; in that case it only ends
        // the loading state.
        mRvUsedPointList.setRefreshListener(mSwipePointContainer, new ConfirmCancelCallback() {
            @Override
            public void onConfirm() {
                loadData(0);
            }

            @Override
            public void onCancel() {
                if (1 == pageIndex) {
                    mRvUsedPointList.finishLoading();
                } else {
                    loadData(1);
                }
            }
        });
    }

    /**
     * A page of 0 resets to the first page and replaces the list; any other value continues from
     * pageIndex and appends.
     */
    private void loadData(final int page) {
        mSwipePointContainer.setRefreshing(true);
        if (page == 0) {
            pageIndex = 1;
        }
        new RequestTask().execute(this, true, new RequestCallback() {
            @Override
            public ApiResponse request() {
                // Reads pageIndex when the request runs rather than when loadData is called.
                return UserRequest.getPointDetail(pageIndex);
            }

            @Override
            public void onSuccess(ApiResponse apiResponse) {
                // Once the activity is finishing, the response is dropped and no views are
                // touched.
                if (isFinishing()) {
                    return;
                }
                // Advances before parsing, so even a null or empty page moves the counter on.
                pageIndex++;
                if (page == 0) {
                    historyList.clear();
                }
                pointDetail = (PointDetailModel) JsonUtils.cast(apiResponse.data);
                List<PointDetailHistoryModel> pointList = null;
                if (null != pointDetail) {
                    pointList = pointDetail.getHistory();
                    mTvAvailablePoint.setText(String.valueOf(pointDetail.getPoint()));
                }
                // A page shorter than 20 entries ends paging: 7 entries set hasMore false, while
                // 20 entries set it true. A null history also leaves hasMore true.
                if (null != pointList && pointList.size() < 20) {
                    mRvUsedPointList.setHasMore(false);
                } else {
                    mRvUsedPointList.setHasMore(true);
                }
                if (null != pointList) {
                    historyList.addAll(pointList);
                }
                historyAdapter.notifyDataSetChanged();
                // finishLoading is called on both success and error, so the load-more state never
                // stays stuck after a request.
                mRvUsedPointList.finishLoading();
            }

            @Override
            public void onFailure(ApiResponse apiResponse) {
                // pageIndex is not advanced on failure, so the next attempt asks for the same page
                // again.
                if (!isFinishing()) {
                    showApiError(apiResponse);
                    mRvUsedPointList.finishLoading();
                }
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        // Plays the exit-to-right transition after the activity finishes, whether that comes from
        // the back icon or elsewhere.
        ActivityTransition.exitToRight(this);
    }

    @Override
    public void onDestroy() {
        // Clears the bound view fields before the base class tears the activity down.
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The title bar's left icon was given this activity as its listener in initView.
            case R.id.ll_title_left:
                finish();
                break;
            default:
                break;
        }
    }
}
