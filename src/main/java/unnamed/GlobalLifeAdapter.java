/*
 * Shows a list of cover images, one per search result, and opens the result's link when its cover
 * is tapped. There is a single view type, so onCreateViewHolder always builds a cover holder and
 * onBindViewHolder casts to it. Binding loads the item's image with a placeholder and picks how to
 * navigate from the item's link type.
 */
package unnamed;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belrelia.tunhuoji.R;
import com.belrelia.tunhuoji.model.IntroduceInfoModel;
import com.belrelia.tunhuoji.model.SearchLifeModel;

import java.util.List;

public class GlobalLifeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<SearchLifeModel> items;
    private Activity activity;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createCoverHolder is the only holder factory.
        bindCoverHolder((CoverViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCoverHolder(parent, viewType);
    }

    public GlobalLifeAdapter(Activity activity, List<SearchLifeModel> items) {
        this.items = items;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        // Zero for a null or empty list, so bindCoverHolder is never reached with a null item from
        // getItem.
        return items != null && !items.isEmpty() ? items.size() : 0;
    }

    public SearchLifeModel getItem(int position) {
        return items != null ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public CoverViewHolder createCoverHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.item_global_country, null);
        return new CoverViewHolder(view);
    }

    public void bindCoverHolder(CoverViewHolder holder, int position) {
        final SearchLifeModel item = getItem(position);
        ImageLoader.displayImageWithPlaceholder(item.getImage(), holder.cover, R.mipmap.global_shopping_default);
        holder.cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Link type 4 opens an introduce page, passing the link as the picture along with
                // the item's introduce info; any other type goes to openByType with the link as
                // its URL.
                if (item.getLinkType() == 4) {
                    IntroduceInfoModel introduceInfo = item.getIntroduceInfo();
                    String pic = item.getLink();
                    Navigation.openIntroduce(activity, pic, introduceInfo);
                } else {
                    String url = item.getLink();
                    Navigation.openByType(activity, item.getLinkType(), url);
                }
            }
        });

    }

    static class CoverViewHolder extends RecyclerView.ViewHolder {
        private ImageView cover;

        public CoverViewHolder(View view) {
            super(view);
            cover = (ImageView) view.findViewById(R.id.iv_cover);
            // The default image shows until the loader replaces it, and the cover is scaled to 540
            // by 341.
            cover.setImageResource(R.mipmap.super_life_default);
            CompressConfig.setViewSize(cover, 540, 341);
        }
    }
}
