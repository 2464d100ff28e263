/*
 * Fills the five view fields of OrderGoodsAdapter.ViewHolder from an inflated goods row, and
 * unbind nulls them again. Each id goes through findRequiredView, which fails with the quoted
 * description if the view is missing. castView then converts the view to the field's type, so
 * btn_comment must be a Button and root_view a RelativeLayout.
 */
package com.belrelia.tunhuoji.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.belrelia.tunhuoji.R;

public class OrderGoodsAdapter$ViewHolder$$ViewBinder<T extends OrderGoodsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_product_icon, "field 'mIvProductIcon'");
    target.mIvProductIcon = finder.castView(view, R.id.iv_product_icon, "field 'mIvProductIcon'");
    view = finder.findRequiredView(source, R.id.tv_product_name, "field 'mTvProductName'");
    target.mTvProductName = finder.castView(view, R.id.tv_product_name, "field 'mTvProductName'");
    view = finder.findRequiredView(source, R.id.tv_product_price, "field 'mTvProductPrice'");
    target.mTvProductPrice = finder.castView(view, R.id.tv_product_price, "field 'mTvProductPrice'");
    view = finder.findRequiredView(source, R.id.btn_comment, "field 'mBtnComment'");
    target.mBtnComment = finder.castView(view, R.id.btn_comment, "field 'mBtnComment'");
    view = finder.findRequiredView(source, R.id.root_view, "field 'mRootView'");
    target.mRootView = finder.castView(view, R.id.root_view, "field 'mRootView'");
  }

  @Override
  public void unbind(T target) {
    target.mIvProductIcon = null;
    target.mTvProductName = null;
    target.mTvProductPrice = null;
    target.mBtnComment = null;
    target.mRootView = null;
  }
}
