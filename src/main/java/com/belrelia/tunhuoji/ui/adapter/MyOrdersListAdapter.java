/*
 * Lists orders in a RecyclerView, one card per OrderModel in the list passed to the constructor.
 * onBindViewHolder fills the card's texts, gives its nested goods list a fresh OrderGoodsAdapter
 * and wires three click handlers. The shop name opens the store through openShop, the contact
 * button starts SendMailActivity, and the logistics button calls Navigation.openLogistics with a
 * PushOrderModel built from the same order. The adapter keeps the caller's list itself, not a
 * copy, so changes to it appear only after the caller notifies the adapter.
 */
package com.belrelia.tunhuoji.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belrelia.tunhuoji.R;
import com.belrelia.tunhuoji.model.OrderModel;
import com.belrelia.tunhuoji.model.PushOrderModel;
import com.belrelia.tunhuoji.model.ShopModel;
import com.belrelia.tunhuoji.ui.activity.SendMailActivity;
import com.belrelia.tunhuoji.widget.MListView;

import java.util.List;

import unnamed.ActivityTransition;
import unnamed.CompressConfig;
import unnamed.Navigation;

public class MyOrdersListAdapter extends RecyclerView.Adapter<MyOrdersListAdapter.ViewHolder> {
    /**
     * activity supplies strings, starts screens and is handed to each goods adapter; orders may be
     * null, which getItemCount and getOrder both treat as empty.
     */
    private Activity         activity;
    private List<OrderModel> orders;

    public MyOrdersListAdapter(Activity activity, List<OrderModel> orders) {
        this.activity = activity;
        this.orders = orders;
    }

    @Override public int getItemCount() {
        // A null list and an empty list both report zero rows, so onBindViewHolder never runs
        // against a missing list.
        return orders != null && !orders.isEmpty() ? orders.size() : 0;
    }

    public OrderModel getOrder(int position) {
        // Returns null only when the list is null; a position outside the list still fails in
        // List.get.
        return orders != null ? orders.get(position) : null;
    }

    @Override public long getItemId(int position) {
        // The id is just the position, so ids shift when orders are inserted or removed.
        return position;
    }

    @Override public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false applies the RecyclerView's layout
        // params and leaves attaching the row to the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_list, parent, false);
        return new ViewHolder(view);
    }

    @Override public void onBindViewHolder(ViewHolder holder, int position) {
        final OrderModel order = getOrder(position);
        // Built afresh on each bind and captured by the logistics listener, so a tap always
        // carries the store and increment id of the order the card currently shows.
        final PushOrderModel pushOrder = new PushOrderModel();
        pushOrder.setStoreId(order.getStoreId());
        pushOrder.setIncrementId(order.getIncrementId());
        pushOrder.setName(order.getStoreName());
        pushOrder.setLogo(order.getStoreLogo());
        holder.mTvOrderStatus.setText(order.getStatus());
        holder.mTvOrderNum.setText(activity.getString(R.string.order_number, order.getIncrementId()));
        holder.mTvShopName.setText(order.getStoreName());
        // The currency symbol is joined to the order's total amount (totalQtyOrdered), e.g. "¥" and
        // "356.00" give "¥356.00".
        holder.mTvTotalPrice.setText(activity.getString(R.string.order_total_price, order.getTotalItemCount(), order.getCurrencySymbol() + order.getTotalQtyOrdered()));
        holder.mTvOrderTime.setText(activity.getString(R.string.order_create_time, order.getCreatedAt()));
        // A new goods adapter is created on every bind and receives the order's status, which
        // decides whether its rows show a comment button.
        OrderGoodsAdapter adapter = new OrderGoodsAdapter(activity, order.getItem(), order.getCurrencySymbol(), order.getStatus());
        holder.mLvGoods.setAdapter(adapter);
        // hasUpdated 0 hides the logistics marker and 1 shows it; any other value leaves the
        // visibility this holder had from its previous bind.
        if (0 == order.getHasUpdated()) {
            holder.mViewNewLogistics.setVisibility(View.GONE);
        } else if (1 == order.getHasUpdated()) {
            holder.mViewNewLogistics.setVisibility(View.VISIBLE);
        }

        holder.mTvShopName.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                openShop(order);
            }
        });

        holder.mBtnContact.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                Intent intent = new Intent(activity, SendMailActivity.class);
                // The store id travels as the "to" extra and the store name as "shopName".
                intent.putExtra("to", order.getStoreId());
                intent.putExtra("shopName", order.getStoreName());
                activity.startActivity(intent);
                ActivityTransition.enterFromRight(activity);
            }
        });

        holder.mBtnLogistics.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                Navigation.openLogistics(activity, pushOrder);
            }
        });
    }

    private void openShop(OrderModel order) {
        ShopModel shop = new ShopModel();
        // A null order still opens the shop screen, with an empty ShopModel.
        if (order != null) {
            shop.setName(order.getStoreName());
            shop.setBuyLink(order.getStoreBaseUrl());
            shop.setCountry(order.getStoreCountry());
            shop.setDesc(order.getStoreDesc());
            shop.setIntroduceImage(order.getStoreIntroduceImage());
            shop.setRedirectLogo(order.getStoreRedirectLogo());
        }
        Navigation.openShop(activity, shop);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_store_icon) ImageView    mIvStoreIcon;
        @Bind(R.id.ll_store_name) LinearLayout mLlStoreName;
        @Bind(R.id.tv_shop_name) TextView      mTvShopName;
        @Bind(R.id.tv_order_status) TextView   mTvOrderStatus;
        @Bind(R.id.ll_order_status) LinearLayout         mLlOrderStatus;
        @Bind(R.id.lv_goods) MListView         mLvGoods;
        @Bind(R.id.tv_order_num) TextView      mTvOrderNum;
        @Bind(R.id.tv_total_price) TextView    mTvTotalPrice;
        @Bind(R.id.tv_order_time) TextView     mTvOrderTime;
        @Bind(R.id.rl_order_info) RelativeLayout           mRlOrderInfo;
        @Bind(R.id.btn_contact) TextView                   mBtnContact;
        @Bind(R.id.btn_logistics) TextView                 mBtnLogistics;
        @Bind(R.id.view_new_logistics) View                mViewNewLogistics;
        @Bind(R.id.root_view) RelativeLayout               mRootView;
        @Bind(R.id.rl_contact_logistics) RelativeLayout    mRlContactLogistics;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Sizes are applied only after ButterKnife.bind has filled the fields; the contact and
            // logistics buttons both get 195 by 70.
            CompressConfig.setViewSize(mLlStoreName, 0, 100);
            CompressConfig.setViewSize(mIvStoreIcon, 22, 34);
            CompressConfig.setViewSize(mLlOrderStatus, 0, 100);
            CompressConfig.setViewSize(mRlOrderInfo, 0, 240);
            CompressConfig.setViewSize(mRlContactLogistics, 0, 120);
            CompressConfig.setViewSize(mBtnContact, 195, 70);
            CompressConfig.setViewSize(mBtnLogistics, 195, 70);
            CompressConfig.setViewSize(mViewNewLogistics, 20, 20);
        }
    }
}
