/*
 * Shows a list of account stores in a RecyclerView, one inflated row per store with its logo,
 * name, country, profiles and a bind button. The adapter holds the list and a single click
 * listener passed to the constructor. onCreateViewHolder and onBindViewHolder hand off to
 * createHolder and bindHolder. bindHolder attaches the row's store model as a tag on both the row
 * and the button, so the shared listener can recover which store was clicked.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.belrelia.htclibrary.widget.CircleImageView;
import com.belrelia.tunhuoji.R;
import com.belrelia.tunhuoji.model.viewModel.AccountStoresModel;

import java.util.List;

public class AccountStoresAdapter extends RecyclerView.Adapter {
    private List<AccountStoresModel> stores;
    private View.OnClickListener itemClickListener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder is the only source of holders, and it returns
        // StoreViewHolder.
        bindHolder((StoreViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * The list is kept by reference, not copied. Changes the caller makes to it show up after the
     * next notify call on the adapter.
     */
    public AccountStoresAdapter(List<AccountStoresModel> stores, View.OnClickListener listener) {
        this.stores = stores;
        this.itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give 0. In either case bindHolder is never reached,
        // so it never meets the null from getItem.
        return stores != null && !stores.isEmpty() ? stores.size() : 0;
    }

    public AccountStoresModel getItem(int position) {
        // Returns null only when the list itself is null. An out-of-range position still throws
        // from List.get.
        return stores != null ? stores.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so it follows the row's place in the list, not the store.
        return position;
    }

    public StoreViewHolder createHolder(ViewGroup parent, int viewType) {
        // Inflates item_account_stores once for each new holder; RecyclerView reuses holders after
        // that.
        View view = View.inflate(parent.getContext(), R.layout.item_account_stores, null);
        return new StoreViewHolder(view);
    }

    public void bindHolder(StoreViewHolder viewHolder, int position) {
        AccountStoresModel store = getItem(position);

        viewHolder.nameText.setText(store.getName());
        ImageLoader.displayImageWithPlaceholder(store.getLogo(), viewHolder.storeIcon, R.mipmap.icon_default_head);
        // Status 0 sets the bind label and status 1 sets the cancel-bind label. Any other status
        // leaves the text a recycled holder already had, so that row can show the label of a store
        // bound earlier.
        if (store.getStatus() == 0) {
            viewHolder.bindButton.setText(R.string.bind);
        } else if (1 == store.getStatus()) {
            viewHolder.bindButton.setText(R.string.cancel_bind);
        }
        viewHolder.countryText.setText(store.getCountry());
        viewHolder.profilesText.setText(store.getProfiles());
        // The button and the root view share one listener and each carries the same store as its
        // tag. The listener tells them apart by the view it receives and reads the model with
        // getTag.
        viewHolder.bindButton.setTag(store);
        viewHolder.bindButton.setOnClickListener(itemClickListener);
        viewHolder.rootView.setTag(store);
        viewHolder.rootView.setOnClickListener(itemClickListener);
    }

    /**
     * Looks up each child view once at creation so that binding does no findViewById calls.
     */
    static class StoreViewHolder extends RecyclerView.ViewHolder {
        private final View rootView;
        private CircleImageView storeIcon;
        private Button bindButton;
        private TextView nameText, countryText, profilesText;

        public StoreViewHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.root_view);
            storeIcon = (CircleImageView) itemView.findViewById(R.id.iv_store_icon);
            bindButton = (Button) itemView.findViewById(R.id.btn_bind);
            nameText = (TextView) itemView.findViewById(R.id.tv_store_name);
            countryText = (TextView) itemView.findViewById(R.id.tv_store_country);
            profilesText = (TextView) itemView.findViewById(R.id.tv_store_profiles);
            // The button and the icon are sized through CompressConfig, not left to the layout XML
            // alone.
            CompressConfig.setViewSize(bindButton, 195, 64);
            CompressConfig.setViewSize(storeIcon, 251, 251);
        }
    }

}
