/*
 * Connects the five view fields of FollowTabFragment to views found by id in the inflated layout,
 * and clears them again on unbind. bind has to run after the layout exists. findRequiredView
 * throws when an id is missing, using the quoted field name in the message, and castView converts
 * each view to the field's declared type.
 */
package com.belrelia.tunhuoji.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.belrelia.tunhuoji.R;

public class FollowTabFragment$$ViewBinder<T extends com.belrelia.tunhuoji.ui.fragment.FollowTabFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // mViewError is declared as a plain View, so it needs no cast. The other four fields need
    // castView.
    view = finder.findRequiredView(source, R.id.view_error, "field 'mViewError'");
    target.mViewError = view;
    view = finder.findRequiredView(source, R.id.rv_follow_new, "field 'mRvFollowNew'");
    target.mRvFollowNew = finder.castView(view, R.id.rv_follow_new, "field 'mRvFollowNew'");
    view = finder.findRequiredView(source, R.id.swipe_container_new, "field 'mSwipeRefreshNew'");
    target.mSwipeRefreshNew = finder.castView(view, R.id.swipe_container_new, "field 'mSwipeRefreshNew'");
    view = finder.findRequiredView(source, R.id.rv_follow_hot, "field 'mRvFollowHot'");
    target.mRvFollowHot = finder.castView(view, R.id.rv_follow_hot, "field 'mRvFollowHot'");
    view = finder.findRequiredView(source, R.id.swipe_container_hot, "field 'mSwipeRefreshHot'");
    target.mSwipeRefreshHot = finder.castView(view, R.id.swipe_container_hot, "field 'mSwipeRefreshHot'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields releases the destroyed view hierarchy. Any use of these fields after
    // unbind will hit null.
    target.mViewError = null;
    target.mRvFollowNew = null;
    target.mSwipeRefreshNew = null;
    target.mRvFollowHot = null;
    target.mSwipeRefreshHot = null;
  }
}
