/*
 * Assigns the required view with id rv_filter to the fragment's mRvFilter field, cast to its
 * declared type; unbind sets that field back to null.
 */
package com.belrelia.tunhuoji.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.belrelia.tunhuoji.R;

public class UgcFilterFragment$$ViewBinder<T extends com.belrelia.tunhuoji.ui.fragment.UgcFilterFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_filter, "field 'mRvFilter'");
    target.mRvFilter = finder.castView(view, R.id.rv_filter, "field 'mRvFilter'");
  }

  @Override public void unbind(T target) {
    target.mRvFilter = null;
  }
}
