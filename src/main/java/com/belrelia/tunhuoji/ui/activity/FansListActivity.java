/*
 * Shows a paged list of a user's fans with pull-to-refresh and load-more, and lets the viewer
 * follow or unfollow each fan. The user id arrives in the intent built by start; onCreate binds
 * views, registers on the event bus, sets up list and title, then loads page one. loadFans fetches
 * one page per call, and pageIndex, shared by every request, moves forward after each success.
 * Follow changes made elsewhere arrive as bus events and update the matching row in place, while a
 * login event reloads the whole list.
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
import com.belrelia.tunhuoji.model.FansListModel;
import com.belrelia.tunhuoji.model.UserInfoModel;
import com.belrelia.tunhuoji.widget.refresh.AutoLoadRecyclerView;
import com.belrelia.tunhuoji.widget.refresh.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityTransition;
import unnamed.ApiResponse;
import unnamed.CacheUtils;
import unnamed.ConfirmCancelCallback;
import unnamed.ContentActions;
import unnamed.EventBusHelper;
import unnamed.FansListAdapter;
import unnamed.JsonUtils;
import unnamed.LogUtil;
import unnamed.LoginChecker;
import unnamed.Navigation;
import unnamed.RefreshUtil;
import unnamed.RequestCallback;
import unnamed.RequestTask;
import unnamed.StringUtil;
import unnamed.UserRequest;
import unnamed.UserSession;

/**
 * 粉丝列表
 */
public class FansListActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Passed to LoginChecker.check to identify this screen.
     */
    private static final String className = FansListActivity.class.getName();

    @Bind(R.id.rv_fans_list)
    AutoLoadRecyclerView mRvFansList;
    @Bind(R.id.swipe_container)
    SwipeRefreshLayout mSwipeContainer;
    @Bind(R.id.view_error)
    View mViewError;

    private List<FansListModel> fansList;
    private FansListAdapter fansAdapter;
    private String userId;//要查看用户的Id
    /**
     * Next page to request; it is 1 only when no page has loaded since the last reset, because
     * every success increments it.
     */
    private int pageIndex = 1;
    /**
     * Set in initTitleBar when the viewed user is the session user; decides whether a successful
     * load clears the cached new-fan count.
     */
    private boolean isSelfPage;

    /**
     * Launch helper: the user id travels under KEY_USER_ID and the new screen slides in from the
     * right.
     */
    public static void start(Activity activity, String userId) {
        Intent intent = new Intent(activity, FansListActivity.class);
        intent.putExtra("KEY_USER_ID", userId);
        activity.startActivity(intent);
        ActivityTransition.enterFromRight(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_recycleview);

        initData();
        initViews();

        loadFans(0);
    }

    private void initData() {
        ButterKnife.bind(this);

        userId = getIntent().getStringExtra("KEY_USER_ID");
        // Registered here and unregistered in onDestroy; events arrive in onEventMainThread.
        EventBusHelper.getInstance().register(this);

        fansList = new ArrayList<>();
        fansAdapter = new FansListAdapter(this, fansList, this);
        if (StringUtil.isEmpty(userId)) {
            finish();
        }
    }

    private void initViews() {
        initTitleBar();
        // The empty view is preset with the empty-fans text and retries a full load when tapped.
        ActivityTransition.showEmptyView(getString(R.string.empty_fans_info), mViewError);
        mViewError.setOnClickListener(this);

        mRvFansList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        RefreshUtil.setupRefresh(mSwipeContainer);
        ActivityTransition.bindScrollToTop(false, mRvFansList, titleView);
        mRvFansList.setAdapter(fansAdapter);
        // Pull-to-refresh confirms and restarts at page one; reaching the list end cancels and
        // loads the next page.
        mRvFansList.setRefreshListener(mSwipeContainer, new ConfirmCancelCallback() {
            @Override
            public void onConfirm() {
                loadFans(0);
            }

            @Override
            public void onCancel() {
                //上拉加载，第一页未加载时只停止当前加载
                if (1 == pageIndex) {
                    mRvFansList.finishLoading();
                } else {
                    loadFans(1);
                }
            }
        });
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        setTitleBackground();
        setLeftIcon(R.drawable.btn_back_bg, this);
        // Chooses the title and isSelfPage; this runs inside initViews, before the loadFans(0)
        // whose success reads isSelfPage.
        if (userId.equals(UserSession.getUserId())) {
            setTitle(getString(R.string.my_fans));
            isSelfPage = true;
        } else {
            setTitle(getString(R.string.other_fans));
            isSelfPage = false;
        }
    }

    /**
     * Called on the main thread by the event bus; follow and unfollow events carry the affected
     * user id as their object.
     */
    public void onEventMainThread(EventBusModel event) {
        if (event == null || StringUtil.isEmpty(event.getEventBusAction())) {
            return;
        }

        if (event.getEventBusAction().equals("KEY_EVENT_ACTION_FOLLOW_SUCCESS")) {
            String userId = (String) event.getEventBusObject();
            updateFollowState(userId, true);
        } else if (event.getEventBusAction().equals("KEY_EVENT_ACTION_CANCEL_FOLLOW_SUCCESS")) {
            String userId = (String) event.getEventBusObject();
            updateFollowState(userId, false);
        } else if (event.getEventBusAction().equals("KEY_EVENT_ACTION_LOGIN_SUCCESS")) {
            LogUtil.debug("EventBus", "用户登录，更新粉丝列表的状态");
            loadFans(0);
        }
    }

    /**
     * isLoadMore is 0 for a fresh load from page one and 1 to append the next page; with 0 the
     * list is cleared only when the response arrives, so old rows stay visible until then.
     */
    private void loadFans(final int isLoadMore) {
        mViewError.setVisibility(View.GONE);
        mSwipeContainer.setRefreshing(true);

        if (isLoadMore == 0) pageIndex = 1;
        new RequestTask().execute(this, true, new RequestCallback() {
            @Override
            public ApiResponse request() {
                return UserRequest.getFans(pageIndex, userId);
            }

            @Override
            public void onSuccess(ApiResponse response) {
                // Ignores responses that arrive after the screen has begun closing.
                if (isFinishing()) return;

                //如果是查看自己的粉丝列表，更新新增粉丝状态为0
                if (isSelfPage) {
                    UserInfoModel userInfoModel = (UserInfoModel) CacheUtils.getObject(UserInfoModel.class.getName(), UserInfoModel.class);
                    if (userInfoModel == null) {
                        userInfoModel = new UserInfoModel();
                    }
                    userInfoModel.setNewFanCount(0);
                    CacheUtils.putObject(UserInfoModel.class.getName(), userInfoModel);
                    EventBusHelper.getInstance().post(new EventBusModel("KEY_EVENT_ACTION_HAS_REFRESH_NEW_FANS", null));
                }

                // Advances after any success, so the next load-more asks for the following page.
                pageIndex++;
                if (isLoadMore == 0) {
                    fansList.clear();
                }
                List<FansListModel> _fansListArray = (List<FansListModel>) JsonUtils.cast(response.data);
                // A page shorter than 20 items marks the end: 20 items keep load-more on, 7 items
                // turn it off.
                if (_fansListArray != null && _fansListArray.size() < 20) {
                    mRvFansList.setHasMore(false);
                } else {
                    mRvFansList.setHasMore(true);
                }

                if (_fansListArray != null)
                    fansList.addAll(_fansListArray);

                // The empty view hidden at the start of the load reappears only when no fans
                // remain.
                if (fansList.isEmpty()) {
                    mViewError.setVisibility(View.VISIBLE);
                }
                fansAdapter.notifyDataSetChanged();
                mRvFansList.finishLoading();
            }

            @Override
            public void onFailure(ApiResponse response) {
                if (isFinishing()) return;

                // On failure the list and pageIndex are left unchanged.
                mRvFansList.finishLoading();
            }
        });
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.view_error:
                loadFans(0);
                break;
            case R.id.ll_title_left:
                finish();
                break;
            case R.id.tv_is_follow://关注或取消关注
                LoginChecker.check(className, new LoginChecker.ActionCallback() {
                    @Override
                    public void onAction() {
                        // The fan model comes from the button's tag; a follow flag of 1 means
                        // already followed, so the call asks to unfollow, and any other value asks
                        // to follow.
                        FansListModel fans = (FansListModel) v.getTag();
                        if (fans != null && !StringUtil.isEmpty(fans.getUserId())) {
                            // The follow call runs only when checkLoginOrRedirect returns false.
                            if (!Navigation.checkLoginOrRedirect(FansListActivity.this)) {
                                ContentActions.setFollow(FansListActivity.this, fans.getUserId(), 1 != fans.getFollow(), true);
                            }
                        }
                    }
                });

                break;
        }
    }

    /**
     * 更新关注状态
     */
    private void updateFollowState(String userId, boolean isFollow) {
        // Finds the first fan with the given id, sets its follow flag to 1 or 0 and redraws only
        // that row; an id not in the list changes nothing.
        if (fansList != null && !fansList.isEmpty()) {
            for (int i = 0; i < fansList.size(); i++) {
                FansListModel fans = fansList.get(i);
                if (fans.getUserId().equals(userId)) {
                    fans.setFollow(isFollow ? 1 : 0);
                    fansAdapter.notifyItemChanged(i);

                    break;
                }
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        ActivityTransition.exitToRight(this);
    }

    @Override
    protected void onDestroy() {
        // Unbinds views and leaves the event bus before the superclass teardown, matching the
        // registration in initData.
        ButterKnife.unbind(this);
        EventBusHelper.getInstance().unregister(this);
        super.onDestroy();
    }
}
