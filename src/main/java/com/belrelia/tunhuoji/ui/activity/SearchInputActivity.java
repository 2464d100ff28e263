/*
 * Drives the search entry screen: a text field that fetches keyword suggestions after typing
 * pauses for a second, and a history list read from ListCache that shows while the field is empty.
 * Pressing Enter opens SearchResultActivity with the typed text and posts an event that this same
 * activity receives through the event bus. History changes therefore flow from an event to
 * onEventMainThread, then saveHistory, then loadHistory. The activity stays registered on the bus
 * from initData until onDestroy, and the loading flag allows only one suggestion request at a
 * time.
 */
package com.belrelia.tunhuoji.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belrelia.tunhuoji.R;
import com.belrelia.tunhuoji.app.BaseActivity;
import com.belrelia.tunhuoji.model.EventBusModel;
import com.belrelia.tunhuoji.model.SearchAssociateModel;
import com.belrelia.tunhuoji.model.SearchHistoryModel;
import com.belrelia.tunhuoji.widget.CleanableEditText;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.jakewharton.rxbinding.widget.TextViewTextChangeEvent;
import rx.android.schedulers.AndroidSchedulers;
import unnamed.ResultSubscriber;
import unnamed.ApiResponse;
import unnamed.RequestCallback;
import unnamed.EventBusHelper;
import unnamed.KeyboardUtils;
import unnamed.StringUtil;
import unnamed.RequestTask;
import unnamed.ListCache;
import unnamed.SearchApi;
import unnamed.SearchAssociateAdapter;
import unnamed.SearchHistoryAdapter;
import unnamed.StatisticsUtils;
import unnamed.JsonUtils;
import unnamed.ActivityTransition;

public class SearchInputActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.iv_search_icon)
    ImageView mIvSearchIcon;
    @Bind(R.id.edt_search_content)
    CleanableEditText mEdtSearchContent;
    @Bind(R.id.iv_search_clear)
    ImageView mIvSearchClear;
    @Bind(R.id.rl_search_top)
    RelativeLayout mRlSearchTop;
    @Bind(R.id.rv_search_associate)
    RecyclerView mRvSearchAssociate;
    @Bind(R.id.rv_history_search)
    RecyclerView mRvSearchHistory;
    @Bind(R.id.ll_history_search)
    LinearLayout mLlHistorySearch;
    private List<SearchAssociateModel> associateList;
    private SearchAssociateAdapter associateAdapter;
    private List<SearchHistoryModel> historyList;
    private SearchHistoryAdapter historyAdapter;
    /**
     * True while a suggestion request is in flight; text changes arriving in that time are
     * dropped, not queued.
     */
    private boolean loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_input);

        initData();
        initViews();
        loadHistory();
    }

    private void initData() {
        associateList = new ArrayList<>();
        historyList = new ArrayList<>();
        // The lists are created before the adapters that wrap them, and this bus registration is
        // paired with the unregister in onDestroy.
        EventBusHelper.getInstance().register(this);
        ButterKnife.bind(this);
        associateAdapter = new SearchAssociateAdapter(this, associateList);
        historyAdapter = new SearchHistoryAdapter(this, historyList);
    }

    private void initViews() {
        setViewSize(mRlSearchTop, 0, 120);
        setViewSize(mIvSearchIcon, 33, 33);
        setViewSize(mIvSearchClear, 40, 40);
        setViewSize(mEdtSearchContent, 0, 85);
        mEdtSearchContent.setClearIconEnabled(true, 16);

        // debounce emits only after the text has stayed unchanged for one second, so typing "abc"
        // quickly yields a single event for "abc". observeOn moves that event back to the main
        // thread, because debounce delivers on a background scheduler.
        RxTextView.textChangeEvents(mEdtSearchContent)
            .debounce(1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .compose(this.<TextViewTextChangeEvent>bindToLifecycle())
            .subscribe(new ResultSubscriber<TextViewTextChangeEvent>() {
                @Override
                public void call(TextViewTextChangeEvent event) {
                    handleTextChange(event);
                }

                public void handleTextChange(TextViewTextChangeEvent event){
                    // Trimming makes whitespace-only input count as empty; for example, "  " shows
                    // history and hides suggestions.
                    String s = event.text().toString().trim();
                    if (StringUtil.isEmpty(s)) {
                        mLlHistorySearch.setVisibility(View.VISIBLE);
                        mRvSearchAssociate.setVisibility(View.GONE);
                    } else {
                        mRvSearchAssociate.setVisibility(View.VISIBLE);
                        mLlHistorySearch.setVisibility(View.GONE);
                        loadAssociate(s);
                    }
                }
        });

        mEdtSearchContent.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down of Enter triggers a search; the key-up falls through to return
                // false.
                if ((keyCode == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                    String content = mEdtSearchContent.getText().toString();
                    // The raw, untrimmed text is used both as the intent extra and as the history
                    // keyword.
                    if (!StringUtil.isEmpty(content)) {
                        StatisticsUtils.trackEvent(SearchInputActivity.this, getString(R.string.search_onclick));
                        Intent intent = new Intent(SearchInputActivity.this, SearchResultActivity.class);
                        intent.putExtra("keyword", content);
                        startActivity(intent);
                        ActivityTransition.enterFromRight(SearchInputActivity.this);
                        // This activity is itself registered, so the post comes back to
                        // onEventMainThread and saves the keyword as type 1 history.
                        EventBusHelper.getInstance().post(new EventBusModel("KEY_EVENT_ACTION_ADD_SEARCH_RESULT", content));
                    }
                    // Enter is consumed even when the text is empty, so nothing else handles it.
                    return true;
                }
                return false;
            }
        });

        mRvSearchAssociate.setLayoutManager(new LinearLayoutManager(this));
        mRvSearchAssociate.setAdapter(associateAdapter);

        mRvSearchHistory.setLayoutManager(new LinearLayoutManager(this));
        mRvSearchHistory.setAdapter(historyAdapter);
        KeyboardUtils.showKeyboard(this);
    }

    private void loadAssociate(final String keyword) {
        // A call made while a request is pending returns at once, and the keyword it carried is
        // not retried later.
        if (!loading) {
            loading = true;
            new RequestTask().execute(this, true, new RequestCallback() {
                @Override
                public ApiResponse request() {
                    return SearchApi.searchAssociates(keyword);
                }

                @Override
                public void onSuccess(ApiResponse response) {
                    if (!isFinishing()) {
                        List<SearchAssociateModel> list = (List<SearchAssociateModel>) JsonUtils.cast(response.data);
                        // Old suggestions are cleared even when the reply list is null.
                        associateList.clear();
                        if (list != null) {
                            associateList.addAll(list);
                        }
                        associateAdapter.notifyDataSetChanged();
                        // loading is cleared here only when the activity is not finishing;
                        // onFailure clears it unconditionally and keeps the previous suggestions.
                        loading = false;
                    }
                }

                @Override
                public void onFailure(ApiResponse response) {
                    loading = false;
                }
            });
        }
    }

    public void loadHistory() {
        // Rows are requested newest _id first, with "20" as the limit argument. A null or empty
        // result leaves the list and adapter untouched, so no clear entry appears.
        List<SearchHistoryModel> models = ListCache.query(SearchHistoryModel.class, null, "_id desc", "20");
        if (models != null && !models.isEmpty()) {
            historyList.clear();
            historyList.addAll(models);
            // trailing entry that clears the history
            SearchHistoryModel clearBtn = new SearchHistoryModel();
            // Type -1 sets this entry apart from stored rows, which use 1 and 2 as saved in
            // onEventMainThread, so the list holds the stored rows plus one.
            clearBtn.setType(-1);
            clearBtn.setKey(getString(R.string.clear_history_search));
            historyList.add(clearBtn);
            historyAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_search_cancel:
                finish();
                break;
            case R.id.iv_search_clear:
                mEdtSearchContent.setText("");
                break;
        }
    }

    public void onEventMainThread(EventBusModel msg) {
        // The null and empty checks come first because a switch on a null String throws a
        // NullPointerException.
        if (msg != null && !StringUtil.isEmpty(msg.getEventBusAction())) {
            switch (msg.getEventBusAction()) {
                case "KEY_EVENT_ACTION_ADD_SEARCH":
                    // A SearchAssociateModel payload is stored by its title, with type 2 and its
                    // pid.
                    SearchAssociateModel tag = (SearchAssociateModel) JsonUtils.cast(msg.getEventBusObject());
                    if (tag != null) {
                        saveHistory(tag.getTitle(), 2, tag.getPid());
                    }
                    break;
                case "KEY_EVENT_ACTION_ADD_SEARCH_RESULT":
                    String keyword = (String) msg.getEventBusObject();
                    if (!StringUtil.isEmpty(keyword)) {
                        saveHistory(keyword, 1, "");
                    }
                    break;
                case "KEY_CLOSE_SEARCH_INPUT":
                    finish();
                    break;
            }
        }
    }

    /**
     * Deleting any row with the same KEY before saving keeps each keyword once; searching "shoes"
     * twice leaves one row, stored again as the newest save.
     */
    private void saveHistory(String keyword, int type, String data) {
        ListCache.delete(SearchHistoryModel.class, "KEY = ?", new String[]{keyword});
        SearchHistoryModel history = new SearchHistoryModel();
        history.setKey(keyword);
        history.setType(type);
        history.setPid(data);
        ListCache.save(history);
        // Reloads so the visible history matches the cache right away.
        loadHistory();
    }

    @Override
    public void finish() {
        super.finish();
        ActivityTransition.exitToRight(this);
    }

    @Override
    protected void onDestroy() {
        // Unregistering first stops bus events from reaching the activity while its views are
        // being released.
        EventBusHelper.getInstance().unregister(this);
        ButterKnife.unbind(this);
        super.onDestroy();
    }
}
