/*
 * Shows the logistics status of one order. The order arrives as a PushOrderModel extra, and a
 * header displays the shop logo, shop name and order number. Below it, a refreshable list shows
 * the entries that UserRequest.getLogistics returns for the order's store id and increment id.
 * onCreate runs initData, initViews and loadData in that order, because the header reads the
 * fields initData sets. Each successful load, whether first or from a pull to refresh, posts the
 * order as a "KEY_EVENT_ACTION_HAS_RED_NEW_LOGICTICS" event and replaces the list contents.
 */
package com.belrelia.tunhuoji.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belrelia.tunhuoji.R;
import com.belrelia.tunhuoji.app.BaseActivity;
import com.belrelia.tunhuoji.model.EventBusModel;
import com.belrelia.tunhuoji.model.PushOrderModel;
import com.belrelia.tunhuoji.ui.adapter.LogisticsAdapter;
import com.belrelia.tunhuoji.widget.refresh.AutoLoadRecyclerView;
import com.belrelia.tunhuoji.widget.refresh.SwipeRefreshLayout;

import java.util.List;

import unnamed.ActivityTransition;
import unnamed.ApiResponse;
import unnamed.ConfirmCancelCallback;
import unnamed.EventBusHelper;
import unnamed.ImageLoader;
import unnamed.JsonUtils;
import unnamed.RefreshUtil;
import unnamed.RequestCallback;
import unnamed.RequestTask;
import unnamed.UserRequest;

public class LogisticsActivity extends BaseActivity implements View.OnClickListener
{
    @Bind(R.id.rv_fans_list)
    AutoLoadRecyclerView mRvFansList;
    @Bind(R.id.swipe_container)
    SwipeRefreshLayout mSwipeContainer;
    private View headerView;
    private LogisticsAdapter adapter;
    private String incrementId;
    private String storeId;
    private String shopName;
    private String logo;
    private PushOrderModel orderModel;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_recycleview);
        initData();
        initViews();
        loadData();
    }

    private void initData()
    {
        ButterKnife.bind(this);
        EventBusHelper.getInstance().register(this);
        // The extra key is the PushOrderModel class name, so callers must put the order under that
        // same key.
        orderModel = (PushOrderModel) getIntent().getSerializableExtra(PushOrderModel.class.getName());
        if(null!=orderModel)
        {
            incrementId = orderModel.getIncrementId();
            logo = orderModel.getLogo();
            shopName = orderModel.getName();
            storeId = orderModel.getStoreId();
        }
        else
        {
            finish();
        }
        adapter = new LogisticsAdapter(this);
    }

    private void initViews()
    {
        initTitleBar();
        // The header is inflated here before setHeaderView uses it, and initTitleBar comes first
        // because bindScrollToTop needs titleView.
        initHeader();
        mRvFansList.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        RefreshUtil.setupRefresh(mSwipeContainer);
        ActivityTransition.bindScrollToTop(true, mRvFansList, titleView);
        mRvFansList.setAdapter(adapter);
        adapter.setHeaderView(headerView);
        // A pull to refresh calls onConfirm, which reloads the whole list; onCancel does nothing.
        mRvFansList.setRefreshListener(mSwipeContainer, new ConfirmCancelCallback()
        {
            @Override
            public void onConfirm()
            {
                loadData();
            }

            @Override
            public void onCancel()
            {

            }
        });
    }

    private void initHeader()
    {
        headerView = View.inflate(this,R.layout.view_logistics_status_header,null);
        ImageView ivShopLogo = (ImageView)headerView.findViewById(R.id.iv_shop_logo);
        TextView tvShopName = (TextView)headerView.findViewById(R.id.tv_shop_name);
        TextView tvOrderNum = (TextView)headerView.findViewById(R.id.tv_order_num);
        TextView tvLogisticsInfo = (TextView)headerView.findViewById(R.id.tv_logistics_info);
        // The placeholder image shows until the shop logo loads.
        ImageLoader.displayImageWithPlaceholder(logo, ivShopLogo, R.mipmap.iv_img_loading_square);
        tvShopName.setText(shopName);
        // Fills the order_number string resource with the increment id.
        tvOrderNum.setText(getString(R.string.order_number, incrementId));
        setViewSize(ivShopLogo,200,200);
        setViewSize(tvLogisticsInfo,0,200);
    }

    @Override
    protected void initTitleBar()
    {
        super.initTitleBar();
        setTitleBackground();
        setLeftIcon(R.drawable.btn_back_bg, this);
        setTitle(getString(R.string.logistics_status));
    }

    private void loadData()
    {
        // Shows the spinner before the request; both callbacks call finishLoading to end the
        // refresh state.
        mSwipeContainer.setRefreshing(true);
        RequestTask task = new RequestTask();
        task.execute(this, true, new RequestCallback()
        {
            @Override
            public ApiResponse request()
            {
                return UserRequest.getLogistics(storeId,incrementId);
            }

            @Override
            public void onSuccess(ApiResponse response)
            {
                // Results arriving after the activity starts finishing or its views are unbound
                // are ignored, so the views are not touched while closing.
                if (!isFinishing() && mRvFansList != null)
                {
                    // Posts the order to the event bus on each successful load, before the list is
                    // updated.
                    EventBusHelper.getInstance().post(new EventBusModel("KEY_EVENT_ACTION_HAS_RED_NEW_LOGICTICS", orderModel));
                    // response.data is cast to an untyped List, handed to the adapter with
                    // setItems, and the whole list is redrawn.
                    List list = (List) JsonUtils.cast(response.data);
                    adapter.setItems(list);
                    adapter.notifyDataSetChanged();
                    mRvFansList.finishLoading();
                }
            }

            @Override
            public void onFailure(ApiResponse response)
            {
                if (!isFinishing() && mRvFansList != null)
                {
                    mRvFansList.finishLoading();
                }
            }
        });
    }

    public void onEventMainThread(EventBusModel eventBusModel)
    {
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.ll_title_left:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Adds a slide-out to the right on every close, including the back button in onClick.
     */
    @Override
    public void finish()
    {
        super.finish();
        ActivityTransition.exitToRight(this);
    }

    /**
     * Unbinds views and unregisters from the event bus before the activity is destroyed.
     */
    @Override
    protected void onDestroy()
    {
        ButterKnife.unbind(this);
        EventBusHelper.getInstance().unregister(this);
        super.onDestroy();
    }
}
