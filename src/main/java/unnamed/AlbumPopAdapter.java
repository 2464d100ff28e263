/*
 * Lists image albums in a RecyclerView, each row showing a thumbnail and a title formatted from
 * the bucket name and image count. Tapping a row posts "KEY_EVENT_ACTION_SELECT_ALBUM" on EventBus
 * with the row's position, so the album choice is handled wherever that event is received.
 */
package unnamed;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrelia.tunhuoji.R;
import de.greenrobot.event.EventBus;
import com.belrelia.tunhuoji.model.EventBusModel;
import com.belrelia.tunhuoji.model.ImageAlbumModel;

import java.util.List;

public class AlbumPopAdapter extends RecyclerView.Adapter {
	
	private Activity activity;
	
	private List<ImageAlbumModel> albums;

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// The cast holds because createAlbumViewHolder is the only factory this adapter uses.
		bindAlbumViewHolder((AlbumViewHolder) holder, position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createAlbumViewHolder(parent, viewType);
	}
	
	public AlbumPopAdapter(Activity activity, List<ImageAlbumModel> albums) {
		this.activity = activity;
		this.albums = albums;
	}

	public AlbumViewHolder createAlbumViewHolder(ViewGroup parent, int viewType) {
		// Inflating with a null root drops the layout params of the layout's root, so RecyclerView
		// supplies default ones.
		View view = View.inflate(parent.getContext(), R.layout.item_album_pop, null);
		return new AlbumViewHolder(view);
	}

	@Override
	public int getItemCount() {
		return albums == null ? 0 : albums.size();
	}
	
	public void bindAlbumViewHolder(final AlbumViewHolder holder, int position) {
		// There is no null check here; binding only happens when getItemCount is above zero, which
		// needs a non-null list.
		ImageAlbumModel imageAlbum = this.albums.get(position);
		ImageLoader.displayImageWithPlaceholder(imageAlbum.getThumbPath(), holder.coverView, R.mipmap.iv_img_loading_square);
		holder.titleView.setText(activity.getString(R.string.album_info, imageAlbum.getBucketName(), imageAlbum.getCount()));
		
		holder.rootView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The position is read at click time, not captured at bind time, so it follows
				// moved rows. It is RecyclerView.NO_POSITION (-1) while the holder is being
				// removed.
				EventBus.getDefault().post(new EventBusModel("KEY_EVENT_ACTION_SELECT_ALBUM", holder.getAdapterPosition()));
			}
		});
		
	}
	
	static class AlbumViewHolder extends RecyclerView.ViewHolder {
		
		TextView titleView;
		
		ImageView coverView;
		
		View rootView;

		public AlbumViewHolder(View convertView) {
			super(convertView);
			
			titleView = (TextView) convertView.findViewById(R.id.tv_album);
			
			coverView = (ImageView) convertView.findViewById(R.id.iv_album);
			
			rootView = convertView.findViewById(R.id.root_view);
			
			CompressConfig.setViewSize(coverView, 180, 180);
		}
	}
}
