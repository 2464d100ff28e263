/*
 * Binds the list and swipe container of an AddCountryLabelActivity layout to its two fields by id,
 * casting each to its field type, and unbind clears both back to null. Both lookups are required,
 * so a layout missing either id fails at bind time.
 */
package com.belrelia.tunhuoji.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.belrelia.tunhuoji.R;

public class AddCountryLabelActivity$$ViewBinder<T extends AddCountryLabelActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_fans_list, "field 'mRvCountryLabelList'");
    target.mRvCountryLabelList = finder.castView(view, R.id.rv_fans_list, "field 'mRvCountryLabelList'");
    view = finder.findRequiredView(source, R.id.swipe_container, "field 'mSwipeRefreshListView'");
    target.mSwipeRefreshListView = finder.castView(view, R.id.swipe_container, "field 'mSwipeRefreshListView'");
  }

  @Override public void unbind(T target) {
    target.mRvCountryLabelList = null;
    target.mSwipeRefreshListView = null;
  }
}
