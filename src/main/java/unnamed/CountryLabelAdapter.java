/*
 * Lists country labels as tappable tiles, each showing a name and a cover image loaded with a
 * square placeholder. Rows come from the list passed to the constructor. Tapping a row posts an
 * add-country event carrying the label's tag name, and subscribers decide what to do with it.
 * Fixed view sizes are applied once per holder at creation, not on each bind.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrelia.tunhuoji.R;
import com.belrelia.tunhuoji.model.CountryLabelMode;
import com.belrelia.tunhuoji.model.EventBusModel;

import java.util.List;

/**
 * 国家标签适配器
 */
public class CountryLabelAdapter extends RecyclerView.Adapter {
    /**
     * Held by reference from the constructor. Null means no rows.
     */
    private List<CountryLabelMode> tags;

    public CountryLabelAdapter(List<CountryLabelMode> tags) {
        this.tags = tags;
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives 0 rows.
        return (tags == null || tags.isEmpty()) ? 0 : tags.size();
    }

    public CountryLabelMode getItem(int position) {
        // Null only when the list is null. A position outside the list throws from List.get.
        return (null == tags) ? null : tags.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they shift when the list changes.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createLabelViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createLabelViewHolder is the only source of holders.
        bindLabelViewHolder((CountryLabelViewHolder) holder, position);
    }

    public CountryLabelViewHolder createLabelViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_country_label, parent, false);
        return new CountryLabelViewHolder(view);
    }

    public void bindLabelViewHolder(CountryLabelViewHolder holder, int position) {
        // Captured by the click listener, so a recycled holder always posts the name of the label
        // it currently shows.
        final CountryLabelMode label = getItem(position);

        holder.nameText.setText(label.getTagName());
        ImageLoader.displayImageWithPlaceholder(label.getCoverUrl(), holder.iconImage, R.mipmap.iv_img_loading_square);

        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event carries only the tag name string, so subscribers cannot tell apart two
                // labels that share a name.
                EventBusHelper.getInstance().post(
                        new EventBusModel("KEY_EVENT_ACTION_ADD_COUNTRY", label.getTagName())
                );
            }
        });
    }

    static class CountryLabelViewHolder extends RecyclerView.ViewHolder {
        private final TextView nameText;
        private final ImageView iconImage;
        private final View rootView;

        public CountryLabelViewHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.root_view);
            iconImage = (ImageView) itemView.findViewById(R.id.iv_country_label_icon);
            nameText = (TextView) itemView.findViewById(R.id.tv_country_label_name);

            // Looked up only so it can be sized. The holder keeps no field for this view.
            View productNameIcon = itemView.findViewById(R.id.iv_product_name_icon);

            CompressConfig.setViewSize(iconImage, 170, 170);
            CompressConfig.setViewSize(nameText, 0, 255);
            CompressConfig.setViewSize(productNameIcon, 30, 48);
        }
    }
}
