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
import com.belrelia.tunhuoji.model.MsgAllModel;
import com.belrelia.tunhuoji.model.MsgSystemListModel;
import com.belrelia.tunhuoji.model.MsgThjModel;
import com.belrelia.tunhuoji.model.StatusModel;
import com.belrelia.tunhuoji.ui.adapter.MsgThjAdapter;
import com.belrelia.tunhuoji.widget.MListView;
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
import unnamed.MsgSystemAdapter;
import unnamed.CacheUtils;
import unnamed.JsonUtils;
import unnamed.ActivityTransition;
import unnamed.RefreshUtil;

/**
 * 我的消息
 */
public class MyMessageActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.rv_fans_list)
    AutoLoadRecyclerView mRvFansList;
    @Bind(R.id.swipe_container)
    SwipeRefreshLayout mSwipeContainer;

    private MsgThjAdapter systemMsgAdapter;
    private List<MsgSystemListModel> notificationTypes;
    private MsgSystemAdapter notificationAdapter;
    private List<MsgThjModel> systemMsgs;

    private int page = 1;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, MyMessageActivity.class);
        activity.startActivity(intent);
        ActivityTransition.enterFromRight(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        initFields();
        initViews();
        loadMessages();
    }

    private void initFields() {
        ButterKnife.bind(this);
        EventBusHelper.getInstance().register(this);
        notificationTypes = new ArrayList<>();
        systemMsgAdapter = new MsgThjAdapter(this);
        notificationAdapter = new MsgSystemAdapter(this, notificationTypes);
        systemMsgs = new ArrayList<>();
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        setTitleBackground();
        setLeftIcon(R.drawable.btn_back_bg, this);
        setTitle(getString(R.string.my_message));
    }

    private void initViews() {
        initTitleBar();
        View head = View.inflate(this, R.layout.view_message_head, null);
        MListView msgList = (MListView) head.findViewById(R.id.lv_msg);
        msgList.setAdapter(notificationAdapter);
        mRvFansList.setLayoutManager(new LinearLayoutManager(this));
        mRvFansList.setAdapter(systemMsgAdapter);
        systemMsgAdapter.setHeaderView(head);
        systemMsgAdapter.setItems(systemMsgs);

        RefreshUtil.setupRefresh(mSwipeContainer);
        mRvFansList.setRefreshListener(mSwipeContainer, new ConfirmCancelCallback() {
            @Override
            public void onConfirm() {
                loadMessages();
            }

            @Override
            public void onCancel() {
                if (1 == page) {
                    mRvFansList.finishLoading();
                } else {
                    loadMoreMessages();
                }
            }
        });
    }

    private void loadMessages() {
        mSwipeContainer.setRefreshing(true);
        page = 1;
        new RequestTask().execute(this, true, new RequestCallback() {
            @Override
            public ApiResponse request() {
                return MessageApi.getAllNotifications();
            }

            @Override
            public void onSuccess(ApiResponse response) {
                if (!isFinishing()) {
                    page += 1;
                    MsgAllModel msgAllModel = (MsgAllModel) JsonUtils.cast(response.data);
                    notificationTypes.clear();
                    notificationTypes.addAll(msgAllModel.getNotificationTypeData());
                    notificationAdapter.notifyDataSetChanged();

                    List<MsgThjModel> list = msgAllModel.getSystemMsgData();
                    systemMsgs.clear();
                    systemMsgs.addAll(msgAllModel.getSystemMsgData());
                    systemMsgAdapter.setItems(systemMsgs);

                    if (list.size() < 20) {
                        mRvFansList.setHasMore(false);
                    } else {
                        mRvFansList.setHasMore(true);
                    }

                    mRvFansList.finishLoading();
                    EventBusHelper.getInstance().post(new EventBusModel("KEY_EVENT_ACTION_UPDATE_STATUS", null));
                }
            }

            @Override
            public void onFailure(ApiResponse error) {
                if (!isFinishing()) {
                    mRvFansList.finishLoading();
                }
            }
        });
    }

    private void loadMoreMessages() {
        mSwipeContainer.setRefreshing(true);
        new RequestTask().execute(this, true, new RequestCallback() {
            @Override
            public ApiResponse request() {
                return MessageApi.getThjNotifications(page);
            }

            @Override
            public void onSuccess(ApiResponse response) {
                if (!isFinishing()) {
                    List<MsgThjModel> msgThjModels = (List<MsgThjModel>) JsonUtils.cast(response.data);
                    systemMsgs.addAll(msgThjModels);
                    systemMsgAdapter.setItems(systemMsgs);
                    if (msgThjModels.size() < 20) {
                        mRvFansList.setHasMore(false);
                    } else {
                        mRvFansList.setHasMore(true);
                    }
                    mRvFansList.finishLoading();

                    StatusModel statusModel = (StatusModel) CacheUtils.getObject(StatusModel.class.getName(), StatusModel.class);
                    if (statusModel == null) {
                        statusModel = new StatusModel();
                    }
                    statusModel.setSystemMsg(statusModel.getSystemMsg() - msgThjModels.size());
                    CacheUtils.putObject(StatusModel.class.getName(), statusModel);
                    EventBusHelper.getInstance().post(new EventBusModel("KEY_EVENT_ACTION_NEW_MSG", statusModel));
                }
            }

            @Override
            public void onFailure(ApiResponse error) {
                if (!isFinishing()) {
                    mRvFansList.finishLoading();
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

    public void onEventMainThread(EventBusModel eventBus) {
        if (eventBus != null && !StringUtil.isEmpty(eventBus.getEventBusAction())) {
            if (eventBus.getEventBusAction().equals("KEY_EVENT_ACTION_HAS_READ_SYSTEM_MSG")) {
                //系统消息
                StatusModel statusModel = (StatusModel) CacheUtils.getObject(StatusModel.class.getName(), StatusModel.class);
                if (statusModel == null) {
                    statusModel = new StatusModel();
                }
                loadMessages();
                for (int i = 0; i < notificationAdapter.getCount(); i++) {
                    MsgSystemListModel msgSystemListModel = notificationTypes.get(i);
                    if (msgSystemListModel.getNid().equals(eventBus.getEventBusObject())) {
                        statusModel.setSystemMsg(statusModel.getSystemMsg() - msgSystemListModel.getCount());
                        CacheUtils.putObject(StatusModel.class.getName(), statusModel);
                        EventBusHelper.getInstance().post(new EventBusModel("KEY_EVENT_ACTION_NEW_MSG", statusModel));
                        msgSystemListModel.setCount(0);
                        ListCache.update(msgSystemListModel, "NID = ?", msgSystemListModel.getNid());
                        notificationAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
            if (eventBus.getEventBusAction().equals("KEY_EVENT_ACTION_HAS_READ_MSG")) {
                StatusModel statusModel = (StatusModel) CacheUtils.getObject(StatusModel.class.getName(), StatusModel.class);
                if (statusModel == null) {
                    statusModel = new StatusModel();
                }
                for (int i = 0; i < notificationAdapter.getCount(); i++) {
                    MsgSystemListModel msgSystemListModel = notificationTypes.get(i);
                    if (msgSystemListModel.getNid().equals(eventBus.getEventBusObject())) {
                        EventBusHelper.getInstance().post(new EventBusModel("KEY_EVENT_ACTION_NEW_MSG", statusModel));
                        msgSystemListModel.setCount(statusModel.getMailMsg());
                        ListCache.update(msgSystemListModel, "NID = ?", msgSystemListModel.getNid());
                        notificationAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        ButterKnife.unbind(this);
        EventBusHelper.getInstance().unregister(this);
        super.onDestroy();
    }
}
