/*
 * Shows country banners, each a single cover image loaded with a global-shopping default
 * placeholder. Tapping a cover opens a product introduction when the link type is 4. Any other
 * link type is passed with its link to Navigation.openByType. Each banner image is sized once per
 * holder.
 */
package unnamed;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belrelia.tunhuoji.R;
import com.belrelia.tunhuoji.model.IntroduceInfoModel;
import com.belrelia.tunhuoji.model.SearchCountryModel;

import java.util.List;

public class GlobalCountryAdapter extends RecyclerView.Adapter {
    private List<SearchCountryModel> countries;
    private Activity activity;

    public GlobalCountryAdapter(Activity activity,
                                List<SearchCountryModel> countries) {
        this.countries = countries;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives 0 rows.
        return countries == null || countries.isEmpty() ? 0 : countries.size();
    }

    public SearchCountryModel getItem(int position) {
        // Null only for a null list. A position outside the list throws from List.get.
        return countries == null ? null : countries.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCountryViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createCountryViewHolder is the only source of holders.
        bindCountryViewHolder((GlobalCountryViewHolder) holder, position);
    }

    public GlobalCountryViewHolder createCountryViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null root, so RecyclerView supplies default layout params for the item.
        View view = View.inflate(parent.getContext(), R.layout.item_global_country, null);
        return new GlobalCountryViewHolder(view);
    }

    public void bindCountryViewHolder(GlobalCountryViewHolder holder, int position) {
        final SearchCountryModel model = getItem(position);

        ImageLoader.displayImageWithPlaceholder(model.getImage(), holder.coverImage, R.mipmap.global_shopping_default);
        // The listener is on the cover image, not the item root, so only taps on the image
        // navigate.
        holder.coverImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (model.getLinkType() == 4) {//商品介绍
                    IntroduceInfoModel infoModel = model.getIntroduceInfo();
                    //打开商品介绍
                    Navigation.openIntroduce(activity, model.getLink(), infoModel);
                } else {
                    // Unlike the introduction branch, this path passes the link type as well as
                    // the link.
                    Navigation.openByType(activity, model.getLinkType(), model.getLink());
                }
            }
        });
    }

    static class GlobalCountryViewHolder extends RecyclerView.ViewHolder {
        private ImageView coverImage;

        public GlobalCountryViewHolder(View itemView) {
            super(itemView);
            coverImage = (ImageView) itemView.findViewById(R.id.iv_cover);
            // Banner size is fixed at 1080 by 394.
            CompressConfig.setViewSize(coverImage, 1080, 394);
        }
    }
}
