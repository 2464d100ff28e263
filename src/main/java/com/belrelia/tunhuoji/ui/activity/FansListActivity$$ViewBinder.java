/*
 * Butter Knife binder for the fans list screen: bind finds three required views by id, casting the
 * list and the refresh container to their field types, and unbind nulls all three fields.
 */
package com.belrelia.tunhuoji.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.belrelia.tunhuoji.R;

// Generated code from Butter Knife. Do not modify!
public class FansListActivity$$ViewBinder<T extends FansListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_fans_list, "field 'mRvFansList'");
    target.mRvFansList = finder.castView(view, R.id.rv_fans_list, "field 'mRvFansList'");
    view = finder.findRequiredView(source, R.id.swipe_container, "field 'mSwipeContainer'");
    target.mSwipeContainer = finder.castView(view, R.id.swipe_container, "field 'mSwipeContainer'");
    // The error view field is a plain View, so it is assigned without a cast.
    view = finder.findRequiredView(source, R.id.view_error, "field 'mViewError'");
    target.mViewError = view;
  }

  @Override public void unbind(T target) {
    target.mRvFansList = null;
    target.mSwipeContainer = null;
    target.mViewError = null;
  }
}
