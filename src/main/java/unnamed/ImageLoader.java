package unnamed;

import android.widget.ImageView;

import com.belrelia.tunhuoji.app.HtcApplication;

public class ImageLoader {

	/**
	 * Both are empty; each display call builds its own request.
	 */
	public static void initImageLoader() {

	}
	
	public static void releaseImageLoader() {

	}

	public static void displayImage(String uri, ImageView imageView) {
		ImageRequestBuilder.with(HtcApplication.getInstance())
				.load(uri)
				.setCacheEnabled(true)
				.into(imageView);
	}

	/**
	 * The same resource is shown while loading and when loading fails.
	 */
	public static void displayImageWithPlaceholder(String uri, ImageView imageView, int defaultResource) {
		ImageRequestBuilder.with(HtcApplication.getInstance())
				.load(uri)
				.setPlaceholder(defaultResource)
				.setErrorResource(defaultResource)
				.setCacheEnabled(true)
				.into(imageView);
	}

	public static void displayImageWithError(String uri,
			ImageView imageView, int errorResource) {
		// errorResource is passed only as the placeholder shown while loading.
		ImageRequestBuilder.with(HtcApplication.getInstance())
				.load(uri)
				.setPlaceholder(errorResource)
				.setCacheEnabled(true)
				.into(imageView);
	}

	public static void displayImageWithTransform(String uri, ImageView imageView, int defaultResource, ImageTransformation imageTransformation) {
		// Only this variant applies a transformation; no error resource is set.
		ImageRequestBuilder.with(HtcApplication.getInstance())
				.load(uri)
				.setTransformation(imageTransformation)
				.setPlaceholder(defaultResource)
				.setCacheEnabled(true)
				.into(imageView);
	}

}
