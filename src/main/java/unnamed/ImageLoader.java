/*
 * Static wrappers that load a URI into an ImageView with Glide, varying only the placeholder,
 * error image, transformation or listener. Every request uses the application instance, so loads
 * follow the application lifecycle rather than an activity's, and every request keeps the memory
 * cache on.
 */
package unnamed;

import android.widget.ImageView;

import com.belrelia.tunhuoji.app.HtcApplication;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.RequestListener;

public class ImageLoader {

	public static void initImageLoader() {

	}
	
	public static void releaseImageLoader() {

	}

	public static void displayImage(String uri, ImageView imageView) {
		Glide.with(HtcApplication.getInstance())
				.load(uri)
				.skipMemoryCache(false)
				.into(imageView);
	}

	public static void displayImageWithPlaceholder(String uri, ImageView imageView, int defaultResource) {
		// One resource serves both as the placeholder while loading and as the image shown on
		// failure.
		Glide.with(HtcApplication.getInstance())
				.load(uri)
				.placeholder(defaultResource)
				.error(defaultResource)
				.skipMemoryCache(false)
				.into(imageView);
	}

	public static void displayImageWithError(String uri,
			ImageView imageView, int errorResource) {
		Glide.with(HtcApplication.getInstance())
				.load(uri)
				.placeholder(errorResource)
				.skipMemoryCache(false)
				.into(imageView);
	}

	public static void displayImageWithTransform(String uri, ImageView imageView, int defaultResource, BitmapTransformation imageTransformation) {
		// The transformation is applied to the loaded bitmap before it is displayed.
		Glide.with(HtcApplication.getInstance())
				.load(uri)
				.transform(imageTransformation)
				.placeholder(defaultResource)
				.skipMemoryCache(false)
				.into(imageView);
	}

	/**
	 * The listener sees the loaded drawable first; returning false lets it still go into the view.
	 */
	@SuppressWarnings("unchecked")
	public static void displayImageWithListener(String uri, ImageView imageView, int defaultResource, RequestListener listener) {
		Glide.with(HtcApplication.getInstance())
				.load(uri)
				.listener(listener)
				.placeholder(defaultResource)
				.skipMemoryCache(false)
				.into(imageView);
	}

}
