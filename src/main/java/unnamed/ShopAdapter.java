/*
 * Lists shops in a RecyclerView with a logo, a name and a recommend badge on the first row only.
 * Tapping a row builds Umeng properties from type and articleId: "2" gives the page "article" and
 * "1" gives "agg". It records the click_entry event only for logged-out users, then opens the shop
 * through Navigation with page, id and type.
 */
package unnamed;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrelia.htclibrary.widget.CircleImageView;
import com.belrelia.tunhuoji.R;
import com.umeng.analytics.MobclickAgent;
import com.belrelia.tunhuoji.model.ShopModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopAdapter extends RecyclerView.Adapter {

	private List<ShopModel> shops;
	
	private Activity activity;
	
	/**
	 * Sent as article_id or agg_id depending on type, and also passed on to navigation.
	 */
	private String articleId;
	
	private String type;

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindShopViewHolder((ShopViewHolder) holder, position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createShopViewHolder(parent, viewType);
	}

	public ShopAdapter(Activity activity, List<ShopModel> shops, String articleId, String type) {
		this.shops = shops;
		this.activity = activity;
		this.articleId = articleId;
		this.type = type;
	}

	@Override
	public int getItemCount() {
		return shops == null ? 0 : shops.size();
	}
	
	public ShopModel getShop(int position) {
		// Returns null only for a null list; an out-of-range position still throws.
		return shops == null ? null : shops.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so an id does not stay with its shop when the list changes.
		return position;
	}
	
	public ShopViewHolder createShopViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(activity).inflate(R.layout.item_article_detail_shop, parent, false);
		return new ShopViewHolder(view);
	}
	
	public void bindShopViewHolder(ShopViewHolder holder, int position) {
		final ShopModel shop = getShop(position);
		
		ImageLoader.displayImageWithPlaceholder(shop.getLogo(), holder.shopIconView, R.mipmap.icon_default_head);
		
		// Both branches set visibility because a recycled holder may have shown the badge for row
		// 0.
		if(position == 0) {
			holder.recommendIconView.setVisibility(View.VISIBLE);
		} else {
			holder.recommendIconView.setVisibility(View.GONE);
		}
		
		holder.nameView.setText(shop.getName());
		
		holder.rootView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// For any type other than "1" or "2", page stays empty and no name or id
				// properties are added.
				String page = "";
				Map<String, String> properties = new HashMap<String, String>();
				if("2".equals(type)) {
					properties.put("name", "article");
					properties.put("article_id", articleId);
					page = "article";
				} else if("1".equals(type)) {
					properties.put("name", "agg");
					properties.put("agg_id", articleId);
					page = "agg";
				}
				// Logged-out taps record visit and success as "0"; logged-in taps log nothing
				// here.
				if(!Navigation.isLoggedIn()) {
					properties.put("visit", "0");
					properties.put("success", "0");
					MobclickAgent.onEvent(activity, activity.getString(R.string.click_entry), properties);
				}
				// Navigation happens whatever the login state.
				Navigation.openShopWithStats(activity, shop, page, articleId, type);
			}
		});
		
	}

	static class ShopViewHolder extends RecyclerView.ViewHolder {
		
		CircleImageView shopIconView;
		
		View rootView;
		
		ImageView recommendIconView;
		
		TextView nameView;

		public ShopViewHolder(View view) {
			super(view);
			
			shopIconView = (CircleImageView) view.findViewById(R.id.iv_shop);
			rootView = view.findViewById(R.id.rl_root_view);
			recommendIconView = (ImageView) view.findViewById(R.id.iv_recommend_icon);
			nameView = (TextView) view.findViewById(R.id.tv_shop_name);
			
			CompressConfig.setViewSize(shopIconView, 210, 210);
			CompressConfig.setViewSize(recommendIconView, 50, 50);
			
			// Border and padding are scaled from design values 18 and 30 through
			// CompressConfig.scaleSize.
			shopIconView.setBorderWidth(CompressConfig.scaleSize(18));
			rootView.setPadding(CompressConfig.scaleSize(30), CompressConfig.scaleSize(30), CompressConfig.scaleSize(30), CompressConfig.scaleSize(30));
		}
	}
}
