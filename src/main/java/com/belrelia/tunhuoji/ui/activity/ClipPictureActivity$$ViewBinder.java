/*
 * Binds the footer and clip layout of a ClipPictureActivity. Each id is looked up as a required
 * view in source and cast into its field. unbind sets both fields to null.
 */
package com.belrelia.tunhuoji.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.belrelia.tunhuoji.R;

public class ClipPictureActivity$$ViewBinder<T extends ClipPictureActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_foot, "field 'mViewFoot'");
    target.mViewFoot = finder.castView(view, R.id.view_foot, "field 'mViewFoot'");
    view = finder.findRequiredView(source, R.id.clipImageLayout, "field 'mClipImageLayout'");
    target.mClipImageLayout = finder.castView(view, R.id.clipImageLayout, "field 'mClipImageLayout'");
  }

  @Override public void unbind(T target) {
    target.mViewFoot = null;
    target.mClipImageLayout = null;
  }
}
