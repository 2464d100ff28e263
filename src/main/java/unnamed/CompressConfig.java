package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

/**
 * Screen-relative sizes and the settings of a bitmap compression.
 * Sizes in the code are given in units of a design {@link #designWidth} pixels wide and are
 * scaled by screen width / designWidth; dp values go through the display density.
 */
public class CompressConfig {

    /** width of the design that the sizes in the code are measured in */
    public static final int designWidth = 1080;

    /** longest side after compression in pixels, 0 keeps the size */
    public int maxSize;
    public Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
    /**
     * 0 to 100, as Bitmap.compress takes it; PNG ignores it.
     */
    public int quality = 80;

    /**
     * JPEG at quality 80, size kept.
     */
    public static CompressConfig defaults() {
        return new CompressConfig();
    }

    public static CompressConfig withMaxSize(int maxSize) {
        CompressConfig config = new CompressConfig();
        config.maxSize = maxSize;
        return config;
    }

    private static DisplayMetrics metrics() {
        // System resources need no context and give the metrics of the whole display.
        return Resources.getSystem().getDisplayMetrics();
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    public static int getStatusBarHeight() {
        Resources res = Resources.getSystem();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        // 0 when the platform defines no status_bar_height.
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public static int dpToPx(float dp) {
        // Rounds to nearest: 15 dp at density 1.5 gives 22.5 + 0.5, so 23 px.
        return (int) (dp * metrics().density + 0.5f);
    }

    /**
     * design units to pixels of this screen, e.g. 540 on a 720 px wide screen gives 360
     */
    public static int scaleSize(float size) {
        return (int) (size * getScreenWidth() / designWidth + 0.5f);
    }

    /**
     * sets the view's size in design units; a 0 leaves that dimension as it is.
     */
    public static void setViewSize(View view, int width, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            // A view not yet added to a parent may have no params; wrap_content stands for any
            // dimension not set below.
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // 0 means keep, so a size of 0 can't be set through here.
        if (width != 0) {
            params.width = scaleSize(width);
        }
        if (height != 0) {
            params.height = scaleSize(height);
        }
        view.setLayoutParams(params);
    }
}
