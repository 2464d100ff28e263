package com.belrelia.tunhuoji.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.belrelia.tunhuoji.R;
import com.belrelia.tunhuoji.widget.refresh.AutoLoadRecyclerView;
import com.belrelia.tunhuoji.widget.refresh.SwipeRefreshLayout;

/**
 * Binds the list, the refresh container and the empty view from activity_common_recycleview, and
 * clears them on unbind.
 */
public class MyPublishActivity$$ViewBinder<T extends MyPublishActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.mRvPublishList = (AutoLoadRecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_fans_list, "field 'mRvPublishList'"), R.id.rv_fans_list, "field 'mRvPublishList'");
    target.mSwipeContainer = (SwipeRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.swipe_container, "field 'mSwipeContainer'"), R.id.swipe_container, "field 'mSwipeContainer'");
    // The empty view is kept as a plain View, so no cast is needed.
    target.mViewError = (View) finder.findRequiredView(source, R.id.view_error, "field 'mViewError'");
  }

  @Override
  public void unbind(T target) {
    // After unbind these fields are null, so late request callbacks must not touch them.
    target.mRvPublishList = null;
    target.mSwipeContainer = null;
    target.mViewError = null;
  }
}
