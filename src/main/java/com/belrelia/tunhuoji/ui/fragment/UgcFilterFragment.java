/*
 * Shows filter models in a horizontal list, filled first from the fragment arguments and replaced
 * whenever a switch-image event arrives on the event bus. onCreate builds the adapter over a list
 * the fragment owns, and updateFilters refills that same list in place before calling
 * notifyDataSetChanged, so the adapter never needs a new list. Bus registration happens in the
 * constructor and is undone in onDestroyView.
 */
package com.belrelia.tunhuoji.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belrelia.tunhuoji.R;
import com.belrelia.tunhuoji.model.EventBusModel;
import com.belrelia.tunhuoji.model.FilterModel;

import it.sephiroth.android.library.widget.HListView;

import java.util.ArrayList;
import java.util.List;

import unnamed.EventBusHelper;
import unnamed.StringUtil;
import unnamed.BaseFragment;
import unnamed.FilterListAdapter;

public class UgcFilterFragment extends BaseFragment {

    @Bind(R.id.rv_filter)HListView         mRvFilter;
    private FilterListAdapter adapter;
    private List<FilterModel>    filterList;

    public UgcFilterFragment() {
        EventBusHelper.getInstance().register(this);
    }

    public static UgcFilterFragment newInstance(ArrayList<FilterModel> filterList) {
        UgcFilterFragment fragment = new UgcFilterFragment();
        Bundle bundle = new Bundle();
        // The list is stored under the FilterModel class name, the same key onCreateView reads it
        // back with.
        bundle.putSerializable(FilterModel.class.getName(), filterList);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    /**
     * Does nothing before initData has created the list; the argument must not be null, since
     * addAll throws on a null collection.
     */
    private void updateFilters(ArrayList<FilterModel> filterModelList) {
        if (filterList != null) {
            filterList.clear();
            filterList.addAll(filterModelList);
            adapter.notifyDataSetChanged();
        }
    }

    private void initData() {
        filterList = new ArrayList<>();
        adapter = new FilterListAdapter(getActivity(), filterList);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_ugc_filter, container, false);
        ButterKnife.bind(this, rootView);
        bindAdapter();
        // Arguments must have been set by newInstance; the stored value is cast unchecked back to
        // a FilterModel list.
        ArrayList<FilterModel> filterModels = (ArrayList<FilterModel>) getArguments().getSerializable(FilterModel.class.getName());
        updateFilters(filterModels);
        return rootView;
    }

    private void bindAdapter() {
        mRvFilter.setAdapter(adapter);
    }

    /**
     * EventBus事件处理
     *
     * @param eventBusModel 模型数据
     */
    public void onEventMainThread(EventBusModel eventBusModel) {
        if (eventBusModel != null && !StringUtil.isEmpty(eventBusModel.getEventBusAction())) {
            switch (eventBusModel.getEventBusAction()) {
                case "KEY_EVENT_ACTION_SWITCH_IMAGE"://切换图片
                    // The event object must be an ArrayList of FilterModel; it replaces the list's
                    // whole contents.
                    ArrayList<FilterModel> filterModelList = (ArrayList<FilterModel>) eventBusModel.getEventBusObject();
                    updateFilters(filterModelList);
                    break;
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusHelper.getInstance().unregister(this);
        ButterKnife.unbind(this);
    }
}
