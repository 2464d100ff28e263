/*
 * Shows a paged, pull-to-refresh list of follow entries for the author whose id comes from the
 * fragment arguments. onCreate prepares the list, the adapter and the event-bus subscription, and
 * onCreateView binds the views, wires refresh and load-more, and loads page 1. loadPage requests
 * the page in pageIndex and replaces the list on refresh or appends to it otherwise. Follow and
 * login events from the event bus reload the list or change single rows, and taps on a row's
 * follow control start a follow or unfollow.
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
import com.belrelia.tunhuoji.model.MyFollowUserListModel;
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
import unnamed.MyFollowUserAdapter;
import unnamed.Navigation;
import unnamed.RefreshUtil;
import unnamed.RequestCallback;
import unnamed.RequestTask;
import unnamed.StringUtil;
import unnamed.UserRequest;

public class MyFollowUserFragment extends BaseFragment implements View.OnClickListener {
    @Bind(R.id.rv_fans_list)
    AutoLoadRecyclerView mRvFansList;
    @Bind(R.id.swipe_container)
    SwipeRefreshLayout mSwipeContainer;
    @Bind(R.id.view_error)
    View mViewError;

    /**
     * Page to request next, starting at 1. A refresh resets it to 1 and each success adds 1, so a
     * refresh followed by two load-mores leaves it at 4.
     */
    private int pageIndex = 1;
    /**
     * Shared by reference with the adapter, so it is only mutated in place.
     */
    private List<MyFollowUserListModel> userList;
    private MyFollowUserAdapter adapter;

    /**
     * Sent with every request and compared with the logged-in user when a follow event arrives.
     */
    private String authorId;

    /**
     * The returned fragment has no arguments, but initData reads "authorId" from getArguments(),
     * so a Bundle must be attached before onCreate.
     */
    public static MyFollowUserFragment newInstance() {
        MyFollowUserFragment fragment = new MyFollowUserFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateView, so the adapter is ready when initView attaches it.
        initData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.view_refresh_layout, container, false);
        ButterKnife.bind(this, view);

        initView();
        // Every new view refreshes, so a recreated view starts again from page 1.
        loadPage(0);
        return view;
    }

    private void initData() {
        EventBusHelper.getInstance().register(this);
        userList = new ArrayList<>();
        adapter = new MyFollowUserAdapter(getActivity(), userList, this);

        authorId = getArguments().getString("authorId");//作者id
    }

    private void initView() {
        // Sets up the empty-list message. The view stays hidden until a load leaves the list
        // empty, and tapping it reloads through onClick.
        ActivityTransition.showEmptyView(getString(R.string.empty_follow_info), mViewError);
        mViewError.setOnClickListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvFansList.setLayoutManager(layoutManager);
        mRvFansList.setAdapter(adapter);

        RefreshUtil.setupRefresh(mSwipeContainer);
        // onConfirm reloads from page 1. onCancel loads the next page, unless pageIndex is still 1
        // because no page has succeeded since the last reset; then it just ends the loading state.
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
        mViewError.setVisibility(View.GONE);
        mSwipeContainer.setRefreshing(true);
        // Page 0 restarts from page 1; any other value continues from the current pageIndex.
        if (page == 0) {
            pageIndex = 1;
        }

        // request() uses pageIndex as it stands when invoked and passes "1" where the article
        // fragment passes "2".
        new RequestTask().execute(getActivity(), true, new RequestCallback() {
            @Override
            public ApiResponse request() {
                //获取用户的用户关注列表
                return UserRequest.getFollowList(pageIndex, authorId, "1");
            }

            @Override
            public void onSuccess(final ApiResponse apiResponse) {
                // Ignores the result if the fragment is no longer added or its activity is
                // finishing.
                if (!isAdded() || getActivity().isFinishing()) {
                    return;
                }

                // Advanced before the data is checked, so a null or empty page still moves the
                // index on.
                pageIndex++;
                if (page == 0) {
                    // Rows are cleared only when new data arrives, so they stay visible during a
                    // refresh.
                    userList.clear();
                }

                List<MyFollowUserListModel> myFollowUserListModels = (List<MyFollowUserListModel>) JsonUtils.cast(apiResponse.data);
                // Fewer than 20 rows marks the last page. For example, 12 rows turns load-more
                // off, while 20 rows or a null result leaves it on.
                if (myFollowUserListModels != null && myFollowUserListModels.size() < 20) {//是否有下一页
                    mRvFansList.setHasMore(false);
                } else {
                    mRvFansList.setHasMore(true);
                }
                if (myFollowUserListModels != null) {
                    userList.addAll(myFollowUserListModels);
                }

                // Shows the empty message when nothing was loaded.
                if (userList.isEmpty()) {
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

                // Nothing else changes, so a later load-more retries the same page.
                mRvFansList.finishLoading();
            }
        });
    }

    public void onEventMainThread(EventBusModel model) {
        // Events without an action are ignored. The action string picks follow, unfollow or login
        // handling.
        if (model == null || StringUtil.isEmpty(model.getEventBusAction())) {
            return;
        }

        if (model.getEventBusAction().equals("KEY_EVENT_ACTION_FOLLOW_SUCCESS")) {//关注用户成功，修改状态
            // The event object must be the String follow id that rows are matched on.
            String followId = (String) model.getEventBusObject();
            updateFollowState(followId, true);
        } else if (model.getEventBusAction().equals("KEY_EVENT_ACTION_CANCEL_FOLLOW_SUCCESS")) {//取消关注用户成功，修改状态
            String followId = (String) model.getEventBusObject();
            updateFollowState(followId, false);
        } else if (model.getEventBusAction().equals("KEY_EVENT_ACTION_LOGIN_SUCCESS")) {//登录成功，更新粉丝列表的状态
            LogUtil.debug("EventBus", "用户登录，更新粉丝列表的状态");
            // A login triggers a full reload from page 1.
            loadPage(0);
        }
    }

    /**
     * On the logged-in user's own list, a follow reloads everything and an unfollow removes the
     * matching row. On any other author's list, the row's flag is set to 1 or 0 and redrawn. For
     * example, an unfollow matching index 0 on the user's own list removes that row and notifies
     * position 0.
     */
    private void updateFollowState(String followId, boolean isFollow) {
        /*
        * 查看当前用户自己关注的用户时，
        * 取消关注则直接删除，
        * 关注则刷新列表
        * */
        if (LoginManager.isCurrentUser(authorId) && isFollow) {
            loadPage(0);//刷新
        } else {//其他情况更新列表状态即可
            if (userList != null) {
                for (int i = 0; i < userList.size(); i++) {
                    MyFollowUserListModel model = userList.get(i);
                    // Only the first match is handled; the break also ends the loop once a removal
                    // has shifted the indexes.
                    if (model.getFollowId().equals(followId)) {
                        if (LoginManager.isCurrentUser(authorId)) {//当前用户，删除
                            userList.remove(model);
                            adapter.notifyItemRemoved(i);
                        } else {//非当前用户修改状态
                            model.setFollow(isFollow ? 1 : 0);
                            adapter.notifyItemChanged(i);
                        }
                        break;
                    }
                }
                // The empty message returns when the last row is removed.
                if (userList.isEmpty()) {
                    mViewError.setVisibility(View.VISIBLE);
                }
            } else {
                mViewError.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // Unsubscribes together with releasing the views, while the subscription itself is made in
        // onCreate.
        EventBusHelper.getInstance().unregister(this);//注销EventBus
    }

    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.view_error:
                loadPage(0);
                break;
            case R.id.tv_is_follow:
                // The toggle runs through LoginChecker, keyed by the view id as a string.
                LoginChecker.check("" + view.getId(), new LoginChecker.ActionCallback() {
                    @Override
                    public void onAction() {
                        // The tapped view's tag must carry the row's model.
                        MyFollowUserListModel item = (MyFollowUserListModel) view.getTag();
                        // Returns early for a missing model or follow id, or when
                        // checkLoginOrRedirect returns true.
                        if (item == null || StringUtil.isEmpty(item.getFollowId()) || Navigation.checkLoginOrRedirect(getActivity())) {
                            return;
                        }

                        // The third argument is true unless the row's flag is 1, so the tap
                        // follows an unfollowed row and unfollows a followed one. The fourth
                        // argument is true here, while the article fragment passes false.
                        ContentActions.setFollow(getActivity(), item.getFollowId(), 1 != item.getFollow(), true);//关注或取消关注
                    }
                });
                break;
        }
    }
}
