/*
 * Connects the three view fields of MyFollowArticleFragment to an inflated layout and clears them
 * again. bind finds each view by id in the source, requiring it to exist, and casts it to the
 * field's type. The quoted text names the field in the error raised when a lookup or cast fails.
 */
package com.belrelia.tunhuoji.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.belrelia.tunhuoji.R;

public class MyFollowArticleFragment$$ViewBinder<T extends com.belrelia.tunhuoji.ui.fragment.MyFollowArticleFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_fans_list, "field 'mRvFansList'");
    target.mRvFansList = finder.castView(view, R.id.rv_fans_list, "field 'mRvFansList'");
    view = finder.findRequiredView(source, R.id.swipe_container, "field 'mSwipeContainer'");
    target.mSwipeContainer = finder.castView(view, R.id.swipe_container, "field 'mSwipeContainer'");
    view = finder.findRequiredView(source, R.id.view_error, "field 'mViewError'");
    target.mViewError = view;
  }

  /**
   * Nulls every field bound above so that the fragment no longer holds the destroyed views.
   */
  @Override public void unbind(T target) {
    target.mRvFansList = null;
    target.mSwipeContainer = null;
    target.mViewError = null;
  }
}
