/*
 * Supplies the rows of the goods list nested in each order card, one row per OrderGoodsModel of
 * that order. getView reuses rows through a ViewHolder kept in the view's tag and shows each
 * product's name, image and price. It shows a comment button only for two fixed order statuses,
 * and the status is the same for every row. Tapping that button queues the product's country and
 * tag as labels in the shared UgcStore.labels, then opens ChooseMultiplePhotoActivity.
 */
package com.belrelia.tunhuoji.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belrelia.tunhuoji.R;
import com.belrelia.tunhuoji.model.LabelModel;
import com.belrelia.tunhuoji.model.OrderGoodsModel;
import com.belrelia.tunhuoji.ui.activity.ChooseMultiplePhotoActivity;

import java.util.List;

import unnamed.CompressConfig;
import unnamed.ImageLoader;
import unnamed.StringUtil;
import unnamed.UgcStore;

public class OrderGoodsAdapter extends BaseAdapter {
    private Activity                activity;
    private List<OrderGoodsModel>   goods;
    private String                  currencySymbol;
    /**
     * status is the whole order's status and is compared in getView against two fixed strings; an
     * empty currencySymbol means no price is written.
     */
    private String                  status;

    public OrderGoodsAdapter(Activity activity,
                             List<OrderGoodsModel> goods,
                             String currencySymbol,
                             String status) {
        this.activity = activity;
        this.goods = goods;
        this.currencySymbol = currencySymbol;
        this.status = status;
    }

    @Override public int getCount() {
        return goods != null && !goods.isEmpty() ? goods.size() : 0;
    }

    public OrderGoodsModel getGoods(int position) {
        // A null list gives null; a position outside the list fails in List.get.
        return goods != null ? goods.get(position) : null;
    }

    @Override public long getItemId(int position) {
        return position;
    }

    @Override public Object getItem(int position) {
        return getGoods(position);
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A fresh row is inflated and its holder stored in the tag, and a recycled row hands back
        // that same holder, so the tag must be set whenever a row is created.
        if (null == convertView) {
            convertView = View.inflate(activity, R.layout.item_order_goods, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final OrderGoodsModel item = getGoods(position);
        viewHolder.mTvProductName.setText(item.getProductName());
        ImageLoader.displayImageWithPlaceholder(item.getImageUrl(), viewHolder.mIvProductIcon, R.mipmap.center_default_head);
        // Without a currency symbol the price text is not set at all, so a recycled row keeps the
        // text it showed before.
        if (!StringUtil.isEmpty(currencySymbol)) {
            viewHolder.mTvProductPrice.setText(activity.getString(R.string.product_total_price, currencySymbol, item.getPrice(), item.getItemCount()));
        }
        // the comment button is shown only for paid or shipped orders
        if ("\u5df2\u4ed8\u6b3e".equals(status)
                || "\u5df2\u53d1\u8d27".equals(status)) {
            viewHolder.mBtnComment.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mBtnComment.setVisibility(View.GONE);
        }
        // Each bind replaces the listener with one that captures this row's item.
        viewHolder.mBtnComment.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                LabelModel country = new LabelModel(1, item.getCountry());
                LabelModel product = new LabelModel(3, item.getProductTagName());
                // Labels whose tag name is empty are skipped, so each tap adds zero, one or two
                // entries.
                if (!StringUtil.isEmpty(country.getTagName())) {
                    UgcStore.labels.add(country);
                }
                if (!StringUtil.isEmpty(product.getTagName())) {
                    UgcStore.labels.add(product);
                }
                ChooseMultiplePhotoActivity.start(activity, "KEY_EVENT_ACTION_UGC_ACTION_INIT", true);
            }
        });
        return convertView;
    }

    /**
     * A plain holder object reached through the row's tag, not a RecyclerView holder; sizing
     * follows ButterKnife.bind because the fields are null before it.
     */
    static class ViewHolder {
        @Bind(R.id.iv_product_icon) ImageView        mIvProductIcon;
        @Bind(R.id.tv_product_name) TextView         mTvProductName;
        @Bind(R.id.tv_product_price) TextView        mTvProductPrice;
        @Bind(R.id.btn_comment) Button               mBtnComment;
        @Bind(R.id.root_view) RelativeLayout         mRootView;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            CompressConfig.setViewSize(mIvProductIcon, 195, 195);
            CompressConfig.setViewSize(mTvProductName, 550, 0);
            CompressConfig.setViewSize(mBtnComment, 195, 75);
            CompressConfig.setViewSize(mTvProductPrice, 0, 70);
        }
    }
}
