/*
 * Renders a customer-service message thread. The first row is the opening message with a subject,
 * sender avatar, name and date. Every later row is a reply, and its subject line is built from a
 * string resource using the sender's name and time. Every row shows its content, and the dashed
 * separator is hidden only under the last row. Position alone decides which variant a row gets, so
 * the thread uses one view type and one layout.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrelia.tunhuoji.R;
import com.belrelia.tunhuoji.model.MsgCustomServiceDetailModel;

import java.util.List;

public class CustomServiceDetailAdapter extends RecyclerView.Adapter {
    private List<MsgCustomServiceDetailModel> serviceDetails;
    private Activity activity;

    public CustomServiceDetailAdapter(Activity activity, List<MsgCustomServiceDetailModel> serviceDetails) {
        this.serviceDetails = serviceDetails;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives 0 rows.
        return (serviceDetails == null || serviceDetails.isEmpty()) ? 0 : serviceDetails.size();
    }

    public MsgCustomServiceDetailModel getItem(int position) {
        // Null only for a null list. Binding reads fields from the result straight away, so it
        // relies on the list being non-null whenever rows exist.
        return (null == serviceDetails) ? null : serviceDetails.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createDetailViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createDetailViewHolder is the only source of holders.
        bindDetailViewHolder((CustomServiceDetailViewHolder) holder, position);
    }

    public CustomServiceDetailViewHolder createDetailViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_custom_service_detail, parent, false);
        return new CustomServiceDetailViewHolder(view);
    }

    public void bindDetailViewHolder(CustomServiceDetailViewHolder holder, int position) {
        final MsgCustomServiceDetailModel model = getItem(position);
        // Both branches set every visibility and background, because a holder that showed row 0
        // can be recycled for row 3 and must then hide topLayout again.
        if (position == 0) {
            holder.topLayout.setVisibility(View.VISIBLE);
            holder.dividerView.setVisibility(View.VISIBLE);
            holder.replay.setVisibility(View.VISIBLE);
            holder.writeText.setVisibility(View.GONE);
            holder.subject.setText(model.getSubject());
            ImageLoader.displayImageWithPlaceholder(model.getFromAvatarUrl(), holder.avatarImage, R.mipmap.iv_img_loading_square);
            holder.nickname.setText(model.getFromName());
            holder.date.setText(model.getCreatedAtStr());
            // The opening message gets no fill here, while replies get the grey background set in
            // the other branch.
            holder.middleLayout.setBackgroundColor(Color.TRANSPARENT);
        } else {
            holder.topLayout.setVisibility(View.GONE);
            holder.dividerView.setVisibility(View.GONE);
            holder.replay.setVisibility(View.GONE);
            holder.writeText.setVisibility(View.VISIBLE);
            // For replies, write_info is formatted with the sender's name first and the creation
            // time second and put in the subject view. The avatar, nickname and date views are not
            // updated in this branch.
            holder.subject.setText(activity.getString(R.string.write_info, model.getFromName(), model.getCreatedAtStr()));
            holder.middleLayout.setBackgroundColor(Color.parseColor("#f1f1f1"));
        }
        // With 3 items, only position 2 meets 3 == 2 + 1, so only the last row hides the dashed
        // line.
        if (getItemCount() == position + 1) {
            holder.dashLine.setVisibility(View.GONE);
        } else {
            holder.dashLine.setVisibility(View.VISIBLE);
        }
        // Content is set outside the branches, so every row shows it.
        holder.content.setText(model.getContent());
    }

    static class CustomServiceDetailViewHolder extends RecyclerView.ViewHolder {
        private ImageView avatarImage;
        private TextView nickname;
        private TextView date;
        private TextView subject;
        private TextView content;
        private TextView replay;
        private TextView writeText;
        private View dividerView;
        private View topLayout;
        private View middleLayout;
        private View dashLine;

        public CustomServiceDetailViewHolder(View itemView) {
            super(itemView);
            avatarImage = (ImageView) itemView.findViewById(R.id.iv_head_img);
            nickname = (TextView) itemView.findViewById(R.id.tv_nickname);
            date = (TextView) itemView.findViewById(R.id.tv_date);
            subject = (TextView) itemView.findViewById(R.id.tv_subject);
            content = (TextView) itemView.findViewById(R.id.tv_content);
            replay = (TextView) itemView.findViewById(R.id.tv_replay);
            writeText = (TextView) itemView.findViewById(R.id.tv_write);
            dividerView = itemView.findViewById(R.id.view_divider);
            topLayout = itemView.findViewById(R.id.ll_top);
            middleLayout = itemView.findViewById(R.id.ll_middle);
            dashLine = itemView.findViewById(R.id.view_dash_line);
            CompressConfig.setViewSize(avatarImage, 100, 100);
            // The nickname's maximum width is half of CompressConfig's screen width. For example,
            // if that width is 1080, the cap is 540.
            nickname.setMaxWidth(CompressConfig.getScreenWidth() / 2);
        }
    }
}
