/*
 * Shows a paged three-column grid of stores the user can bind or unbind, with pull-to-refresh,
 * load-more and a one-time guide overlay. onCreate binds the views, builds the adapter over the
 * stores list, registers a broadcast receiver and loads page 1. loadStores fetches a page and
 * either replaces or extends that shared list before notifying the adapter. Clicks on views with
 * ids root_view and btn_bind read a store from the view's tag: root_view opens the store's
 * website, and btn_bind starts authorization or, after a confirm dialog, an unbind. unbindStore
 * updates the matching row in place.
 */
package com.belrelia.tunhuoji.ui.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belrelia.tunhuoji.R;
import com.belrelia.tunhuoji.app.BaseActivity;
import com.belrelia.tunhuoji.model.ShopModel;
import com.belrelia.tunhuoji.model.viewModel.AccountStoresModel;
import com.belrelia.tunhuoji.widget.refresh.AutoLoadRecyclerView;
import com.belrelia.tunhuoji.widget.refresh.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ActivityTransition;
import unnamed.ApiResponse;
import unnamed.AccountStoresAdapter;
import unnamed.CacheUtils;
import unnamed.CompressConfig;
import unnamed.ConfirmCancelCallback;
import unnamed.ConfirmDialog;
import unnamed.JsonUtils;
import unnamed.LoginChecker;
import unnamed.Navigation;
import unnamed.RefreshUtil;
import unnamed.RequestCallback;
import unnamed.RequestTask;
import unnamed.StatisticsUtils;
import unnamed.UserRequest;

public class AccountBindActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.rv_fans_list)
    AutoLoadRecyclerView mLoadRecyclerView;
    @Bind(R.id.swipe_container)
    SwipeRefreshLayout mSwipePointContainer;
    @Bind(R.id.view_error)
    View mViewError;
    @Bind(R.id.iv_case)
    View mIvCase;
    @Bind(R.id.rl_case)
    View mViewCase;
    @Bind(R.id.iv_case_left)
    View mViewCaseLeft;
    @Bind(R.id.iv_case_top)
    View mViewCaseTop;
    private AccountStoresAdapter adapter;
    /**
     * Backing list shared with the adapter. Every load changes it in place and then notifies the
     * adapter, so the field must not be reassigned.
     */
    private List<AccountStoresModel> stores;
    /**
     * Next page to request. A mode 0 load resets it to 1 and every successful response increments
     * it, so after the first page has loaded it is 2.
     */
    private int page = 1;
    /**
     * Registered in initData and unregistered in onDestroy.
     */
    private BroadcastReceiver receiver;

    /**
     * Opens this screen from the given activity and plays the enter-from-right transition, which
     * finish mirrors with exitToRight.
     */
    public static void start(Activity activity) {
        Intent i = new Intent(activity, AccountBindActivity.class);
        activity.startActivity(i);
        ActivityTransition.enterFromRight(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_bind);
        // initData must run before initViews because it binds the view fields and creates the
        // adapter that initViews attaches. loadStores comes last because it touches those views.
        initData();
        initViews();
        loadStores(0);
    }

    private void initData() {
        ButterKnife.bind(this);
        stores = new ArrayList<>();
        adapter = new AccountStoresAdapter(stores, this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("KEY_ACTION_AUTHORIZE_SUCCESS");
        filter.addAction("KEY_ACTION_AUTHORIZE_LOAD");
        // Both actions are registered, but only KEY_ACTION_AUTHORIZE_LOAD triggers a reload.
        // KEY_ACTION_AUTHORIZE_SUCCESS reaches onReceive and does nothing here.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if ("KEY_ACTION_AUTHORIZE_LOAD".equals(intent.getAction())) {
                    loadStores(0);
                }
            }
        };
        registerReceiver(receiver, filter);
    }

    private void initViews() {
        super.initTitleBar();
        setTitle(getString(R.string.cooperate_seller));
        setLeftIcon(R.drawable.btn_back_bg, this);
        setTitleBackground();
        // Prepares the empty view's text once. The view stays hidden until a load leaves the list
        // empty, and tapping it retries through onClick.
        ActivityTransition.showEmptyView(getString(R.string.no_account_store), mViewError);
        mViewError.setOnClickListener(this);
        mLoadRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));

        RefreshUtil.setupRefresh(mSwipePointContainer);
        ActivityTransition.bindScrollToTop(false, mLoadRecyclerView, titleView);
        mLoadRecyclerView.setAdapter(adapter);
        // onConfirm handles pull-to-refresh and restarts from page 1. onCancel handles the
        // load-more request and appends the next page.
        mLoadRecyclerView.setRefreshListener(mSwipePointContainer, new ConfirmCancelCallback() {
            @Override
            public void onConfirm() {
                loadStores(0);
            }

            @Override
            public void onCancel() {
                // page still being 1 means no page has loaded successfully, so there is nothing to
                // continue from and the load indicator is simply stopped.
                if (1 == page) {
                    mLoadRecyclerView.finishLoading();
                    return;
                }
                loadStores(1);
            }
        });
    }

    /**
     * Mode 0 restarts from page 1 and replaces the list on success; any other mode appends. For
     * example, after the first load page is 2, a load-more requests page 2, and its success makes
     * page 3.
     */
    private void loadStores(final int mode) {
        // Hides the empty view at the start of every load; it reappears only if the list is still
        // empty afterwards.
        mViewError.setVisibility(View.GONE);
        mSwipePointContainer.setRefreshing(true);
        if (mode == 0) {
            page = 1;
        }
        new RequestTask().execute(this, true, new RequestCallback() {
            @Override
            public ApiResponse request() {
                // Reads the page field at request time, so a mode 0 call gets the value it has
                // just reset to 1.
                return UserRequest.getStores(page);
            }

            @Override
            public void onSuccess(ApiResponse apiResponse) {
                // A null response is dropped without calling finishLoading, so the load indicator
                // is left as it is.
                if (apiResponse == null || isFinishing()) {
                    return;
                }
                // page advances before the data is parsed, so even a response whose data cannot be
                // cast moves paging forward.
                page++;
                if (mode == 0) {
                    // The old list is cleared only after a successful response, so a failed
                    // refresh keeps the stores already shown.
                    stores.clear();
                }
                List<AccountStoresModel> fetchedStores = (List<AccountStoresModel>) JsonUtils.cast(apiResponse.data);
                // Fewer than 20 stores marks the last page. A null parse result falls to the else
                // branch and leaves load-more enabled. Exactly 20 stores also keeps it enabled, so
                // the next load-more may return 0 stores and only then disable it.
                if (fetchedStores != null && fetchedStores.size() < 20) {
                    mLoadRecyclerView.setHasMore(false);
                } else {
                    mLoadRecyclerView.setHasMore(true);
                }

                if (fetchedStores != null) {
                    stores.addAll(fetchedStores);
                }

                // The empty view depends on the combined list, not on this page, so an empty
                // load-more page after earlier data does not show it.
                if (stores.isEmpty()) {
                    mViewError.setVisibility(View.VISIBLE);
                }
                adapter.notifyDataSetChanged();
                mLoadRecyclerView.finishLoading();
                // Runs after every successful load, but showCaseGuide only acts until the guide
                // has been dismissed once.
                showCaseGuide();
            }

            @Override
            public void onFailure(ApiResponse apiResponse) {
                if (!isFinishing()) {
                    showApiError(apiResponse);
                    mLoadRecyclerView.finishLoading();
                }
            }
        });
    }

    /**
     * The guide is skipped once the KEY_EVENT_ACTION_CASE_BIND flag has been saved by tapping it.
     * width is one grid column (screen width / 3, matching the 3-span layout), and codeLeft
     * centres a guide of scaled width 230 inside the first column. For example, with a 1080 px
     * screen and a scaled width of 230, the margin is (360 - 230) / 2 = 65.
     */
    private void showCaseGuide() {
        if (!CacheUtils.getBoolean("KEY_GLOBAL_FILE", "KEY_EVENT_ACTION_CASE_BIND")) {
            int top = CompressConfig.scaleSize(298) + CompressConfig.dpToPx(20.0F);
            int width = CompressConfig.getScreenWidth() / 3;
            int caseLeftWidth = CompressConfig.scaleSize(230);
            int codeLeft = (width - caseLeftWidth) / 2;
            LoginChecker.setTopMargin(mViewCaseTop, top);
            LoginChecker.setLeftMargin(mViewCaseLeft, codeLeft);
            setViewSize(mIvCase, 855, 789);
            mViewCase.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Saving the flag before hiding the guide keeps it hidden on later loads and on later
            // launches.
            case R.id.rl_case:
                CacheUtils.put("KEY_GLOBAL_FILE", "KEY_EVENT_ACTION_CASE_BIND", true);
                mViewCase.setVisibility(View.GONE);
                break;
            case R.id.view_error:
                loadStores(0);
                break;
            case R.id.ll_title_left:
                finish();
                break;
            // openWebsite also accepts a null tag.
            case R.id.root_view: //点击店铺打开其网页
                AccountStoresModel store = (AccountStoresModel) v.getTag();
                openWebsite(store);
                break;
            case R.id.btn_bind: //点击绑定/解绑按钮
                AccountStoresModel accountStore = (AccountStoresModel) v.getTag();
                handleBindClick(accountStore);
                break;
            default:
                break;
        }
    }

    /**
     * Copies the store's fields into a new ShopModel; a null store still navigates, with an empty
     * ShopModel. When the user is not logged in, it first records a click_entry statistics event
     * whose visit and success values are both "0".
     */
    private void openWebsite(AccountStoresModel store) {
        ShopModel shop = new ShopModel();
        if (store != null) {
            shop.setName(store.getName());
            shop.setBuyLink(store.getBaseUrl());
            shop.setCountry(store.getCountry());
            shop.setDesc(store.getDesc());
            shop.setIntroduceImage(store.getIntroduceImage());
            shop.setRedirectLogo(store.getRedirectLogo());
            shop.setStoreId(store.getStoreId());
        }
        if (!Navigation.isLoggedIn()) {
            Map<String, String> param = new HashMap<>();
            param.put("name", "website");
            param.put("visit", "0");
            param.put("success", "0");
            StatisticsUtils.trackEventWithParams(getString(R.string.click_entry), param);
        }
        Navigation.openShopWithStats(this, shop, "website", "", "0");
    }

    /**
     * Status 0 is the unbound state that unbindStore also sets, so it opens the store's
     * authorization page. Status 1 asks for confirmation before unbinding. Any other status does
     * nothing. The action runs through LoginChecker.check under this activity's name.
     */
    private void handleBindClick(final AccountStoresModel store) {
        if (store == null) {
            return;
        }
        LoginChecker.check("AccountBindActivity", new LoginChecker.ActionCallback() {
            @Override
            public void onAction() {
                if (store.getStatus() == 0) {
                    Navigation.openAuthWeb(AccountBindActivity.this, store.getAuthUrl(), store.getName());
                } else if (1 == store.getStatus()) {
                    final ConfirmDialog dialog = new ConfirmDialog(AccountBindActivity.this);
                    dialog.setMessage(getString(R.string.unbind_info, store.getName()));
                    dialog.setNegativeButton(getString(R.string.text_cancel), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.setPositiveButton(getString(R.string.text_confirm), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The unbind request is started before the dialog closes. Its result
                            // arrives later through unbindStore's callback.
                            unbindStore(store.getStoreId());
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            }
        });
    }


    /**
     * On success, only the first item with a matching store id is set to status 0 and redrawn; the
     * list is not reloaded. If no item matches, nothing changes.
     */
    private void unbindStore(final String storeId) {
        new RequestTask().execute(this, true, new RequestCallback() {
            @Override
            public ApiResponse request() {
                return UserRequest.unbindStore(storeId);
            }

            @Override
            public void onSuccess(ApiResponse apiResponse) {
                if (isFinishing()) {
                    return;
                }
                AccountStoresModel modifyItem;
                for (int i = 0; i < stores.size(); i++) {
                    AccountStoresModel item = stores.get(i);
                    if (item.getStoreId().equals(storeId)) {
                        modifyItem = item;
                        modifyItem.setStatus(0);
                        adapter.notifyItemChanged(i);
                        break;
                    }
                }
            }

            @Override
            public void onFailure(ApiResponse apiResponse) {
                showApiError(apiResponse);
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        // Plays the exit transition after finishing, mirroring the enter transition in start.
        ActivityTransition.exitToRight(this);
    }

    @Override
    public void onDestroy() {
        // Unregisters the receiver added in initData so that no broadcasts arrive after
        // destruction.
        unregisterReceiver(receiver);
        ButterKnife.unbind(this);
        super.onDestroy();
    }
}
