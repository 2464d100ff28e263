/*
 * Fills the four view fields of a MyPointDetailActivity from a root view and clears them again.
 * bind looks up each id through the finder and casts it to the field's type; findRequiredView
 * fails with the quoted field name if an id is missing. unbind nulls the same four fields, so the
 * activity stops holding those views.
 */
package com.belrelia.tunhuoji.ui.activity;


import butterknife.ButterKnife;

import com.belrelia.tunhuoji.R;

public class MyPointDetailActivity$$ViewBinder<T extends MyPointDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.mTvAvailablePoint = finder.castView(finder.findRequiredView(source, R.id.tv_available_point, "field 'mTvAvailablePoint'"), R.id.tv_available_point, "field 'mTvAvailablePoint'");
    target.mRvUsedPointList = finder.castView(finder.findRequiredView(source, R.id.rv_fans_list, "field 'mRvUsedPointList'"), R.id.rv_fans_list, "field 'mRvUsedPointList'");
    target.mSwipePointContainer = finder.castView(finder.findRequiredView(source, R.id.swipe_container, "field 'mSwipePointContainer'"), R.id.swipe_container, "field 'mSwipePointContainer'");
    target.mLlPointBar = finder.castView(finder.findRequiredView(source, R.id.ll_point_bar, "field 'mLlPointBar'"), R.id.ll_point_bar, "field 'mLlPointBar'");
  }

  @Override
  public void unbind(T target) {
    target.mTvAvailablePoint = null;
    target.mRvUsedPointList = null;
    target.mSwipePointContainer = null;
    target.mLlPointBar = null;
  }
}
