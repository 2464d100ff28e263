/*
 * Populates the fifteen view fields of MyOrdersListAdapter.ViewHolder from an inflated order row
 * and later releases them. For each id, bind calls findRequiredView, which fails with the quoted
 * field description if the layout lacks that id. It then calls castView, which converts the found
 * view to the field's declared type and reports the same description on a mismatch. The holder's
 * constructor relies on this running first, because it resizes several of these fields right after
 * binding.
 */
package com.belrelia.tunhuoji.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.belrelia.tunhuoji.R;

public class MyOrdersListAdapter$ViewHolder$$ViewBinder<T extends MyOrdersListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_store_icon, "field 'mIvStoreIcon'");
    target.mIvStoreIcon = finder.castView(view, R.id.iv_store_icon, "field 'mIvStoreIcon'");
    view = finder.findRequiredView(source, R.id.ll_store_name, "field 'mLlStoreName'");
    target.mLlStoreName = finder.castView(view, R.id.ll_store_name, "field 'mLlStoreName'");
    view = finder.findRequiredView(source, R.id.tv_shop_name, "field 'mTvShopName'");
    target.mTvShopName = finder.castView(view, R.id.tv_shop_name, "field 'mTvShopName'");
    view = finder.findRequiredView(source, R.id.tv_order_status, "field 'mTvOrderStatus'");
    target.mTvOrderStatus = finder.castView(view, R.id.tv_order_status, "field 'mTvOrderStatus'");
    view = finder.findRequiredView(source, R.id.ll_order_status, "field 'mLlOrderStatus'");
    target.mLlOrderStatus = finder.castView(view, R.id.ll_order_status, "field 'mLlOrderStatus'");
    // lv_goods must resolve to an MListView, the nested list the order adapter fills with an
    // OrderGoodsAdapter on every bind.
    view = finder.findRequiredView(source, R.id.lv_goods, "field 'mLvGoods'");
    target.mLvGoods = finder.castView(view, R.id.lv_goods, "field 'mLvGoods'");
    view = finder.findRequiredView(source, R.id.tv_order_num, "field 'mTvOrderNum'");
    target.mTvOrderNum = finder.castView(view, R.id.tv_order_num, "field 'mTvOrderNum'");
    view = finder.findRequiredView(source, R.id.tv_total_price, "field 'mTvTotalPrice'");
    target.mTvTotalPrice = finder.castView(view, R.id.tv_total_price, "field 'mTvTotalPrice'");
    view = finder.findRequiredView(source, R.id.tv_order_time, "field 'mTvOrderTime'");
    target.mTvOrderTime = finder.castView(view, R.id.tv_order_time, "field 'mTvOrderTime'");
    view = finder.findRequiredView(source, R.id.rl_order_info, "field 'mRlOrderInfo'");
    target.mRlOrderInfo = finder.castView(view, R.id.rl_order_info, "field 'mRlOrderInfo'");
    view = finder.findRequiredView(source, R.id.btn_contact, "field 'mBtnContact'");
    target.mBtnContact = finder.castView(view, R.id.btn_contact, "field 'mBtnContact'");
    view = finder.findRequiredView(source, R.id.btn_logistics, "field 'mBtnLogistics'");
    target.mBtnLogistics = finder.castView(view, R.id.btn_logistics, "field 'mBtnLogistics'");
    // The new-logistics marker is declared as a plain View, so it is assigned without castView.
    view = finder.findRequiredView(source, R.id.view_new_logistics, "field 'mViewNewLogistics'");
    target.mViewNewLogistics = view;
    view = finder.findRequiredView(source, R.id.root_view, "field 'mRootView'");
    target.mRootView = finder.castView(view, R.id.root_view, "field 'mRootView'");
    view = finder.findRequiredView(source, R.id.rl_contact_logistics, "field 'mRlContactLogistics'");
    target.mRlContactLogistics = finder.castView(view, R.id.rl_contact_logistics, "field 'mRlContactLogistics'");
  }

  /**
   * Nulling every field drops the holder's references to the row's views, and the fields must not
   * be used again until bind runs.
   */
  @Override
  public void unbind(T target) {
    target.mIvStoreIcon = null;
    target.mLlStoreName = null;
    target.mTvShopName = null;
    target.mTvOrderStatus = null;
    target.mLlOrderStatus = null;
    target.mLvGoods = null;
    target.mTvOrderNum = null;
    target.mTvTotalPrice = null;
    target.mTvOrderTime = null;
    target.mRlOrderInfo = null;
    target.mBtnContact = null;
    target.mBtnLogistics = null;
    target.mViewNewLogistics = null;
    target.mRootView = null;
    target.mRlContactLogistics = null;
  }
}
