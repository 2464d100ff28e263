/*
 * Fills the three view fields of a MyPublishActivity from a root view and nulls them in unbind.
 * Two of the views are cast to their field types, and the error view is kept as a plain View; a
 * missing id fails with the quoted field name.
 */
package com.belrelia.tunhuoji.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.belrelia.tunhuoji.R;

public class MyPublishActivity$$ViewBinder<T extends MyPublishActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.mRvPublishList = finder.castView(finder.findRequiredView(source, R.id.rv_fans_list, "field 'mRvPublishList'"), R.id.rv_fans_list, "field 'mRvPublishList'");
    target.mSwipeContainer = finder.castView(finder.findRequiredView(source, R.id.swipe_container, "field 'mSwipeContainer'"), R.id.swipe_container, "field 'mSwipeContainer'");
    target.mViewError = finder.findRequiredView(source, R.id.view_error, "field 'mViewError'");
  }

  @Override
  public void unbind(T target) {
    target.mRvPublishList = null;
    target.mSwipeContainer = null;
    target.mViewError = null;
  }
}
