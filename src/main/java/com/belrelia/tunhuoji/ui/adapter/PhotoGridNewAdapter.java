/*
 * Feeds a three-column photo grid from a list of ImageItemModel, showing each item's count as
 * given, since nothing here recomputes it. Cells are reused through a holder kept in the cell's
 * tag. The image view is tagged with the path it shows, so rebinding the same path does not reload
 * the image.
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

import java.util.List;

import unnamed.CompressConfig;
import unnamed.ImageLoader;
import unnamed.LoginChecker;
import unnamed.StringUtil;

public class PhotoGridNewAdapter extends BaseAdapter {
    private Context context;
    private List<ImageItemModel> imageItems;
    private int itemSize;

    @Override
    public Object getItem(int position) {
        return getImageItem(position);
    }

    public PhotoGridNewAdapter(Activity context, List<ImageItemModel> list) {
        this.context = context;
        imageItems = list;
        // Three equal cells after two 5dp gaps: with a 1080px screen and 5dp as 15px, each side is
        // 350px.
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
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // New cells inflate the shared multiple-photo layout and get their sizes and holder once;
        // reused cells take the holder back from the tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.view_multiple_photo_item, null);
            viewHolder = new ViewHolder(convertView);
            LoginChecker.setWidth(viewHolder.mIvPhoto, itemSize);
            LoginChecker.setHeight(viewHolder.mIvPhoto, itemSize);
            CompressConfig.setViewSize(viewHolder.mTvPhotoCount, 51, 51);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        ImageItemModel item = getImageItem(position);
        // As in the multiple-photo grid, the badge is hidden for the camera cell and shown for
        // photo cells.
        if (StringUtil.isEmpty(item.imagePath)) {
            viewHolder.mTvPhotoCount.setVisibility(View.GONE);
            // The tag is cleared before loading the camera image, so any later photo bound to this
            // cell fails the path check below and loads.
            viewHolder.mIvPhoto.setTag(R.id.iv_photo, null);
            ImageLoader.displayImageWithPlaceholder(item.imagePath, viewHolder.mIvPhoto, R.mipmap.camera);
        } else {
            viewHolder.mTvPhotoCount.setVisibility(View.VISIBLE);
            // A positive count fills the badge with the number on the checked background; zero or
            // less leaves it empty and unchecked.
            if (item.getImageCount() > 0) {
                viewHolder.mTvPhotoCount.setText(String.valueOf(item.getImageCount()));
                viewHolder.mTvPhotoCount.setBackgroundResource(R.drawable.photo_checked);
            } else {
                viewHolder.mTvPhotoCount.setText("");
                viewHolder.mTvPhotoCount.setBackgroundResource(R.drawable.photo_unchecked);
            }
            if (!item.imagePath.equals(viewHolder.mIvPhoto.getTag(R.id.iv_photo))) {
                ImageLoader.displayImageWithPlaceholder(item.imagePath, viewHolder.mIvPhoto, R.mipmap.iv_img_loading_square);
            }
            viewHolder.mIvPhoto.setTag(R.id.iv_photo, item.imagePath);
        }
        return convertView;
    }

    /**
     * The holder only binds its views; getView sets the badge visibility on every call.
     */
    static class ViewHolder {
        @Bind(R.id.iv_photo)
        ImageView mIvPhoto;
        @Bind(R.id.tv_photo_count)
        TextView mTvPhotoCount;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
