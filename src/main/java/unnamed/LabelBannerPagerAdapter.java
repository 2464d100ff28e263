/*
 * Shows a set of image URLs in a looping ViewPager: more than one image yields Integer.MAX_VALUE
 * pages, mapped back to an image by taking the page index modulo the image count. Pages that map
 * to the first image also carry LabelView tags placed from each label's x/y percentages. Tapping a
 * tag opens a tag redirect with the source string. Tapping the image toggles the tags on that
 * page.
 */
package unnamed;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.belrelia.tunhuoji.R;
import com.belrelia.tunhuoji.model.LabelModel;
import com.belrelia.tunhuoji.widget.LabelView;

import java.util.ArrayList;
import java.util.List;

public class LabelBannerPagerAdapter extends PagerAdapter {
	
	private Activity activity;

	private String[] imageUrls;
	
	private ArrayList<LabelModel> labels;
	
	/**
	 * Shared by all pages, though each page has its own label list. It starts false with tags
	 * visible; the first tap sets it true and hides them, so true means hidden.
	 */
	private boolean labelsShown;
	
	private String source;
	
	public LabelBannerPagerAdapter(Activity activity, String[] imageUrls, ArrayList<LabelModel> labels, String source) {
		this.activity = activity;
		// The array is copied, so later changes to the caller's array do not reach the pages.
		this.imageUrls = imageUrls.clone();
		this.labels = labels;
		this.source = source;
	}

	@Override
	public int getCount() {
		if(imageUrls == null) return 0;
		// For example, 4 images give Integer.MAX_VALUE pages, and 1 image gives a single page that
		// does not loop.
		return imageUrls.length > 1 ? Integer.MAX_VALUE : imageUrls.length;
	}
	
	public int getRealCount() {
		return imageUrls == null ? 0 : imageUrls.length;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		RelativeLayout rl = (RelativeLayout) View.inflate(activity, R.layout.item_article_banner, null);
		
		// Holds only this page's label views; the image click listener captures it.
		final List<LabelView> list = new ArrayList<LabelView>();
		
		ImageView newsImage = new ImageView(activity);
		newsImage.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		
		CompressConfig.setViewSize(newsImage, 1080, 1080);
		
		newsImage.setScaleType(ImageView.ScaleType.FIT_XY);

		//渐变layer.
		View gradientLayer = new View(activity);
		gradientLayer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		gradientLayer.setBackgroundResource(R.drawable.shape_image_gradient);
		
		CompressConfig.setViewSize(gradientLayer, 1080, 270);
		
		// For example, with 4 images page 9 shows image 9 % 4 = 1.
		ImageLoader.displayImageWithPlaceholder(imageUrls[position % getRealCount()], newsImage, R.mipmap.iv_img_loading_square);
		
		rl.removeAllViews();
		rl.addView(newsImage);
		rl.addView(gradientLayer);
		
		// Only pages that map to index 0 get tags; for example, with 3 images that is pages 0, 3,
		// 6 and so on.
		if(position % getRealCount() == 0 && labels != null && !labels.isEmpty()) {
			list.clear();
			for(int i = 0; i < labels.size(); i++) {
				LabelModel label = labels.get(i);
				if(label.getType() == 4) continue;//跳过类型为4的tag
				
				// Both coordinates scale against the screen width, matching the equal width and
				// height arguments given to the image above.
				int left = LabelUtil.percentToPixel(label.getX(), CompressConfig.getScreenWidth());
				int top = LabelUtil.percentToPixel(label.getY(), CompressConfig.getScreenWidth());
				
				final LabelView labelView = new LabelView(activity);
				labelView.setTagInfo(label);
				labelView.addToParent(rl, left, top);
				labelView.display();
				
				list.add(labelView);
				
				labelView.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						ContentActions.openTagRedirect(activity, labelView.getTagInfo().getTagName(), source);
					}
				});
			}
		}
		
		newsImage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Flips the shared flag and applies the matching visibility to this page's tags.
				if(labelsShown) {
					labelsShown = false;
					showLabels(list);
				} else {
					labelsShown = true;
					hideLabels(list);
				}
				
			}
		});

		container.addView(rl);
		
		return rl;
	}
	
	private void hideLabels(List<LabelView> labelViews) {
		for(LabelView labelView: labelViews) {
			labelView.setVisibility(View.GONE);
		}
	}
	
	private void showLabels(List<LabelView> labelViews) {
		for(LabelView labelView: labelViews) {
			labelView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removes the same view that instantiateItem added and returned.
		container.removeView((View) object);
	}
}
