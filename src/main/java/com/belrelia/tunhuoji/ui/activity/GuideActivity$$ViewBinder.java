/*
 * Connects GuideActivity's three view fields to its layout and clears them again: bind finds each
 * id as a required view and casts it to the field's type, naming the field for error messages, and
 * unbind sets the same fields to null.
 */
package com.belrelia.tunhuoji.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.belrelia.tunhuoji.R;

public class GuideActivity$$ViewBinder<T extends com.belrelia.tunhuoji.ui.activity.GuideActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Uses the same pager and indicator ids as HobbyActivity's binder, so the guide layout must
    // hold views with these ids.
    view = finder.findRequiredView(source, R.id.vp_hobby_pager, "field 'mVpGuidePager'");
    target.mVpGuidePager = finder.castView(view, R.id.vp_hobby_pager, "field 'mVpGuidePager'");
    view = finder.findRequiredView(source, R.id.hobby_indicator, "field 'mGuideIndicator'");
    target.mGuideIndicator = finder.castView(view, R.id.hobby_indicator, "field 'mGuideIndicator'");
    view = finder.findRequiredView(source, R.id.btn_start, "field 'mBtnStart'");
    target.mBtnStart = finder.castView(view, R.id.btn_start, "field 'mBtnStart'");
  }

  @Override public void unbind(T target) {
    target.mVpGuidePager = null;
    target.mGuideIndicator = null;
    target.mBtnStart = null;
  }
}
