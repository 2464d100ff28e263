/*
 * Shows a paged list of like notifications for the notification id passed in the intent. onCreate
 * reads the id, binds views, builds an adapter over msgList, wires pull-to-refresh and load-more
 * to loadData, then fetches page 1. loadData calls MessageApi through RequestTask, then replaces
 * or extends msgList, posts a has-read event and updates the empty view and the has-more flag. A
 * login-success bus event reloads from page 1.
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
import com.belrelia.tunhuoji.model.MsgLikeModel;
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
import unnamed.MsgLikeAdapter;
import unnamed.RefreshUtil;
import unnamed.RequestCallback;
import unnamed.RequestTask;
import unnamed.StringUtil;

/**
 * 点赞的消息列表
 */
public class MsgLikeListActivity extends BaseActivity implements View.OnClickListener {

	@Bind(R.id.rv_fans_list)
	AutoLoadRecyclerView mRvFansList;

	@Bind(R.id.swipe_container)
	SwipeRefreshLayout mSwipeContainer;

	@Bind(R.id.view_error)
	View mViewError;

	/**
	 * The adapter and msgList share one list instance, so loadData edits msgList in place and then
	 * tells the adapter to redraw.
	 */
	private MsgLikeAdapter adapter;
	private List<MsgLikeModel> msgList;
	private String notificationId;
	/**
	 * Next page to request, starting at 1. A full reload resets it to 1 and each successful
	 * response adds 1, so after the first page arrives it is 2.
	 */
	private int page = 1;

	/**
	 * Passes the id under the "NID" extra, which initData reads back.
	 */
	public static void start(Activity activity, String notificationId) {
		Intent intent = new Intent(activity, MsgLikeListActivity.class);
		intent.putExtra("NID", notificationId);
		activity.startActivity(intent);
		ActivityTransition.enterFromRight(activity);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_recycleview);

		initData();
		initView();
		loadData(0);
	}

	private void initData() {
		notificationId = getIntent().getStringExtra("NID");
		// An empty id cannot be queried, so the screen is closed.
		if (StringUtil.isEmpty(notificationId)) {
			finish();
		}

		// Views must be bound before initView touches mViewError, mRvFansList and mSwipeContainer.
		ButterKnife.bind(this);
		EventBusHelper.getInstance().register(this);

		msgList = new ArrayList<>();
		adapter = new MsgLikeAdapter(this, msgList);
	}

	private void initView() {
		initTitleBar();

		ActivityTransition
				.showEmptyView(getString(R.string.empty_content_message), mViewError);
		mViewError.setOnClickListener(this);

		mRvFansList.setLayoutManager(new LinearLayoutManager(this,
				LinearLayoutManager.VERTICAL, false));
		RefreshUtil.setupRefresh(mSwipeContainer);
		ActivityTransition.bindScrollToTop(false, mRvFansList, titleView);
		mRvFansList.setAdapter(adapter);

		// 设置加载更多的监听
		mRvFansList.setRefreshListener(mSwipeContainer, new ConfirmCancelCallback() {
			@Override
			public void onConfirm() {
				loadData(0);
			}

			@Override
			public void onCancel() {
				if (1 == page) {
					mRvFansList.finishLoading();
				} else {
					loadData(1);
				}
			}
		});
	}

	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		setTitleBackground();
		setLeftIcon(R.drawable.btn_back_bg, this);
		setTitle(getString(R.string.like));
	}

	/**
	 * Bus callback on the main thread. Null models and empty actions are ignored; a login success
	 * reloads from page 1.
	 */
	public void onEventMainThread(EventBusModel model) {
		if (model == null || StringUtil.isEmpty(model.getEventBusAction())) {
			return;
		}
		if (model.getEventBusAction().equals(
				"KEY_EVENT_ACTION_LOGIN_SUCCESS")) {
			LogUtil.debug("EventBus", "用户登录，更新粉丝列表的状态");
			loadData(0);
		}
	}

	/**
	 * mode 0 replaces the list from page 1; any other mode appends. page only advances on success,
	 * so a failed load-more asks for the same page again.
	 */
	private void loadData(final int mode) {
		mViewError.setVisibility(View.GONE);
		mSwipeContainer.setRefreshing(true);
		if (mode == 0) {
			page = 1;
		}
		new RequestTask().execute(this, true, new RequestCallback() {
			@Override
			public ApiResponse request() {
				return MessageApi.getNotifications(page, notificationId,
						MsgLikeModel.class);
			}

			@Override
			public void onSuccess(ApiResponse response) {
				// The reply can arrive after the screen began closing; returning early keeps its
				// views untouched.
				if (isFinishing()) {
					return;
				}
				// 通知系统消息已读
				EventBusHelper
						.getInstance()
						.post(new EventBusModel(
								"KEY_EVENT_ACTION_HAS_READ_SYSTEM_MSG",
								notificationId));
				page++;
				if (mode == 0) {
					msgList.clear();
				}
				List<MsgLikeModel> tempList = JsonUtils.cast(response.data);
				// Fewer than 20 items marks the last page: 12 items turns load-more off, while a
				// full 20 keeps it on.
				if (tempList != null && tempList.size() < 20) {
					mRvFansList.setHasMore(false);
				} else {
					mRvFansList.setHasMore(true);
				}
				if (tempList != null) {
					msgList.addAll(tempList);
				}

				// The empty view was hidden at the start of loadData and is shown again only if
				// nothing is held after merging.
				if (msgList.isEmpty()) {
					mViewError.setVisibility(View.VISIBLE);
				}

				adapter.notifyDataSetChanged();
				mRvFansList.finishLoading();
			}

			@Override
			public void onFailure(ApiResponse response) {
				if (isFinishing()) {
					return;
				}
				// The list, page and empty view stay as they were; only the loading state ends.
				mRvFansList.finishLoading();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_title_left:
			finish();
			break;
		case R.id.view_error:
			loadData(0);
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
