/*
 * Assigns SearchLifeActivity's list field and refresh-container field from the layout on bind, and
 * clears both on unbind.
 */
package com.belrelia.tunhuoji.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.belrelia.tunhuoji.R;
import com.belrelia.tunhuoji.widget.refresh.AutoLoadRecyclerView;
import com.belrelia.tunhuoji.widget.refresh.SwipeRefreshLayout;

public class SearchLifeActivity$$ViewBinder<T extends SearchLifeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The ids match those used for SearchCountryActivity because both screens inflate
    // activity_search_more. A missing id or a wrong view type fails with an error naming the
    // quoted field.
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
