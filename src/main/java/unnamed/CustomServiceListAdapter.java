/*
 * Lists customer-service conversations. Each row shows a circular avatar with a default-head
 * placeholder, the sender's name, the date, the subject and an unread marker. On each bind, a
 * PushMailModel is built from the row's site name, store id, mid and repay id. A tap on the row
 * passes that model to Navigation.openMail. Views get fixed sizes once per holder at creation.
 */
package unnamed;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrelia.htclibrary.widget.CircleImageView;
import com.belrelia.tunhuoji.R;
import com.belrelia.tunhuoji.model.MsgCustomServiceListModel;
import com.belrelia.tunhuoji.model.PushMailModel;

import java.util.List;

public class CustomServiceListAdapter extends RecyclerView.Adapter {
    private List<MsgCustomServiceListModel> serviceList;
    private Activity activity;

    public CustomServiceListAdapter(Activity activity, List<MsgCustomServiceListModel> serviceList) {
        this.activity = activity;
        this.serviceList = serviceList;
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives 0 rows.
        return (serviceList == null || serviceList.isEmpty()) ? 0 : serviceList.size();
    }

    public MsgCustomServiceListModel getItem(int position) {
        // Null only for a null list. A position outside the list throws from List.get.
        return (null == serviceList) ? null : serviceList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createListViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createListViewHolder is the only source of holders.
        bindListViewHolder((CustomServiceListViewHolder) holder, position);
    }

    public CustomServiceListViewHolder createListViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_custom_service_list, parent, false);
        return new CustomServiceListViewHolder(view);
    }

    public void bindListViewHolder(CustomServiceListViewHolder holder, int position) {
        final MsgCustomServiceListModel model = getItem(position);
        // A new mail model is built on every bind and captured by the listener, so a tap opens the
        // conversation the row currently shows. Only these four fields are copied from the list
        // model.
        final PushMailModel mail = new PushMailModel();
        // The website name becomes the mail's title.
        mail.setTitle(model.getWebsiteName());
        mail.setStoreId(model.getStoreId());
        mail.setMid(model.getMid());
        mail.setRepayId(model.getRepayId());

        ImageLoader.displayImageWithPlaceholder(model.getFromAvatarUrl(), holder.avatarImage, R.mipmap.icon_default_head);
        holder.nickname.setText(model.getFromName());
        holder.date.setText(model.getCreatedAtStr());
        // The content line shows the message subject.
        holder.content.setText(model.getSubject());
        // Only a read value of 0 shows the marker. Every other value hides it, and both branches
        // set visibility because holders are recycled.
        if (model.getRead() == 0) {
            holder.readStatus.setVisibility(View.VISIBLE);
        } else {
            holder.readStatus.setVisibility(View.GONE);
        }

        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity is the navigation context, and the mail was fully built before the
                // listener was created.
                Navigation.openMail(activity, mail);

            }
        });
    }

    static class CustomServiceListViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView avatarImage;
        private TextView nickname;
        private TextView date;
        private TextView content;
        private View arrowIcon;
        private TextView readStatus;
        private View rootView;

        public CustomServiceListViewHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.root_view);
            avatarImage = (CircleImageView) itemView.findViewById(R.id.iv_head_img);
            nickname = (TextView) itemView.findViewById(R.id.tv_nickname);
            date = (TextView) itemView.findViewById(R.id.tv_date);
            content = (TextView) itemView.findViewById(R.id.tv_content);
            arrowIcon = itemView.findViewById(R.id.iv_arrow);
            readStatus = (TextView) itemView.findViewById(R.id.tv_view_read);
            // Sizes are set once here, so they stay fixed however often the holder is rebound.
            CompressConfig.setViewSize(rootView, 0, 300);
            CompressConfig.setViewSize(arrowIcon, 29, 58);
            CompressConfig.setViewSize(avatarImage, 190, 190);
            CompressConfig.setViewSize(readStatus, 20, 20);
            CompressConfig.setViewSize(nickname, 570, 0);
            CompressConfig.setViewSize(content, 570, 0);
        }
    }
}
