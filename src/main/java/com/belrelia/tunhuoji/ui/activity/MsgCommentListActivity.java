/*
 * Shows a paged list of comment notifications for the notice id passed in through start, with
 * pull-to-refresh and load-more. onCreate reads the id, binds views, registers for events and
 * builds the adapter over the comments list, then fetches the first page. loadComments fills that
 * list and advances page, and the refresh listener reads page to choose between refreshing and
 * loading more. A login-success event reloads from page one.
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
import com.belrelia.tunhuoji.model.MsgCommentModel;
import com.belrelia.tunhuoji.widget.refresh.AutoLoadRecyclerView;
import com.belrelia.tunhuoji.widget.refresh.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityTransition;
import unnamed.ApiResponse;
import unnamed.ConfirmCancelCallback;
import unnamed.EventBusHelper;
import unnamed.JsonUtils;
import unnamed.LogUtil;
import unnamed.MessageApi;
import unnamed.MsgCommentAdapter;
import unnamed.RefreshUtil;
import unnamed.RequestCallback;
import unnamed.RequestTask;
import unnamed.StringUtil;

public class MsgCommentListActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.rv_fans_list)
    AutoLoadRecyclerView mRvFansList;
    @Bind(R.id.swipe_container)
    SwipeRefreshLayout mSwipeContainer;
    @Bind(R.id.view_error)
    View mViewError;

    private MsgCommentAdapter adapter;
    private List<MsgCommentModel> comments;
    /**
     * Number of the next page to request: reset to 1 on a refresh and raised by one after each
     * successful response, so after the first success it is 2.
     */
    private int page = 1;
    private String noticeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_recycleview);
        initData();
        initViews();
        loadComments(0);
    }

    public static void start(Activity cx, String id) {
        Intent intent = new Intent(cx, MsgCommentListActivity.class);
        intent.putExtra("NID", id);
        cx.startActivity(intent);
        ActivityTransition.enterFromRight(cx);
    }

    private void initData() {
        noticeId = getIntent().getStringExtra("NID");
        if (StringUtil.isEmpty(noticeId)) {
            finish();
        }

        ButterKnife.bind(this);
        // Paired with unregister in onDestroy, so login events can trigger a reload while the
        // activity lives.
        EventBusHelper.getInstance().register(this);
        comments = new ArrayList<>();
        adapter = new MsgCommentAdapter(this, comments);
    }

    private void initViews() {
        initTitleBar();
        // The empty view gets its message once here; loadComments only hides it before a request
        // and shows it when the list comes back empty, and tapping it refreshes.
        ActivityTransition.showEmptyView(getString(R.string.empty_content_message), mViewError);
        mViewError.setOnClickListener(this);

        mRvFansList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        RefreshUtil.setupRefresh(mSwipeContainer);
        ActivityTransition.bindScrollToTop(false, mRvFansList, titleView);
        mRvFansList.setAdapter(adapter);
        // onConfirm is a full refresh; onCancel is a load-more, which only ends loading while page
        // is still 1, that is before a first successful load or while a refresh is pending.
        mRvFansList.setRefreshListener(mSwipeContainer, new ConfirmCancelCallback() {
            @Override
            public void onConfirm() {
                loadComments(0);
            }

            @Override
            public void onCancel() {
                // 仍在第一页时只结束加载
                if (1 == page) {
                    mRvFansList.finishLoading();
                } else {
                    loadComments(1);
                }
            }
        });
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        setTitleBackground();
        setLeftIcon(R.drawable.btn_back_bg, this);
        setTitle(getString(R.string.comment));
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(EventBusModel eventBusModel) {
        if ((null != eventBusModel) && !StringUtil.isEmpty(eventBusModel.getEventBusAction())) {
            //登录成功
            if (eventBusModel.getEventBusAction().equals("KEY_EVENT_ACTION_LOGIN_SUCCESS")) {
                LogUtil.debug("EventBus", "用户登录，更新粉丝列表的状态");
                loadComments(0);
            }
        }
    }

    /**
     * @param env 0 刷新，1 加载更多
     */
    private void loadComments(final int env) {
        // Hide the empty view and show the spinner before the request goes out; finishLoading is
        // called in both callbacks.
        mViewError.setVisibility(View.GONE);
        mSwipeContainer.setRefreshing(true);

        // A refresh restarts at page 1; a load-more keeps the current page, which already points
        // one past the last loaded page.
        if (env == 0) {
            page = 1;
        }

        new RequestTask().execute(this, true, new RequestCallback() {
            @Override
            public ApiResponse request() {
                return MessageApi.getNotifications(page, noticeId, MsgCommentModel.class);
            }

            @Override
            public void onSuccess(ApiResponse response) {
                if (!isFinishing()) {
                    EventBusHelper.getInstance().post(new EventBusModel("KEY_EVENT_ACTION_HAS_READ_SYSTEM_MSG", noticeId));

                    // Incremented before the response is checked, so even an empty or null result
                    // moves paging on.
                    page = page + 1;
                    if (env == 0) {
                        comments.clear();
                    }

                    List<MsgCommentModel> temp = JsonUtils.cast(response.data);
                    // Fewer than 20 items marks the end: 7 items set hasMore to false, while
                    // exactly 20 items, or a null list, leave it true.
                    if ((null != temp) && (temp.size() < 20)) {
                        mRvFansList.setHasMore(false);
                    } else {
                        mRvFansList.setHasMore(true);
                    }
                    if (null != temp) {
                        comments.addAll(temp);
                    }
                    // After a refresh that returned nothing, comments is empty and the empty view
                    // comes back; on a load-more with earlier items it stays hidden.
                    if (comments.isEmpty()) {
                        mViewError.setVisibility(View.VISIBLE);
                    }
                    adapter.notifyDataSetChanged();
                    mRvFansList.finishLoading();
                }
            }

            @Override
            public void onFailure(ApiResponse response) {
                // A failed request leaves page, the list and the empty view as they were and only
                // ends loading.
                if (!isFinishing()) {
                    mRvFansList.finishLoading();
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_error:
                loadComments(0);
                break;
            case R.id.ll_title_left:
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
        ButterKnife.unbind(this);
        EventBusHelper.getInstance().unregister(this);
        super.onDestroy();
    }
}
