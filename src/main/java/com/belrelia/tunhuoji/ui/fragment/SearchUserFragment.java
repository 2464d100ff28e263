/*
 * Shows user search results for one keyword in a vertical list with pull-to-refresh and paged
 * loading. initData creates the list and adapter once, onCreateView binds the views and starts a
 * refresh, and loadPage runs every request, replacing the list on a refresh or appending the next
 * page. The page field is shared between those paths. Tapping the empty view retries from page 1.
 */
package com.belrelia.tunhuoji.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belrelia.tunhuoji.R;
import com.belrelia.tunhuoji.model.SearchUserModel;
import com.belrelia.tunhuoji.widget.refresh.AutoLoadRecyclerView;
import com.belrelia.tunhuoji.widget.refresh.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiResponse;
import unnamed.BaseFragment;
import unnamed.ConfirmCancelCallback;
import unnamed.RefreshUtil;
import unnamed.RequestCallback;
import unnamed.RequestTask;
import unnamed.SearchApi;
import unnamed.SearchUserAdapter;
import unnamed.JsonUtils;
import unnamed.ActivityTransition;

public class SearchUserFragment extends BaseFragment implements View.OnClickListener {
    @Bind(R.id.rv_fans_list)
    AutoLoadRecyclerView mRvFansList;

    @Bind(R.id.swipe_container)
    SwipeRefreshLayout mSwipeContainer;

    @Bind(R.id.view_error)
    View mViewError;

    private SearchUserAdapter adapter;
    private List<SearchUserModel> userList;
    private String keyword;
    /**
     * Next page to request: 1 after a refresh and raised by one per successful load, so 1 means no
     * page has loaded yet.
     */
    private int page = 1;

    public static SearchUserFragment newInstance() {
        return new SearchUserFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    private void initData() {
        userList = new ArrayList<SearchUserModel>();
        adapter = new SearchUserAdapter(getActivity(), userList);
        // Requires a "keyword" string in an arguments bundle set by the caller, since newInstance
        // attaches none.
        keyword = getArguments().getString("keyword");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.view_refresh_layout, container, false);
        ButterKnife.bind(this, view);
        initView();
        loadPage(0);
        return view;
    }

    private void initView() {
        // The error view also serves as the empty-result view, so clicks on it come back to
        // onClick.
        ActivityTransition.showEmptyView(getString(R.string.empty_search_user_info), mViewError);
        mViewError.setOnClickListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvFansList.setLayoutManager(layoutManager);
        mRvFansList.setAdapter(adapter);
        RefreshUtil.setupRefresh(mSwipeContainer);
        mRvFansList.setRefreshListener(mSwipeContainer, new ConfirmCancelCallback() {
            @Override
            public void onConfirm() {
                loadPage(0);
            }

            @Override
            public void onCancel() {
                // While page is still 1 there is nothing to extend, so loading just ends.
                // Otherwise the next page is appended; for example, page 3 is requested after two
                // loads.
                if(1 == page){
                    mRvFansList.finishLoading();
                } else {
                    loadPage(1);
                }
            }
        });
    }

    /**
     * loadType 0 resets page to 1 and clears the list on success; other values append. request()
     * reads page at run time, so the reset comes before execute.
     */
    private void loadPage(final int loadType) {
        mViewError.setVisibility(View.GONE);
        mSwipeContainer.setRefreshing(true);

        if (loadType == 0) {
            page = 1;
        }

        new RequestTask().execute(getActivity(), true, new RequestCallback() {

            @Override
            public ApiResponse request() {
                return SearchApi.searchCustomers(keyword, page);
            }

            @Override
            public void onSuccess(ApiResponse response) {
                // Guards against replies that arrive after the fragment has left its activity;
                // checking isAdded first keeps getActivity() non-null.
                if (isAdded() && !getActivity().isFinishing()) {
                    page++;
                    if (loadType == 0) {
                        userList.clear();
                    }
                    List<SearchUserModel> listAdd = (List<SearchUserModel>) JsonUtils.cast(response.data);
                    // Fewer than 20 users marks the last page: for example, 7 turns further
                    // loading off, while exactly 20 or a null list keeps it on.
                    if (null != listAdd && listAdd.size() < 20) {
                        mRvFansList.setHasMore(false);
                    } else {
                        mRvFansList.setHasMore(true);
                    }

                    if (listAdd != null) {
                        userList.addAll(listAdd);
                    }

                    // The empty view appears only when the list is still empty after a successful
                    // load.
                    if (userList.isEmpty()) {
                        mViewError.setVisibility(View.VISIBLE);
                    }

                    adapter.notifyDataSetChanged();
                    mRvFansList.finishLoading();
                }
            }

            @Override
            public void onFailure(ApiResponse response) {
                // Failure keeps page and the list as they were.
                if (isAdded() && !getActivity().isFinishing()) {
                    mRvFansList.finishLoading();
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_error:
                loadPage(0);
                break;
        }
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

}
