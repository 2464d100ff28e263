/*
 * Lists country search results as rows with a flag image, a name and an arrow. Tapping a row picks
 * a destination from its link type. Type 4 opens an introduce page with the link and the country's
 * IntroduceInfoModel, and every other type goes to Navigation.openByType with the type and the
 * link. Item ids are positions, and the RecyclerView callbacks forward to createItemViewHolder and
 * bindItem.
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
import com.belrelia.tunhuoji.model.SearchCountryModel;

import java.util.List;

public class SearchCountryAdapter extends RecyclerView.Adapter {

    private List<SearchCountryModel> countries;
    private Activity activity;

    public SearchCountryAdapter(Activity activity, List<SearchCountryModel> countries) {
        this.countries = countries;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        // Null and empty lists both count as 0 rows.
        return (null == countries || countries.isEmpty())? 0 : countries.size();
    }

    public SearchCountryModel getItem(int position) {
        // Returns null only when the list itself is null. With a list present, an out-of-range
        // position throws from get.
        return null != countries ? countries.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public SearchCountryViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but without attaching keeps the root's layout parameters from
        // the XML.
        View contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_country, parent, false);
        return new SearchCountryViewHolder(contentView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public void bindItem(SearchCountryViewHolder viewHolder, int position) {
        final SearchCountryModel country = getItem(position);
        viewHolder.name.setText(country.getName());
        ImageLoader.displayImageWithPlaceholder(country.getIcon(), viewHolder.flag, R.mipmap.iv_img_loading_square);

        // Set on every bind so a recycled row navigates for the country it now shows.
        viewHolder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, a link type of 4 goes to openIntroduce, while a type of 1 is passed
                // unchanged to openByType together with the link.
                if (country.getLinkType() == 4) {
                    IntroduceInfoModel info = country.getIntroduceInfo();
                    Navigation.openIntroduce(activity, country.getLink(), info);
                } else {
                    Navigation.openByType(activity, country.getLinkType(),
                            country.getLink());
                }
            }
        });
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((SearchCountryViewHolder) holder, position);
    }

    static class SearchCountryViewHolder extends RecyclerView.ViewHolder {

        private final View root;
        private final ImageView flag;
        private final ImageView arrow;
        private final TextView name;

        public SearchCountryViewHolder(View view) {
            super(view);

            this.root = view.findViewById(R.id.root_view);
            this.flag = (ImageView) view.findViewById(R.id.iv_country);
            this.arrow = (ImageView) view.findViewById(R.id.iv_arrow);
            this.name = (TextView) view.findViewById(R.id.tv_country);

            // The flag gets equal width and height arguments of 175.
            CompressConfig.setViewSize(this.flag, 175, 175);
            CompressConfig.setViewSize(this.name, 0, 260);
            CompressConfig.setViewSize(this.arrow, 27, 54);
        }
    }
}
