/*
 * Shows the paged list of customer service messages for one nid, first filling it from the local
 * list cache and then replacing it with server pages. loadData drives every fetch: type 0 restarts
 * at page 1 and clears the list on success, any other type appends the next page, and the shared
 * page counter only advances after a successful response. Pull-to-refresh, a tap on the empty view
 * and a submit-success event all start a type 0 load, while the recycler's load-more path uses
 * type 1. Read events posted by CustomServiceDetailActivity mark the matching message read,
 * persist it and lower the cached unread mail count.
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
import com.belrelia.tunhuoji.model.MsgCustomServiceListModel;
import com.belrelia.tunhuoji.model.StatusModel;
import com.belrelia.tunhuoji.widget.refresh.AutoLoadRecyclerView;
import com.belrelia.tunhuoji.widget.refresh.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiResponse;
import unnamed.RequestCallback;
import unnamed.EventBusHelper;
import unnamed.StringUtil;
import unnamed.RequestTask;
import unnamed.ListCache;
import unnamed.MessageApi;
import unnamed.ConfirmCancelCallback;
import unnamed.CustomServiceListAdapter;
import unnamed.CacheUtils;
import unnamed.JsonUtils;
import unnamed.ActivityTransition;
import unnamed.RefreshUtil;

public class CustomServiceActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.rv_fans_list)
    AutoLoadRecyclerView mRvCustomService;
    @Bind(R.id.swipe_container)
    SwipeRefreshLayout   mSwipeContainer;
    @Bind(R.id.view_error)
    View                 mViewError;
    private List<MsgCustomServiceListModel> messages;
    private int page = 1;
    private CustomServiceListAdapter adapter;
    private String nid;

    /**
     * Launches the screen with nid stored under the "NID" extra that initData reads back, then
     * plays the slide-in transition on the calling activity.
     */
    public static void start(Activity activity, String nid) {
        Intent intent = new Intent(activity, CustomServiceActivity.class);
        intent.putExtra("NID", nid);
        activity.startActivity(intent);
        ActivityTransition.enterFromRight(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        initData();
        initView();
        loadData(0);
    }

    private void initData() {
        ButterKnife.bind(this);
        nid = getIntent().getStringExtra("NID");
        // finish() does not return from this method, so with an empty nid the event registration,
        // list and adapter are still set up, and onCreate still goes on to initView and loadData.
        if (StringUtil.isEmpty(nid)) {
            finish();
        }
        EventBusHelper.getInstance().register(this);
        // Cached messages, if any, are shown straight away; a null result falls back to an empty
        // list so the later clear and addAll calls never see null.
        messages = ListCache.load(MsgCustomServiceListModel.class);
        if (messages == null) {
            messages = new ArrayList<>();
        }
        adapter = new CustomServiceListAdapter(this, messages);
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        setTitleBackground();
        setLeftIcon(R.drawable.btn_back_bg, this);
        setTitle(getString(R.string.custom_service));
    }

    private void initView() {
        initTitleBar();
        // The error view serves as the empty state: it is hidden at the start of each load, shown
        // only when a successful load leaves the list empty, and a tap on it reloads from page 1.
        ActivityTransition.showEmptyView(getString(R.string.empty_mail_info), mViewError);
        mViewError.setOnClickListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvCustomService.setLayoutManager(linearLayoutManager);
        mRvCustomService.setAdapter(adapter);
        RefreshUtil.setupRefresh(mSwipeContainer);
        mRvCustomService.setRefreshListener(mSwipeContainer, new ConfirmCancelCallback() {
            @Override
            public void onConfirm() {
                loadData(0);
            }

            @Override
            public void onCancel() {
                // page is still 1 only when no page has loaded successfully since the last reset,
                // so load-more just stops the spinner instead of appending page 1 a second time.
                if (1 == page) {
                    mRvCustomService.finishLoading();
                } else {
                    loadData(1);
                }
            }
        });
    }

    /**
     * page is read by request() when the task runs and increased only in onSuccess. For example, a
     * refresh requests page 1 and leaves page at 2, so the next load-more asks for page 2 and
     * leaves it at 3; a failed request leaves page unchanged, so the same page is asked for again.
     */
    private void loadData(final int loadType) {
        mViewError.setVisibility(View.GONE);
        mSwipeContainer.setRefreshing(true);
        if (0 == loadType) {
            page = 1;
        }
        new RequestTask().execute(this, true, new RequestCallback() {
            @Override
            public ApiResponse request() {
                return MessageApi.getCustomServiceList(page);
            }

            @Override
            public void onSuccess(ApiResponse apiResponse) {
                // Responses can arrive after the activity has started finishing; in that case the
                // list and views are left untouched.
                if (!isFinishing()) {
                    page ++;
                    if (0 == loadType) {
                        messages.clear();
                    }
                    List<MsgCustomServiceListModel> tmps =
                            (List<MsgCustomServiceListModel>) JsonUtils.cast(apiResponse.data);
                    // a page shorter than 20 items is the last one
                    if (null != tmps && tmps.size() < 20) {
                        mRvCustomService.setHasMore(false);
                    } else {
                        mRvCustomService.setHasMore(true);
                    }
                    if (tmps != null) {
                        messages.addAll(tmps);
                    }
                    if (messages.isEmpty()) {
                        mViewError.setVisibility(View.VISIBLE);
                    }
                    adapter.notifyDataSetChanged();
                    mRvCustomService.finishLoading();
                    EventBusHelper.getInstance().post(new EventBusModel("KEY_EVENT_ACTION_UPDATE_STATUS", null));
                }
            }

            @Override
            public void onFailure(ApiResponse apiResponse) {
                if (!isFinishing()) {
                    mRvCustomService.finishLoading();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_error:
                loadData(0);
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

    /**
     * Receives events posted through EventBusHelper between registration in initData and
     * unregistration in onDestroy.
     */
    public void onEventMainThread(EventBusModel event) {
        if (null == event || StringUtil.isEmpty(event.getEventBusAction())) {
            return;
        }
        if ("KEY_EVENT_ACTION_HAS_READ_CUSTOM_SERVICE_MSG".equals(event.getEventBusAction())) {
            if (null == messages || messages.isEmpty()) {
                return;
            }
            for (MsgCustomServiceListModel model : messages) {
                // The event object is the mid posted by the detail screen; only the first matching
                // message is marked read, and ListCache.update writes it back using the "MID = ?"
                // selection with that mid.
                if (model.getMid().equals(event.getEventBusObject())) {
                    model.setRead(1);
                    ListCache.update(model, "MID = ?", model.getMid());
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
            // The cached unread mail count drops by one for every such event, even when no message
            // in the list matched; when none is cached, a new StatusModel is created and
            // decremented.
            StatusModel statusModel = (StatusModel) CacheUtils.getObject(StatusModel.class.getName(), StatusModel.class);
            if (null == statusModel) {
                statusModel = new StatusModel();
            }
            statusModel.setMailMsg(statusModel.getMailMsg() - 1);
            CacheUtils.putObject(StatusModel.class.getName(), statusModel);
            // Re-posts the read as a general message-read event carrying this screen's nid.
            EventBusHelper.getInstance().post(new EventBusModel("KEY_EVENT_ACTION_HAS_READ_MSG", nid));
        } else if ("KEY_EVENT_ACTION_SUBMIT_SUCCESS".equals(event.getEventBusAction())) {
            // The detail screen closes on this same event, while this list reloads from page 1.
            loadData(0);
        }
    }

    @Override
    protected void onDestroy() {
        // Views are released before unregistering; the request callbacks check isFinishing before
        // touching the released fields.
        ButterKnife.unbind(this);
        EventBusHelper.getInstance().unregister(this);
        super.onDestroy();
    }
}
