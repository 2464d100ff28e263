/*
 * Shows interest tags in a grid, drawing each cell as checked or unchecked from its HobbyTagModel.
 * Tapping a cell flips the model's checked flag, passes the model to the hosting HobbyActivity
 * through toggleTag, and redraws the grid so the new state shows. Cell views are recycled through
 * a TagViewHolder stored as the view's tag.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrelia.tunhuoji.R;
import com.belrelia.tunhuoji.model.HobbyTagModel;
import com.belrelia.tunhuoji.ui.activity.HobbyActivity;

import java.util.List;

/**
 * 名称：兴趣标签页面GridView 的适配器
 */
public class HobbyTagAdapter extends BaseAdapter {

    private List<HobbyTagModel> tags;
    private Activity activity;

    public HobbyTagAdapter(Activity activity, List<HobbyTagModel> tags) {
        this.activity = activity;
        this.tags = tags;
    }

    @Override
    public int getCount() {
        return tags == null ? 0 : tags.size();
    }

    @Override
    public Object getItem(int position) {
        return getTagModel(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TagViewHolder holder;
        // Only a fresh cell inflates and looks up its child views; a recycled cell reuses the
        // holder saved in its tag.
        if (convertView == null) {
            holder = new TagViewHolder();
            convertView = View.inflate(activity, R.layout.view_hobby_item, null);
            holder.rootView = convertView.findViewById(R.id.ll_root_view);
            holder.tagNameView = (TextView) convertView.findViewById(R.id.tv_tag_name);
            holder.iconView = (ImageView) convertView.findViewById(R.id.iv_hobby);
            convertView.setTag(holder);
        } else {
            holder = (TagViewHolder) convertView.getTag();
        }
        final HobbyTagModel tagModel = getTagModel(position);
        // Both branches set the background, text colour and icon, so a recycled cell never keeps
        // the look of the tag it showed before.
        if (tagModel.isChecked()) {
            // 选中效果
            holder.rootView.setBackgroundResource(R.drawable.btn_hobby_tag_choosed);
            holder.tagNameView.setTextColor(activity.getResources().getColorStateList(R.color.hobby_tag_selector));
            holder.iconView.setImageResource(R.drawable.btn_hobby_icon_selector);
        } else {
            // 正常效果
            holder.rootView.setBackgroundResource(R.drawable.btn_hobby_tag);
            holder.tagNameView.setTextColor(Color.WHITE);
            holder.iconView.setImageResource(R.mipmap.hobby_icon_unselect);
        }
        holder.tagNameView.setText(tagModel.getTagName());
        // The listener is replaced on every bind and captures this position's model, so a recycled
        // cell toggles the tag it now shows. The cast inside needs the adapter to be built with a
        // HobbyActivity, or the first tap throws ClassCastException.
        holder.rootView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 点击后改变当前选中状态
                tagModel.setChecked(!tagModel.isChecked());
                ((HobbyActivity) activity).toggleTag(tagModel);
                // Redraws every cell after the flag flips and toggleTag runs, so the tapped cell
                // picks up its new background and icon.
                notifyDataSetChanged();
            }
        });
        // 调整控件的大小
        CompressConfig.setViewSize(holder.tagNameView, 0, 100);
        CompressConfig.setViewSize(holder.iconView, 40, 40);
        return convertView;
    }

    public HobbyTagModel getTagModel(int position) {
        // Returns null when no list was given; getCount then reports zero, so getView does not ask
        // for a row.
        return tags == null ? null : tags.get(position);
    }

    static class TagViewHolder {
        View rootView;
        TextView tagNameView;
        ImageView iconView;
    }

}
