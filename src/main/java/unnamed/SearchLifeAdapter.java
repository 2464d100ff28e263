/*
 * Lists life-category search results as rows with an icon, a name and an arrow, reusing the
 * country row layout and its view ids. Tapping a row picks a destination by link type. Type 4
 * opens an introduce page with the link and the entry's IntroduceInfoModel, and any other type
 * goes to Navigation.openByType with the type and the link. The RecyclerView callbacks forward to
 * createItemViewHolder and bindItem.
 */
package unnamed;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrelia.tunhuoji.R;
import com.belrelia.tunhuoji.model.IntroduceInfoModel;
import com.belrelia.tunhuoji.model.SearchLifeModel;

import java.util.List;

public class SearchLifeAdapter extends RecyclerView.Adapter {

    private List<SearchLifeModel> lifeItems;
    private Activity activity;

    public SearchLifeAdapter(Activity activity, List<SearchLifeModel> lifeItems) {
        this.lifeItems = lifeItems;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives 0 rows, so bindItem is not asked for any row while the list
        // is missing.
        return (null == lifeItems || lifeItems.isEmpty()) ? 0 : lifeItems.size();
    }

    public SearchLifeModel getItem(int position) {
        // Null only when the list is null. A bad position still throws from get.
        return null != lifeItems ? lifeItems.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they are not tied to an entry.
        return position;
    }

    public SearchLifeViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Same layout as the country rows, so every id looked up in the holder must exist in it.
        View contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_country, parent, false);
        return new SearchLifeViewHolder(contentView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public void bindItem(SearchLifeViewHolder viewHolder, int position) {
        final SearchLifeModel life = getItem(position);
        viewHolder.name.setText(life.getName());
        ImageLoader.displayImageWithPlaceholder(life.getIcon(), viewHolder.flag, R.mipmap.iv_img_loading_square);

        // Set on each bind so a recycled row acts on the entry it now shows.
        viewHolder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, a link type of 4 goes to openIntroduce, while a type such as 2 is
                // passed unchanged to openByType.
                if (life.getLinkType() == 4) {
                    IntroduceInfoModel info = life.getIntroduceInfo();
                    Navigation.openIntroduce(activity, life.getLink(), info);
                } else {
                    Navigation.openByType(activity, life.getLinkType(),
                            life.getLink());
                }
            }
        });
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((SearchLifeViewHolder) holder, position);
    }

    static class SearchLifeViewHolder extends RecyclerView.ViewHolder {

        private final View root;
        private final ImageView flag;
        private final ImageView arrow;
        private final TextView name;

        public SearchLifeViewHolder(View view) {
            super(view);

            this.root = view.findViewById(R.id.root_view);
            // The icon goes into the country layout's iv_country image.
            this.flag = (ImageView) view.findViewById(R.id.iv_country);
            this.arrow = (ImageView) view.findViewById(R.id.iv_arrow);
            this.name = (TextView) view.findViewById(R.id.tv_country);

            CompressConfig.setViewSize(this.flag, 175, 175);
            CompressConfig.setViewSize(this.name, 0, 260);
            CompressConfig.setViewSize(this.arrow, 27, 54);
        }
    }
}
