/*
 * Shows up to nine selected photos in a row, followed by an add cell while fewer than nine are
 * present. getItemCount and bindPhotoHolder agree on that layout: the last position is the add
 * cell whenever the list is null or smaller than nine. Tapping the add cell posts an append event.
 * Tapping a photo calls the caller's listener, then makes that photo the only checked one and
 * redraws so its select mark shows.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belrelia.tunhuoji.R;
import com.belrelia.tunhuoji.model.EventBusModel;
import com.belrelia.tunhuoji.model.UgcModel;

import java.util.List;

public class UgcSelectedPhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<UgcModel> items;
    private View.OnClickListener itemClickListener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindPhotoHolder((PhotoViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createPhotoHolder(parent, viewType);
    }

    public UgcSelectedPhotoAdapter(List<UgcModel> items, View.OnClickListener itemClickListener) {
        this.items = items;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        // Worked cases: a null or empty list gives 1, just the add cell; 3 photos give 4, with
        // position 3 as the add cell; 9 or more give the list size and no add cell.
        int count = 1;
        if (items != null && !items.isEmpty()) {
            count = items.size();
            if (count < 9) {
                count++;
            }
        }
        return count;
    }

    public UgcModel getItem(int position) {
        return items != null ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public PhotoViewHolder createPhotoHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_selected_photo, parent, false);

        return new PhotoViewHolder(view);
    }

    public void bindPhotoHolder(PhotoViewHolder holder, int position) {
        // the last cell is the "add photo" button while fewer than 9 photos are selected
        if ((items == null || items.size() < 9) && position == getItemCount() - 1) {
            holder.photo.setImageResource(R.mipmap.add_photo_button);
            holder.photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBusHelper.getInstance().post(new EventBusModel("KEY_EVENT_ACTION_UGC_ACTION_APPEND", null));
                }
            });
            // The mark is hidden because a recycled holder may have shown it for a photo.
            holder.selectMark.setVisibility(View.GONE);

        } else {
            final UgcModel item = getItem(position);
            if (itemClickListener != null) {
                // The item is tagged under the photo view's ID, so the caller's listener can read
                // which photo was tapped.
                holder.photo.setTag(R.id.iv_photo, item);
                holder.photo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The caller's listener runs before the checked flags change, so it still
                        // sees the previous selection.
                        itemClickListener.onClick(v);
                        for (UgcModel model : items) {
                            model.setChecked(false);
                        }
                        item.setChecked(true);
                        UgcSelectedPhotoAdapter.this.notifyDataSetChanged();
                    }
                });
            }

            // The mark follows the item's checked flag on every bind, since recycled holders keep
            // their old visibility.
            if (item.isChecked()) {
                holder.selectMark.setVisibility(View.VISIBLE);
            } else {
                holder.selectMark.setVisibility(View.GONE);
            }

            ImageLoader.displayImageWithPlaceholder(item.getUrl(), holder.photo, R.mipmap.iv_img_loading_square);
        }

    }

    static class PhotoViewHolder extends RecyclerView.ViewHolder {
        ImageView photo;
        View selectMark;

        public PhotoViewHolder(View view) {
            super(view);
            photo = (ImageView) view.findViewById(R.id.iv_photo);
            selectMark = view.findViewById(R.id.iv_select);
            CompressConfig.setViewSize(photo, 110, 110);
            CompressConfig.setViewSize(selectMark, 110, 110);
        }
    }

}
