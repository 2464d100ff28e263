/*
 * Looks up five required views in the fragment's layout by resource id and assigns each to the
 * matching field of the fragment, casting it to the field's declared type. unbind clears the same
 * five fields to null so the fragment no longer holds its views. findRequiredView fails when an id
 * is missing, and the quoted field name goes into that error.
 */
package com.belrelia.tunhuoji.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.belrelia.tunhuoji.R;

public class TipGoodsFragment$$ViewBinder<T extends com.belrelia.tunhuoji.ui.fragment.TipGoodsFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_pager, "field 'mRvTipGoods'");
    target.mRvTipGoods = finder.castView(view, R.id.rv_pager, "field 'mRvTipGoods'");
    view = finder.findRequiredView(source, R.id.view_error, "field 'mViewError'");
    // mViewError is declared as a plain View, so it is stored without a cast.
    target.mViewError = view;
    view = finder.findRequiredView(source, R.id.iv_left_arrow, "field 'mIvLeftArrow'");
    target.mIvLeftArrow = finder.castView(view, R.id.iv_left_arrow, "field 'mIvLeftArrow'");
    view = finder.findRequiredView(source, R.id.iv_right_arrow, "field 'mIvRightArrow'");
    target.mIvRightArrow = finder.castView(view, R.id.iv_right_arrow, "field 'mIvRightArrow'");
    view = finder.findRequiredView(source, R.id.rv_arrow, "field 'mRvArrow'");
    target.mRvArrow = finder.castView(view, R.id.rv_arrow, "field 'mRvArrow'");
  }

  @Override public void unbind(T target) {
    target.mRvTipGoods = null;
    target.mViewError = null;
    target.mIvLeftArrow = null;
    target.mIvRightArrow = null;
    target.mRvArrow = null;
  }
}
