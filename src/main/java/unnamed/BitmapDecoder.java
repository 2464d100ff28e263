package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapDecoder {

    /**
     * Decodes the file at a power-of-two sample size that still keeps it at least reqWidth x
     * reqHeight.
     */
    public static Bitmap decodeSampled(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Reads only the dimensions, allocating no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles while the next sample still meets both bounds: 4000 x 3000 asked for 1000 x 700
        // stops at 4, giving 1000 x 750.
        while (options.outWidth / (sample * 2) >= reqWidth && options.outHeight / (sample * 2) >= reqHeight) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Writes the bitmap as JPEG to file and lets the media scanner know of it.
     */
    public static void saveBitmap(Context context, Bitmap bitmap, File file) throws IOException {
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        } finally {
            // Closed even when compress throws; the scan runs only after a successful write.
            out.close();
        }
        scanFile(context, file.getAbsolutePath());
    }

    /**
     * Adds the file to the media store, so albums show it.
     */
    public static void scanFile(Context context, String path) {
        // The application context keeps the scanner from holding on to an activity.
        MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{path}, null, null);
    }
}
