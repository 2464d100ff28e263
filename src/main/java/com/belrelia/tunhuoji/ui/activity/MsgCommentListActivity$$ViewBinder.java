/*
 * Binds the list, the swipe container and the error view of a MsgCommentListActivity layout to its
 * fields, failing through findRequiredView if an id is absent, and nulls all three in unbind.
 */
package com.belrelia.tunhuoji.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.belrelia.tunhuoji.R;

public class MsgCommentListActivity$$ViewBinder<T extends com.belrelia.tunhuoji.ui.activity.MsgCommentListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_fans_list, "field 'mRvFansList'");
    target.mRvFansList = finder.castView(view, R.id.rv_fans_list, "field 'mRvFansList'");
    view = finder.findRequiredView(source, R.id.swipe_container, "field 'mSwipeContainer'");
    target.mSwipeContainer = finder.castView(view, R.id.swipe_container, "field 'mSwipeContainer'");
    // The error view is stored without castView, since its field is declared as a plain View.
    view = finder.findRequiredView(source, R.id.view_error, "field 'mViewError'");
    target.mViewError = view;
  }

  @Override public void unbind(T target) {
    target.mRvFansList = null;
    target.mSwipeContainer = null;
    target.mViewError = null;
  }
}
