/*
 * Renders a shipment's tracking history as list rows on top of BaseHeaderListAdapter, which passes
 * the item model and position to bindItemViewHolder. Each row shows a status description and a
 * time. The row at position 0 gets the new-status color and icon while every other row is gray, so
 * the first entry in the list is shown as the newest.
 */
package com.belrelia.tunhuoji.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belrelia.tunhuoji.R;
import com.belrelia.tunhuoji.model.LogisticsModel;

import unnamed.CompressConfig;
import unnamed.BaseHeaderListAdapter;

public class LogisticsAdapter extends BaseHeaderListAdapter<LogisticsModel> {

    /**
     * Used only to resolve colors from resources while binding.
     */
    private Activity activity;

    public LogisticsAdapter(Activity activity)
    {
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.item_logistics_status, null);
        return new MyViewHolder(view);
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position, LogisticsModel model) {
        // Holders of any other type are left untouched, so only rows created by
        // createItemViewHolder are styled here.
        if (holder instanceof MyViewHolder) {
            MyViewHolder viewHolder = (MyViewHolder) holder;
            /*物流更新状态模式---------------------------------------------------------------*/
            viewHolder.mLogisticsStatus.setText(model.getDescription());
            viewHolder.mLogisticsTime.setText(model.getCreatedAtStr());
            /*第一条物流设置为最新状态---------------------------------------------------------------*/
            if (position == 0)
            {
                viewHolder.mLogisticsStatus.setTextColor(activity.getResources().getColor(R.color.logistics_new_status));
                viewHolder.mLogisticsTime.setTextColor(activity.getResources().getColor(R.color.logistics_new_status));
                viewHolder.mIvLogisticsStatus.setImageResource(R.mipmap.icon_logistics_new);
            }
            else
            {
                // Both branches set the colors and the icon, so a recycled holder that once showed
                // position 0 is reset to gray when it is bound elsewhere.
                viewHolder.mLogisticsStatus.setTextColor(activity.getResources().getColor(R.color.txt_color_gray_3));
                viewHolder.mLogisticsTime.setTextColor(activity.getResources().getColor(R.color.txt_color_gray_3));
                viewHolder.mIvLogisticsStatus.setImageResource(R.mipmap.icon_logistics_old);
            }
        }
    }


    /**
     * The id equals the position, so an item's id changes whenever rows shift.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_logistics_status)
        ImageView mIvLogisticsStatus;
        @Bind(R.id.iv_empty_icon)
        ImageView mIvEmptyIcon;
        @Bind(R.id.tv_logistics_status)
        TextView mLogisticsStatus;
        @Bind(R.id.tv_logistics_time)
        TextView mLogisticsTime;

        MyViewHolder(View view)
        {
            super(view);
            ButterKnife.bind(this, view);
            // The status and empty icons get the same size once, when the holder is created.
            CompressConfig.setViewSize(mIvLogisticsStatus, 31, 31);
            CompressConfig.setViewSize(mIvEmptyIcon, 31, 31);
        }
    }
}
