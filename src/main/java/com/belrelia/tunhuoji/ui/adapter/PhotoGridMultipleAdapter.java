/*
 * Feeds a three-column photo grid from a list of ImageItemModel, reusing cells through a holder
 * stored in each cell's tag. An item with an empty path is drawn as a camera cell with no badge.
 * Other items show a badge with their count, which notifyDataSetChanged first copies in from the
 * UgcModel whose URL matches the item's path. The image view is tagged with the path it shows, so
 * an unchanged cell is not reloaded.
 */
package com.belrelia.tunhuoji.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belrelia.tunhuoji.R;
import com.belrelia.tunhuoji.model.ImageItemModel;
import com.belrelia.tunhuoji.model.UgcModel;

import java.util.List;

import unnamed.CompressConfig;
import unnamed.ImageLoader;
import unnamed.LoginChecker;
import unnamed.StringUtil;

public class PhotoGridMultipleAdapter extends BaseAdapter {
    private Context context;
    private List<ImageItemModel> imageItems;
    private List<UgcModel> ugcs;
    private int itemSize;

    @Override
    public Object getItem(int position) {
        return getImageItem(position);
    }

    public PhotoGridMultipleAdapter(Activity context, List<ImageItemModel> list, List<UgcModel> ugcs) {
        this.context = context;
        imageItems = list;
        this.ugcs = ugcs;
        // Screen width minus two 5dp gaps, split three ways: on a 1080px screen where 5dp is 15px,
        // (1080 - 30) / 3 = 350px per cell.
        itemSize = (CompressConfig.getScreenWidth() - CompressConfig.dpToPx(5.0f) * 2) / 3;
    }

    @Override
    public int getCount() {
        return (imageItems != null) ? imageItems.size() : 0;
    }

    public ImageItemModel getImageItem(int position) {
        return (imageItems != null) ? imageItems.get(position) : null;
    }

    @Override
    public void notifyDataSetChanged() {
        for(ImageItemModel model: imageItems) {
            // Each item is reset to 0 first, so one with no matching entry shows an empty badge.
            // If several entries share a URL the last one wins, and entries with a null URL are
            // skipped. Both lists must be non-null here.
            model.setImageCount(0);
            for(UgcModel u: ugcs) {
                if (u.getUrl() == null) {
                    continue;
                }
                if (u.getUrl().equals(model.imagePath)) {
                    model.setImageCount(u.getImageCount());
                }
            }
        }
        super.notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.view_multiple_photo_item, null);
            viewHolder = new ViewHolder(convertView);
            // Only new cells are sized; reused cells keep the size and holder set here.
            LoginChecker.setWidth(viewHolder.mIvPhoto, itemSize);
            LoginChecker.setHeight(viewHolder.mIvPhoto, itemSize);
            CompressConfig.setViewSize(viewHolder.mTvPhotoCount, 51, 51);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        ImageItemModel item = getImageItem(position);
        if (StringUtil.isEmpty(item.imagePath)) {
            viewHolder.mTvPhotoCount.setVisibility(View.GONE);
            ImageLoader.displayImageWithPlaceholder(item.imagePath, viewHolder.mIvPhoto, R.mipmap.camera);
            // Clearing the path tag makes a later photo bound to this cell load instead of being
            // skipped.
            viewHolder.mIvPhoto.setTag(R.id.iv_photo, null);
        } else {
            viewHolder.mTvPhotoCount.setVisibility(View.VISIBLE);
            if (item.getImageCount() > 0) {
                viewHolder.mTvPhotoCount.setText(String.valueOf(item.getImageCount()));
                viewHolder.mTvPhotoCount.setBackgroundResource(R.drawable.photo_checked);
            } else {
                viewHolder.mTvPhotoCount.setText("");
                viewHolder.mTvPhotoCount.setBackgroundResource(R.drawable.photo_unchecked);
            }
            // A cell that already shows path A and is bound to A again skips the load; bound to B,
            // it loads B over the placeholder.
            if (!item.imagePath.equals(viewHolder.mIvPhoto.getTag(R.id.iv_photo))) {
                ImageLoader.displayImageWithPlaceholder(item.imagePath, viewHolder.mIvPhoto, R.mipmap.iv_img_loading_square);
            }
            viewHolder.mIvPhoto.setTag(R.id.iv_photo, item.imagePath);
        }
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.iv_photo)
        ImageView mIvPhoto;
        @Bind(R.id.tv_photo_count)
        TextView mTvPhotoCount;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            mTvPhotoCount.setVisibility(View.VISIBLE);
        }
    }
}
