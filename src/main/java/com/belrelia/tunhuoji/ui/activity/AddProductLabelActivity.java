/*
 * Lets the user search existing product labels by typed text and, when no label has exactly that
 * name, offers a row for adding the text as a new label. The text watcher stores the latest text
 * in keyword, updates the header line and either clears the results or calls searchLabels.
 * searchLabels allows one request at a time through the searching flag and refills the labels list
 * that the adapter shares. Tapping the add row posts the keyword on the event bus under the
 * add-definition action. The activity also listens for that action and the add-label action, and
 * finishes when either arrives.
 */
package com.belrelia.tunhuoji.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belrelia.tunhuoji.R;
import com.belrelia.tunhuoji.app.BaseActivity;
import com.belrelia.tunhuoji.model.EventBusModel;
import com.belrelia.tunhuoji.model.UserDefinedLabelModel;
import com.belrelia.tunhuoji.widget.CleanableEditText;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiResponse;
import unnamed.RequestCallback;
import unnamed.EventBusHelper;
import unnamed.StringUtil;
import unnamed.RequestTask;
import unnamed.LabelApi;
import unnamed.GoodsNameAdapter;
import unnamed.JsonUtils;
import unnamed.ActivityTransition;

/**
 * 文件描述：添加个人商品标签
 */
public class AddProductLabelActivity extends BaseActivity implements View.OnClickListener {

    RecyclerView labelList;
    CleanableEditText searchEditText;

    private GoodsNameAdapter adapter;

    private View addLabelLayout;
    private TextView productNameView;
    /**
     * The same list instance is handed to the adapter in initData, so it is cleared and refilled
     * in place and then the adapter is notified.
     */
    private List<UserDefinedLabelModel> labels;
    /**
     * True while a search request is in flight; new searches are skipped until the current one
     * reports success or failure.
     */
    private boolean searching;

    /**
     * Latest search text, never null and "" when the box is empty. Search results are checked
     * against it to spot stale replies, and it is the name that gets submitted.
     */
    private String keyword = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_product_label);

        // initData must run first, because initViews attaches the adapter it creates to the
        // RecyclerView.
        initData();
        initViews();
    }

    private void initData() {
        // Pairs with the unregister call in onDestroy.
        EventBusHelper.getInstance().register(this);
        labels = new ArrayList<>();
        adapter = new GoodsNameAdapter(labels);
    }

    private void initViews() {
        View editTopLayout = findViewById(R.id.rl_edit_top);
        searchEditText = (CleanableEditText) findViewById(R.id.edt_product_content);
        ImageView searchIcon = (ImageView) findViewById(R.id.iv_search_icon);
        TextView cancelLabel = (TextView) findViewById(R.id.tv_label_cancel);
        addLabelLayout = findViewById(R.id.ll_add_product_label);
        ImageView addLabelIcon = (ImageView) findViewById(R.id.iv_add_product_label);
        productNameView = (TextView) findViewById(R.id.tv_product_name);
        labelList = (RecyclerView) findViewById(R.id.rv_user_label);

        setViewSize(editTopLayout, 0, 130);
        setViewSize(searchEditText, 910, 90);
        setViewSize(searchIcon, 40, 40);
        setViewSize(cancelLabel, 135, 90);
        setViewSize(addLabelIcon, 74, 74);
        setViewSize(productNameView, 0, 120);

        // Until the first edit, the header shows the add-label text with an empty name.
        productNameView.setText(getString(R.string.add_product_label, ""));
        searchEditText.setClearIconEnabled(true, 0);
        // Input is capped at 16 characters, so any keyword searched or submitted is at most 16
        // characters long.
        searchEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(16) });
        addLabelLayout.setOnClickListener(this);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        labelList.setLayoutManager(manager);
        labelList.setAdapter(adapter);

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                productNameView.setText(getString(R.string.add_product_label, s));
            }

            @Override
            public void afterTextChanged(Editable s) {
                String keyword = s.toString();
                if (StringUtil.isEmpty(keyword)) {
                    keyword = "";
                }
                AddProductLabelActivity.this.keyword = keyword;
                // Empty text clears the results and hides the add row without sending a request.
                if (StringUtil.isEmpty(keyword)) {
                    labels.clear();
                    adapter.notifyDataSetChanged();
                    addLabelLayout.setVisibility(View.GONE);
                } else {
                    searchLabels(keyword);
                }
            }
        });
    }

    private void searchLabels(final String searchText) {
        // At most one search runs at a time. An edit made while a request is in flight is searched
        // when that request ends, and results for a text other than keyword are discarded.
        if (!searching) {
            searching = true;
            new RequestTask().execute(this, true, new RequestCallback() {
                @Override
                public ApiResponse request() {
                    return LabelApi.searchTags(searchText, 3);
                }

                @Override
                public void onSuccess(ApiResponse response) {
                    if (isFinishing()) {
                        return;
                    }
                    // Example: "te" is in flight when the user types "tea". searchLabels("tea") is
                    // skipped because searching is true. When the "te" reply arrives, keyword is
                    // "tea", so that reply is dropped and "tea" is searched. If the box was
                    // cleared instead, nothing more is searched.
                    if (!searchText.equals(keyword)) {
                        searching = false;
                        if (!StringUtil.isEmpty(keyword)) {
                            searchLabels(keyword);
                        }
                        return;
                    }
                    // A null list leaves labels empty and keeps the add row's visibility as it
                    // was.
                    List<UserDefinedLabelModel> list = (List<UserDefinedLabelModel>) JsonUtils.cast(response.data);
                    labels.clear();
                    if (list != null) {
                        labels.addAll(list);
                        if (list.size() != 0) {
                            addLabelLayout.setVisibility(View.GONE);
                        } else {
                            addLabelLayout.setVisibility(View.VISIBLE);
                        }

                        // Only offer adding the label when no existing one has exactly this name
                        for (int i = 0; i < list.size(); i++) {
                            if (searchText.equals(list.get(i).getTagName())) {
                                addLabelLayout.setVisibility(View.GONE);
                                break;
                            }

                            addLabelLayout.setVisibility(View.VISIBLE);
                        }
                    }
                    adapter.notifyDataSetChanged();

                    // Cleared only after the UI is updated. A reply that arrives after finishing
                    // returns early, so the flag stays set.
                    searching = false;
                }

                @Override
                public void onFailure(ApiResponse response) {
                    // A failed search is retried only when the text has changed since it was sent.
                    // A failure for the current text is not retried.
                    searching = false;
                    if (!isFinishing() && !StringUtil.isEmpty(keyword) && !keyword.equals(searchText)) {
                        searchLabels(keyword);
                    }
                }
            });
        }
    }

    /**
     * Event callback for the registration made in initData. Events with no action are ignored.
     */
    public void onEventMainThread(EventBusModel event) {
        if (event == null || StringUtil.isEmpty(event.getEventBusAction())) {
            return;
        }

        if (event.getEventBusAction().equals("KEY_EVENT_ACTION_ADD_PRODUCT_LABEL") ||
                event.getEventBusAction().equals("KEY_EVENT_ACTION_ADD_DEFINITION_PRODUCT_LABEL")) {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_label_cancel:
                finish();
                break;

            case R.id.ll_add_product_label:
                // An empty box shows a prompt instead of submitting.
                if (StringUtil.isEmpty(keyword)) {
                    showToast(getString(R.string.input_product_label));
                    break;
                }
                submitCustomLabel();
                break;

            default:
                break;
        }
    }

    private void submitCustomLabel() {
        UserDefinedLabelModel isLabelExist = new UserDefinedLabelModel();
        isLabelExist.setTagName(keyword);
        // Publishes the keyword as the payload of the add-definition action, which
        // onEventMainThread also matches.
        EventBusHelper.getInstance().post(new EventBusModel("KEY_EVENT_ACTION_ADD_DEFINITION_PRODUCT_LABEL", keyword));
    }

    @Override
    public void finish() {
        super.finish();
        ActivityTransition.exitToRight(this);
    }

    @Override
    protected void onDestroy() {
        EventBusHelper.getInstance().unregister(this);
        ButterKnife.unbind(this);
        super.onDestroy();
    }
}
