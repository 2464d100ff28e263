/*
 * Connects HobbyActivity's pager and indicator fields to its layout: bind finds each id as a
 * required view and casts it to the field's type, naming the field for error messages, and unbind
 * sets both fields back to null.
 */
package com.belrelia.tunhuoji.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.belrelia.tunhuoji.R;

public class HobbyActivity$$ViewBinder<T extends com.belrelia.tunhuoji.ui.activity.HobbyActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vp_hobby_pager, "field 'mVpHobbyPager'");
    target.mVpHobbyPager = finder.castView(view, R.id.vp_hobby_pager, "field 'mVpHobbyPager'");
    view = finder.findRequiredView(source, R.id.hobby_indicator, "field 'mHobbyIndicator'");
    target.mHobbyIndicator = finder.castView(view, R.id.hobby_indicator, "field 'mHobbyIndicator'");
  }

  @Override public void unbind(T target) {
    target.mVpHobbyPager = null;
    target.mHobbyIndicator = null;
  }
}
