/*
 * Shows a paged, pull-to-refresh list of follow entries for the author whose id arrives in the
 * fragment arguments. onCreate builds the list, the adapter and the event-bus subscription before
 * any view exists. onCreateView binds the views, wires the refresh and load-more callbacks, and
 * starts a first load. loadPage fetches a page and either replaces the list or appends to it,
 * while pageIndex tracks the next page to request. Event-bus follow events update or reload the
 * rows, and taps on a row's follow control start a follow change.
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
import com.belrelia.tunhuoji.model.EventBusModel;
import com.belrelia.tunhuoji.model.MyFollowArticleListModel;
import com.belrelia.tunhuoji.widget.refresh.AutoLoadRecyclerView;
import com.belrelia.tunhuoji.widget.refresh.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiResponse;
import unnamed.BaseFragment;
import unnamed.ConfirmCancelCallback;
import unnamed.ActivityTransition;
import unnamed.ContentActions;
import unnamed.EventBusHelper;
import unnamed.JsonUtils;
import unnamed.LogUtil;
import unnamed.LoginChecker;
import unnamed.LoginManager;
import unnamed.MyFollowArticleAdapter;
import unnamed.Navigation;
import unnamed.RefreshUtil;
import unnamed.RequestCallback;
import unnamed.RequestTask;
import unnamed.StringUtil;
import unnamed.UserRequest;

public class MyFollowArticleFragment extends BaseFragment implements View.OnClickListener {
    @Bind(R.id.rv_fans_list)
    AutoLoadRecyclerView mRvFansList;
    @Bind(R.id.swipe_container)
    SwipeRefreshLayout mSwipeContainer;
    @Bind(R.id.view_error)
    View mViewError;

    /**
     * Next page number to request, counting from 1. loadPage(0) resets it to 1 and each successful
     * response adds 1, so after a refresh and one load-more it reads 3.
     */
    private int pageIndex = 1;
    /**
     * Backing list that the adapter is given by reference, so it is changed in place and only
     * assigned in initData.
     */
    private List<MyFollowArticleListModel> articleList;
    private MyFollowArticleAdapter adapter;

    /**
     * Author whose list is shown. It is sent with every request and compared with the logged-in
     * user to choose between removing a row and only changing its flag.
     */
    private String authorId;

    /**
     * No arguments are set here, yet initData reads "authorId" from getArguments(), so callers
     * must attach a Bundle before the fragment is created.
     */
    public static MyFollowArticleFragment newInstance() {
        MyFollowArticleFragment fragment = new MyFollowArticleFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateView, so the adapter exists when initView attaches it.
        initData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.view_refresh_layout, container, false);
        // The fields must be bound before initView and loadPage touch mViewError, mSwipeContainer
        // and mRvFansList.
        ButterKnife.bind(this, view);

        initView();
        // Each new view starts with a refresh, so a recreated view reloads from page 1.
        loadPage(0);
        return view;
    }

    private void initData() {
        EventBusHelper.getInstance().register(this);
        articleList = new ArrayList<>();
        adapter = new MyFollowArticleAdapter(getActivity(), articleList, this);

        authorId = getArguments().getString("authorId");//作者id
    }

    private void initView() {
        // Prepares the error view with the empty-list message. It stays hidden until a load leaves
        // the list empty, and tapping it retries through onClick.
        ActivityTransition.showEmptyView(getString(R.string.empty_follow_article_info), mViewError);
        mViewError.setOnClickListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvFansList.setLayoutManager(layoutManager);
        mRvFansList.setAdapter(adapter);

        RefreshUtil.setupRefresh(mSwipeContainer);
        // onConfirm reloads from page 1. onCancel asks for the next page unless pageIndex is still
        // 1, meaning no page has succeeded since the last reset; in that case it only ends the
        // loading state.
        mRvFansList.setRefreshListener(mSwipeContainer, new ConfirmCancelCallback() {
            @Override
            public void onConfirm() {
                loadPage(0);
            }

            @Override
            public void onCancel() {
                if (1 == pageIndex) {
                    mRvFansList.finishLoading();
                } else {
                    loadPage(1);
                }
            }
        });
    }

    // page: 0 刷新，1 加载更多
    private void loadPage(final int page) {
        // Hidden before every request; onSuccess shows it again only if the list ends up empty.
        mViewError.setVisibility(View.GONE);
        mSwipeContainer.setRefreshing(true);
        // Only a refresh (page 0) restarts the numbering. Any other value keeps pageIndex, so
        // loadPage(1) fetches whichever page comes next.
        if (page == 0) {
            pageIndex = 1;
        }

        // request() reads pageIndex when it is invoked, not when loadPage was called.
        new RequestTask().execute(getActivity(), true, new RequestCallback() {
            @Override
            public ApiResponse request() {
                //获取用户关注文章列表
                return UserRequest.getFollowList(pageIndex, authorId, "2");
            }

            @Override
            public void onSuccess(final ApiResponse apiResponse) {
                // Drops the result if the fragment was detached or its activity is finishing while
                // the request was pending.
                if (!isAdded() || getActivity().isFinishing()) {
                    return;
                }

                // Incremented before parsing, so even a null or empty page advances the index.
                pageIndex++;
                if (page == 0) {
                    // Clearing on success rather than at the start of a refresh keeps the old rows
                    // shown until new data arrives.
                    articleList.clear();
                }

                List<MyFollowArticleListModel> myFollowArticleListModels = (List<MyFollowArticleListModel>) JsonUtils.cast(apiResponse.data);
                // A page shorter than 20 rows is taken as the last one. For example, 7 rows turns
                // load-more off, while exactly 20 leaves it on. A null result also leaves it on.
                if (myFollowArticleListModels != null && myFollowArticleListModels.size() < 20) {//是否有下一页
                    mRvFansList.setHasMore(false);
                } else {
                    mRvFansList.setHasMore(true);
                }
                if (myFollowArticleListModels != null) {
                    articleList.addAll(myFollowArticleListModels);
                }

                if (articleList.isEmpty()) {
                    mViewError.setVisibility(View.VISIBLE);
                }

                adapter.notifyDataSetChanged();
                mRvFansList.finishLoading();//加载结束
            }

            @Override
            public void onFailure(ApiResponse apiResponse) {
                if (!isAdded() || getActivity().isFinishing()) {
                    return;
                }

                // The list and pageIndex are left as they were, so the next load-more asks for the
                // same page again.
                mRvFansList.finishLoading();
            }
        });
    }

    public void onEventMainThread(EventBusModel model) {
        // Ignores events that have no action. The action string selects follow, unfollow or login
        // handling.
        if (model == null || StringUtil.isEmpty(model.getEventBusAction())) {
            return;
        }

        if (model.getEventBusAction().equals("KEY_EVENT_ACTION_FOLLOW_TAG_SUCCESS")) {//关注标签成功，修改状态
            // The event object is cast to String and matched against each row's follow id.
            String followId = (String) model.getEventBusObject();
            updateFollowState(followId, true);
        } else if (model.getEventBusAction().equals("KEY_EVENT_ACTION_CANCEL_FOLLOW_TAG_SUCCESS")) {//取消关注标签成功，修改状态
            String followId = (String) model.getEventBusObject();
            updateFollowState(followId, false);
        } else if (model.getEventBusAction().equals("KEY_EVENT_ACTION_LOGIN_SUCCESS")) {//登录成功，更新粉丝列表的状态
            LogUtil.debug("EventBus", "用户登录，更新粉丝列表的状态");
            loadPage(0);
        }
    }

    /**
     * On the logged-in user's own list, a follow reloads the list from page 1, while an unfollow
     * removes the matching row. On any other author's list, the matching row's follow flag becomes
     * 1 or 0. For example, an unfollow of the row at index 3 on the user's own list removes it and
     * notifies position 3.
     */
    private void updateFollowState(String followId, boolean isFollow) {
        /*
        * 查看当前用户自己的关注列表时，
        * 取消关注则直接删除，
        * 关注则刷新列表
        * */
        if (LoginManager.isCurrentUser(authorId) && isFollow) {
            loadPage(0);//刷新
        } else {//其他情况更新列表状态即可
            if (articleList != null) {
                for (int i = 0; i < articleList.size(); i++) {
                    MyFollowArticleListModel model = articleList.get(i);
                    // Only the first row whose id matches is changed, and the break stops the loop
                    // right after a removal shifts the later indexes.
                    if (model.getFollowId().equals(followId)) {
                        if (LoginManager.isCurrentUser(authorId)) {//当前用户，删除
                            articleList.remove(model);
                            adapter.notifyItemRemoved(i);
                        } else {//非当前用户修改状态
                            model.setFollow(isFollow ? 1 : 0);
                            adapter.notifyItemChanged(i);
                        }
                        break;
                    }
                }
                // Shows the empty message when the last row has been removed.
                if (articleList.isEmpty()) {
                    mViewError.setVisibility(View.VISIBLE);
                }
            } else {
                mViewError.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.view_error:
                loadPage(0);
                break;
            case R.id.tv_is_follow:
                // Runs the toggle through LoginChecker, keyed by the view id as a string.
                LoginChecker.check("" + view.getId(), new LoginChecker.ActionCallback() {
                    @Override
                    public void onAction() {
                        // The tapped view's tag must hold that row's model.
                        MyFollowArticleListModel item = (MyFollowArticleListModel) view.getTag();
                        // Stops when there is no model or follow id, or when checkLoginOrRedirect
                        // returns true.
                        if (item == null || StringUtil.isEmpty(item.getFollowId()) || Navigation.checkLoginOrRedirect(getActivity())) {
                            return;
                        }

                        // The third argument is true when the row's flag is not 1, so the tap
                        // follows; it is false when the flag is 1, so the tap unfollows. No row
                        // changes here; rows change in onEventMainThread when the follow events
                        // arrive.
                        ContentActions.setFollow(getActivity(), item.getFollowId(), 1 != item.getFollow(), false);//关注或取消关注
                    }
                });
                break;
        }
    }

    @Override
    public void onDestroy() {//注销EventBus
        // Pairs with the registration in onCreate.
        EventBusHelper.getInstance().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields once the view hierarchy is gone.
        ButterKnife.unbind(this);
    }
}
