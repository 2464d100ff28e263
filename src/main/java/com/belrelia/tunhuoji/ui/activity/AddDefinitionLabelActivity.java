/*
 * Lets the user type a custom label, searching existing tags as they type, and offers an add row
 * when no returned tag exactly matches the text. Each text change updates the product name line
 * and the keyword field, then calls searchLabels. searchLabels allows one request at a time and
 * searches again for the latest keyword when the text changed meanwhile. Tapping the add row posts
 * a KEY_EVENT_ACTION_ADD_USER_DEFINED event carrying the keyword. When an event with that action
 * arrives, the screen hides the keyboard and closes.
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

import unnamed.ActivityTransition;
import unnamed.ApiResponse;
import unnamed.EventBusHelper;
import unnamed.JsonUtils;
import unnamed.KeyboardUtils;
import unnamed.LabelApi;
import unnamed.RequestCallback;
import unnamed.RequestTask;
import unnamed.StringUtil;
import unnamed.UserDefinedLabelAdapter;

public class AddDefinitionLabelActivity extends BaseActivity implements View.OnClickListener {

    /**
     * labelList and input are looked up with findViewById in initViews rather than through binding
     * annotations.
     */
    RecyclerView labelList;
    CleanableEditText input;
    private UserDefinedLabelAdapter adapter;
    private List<UserDefinedLabelModel> labels;
    private View addLabelView;
    /**
     * True while a search request is outstanding. searchLabels sets it, and completion callbacks
     * clear it.
     */
    private boolean loading;
    /**
     * Latest text in the input, updated on every change even while a search runs, so a returning
     * search can tell whether its result is stale. Holds "" when the field is empty.
     */
    private String keyword = "";
    private TextView productNameView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_definition_label);
        initData();
        initViews();
    }

    private void initData() {
        EventBusHelper.getInstance().register(this);
        labels = new ArrayList<>();
        adapter = new UserDefinedLabelAdapter(labels);
    }

    private void initViews() {
        View titleTop = findViewById(R.id.rl_edit_top);
        input = (CleanableEditText) findViewById(R.id.edt_definition_content);
        ImageView searchIcon = (ImageView) findViewById(R.id.iv_search_icon);
        TextView labelCancel = (TextView) findViewById(R.id.tv_label_cancel);
        addLabelView = findViewById(R.id.ll_add_definition_label);
        ImageView addDefinitionLabel = (ImageView) findViewById(R.id.iv_add_definition_label);
        productNameView = (TextView) findViewById(R.id.tv_product_name);
        labelList = (RecyclerView) findViewById(R.id.rv_user_label);

        setViewSize(titleTop, 0, 130);
        setViewSize(input, 910, 90);
        setViewSize(searchIcon, 40, 40);
        setViewSize(labelCancel, 135, 90);
        setViewSize(addDefinitionLabel, 74, 74);
        setViewSize(productNameView, 0, 120);
        // Starts the label line with an empty name; onTextChanged then fills in the text on each
        // keystroke.
        productNameView.setText(getString(R.string.add_definition_label, ""));
        input.setClearIconEnabled(true, 0);
        // Caps the label input at 16 characters.
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
        labelCancel.setOnClickListener(this);
        addLabelView.setOnClickListener(this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        labelList.setLayoutManager(manager);
        labelList.setAdapter(adapter);
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                productNameView.setText(getString(R.string.add_definition_label, s));
            }

            @Override
            public void afterTextChanged(Editable s) {
                String keyword = s.toString();
                // Anything StringUtil.isEmpty treats as empty is stored as "", which searchLabels
                // and onClick then compare against.
                if (StringUtil.isEmpty(keyword)) {
                    keyword = "";
                }
                AddDefinitionLabelActivity.this.keyword = keyword;
                // Empty text clears the results and hides the add row without sending a request.
                if (StringUtil.isEmpty(keyword)) {
                    labels.clear();
                    adapter.notifyDataSetChanged();
                    addLabelView.setVisibility(View.GONE);
                    return;
                }
                searchLabels(keyword);
            }
        });
        KeyboardUtils.showKeyboard(this);
    }

    private void searchLabels(final String keyword) {
        // Only one search runs at a time. Text typed during a request is searched once it
        // completes.
        if (loading) {
            return;
        }
        loading = true;
        new RequestTask().execute(this, true, new RequestCallback() {
            @Override
            public ApiResponse request() {
                return LabelApi.searchTags(keyword, 4);
            }

            @Override
            public void onSuccess(ApiResponse apiResponse) {
                if (isFinishing()) {
                    return;
                }
                String latest = AddDefinitionLabelActivity.this.keyword;
                // A stale result is discarded. Example: a search for "a" is running when the user
                // types "ab"; that call is dropped by the loading check, and when "a" returns,
                // "ab" is searched. If the text was cleared meanwhile, no new search starts.
                if (!keyword.equals(latest)) {
                    loading = false;
                    if (!StringUtil.isEmpty(latest)) {
                        searchLabels(latest);
                    }
                    return;
                }
                List<UserDefinedLabelModel> fetchedLabels = (List<UserDefinedLabelModel>) JsonUtils.cast(apiResponse.data);

                // Results replace the list instead of appending. A null parse result leaves the
                // list empty and the add row's visibility as it was.
                labels.clear();
                if (fetchedLabels != null) {
                    labels.addAll(fetchedLabels);

                    // The add row shows for an empty result or when no tag name equals the keyword
                    // exactly. The loop stops at the first exact match: for keyword "shoe" and
                    // tags "shoes" then "shoe", the row is first shown and then hidden.
                    if (fetchedLabels.size() != 0) {
                        addLabelView.setVisibility(View.GONE);
                    } else {
                        addLabelView.setVisibility(View.VISIBLE);
                    }
                    for (int i = 0; i < fetchedLabels.size(); i++) {
                        String tagName = fetchedLabels.get(i).getTagName();
                        if (keyword.equals(tagName)) {
                            addLabelView.setVisibility(View.GONE);
                            break;
                        } else {
                            addLabelView.setVisibility(View.VISIBLE);
                        }
                    }
                }
                adapter.notifyDataSetChanged();
                loading = false;
            }

            @Override
            public void onFailure(ApiResponse apiResponse) {
                // After a failure, the search is retried only when the text has since changed to a
                // non-empty value; a failure for the current text is not retried.
                loading = false;
                String latest = AddDefinitionLabelActivity.this.keyword;
                if (!keyword.equals(latest) && !StringUtil.isEmpty(latest)) {
                    searchLabels(latest);
                }
            }
        });
    }

    /**
     * 通知添加完成
     */
    public void onEventMainThread(EventBusModel model) {
        if (model == null || StringUtil.isEmpty(model.getEventBusAction())) {
            return;
        }
        int action = 0;
        if (model.getEventBusAction().equals("KEY_EVENT_ACTION_ADD_USER_DEFINED")) {
            action = 1;
        }
        switch (action) {
            case 1:
                // Hides the keyboard before finishing so it does not stay open over the previous
                // screen.
                KeyboardUtils.hideKeyboard(this, input);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_label_cancel:
                finish();
                break;
            case R.id.ll_add_definition_label:
                // An empty keyword shows a hint toast instead of posting an event.
                if (StringUtil.isEmpty(keyword)) {
                    showToast(getString(R.string.hint_user_defined_label));
                    return;
                }
                postAddLabelEvent();
                break;
            default:
                break;
        }
    }

    private void postAddLabelEvent() {
        // The new label is not stored here; it is only posted on the event bus with the keyword as
        // its payload.
        EventBusHelper.getInstance().post(new EventBusModel("KEY_EVENT_ACTION_ADD_USER_DEFINED", keyword));
    }

    @Override
    public void finish() {
        super.finish();
        ActivityTransition.exitToRight(this);
    }

    @Override
    protected void onDestroy() {
        // Pairs with the event bus registration in initData.
        EventBusHelper.getInstance().unregister(this);
        ButterKnife.unbind(this);
        super.onDestroy();
    }

}
