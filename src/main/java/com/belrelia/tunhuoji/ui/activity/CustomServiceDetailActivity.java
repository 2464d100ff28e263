/*
 * Shows one customer service conversation, identified by the mid in a PushMailModel passed as an
 * intent extra, as a paged list fetched from the server. loadData uses the same paging scheme as
 * the list screen: a shared page counter resets on type 0 loads and advances only on success, and
 * every successful load posts a read event for the mid. A click on the comment bar handled in
 * onClick opens SendMailActivity with the store, reply and subject details. A submit-success event
 * closes the screen.
 */
package com.belrelia.tunhuoji.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belrelia.tunhuoji.R;
import com.belrelia.tunhuoji.app.BaseActivity;
import com.belrelia.tunhuoji.model.EventBusModel;
import com.belrelia.tunhuoji.model.MsgCustomServiceDetailModel;
import com.belrelia.tunhuoji.model.PushMailModel;
import com.belrelia.tunhuoji.widget.refresh.AutoLoadRecyclerView;
import com.belrelia.tunhuoji.widget.refresh.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiResponse;
import unnamed.RequestCallback;
import unnamed.EventBusHelper;
import unnamed.StringUtil;
import unnamed.RequestTask;
import unnamed.MessageApi;
import unnamed.ConfirmCancelCallback;
import unnamed.CustomServiceDetailAdapter;
import unnamed.JsonUtils;
import unnamed.ActivityTransition;
import unnamed.RefreshUtil;

public class CustomServiceDetailActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.rl_write_comment)
    View                 mRlWriteComment;
    @Bind(R.id.iv_edit_icon)
    View                 mIvEdit;
    @Bind(R.id.rv_custom_service_detail)
    AutoLoadRecyclerView mRvFansList;
    @Bind(R.id.swipe_container_refresh)
    SwipeRefreshLayout   mSwipeContainer;
    private int page = 1;
    private List<MsgCustomServiceDetailModel> messages;
    private CustomServiceDetailAdapter adapter;
    private String mid;
    private String title;
    private String storeId;
    private String repayId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_service_detail);
        initData();
        initView();
        loadData(0);
    }

    private void initData() {
        ButterKnife.bind(this);
        EventBusHelper.getInstance().register(this);
        messages = new ArrayList<>();
        // The model is keyed by its class name. Without it, finish() is called, but setup
        // continues with mid, title, storeId and repayId left null, and onCreate still starts
        // loadData.
        PushMailModel model = (PushMailModel) getIntent().getSerializableExtra(PushMailModel.class.getName());
        if (null != model) {
            mid = model.getMid();
            title = model.getTitle();
            storeId = model.getStoreId();
            repayId = model.getRepayId();
        } else {
            finish();
        }
        adapter = new CustomServiceDetailAdapter(this, messages);
    }

    private void initView() {
        // initTitleBar reads title, so initView must run after initData has copied it from the
        // model.
        initTitleBar();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRvFansList.setLayoutManager(linearLayoutManager);
        RefreshUtil.setupRefresh(mSwipeContainer);
        mRvFansList.setAdapter(adapter);
        mRvFansList.setRefreshListener(mSwipeContainer, new ConfirmCancelCallback() {
            @Override
            public void onConfirm() {
                loadData(0);
            }

            @Override
            public void onCancel() {
                // page is 1 only before the first successful load since the last reset, so
                // load-more does nothing but stop the spinner.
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
        setTitle(title);
        setViewSize(mRlWriteComment, 0, 165);
        setViewSize(mIvEdit, 90, 90);
    }

    public void onEventMainThread(EventBusModel model) {
        if (model == null || StringUtil.isEmpty(model.getEventBusAction())) {
            return;
        }
        // The list screen reloads on this same event while this conversation closes.
        if ("KEY_EVENT_ACTION_SUBMIT_SUCCESS".equals(model.getEventBusAction())) {
            finish();
        }
    }

    /**
     * For example, a refresh requests page 1 of mid and leaves page at 2; each later load-more
     * requests the current page and increments it, while a failure leaves page as it was.
     */
    private void loadData(final int loadType) {
        mSwipeContainer.setRefreshing(true);
        if (0 == loadType) {
            page = 1;
        }
        new RequestTask().execute(this, true, new RequestCallback() {
            @Override
            public ApiResponse request() {
                return MessageApi.getCustomServiceDetail(page, mid);
            }

            @Override
            public void onSuccess(ApiResponse apiResponse) {
                if (!isFinishing()) {
                    // Posted on every successful load, including load-more pages; the list screen
                    // lowers its cached unread count once per event it receives.
                    EventBusHelper.getInstance().post(new EventBusModel("KEY_EVENT_ACTION_HAS_READ_CUSTOM_SERVICE_MSG", mid));
                    page ++;
                    if (0 == loadType) {
                        messages.clear();
                    }
                    List<MsgCustomServiceDetailModel> tmps =
                            (List<MsgCustomServiceDetailModel>) JsonUtils.cast(apiResponse.data);
                    // a page shorter than 10 items (the page size of the thread) is the last one
                    if (null != tmps && tmps.size() < 10) {
                        mRvFansList.setHasMore(false);
                    } else {
                        mRvFansList.setHasMore(true);
                    }
                    if (tmps != null) {
                        messages.addAll(tmps);
                    }
                    adapter.notifyDataSetChanged();
                    mRvFansList.finishLoading();
                }
            }

            @Override
            public void onFailure(ApiResponse apiResponse) {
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
            case R.id.tv_comment_content:
            case R.id.rl_write_comment:
                // The reply's subject comes from the first loaded message, so nothing opens until
                // a load has returned at least one item.
                if (null != messages && !messages.isEmpty()) {
                    Intent intent = new Intent(this, SendMailActivity.class);
                    // storeId is sent under the "to" key and title under "shopName", alongside
                    // repayId and the subject.
                    intent.putExtra("repayId", repayId);
                    intent.putExtra("to", storeId);
                    intent.putExtra("shopName", title);
                    intent.putExtra("subject", messages.get(0).getSubject());
                    startActivity(intent);
                    ActivityTransition.enterFromRight(this);
                }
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
        // Releases bound views and stops event delivery; the request callbacks check isFinishing
        // before touching the views.
        ButterKnife.unbind(this);
        EventBusHelper.getInstance().unregister(this);
        super.onDestroy();
    }
}
