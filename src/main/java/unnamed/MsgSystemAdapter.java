/*
 * Builds the message-centre list in a ListView, one row per message category, each drawn with a
 * category icon, a name and an unread badge. The row's nid string picks both the icon and, on tap,
 * the screen to open: "1" the like list, "2" the comment list and "99" customer service. Each of
 * these is passed the nid and logged with the same statistics event. Rows are recycled through a
 * holder stored as the view's tag.
 */
package unnamed;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrelia.tunhuoji.R;
import com.belrelia.tunhuoji.model.MsgSystemListModel;
import com.belrelia.tunhuoji.ui.activity.CustomServiceActivity;
import com.belrelia.tunhuoji.ui.activity.MsgCommentListActivity;
import com.belrelia.tunhuoji.ui.activity.MsgLikeListActivity;

import java.util.List;

/**
 * 名称：消息系统列表的适配器
 */
public class MsgSystemAdapter extends BaseAdapter {

    private List<MsgSystemListModel> items;
    private Activity activity;

    public MsgSystemAdapter(Activity activity, List<MsgSystemListModel> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getCount() {
        // Null and empty lists both report zero rows, so getView is not asked for any.
        return items == null || items.isEmpty() ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return getMessageModel(position);
    }

    /**
     * Returns null only without a list, which getCount already reports as empty.
     */
    public MsgSystemListModel getMessageModel(int position) {
        return items != null ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SystemViewHolder holder;
        if (convertView == null) {
            // Only a fresh row inflates and looks up its views; a recycled row reuses the holder
            // kept in its tag.
            convertView = View.inflate(activity, R.layout.item_my_message, null);
            holder = new SystemViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (SystemViewHolder) convertView.getTag();
        }
        final MsgSystemListModel item = getMessageModel(position);
        holder.nameView.setText(item.getName());
        // nid must not be null, because switching on a null String throws NullPointerException. A
        // value other than the three cases sets no icon or badge here.
        switch (item.getNid()) { // 消息分为三类: 评论回复、赞、客服
            case "1":
                holder.iconView.setImageResource(R.mipmap.icon_not_like);
                updateUnreadCount(item, holder);
                break;
            case "2":
                holder.iconView.setImageResource(R.mipmap.icon_comment_normal);
                updateUnreadCount(item, holder);
                break;
            case "99":
                holder.iconView.setImageResource(R.mipmap.custom_service);
                updateUnreadCount(item, holder);
                break;
        }
        // The listener is replaced on each bind and captures this row's item; for any other nid a
        // tap does nothing.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { // 根据点击的类型跳转
                switch (item.getNid()) {
                    case "1": // 赞
                        StatisticsUtils.trackEvent(activity, activity.getString(R.string.msg_onclick));
                        MsgLikeListActivity.start(activity, item.getNid());
                        break;
                    case "2": // 评论
                        StatisticsUtils.trackEvent(activity, activity.getString(R.string.msg_onclick));
                        MsgCommentListActivity.start(activity, item.getNid());
                        break;
                    case "99": // 客服
                        StatisticsUtils.trackEvent(activity, activity.getString(R.string.msg_onclick));
                        CustomServiceActivity.start(activity, item.getNid());
                        break;
                }
            }
        });
        return convertView;
    }

    /**
     * 更新未读的数量
     */
    private void updateUnreadCount(MsgSystemListModel item, SystemViewHolder holder) {
        // Zero or negative counts hide the badge, and 1 to 99 show the number, so 5 shows "5".
        // Above 99, for example 120, the badge shows the most_news_point string instead.
        if (item.getCount() <= 0) {
            holder.unreadView.setVisibility(View.GONE);
        } else {
            holder.unreadView.setVisibility(View.VISIBLE);
            if (99 < item.getCount()) {
                holder.unreadView.setText(activity.getString(R.string.most_news_point));
            } else {
                holder.unreadView.setText(String.valueOf(item.getCount()));
            }
        }
    }

    /**
     * Extends RecyclerView.ViewHolder but is only used as a ListView row tag; its constructor
     * finds and sizes the row's views once.
     */
    static class SystemViewHolder extends RecyclerView.ViewHolder {
        ImageView iconView;
        TextView nameView;
        TextView unreadView;
        ImageView arrowView;
        View rootView;

        public SystemViewHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.iv_message_icon);
            nameView = (TextView) itemView.findViewById(R.id.tv_message_name);
            unreadView = (TextView) itemView.findViewById(R.id.tv_message_read);
            arrowView = (ImageView) itemView.findViewById(R.id.iv_message_arrow);
            rootView = itemView.findViewById(R.id.rl_root_view);
            CompressConfig.setViewSize(iconView, 55, 55);
            CompressConfig.setViewSize(nameView, 0, 150);
            CompressConfig.setViewSize(arrowView, 29, 58);
        }
    }

}
