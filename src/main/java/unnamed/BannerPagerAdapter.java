/*
 * Feeds an endlessly scrolling banner ViewPager. With more than one banner, getCount reports
 * Integer.MAX_VALUE and each page index is mapped back onto the list by taking it modulo the real
 * count. Each page empties the inflated item_article_banner layout and fills it with a cover image
 * and a gradient overlay. Tapping the image logs a Umeng event and navigates by the banner's link
 * type.
 */
package unnamed;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.belrelia.tunhuoji.R;
import com.umeng.analytics.MobclickAgent;
import com.belrelia.tunhuoji.model.BannerModel;
import com.belrelia.tunhuoji.model.IntroduceInfoModel;

import java.util.List;

public class BannerPagerAdapter extends PagerAdapter {
	
	private Activity activity;

	private List<BannerModel> banners;
	
	public BannerPagerAdapter(Activity activity, List<BannerModel> banners) {
		this.activity = activity;
		this.banners = banners;
	}

	@Override
	public int getCount() {
		if(banners == null) return 0;
		// For example, 3 banners give Integer.MAX_VALUE pages, while a single banner gives 1 page
		// and does not loop.
		return banners.size() > 1 ? Integer.MAX_VALUE : banners.size();
	}
	
	/**
	 * The actual list size, used for the modulo mapping.
	 */
	public int getRealCount() {
		return banners == null ? 0 : banners.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself as the key, so identity is enough.
		return view == object;
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		RelativeLayout rl = (RelativeLayout) View.inflate(activity, R.layout.item_article_banner, null);
		
		ImageView newsImage = new ImageView(activity);
		newsImage.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		newsImage.setScaleType(ImageView.ScaleType.FIT_XY);

		// For example, with 3 banners page 7 shows banner 7 % 3 = 1. An empty list makes getCount
		// 0, so this is never reached with a divisor of 0.
		final BannerModel banner = banners.get(position % getRealCount());
		
		ImageLoader.displayImageWithPlaceholder(banner.getCoverUrl(), newsImage, R.mipmap.banner_default);
		
		newsImage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(activity, activity.getString(R.string.banner_onclick));
				// Link type 4 opens the intro screen with the banner's intro info; every other
				// type goes through openByType.
				if(banner.getLinkType() == 4) {
					IntroduceInfoModel intro = banner.getIntroduceInfo();
					Navigation.openIntroduceWithName(activity, "index", banner.getLink(), intro);
				} else {
					Navigation.openByType(activity, banner.getLinkType(), banner.getLink());
				}
			}
		});

		//渐变layer.
		View gradientLayer = new View(activity);
		gradientLayer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		gradientLayer.setBackgroundResource(R.drawable.shape_image_gradient);
		CompressConfig.setViewSize(gradientLayer, 1080, 200);
		
		CompressConfig.setViewSize(newsImage, 1080, 630);
		
		// Removes any children the layout brings so the page holds only the image with the
		// gradient above it, since the later child draws on top.
		rl.removeAllViews();
		rl.addView(newsImage);
		rl.addView(gradientLayer);

		container.addView(rl);
		return rl;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removes the same view that instantiateItem added and returned.
		container.removeView((View) object);
	}
}
