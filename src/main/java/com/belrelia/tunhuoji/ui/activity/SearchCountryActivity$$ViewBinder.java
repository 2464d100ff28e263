/*
 * Fills SearchCountryActivity's two view fields from the layout when ButterKnife.bind runs, and
 * clears them again on unbind.
 */
package com.belrelia.tunhuoji.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.belrelia.tunhuoji.R;

public class SearchCountryActivity$$ViewBinder<T extends SearchCountryActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with an error naming the quoted field if the id is absent, and castView
    // converts the found view to the field's type.
    view = finder.findRequiredView(source, R.id.rv_fans_list, "field 'mRvCountryList'");
    target.mRvCountryList = finder.castView(view, R.id.rv_fans_list, "field 'mRvCountryList'");
    view = finder.findRequiredView(source, R.id.swipe_container, "field 'mSwipeRefreshListView'");
    target.mSwipeRefreshListView = finder.castView(view, R.id.swipe_container, "field 'mSwipeRefreshListView'");
  }

  @Override public void unbind(T target) {
    target.mRvCountryList = null;
    target.mSwipeRefreshListView = null;
  }
}
