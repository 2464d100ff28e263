/*
 * Shows message entries in a RecyclerView through BaseHeaderListAdapter, one row per MsgThjModel.
 * createItemViewHolder inflates a row and wraps it in MyViewHolder, whose constructor binds and
 * sizes the views. bindItemViewHolder then fills the text, toggles the new-message marker and
 * installs a click handler. That handler logs an event and navigates according to the item's link
 * type.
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
import com.belrelia.tunhuoji.model.IntroduceInfoModel;
import com.belrelia.tunhuoji.model.MsgThjModel;

import unnamed.BaseHeaderListAdapter;
import unnamed.CompressConfig;
import unnamed.Navigation;
import unnamed.StatisticsUtils;

public class MsgThjAdapter extends BaseHeaderListAdapter<MsgThjModel> {
    private Activity activity;

    public MsgThjAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the row's root layout attributes are not resolved against
        // the RecyclerView.
        View view = View.inflate(parent.getContext(), R.layout.item_msg_thj, null);
        return new MyViewHolder(view);
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position, final MsgThjModel item) {
        // Any holder that is not a MyViewHolder is left untouched.
        if (holder instanceof MyViewHolder) {
            MyViewHolder viewHolder = (MyViewHolder) holder;
            viewHolder.mTvContent.setText(item.getContent());
            viewHolder.mTvDate.setText(item.getCreatedAtStr());
            // Only an isNew of exactly 1 shows the marker; 0 or any other value hides it, so a
            // recycled row never keeps a marker from its previous item.
            if (1 == item.getIsNew()) {
                viewHolder.mTvMessageRead.setVisibility(View.VISIBLE);
            } else {
                viewHolder.mTvMessageRead.setVisibility(View.GONE);
            }

            // Each bind replaces the previous listener with one that captures this item, so a
            // reused row opens the item it currently shows.
            viewHolder.mViewRoot.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    StatisticsUtils.trackEvent(activity, activity.getString(R.string.msg_onclick));
                    // link type 4 carries its own introduce info
                    if (item.getLinkType() == 4) {
                        IntroduceInfoModel introduceInfo = item.getIntroduceInfo();
                        Navigation.openIntroduce(activity, item.getLink(), introduceInfo);
                    } else {
                        Navigation.openByType(activity, item.getLinkType(), item.getLink());
                    }
                }
            });
        }
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_message_icon) ImageView mIvMsgIcon;
        @Bind(R.id.tv_date) TextView          mTvDate;
        @Bind(R.id.tv_message_content) TextView mTvContent;
        @Bind(R.id.tv_message_read) TextView    mTvMessageRead;
        @Bind(R.id.root_view) View mViewRoot;

        MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Sizing runs after ButterKnife.bind because the fields are null until then. The
            // content's left padding adds 30dp to scaleSize(55), the same 55 given to the icon, so
            // the gap follows the icon's size.
            CompressConfig.setViewSize(mIvMsgIcon, 55, 55);
            mTvContent.setPadding(CompressConfig.dpToPx(30.0F) + CompressConfig.scaleSize(55), 0, CompressConfig.dpToPx(40.0F), 0);
        }
    }
}
