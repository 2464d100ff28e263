/*
 * Finds the article list and swipe container in the source by id, casts each to its field's type
 * and assigns it to the activity, failing with a message naming the field if either view is
 * missing.
 */
package com.belrelia.tunhuoji.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.belrelia.tunhuoji.R;

public class OtherHomeActivity$$ViewBinder<T extends com.belrelia.tunhuoji.ui.activity.OtherHomeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_fans_list, "field 'mRvPublishList'");
    target.mRvPublishList = finder.castView(view, R.id.rv_fans_list, "field 'mRvPublishList'");
    view = finder.findRequiredView(source, R.id.swipe_container, "field 'mSwipeContainer'");
    target.mSwipeContainer = finder.castView(view, R.id.swipe_container, "field 'mSwipeContainer'");
  }

  @Override
  public void unbind(T target) {
    // Clearing both fields drops the activity's references to the views, so they are unusable
    // after unbind.
    target.mRvPublishList = null;
    target.mSwipeContainer = null;
  }
}
