/*
 * Shows up to nine chosen photos for a user post, plus a trailing add cell while there are fewer
 * than nine. Tapping the add cell or a photo first copies the current list into UgcStore, then
 * starts the photo chooser or the editor with an action key. Deleting removes the photo from the
 * shared list the caller passed, renumbers image counts from 1, notifies the view and stores the
 * list again.
 */
package unnamed;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belrelia.tunhuoji.R;
import com.belrelia.tunhuoji.model.UgcModel;
import com.belrelia.tunhuoji.ui.activity.ChooseMultiplePhotoActivity;
import com.belrelia.tunhuoji.ui.activity.UgcActivity;

import java.util.ArrayList;

public class UgcPhotoAdapter extends RecyclerView.Adapter<UgcPhotoAdapter.PhotoViewHolder> {
    private Activity activity;
    private ArrayList<UgcModel> photos;

    public UgcPhotoAdapter(Activity activity, ArrayList<UgcModel> photos) {
        this.activity = activity;
        this.photos = photos;
    }

    // One extra cell for the add button while fewer than 9 photos are chosen
    @Override
    public int getItemCount() {
        // A null or empty list gives 1, the add cell alone; 3 photos give 4, and 9 photos give 9
        // with no add cell.
        int count = 1;
        if (photos != null && !photos.isEmpty()) {
            count = photos.size();
            if(count < 9) count++;
        }
        return count;
    }

    public UgcModel getPhoto(int position) {
        return photos != null ? photos.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(PhotoViewHolder holder, int position) {
        bindItemView(holder, position);
    }

    public PhotoViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add_ugc_photo, parent, false);
        return new PhotoViewHolder(view);
    }

    public void bindItemView(final PhotoViewHolder holder, int position) {
        // The last cell is the add button
        if(this.photos.size() < 9 && position == getItemCount() -1) {
            holder.photoView.setImageResource(R.mipmap.add_photo_button);
            // The add cell has nothing to delete, so its delete view is hidden; photo cells show
            // it again because holders are recycled.
            holder.deleteView.setVisibility(View.GONE);
            holder.photoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UgcStore.replaceAll(photos);
                    ChooseMultiplePhotoActivity.start(activity, "KEY_EVENT_ACTION_UGC_ACTION_ADD", false);
                }
            });
        } else {
            UgcModel model = getPhoto(position);
            holder.deleteView.setVisibility(View.VISIBLE);
            ImageLoader.displayImage(model.getScreenPath(), holder.photoView);
            holder.photoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UgcStore.replaceAll(photos);
                    // getAdapterPosition is read at click time, not at bind time, so it reflects
                    // moves made since the row was bound.
                    UgcActivity.startUgcActivity(activity, "KEY_EVENT_ACTION_UGC_ACTION_EDIT", holder.getAdapterPosition());
                }
            });
        }
        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photos.remove(holder.getAdapterPosition());
                // Removing the second of three photos leaves counts 1 and 2, so the numbering
                // stays contiguous.
                for (int i = 0; i < photos.size(); i++) {
                    photos.get(i).setImageCount(i + 1);
                }
                notifyItemRemoved(holder.getAdapterPosition());
                // From 9 photos to 8, the add cell comes back at the end.
                if (photos.size() == 8) {
                    // After the list drops to 8 photos, index 8 is where the add cell reappears.
                    notifyItemInserted(8);
                }
                UgcStore.replaceAll(photos);
            }
        });
    }

    static class PhotoViewHolder extends RecyclerView.ViewHolder {
        ImageView photoView;
        ImageView deleteView;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            photoView = (ImageView) itemView.findViewById(R.id.iv_ugc_photo);
            deleteView = (ImageView) itemView.findViewById(R.id.iv_delete);

            CompressConfig.setViewSize(photoView, 210, 210);
            CompressConfig.setViewSize(deleteView, 60, 60);
        }
    }
}
