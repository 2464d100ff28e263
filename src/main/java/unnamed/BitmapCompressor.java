/*
 * Shrinks a bitmap so its longest side fits a limit, then encodes and decodes it in memory to
 * apply a format and quality.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

public class BitmapCompressor {

    /**
     * Scales the bitmap down to the size's maxSize (longest side) and re-encodes it with the
     * encoding's format and quality.
     */
    public static Bitmap compress(Bitmap bitmap, CompressConfig encoding, CompressConfig size) {
        if (bitmap == null) {
            return null;
        }
        int longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (size.maxSize > 0 && longest > size.maxSize) {
            // One ratio for both sides keeps the aspect, e.g. 4000x3000 with maxSize 1000 gives
            // scale 0.25 and 1000x750.
            float scale = (float) size.maxSize / longest;
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(encoding.format, encoding.quality, out);
        byte[] bytes = out.toByteArray();
        Bitmap result = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        // When the encoded bytes can't be decoded, the scaled but unencoded bitmap is returned
        // instead.
        return result != null ? result : bitmap;
    }
}
