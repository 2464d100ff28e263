/*
 * Connects CustomServiceActivity's bound fields to the views in its inflated layout. Each view is
 * looked up by resource ID and cast where the field's type needs it, and unbind clears the same
 * fields.
 */
package com.belrelia.tunhuoji.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.belrelia.tunhuoji.R;

public class CustomServiceActivity$$ViewBinder<T extends CustomServiceActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field when the ID is absent, so the layout
    // must contain all three views.
    view = finder.findRequiredView(source, R.id.rv_fans_list, "field 'mRvCustomService'");
    target.mRvCustomService = finder.castView(view, R.id.rv_fans_list, "field 'mRvCustomService'");
    view = finder.findRequiredView(source, R.id.swipe_container, "field 'mSwipeContainer'");
    target.mSwipeContainer = finder.castView(view, R.id.swipe_container, "field 'mSwipeContainer'");
    view = finder.findRequiredView(source, R.id.view_error, "field 'mViewError'");
    target.mViewError = view;
  }

  @Override
  public void unbind(T target) {
    target.mRvCustomService = null;
    target.mSwipeContainer = null;
    target.mViewError = null;
  }
}
