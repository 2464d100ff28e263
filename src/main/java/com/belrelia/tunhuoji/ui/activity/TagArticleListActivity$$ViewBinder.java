/*
 * Assigns TagArticleListActivity's three bound fields from the view tree by resource id and sets
 * them back to null on unbind; findRequiredView fails with the quoted field name when a view is
 * missing.
 */
package com.belrelia.tunhuoji.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.belrelia.tunhuoji.R;
import com.belrelia.tunhuoji.widget.refresh.AutoLoadRecyclerView;
import com.belrelia.tunhuoji.widget.refresh.SwipeRefreshLayout;

public class TagArticleListActivity$$ViewBinder<T extends TagArticleListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The error view is kept as a plain View, so unlike the other two it needs no castView.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_fans_list, "field 'mRvCollectList'");
    target.mRvCollectList = finder.castView(view, R.id.rv_fans_list, "field 'mRvCollectList'");
    view = finder.findRequiredView(source, R.id.swipe_container, "field 'mSwipeContainer'");
    target.mSwipeContainer = finder.castView(view, R.id.swipe_container, "field 'mSwipeContainer'");
    view = finder.findRequiredView(source, R.id.view_error, "field 'mViewError'");
    target.mViewError = view;
  }

  @Override public void unbind(T target) {
    target.mRvCollectList = null;
    target.mSwipeContainer = null;
    target.mViewError = null;
  }
}
