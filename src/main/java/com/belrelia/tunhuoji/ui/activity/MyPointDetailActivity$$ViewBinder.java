package com.belrelia.tunhuoji.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belrelia.tunhuoji.R;
import com.belrelia.tunhuoji.widget.refresh.AutoLoadRecyclerView;
import com.belrelia.tunhuoji.widget.refresh.SwipeRefreshLayout;

public class MyPointDetailActivity$$ViewBinder<T extends MyPointDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    // findRequiredView fails when the layout lacks the ID, so every ID here must exist in the
    // inflated layout.
    target.mTvAvailablePoint = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_available_point, "field 'mTvAvailablePoint'"), R.id.tv_available_point, "field 'mTvAvailablePoint'");
    target.mRvUsedPointList = (AutoLoadRecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_fans_list, "field 'mRvUsedPointList'"), R.id.rv_fans_list, "field 'mRvUsedPointList'");
    target.mSwipePointContainer = (SwipeRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.swipe_container, "field 'mSwipePointContainer'"), R.id.swipe_container, "field 'mSwipePointContainer'");
    target.mLlPointBar = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_point_bar, "field 'mLlPointBar'"), R.id.ll_point_bar, "field 'mLlPointBar'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the references to the destroyed view tree.
    target.mTvAvailablePoint = null;
    target.mRvUsedPointList = null;
    target.mSwipePointContainer = null;
    target.mLlPointBar = null;
  }
}
