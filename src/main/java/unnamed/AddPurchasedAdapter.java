/*
 * Shows purchased products as RecyclerView rows with an image, a name and a formatted price.
 * Tapping a row replaces the shared UgcStore.labels with labels built from that product's country
 * and tag name, then posts "KEY_EVENT_ACTION_ADD_LABEL_FROM_ORDER" on the default EventBus. The
 * RecyclerView callbacks hand off to the public create and bind helpers, and the holder fixes view
 * sizes through CompressConfig.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrelia.tunhuoji.R;
import de.greenrobot.event.EventBus;
import com.belrelia.tunhuoji.model.AddPurchasedModel;
import com.belrelia.tunhuoji.model.EventBusModel;
import com.belrelia.tunhuoji.model.LabelModel;

import java.util.List;

public class AddPurchasedAdapter extends RecyclerView.Adapter {
	
	private Context context;
	
	private List<AddPurchasedModel> products;

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// The cast holds because createPurchaseViewHolder is the only factory this adapter uses.
		bindPurchaseViewHolder((PurchaseViewHolder) holder, position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createPurchaseViewHolder(parent, viewType);
	}
	
	public AddPurchasedAdapter(Context context, List<AddPurchasedModel> products) {
		this.context = context;
		this.products = products;
	}

	@Override
	public int getItemCount() {
		// A null list and an empty list both report zero rows.
		return products == null || products.isEmpty() ? 0 : products.size();
	}
	
	public AddPurchasedModel getProduct(int position) {
		// Returns null only for a null list; an out-of-range position still throws from List.get.
		return products == null ? null : products.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so an id does not stay with its product when the list changes.
		return position;
	}
	
	public PurchaseViewHolder createPurchaseViewHolder(ViewGroup parent, int viewType) {
		// Passing the parent with attachToRoot false keeps the root's layout params, and
		// RecyclerView does the attaching itself.
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add_purchase, parent, false);
		return new PurchaseViewHolder(view);
	}
	
	public void bindPurchaseViewHolder(PurchaseViewHolder holder, int position) {
		// Declared final so the click listener below can capture it.
		final AddPurchasedModel product = getProduct(position);
		ImageLoader.displayImageWithPlaceholder(product.getProductImage(), holder.iconView, R.mipmap.iv_img_loading_square);
		holder.nameView.setText(product.getProductName());
		holder.priceView.setText(context.getString(R.string.product_price, product.getCurrencySymbol(), product.getPrice()));
		
		holder.rootView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				LabelModel countryTag = new LabelModel(1, product.getCountry());
				LabelModel productTag = new LabelModel(3, product.getProductTagName());
				
				// Clearing first leaves only this tap's labels in the store, not labels from an
				// earlier tap.
				UgcStore.labels.clear();
				
				// Labels with empty names are skipped, so the store ends up with zero, one or two
				// labels.
				if(!StringUtil.isEmpty(countryTag.getTagName())) {
					UgcStore.labels.add(countryTag);
				}
				
				if(!StringUtil.isEmpty(productTag.getTagName())) {
					UgcStore.labels.add(productTag);
				}
				
				// The event has no payload, so the receiver has to read UgcStore.labels, which is
				// why the store is filled before posting.
				EventBus.getDefault().post(new EventBusModel("KEY_EVENT_ACTION_ADD_LABEL_FROM_ORDER", null));
			}
		});
	}
	
	static class PurchaseViewHolder extends RecyclerView.ViewHolder {
		
		private final View rootView;
		
		private final ImageView iconView;
		
		private final TextView nameView;
		
		private final TextView priceView;

		public PurchaseViewHolder(View view) {
			super(view);
			
			rootView = view.findViewById(R.id.root_view);
			iconView = (ImageView) view.findViewById(R.id.iv_purchase_icon);
			nameView = (TextView) view.findViewById(R.id.tv_purchase_name);
			priceView = (TextView) view.findViewById(R.id.tv_purchase_price);
			
			CompressConfig.setViewSize(iconView, 240, 240);
			
			CompressConfig.setViewSize(rootView, 0, 330);
		}
	}
}
