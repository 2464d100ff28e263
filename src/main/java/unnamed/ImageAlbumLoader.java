/*
 * Groups every image in the device's external image store into albums keyed by bucket ID.
 * queryAlbums walks a MediaStore cursor once. It creates an album the first time a bucket is seen,
 * then adds each image path to that album and bumps its count; loadAlbums copies the map's values
 * into a list. For example, three images where two share bucket A and one is in bucket B give two
 * albums, with counts 2 and 1.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.belrelia.tunhuoji.model.ImageAlbumModel;
import com.belrelia.tunhuoji.model.ImageItemModel;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImageAlbumLoader {

    public static List<ImageAlbumModel> loadAlbums(Context context) {
        HashMap<String, ImageAlbumModel> map = queryAlbums(context);
        List<ImageAlbumModel> albums = new ArrayList<>();
        // HashMap iteration order is unspecified, so album order in the result follows neither
        // bucket nor query order.
        for (Map.Entry<String, ImageAlbumModel> entry : map.entrySet()) {
            albums.add(entry.getValue());
        }

        return albums;

    }


    /**
     * 内部查询所有相册
     */
    private static HashMap<String, ImageAlbumModel> queryAlbums(Context context) {
        HashMap<String, ImageAlbumModel> folders = new HashMap<>();
        ContentResolver mContentResolver = context.getContentResolver();
        Cursor mCursor = null;
        try {
            String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_ID,
                    MediaStore.Images.Media.PICASA_ID, MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.TITLE,
                    MediaStore.Images.Media.SIZE, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};

            mCursor = mContentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, null);
            // A null cursor yields an empty map.
            if (mCursor == null) {
                return folders;
            }
            if (mCursor.moveToFirst()) {
                int pathCol = mCursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                int bucketDisplayNameCol = mCursor
                        .getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
                int bucketIdCol = mCursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID);
                do {
                    // 获取图片的路径
                    String path = mCursor.getString(pathCol);

                    // 获取该图片的父路径名
                    String bucketDisplayName = mCursor.getString(bucketDisplayNameCol);
                    String bucketId = mCursor.getString(bucketIdCol);

                    // 根据bucketId将图片放入到folders中
                    ImageAlbumModel folder = folders.get(bucketId);
                    if (folder == null) {
                        folder = new ImageAlbumModel();
                        folders.put(bucketId, folder);
                        folder.setImageList(new ArrayList<ImageItemModel>());

                        folder.setBucketName(bucketDisplayName);
                        // Album name and folder path come from the first image seen in that
                        // bucket; later images in the same bucket do not change them.
                        folder.setPath(new File(path).getParent());

                    }
                    folder.setCount(folder.getCount() + 1);
                    ImageItemModel imageModel = new ImageItemModel();
                    imageModel.imagePath = path;
                    folder.getImageList().add(imageModel);

                } while (mCursor.moveToNext());
            }
        } catch (Exception e) {
            // Any exception stops the scan, and the albums gathered up to that point are still
            // returned.
            e.printStackTrace();
        } finally {
            // The cursor is closed on every path, including the early return and the exception
            // case.
            if (mCursor != null && !mCursor.isClosed()) {
                mCursor.close();
            }
        }
        return folders;
    }


}
