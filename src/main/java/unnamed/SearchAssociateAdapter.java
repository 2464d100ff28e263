/*
 * Shows search suggestions as rows with an avatar and a title, taken from a list supplied by the
 * caller. Tapping a row opens the aggregation page for the suggestion's pid. It then posts a
 * KEY_EVENT_ACTION_ADD_SEARCH event carrying the model through EventBusHelper. The RecyclerView
 * callbacks forward to createItemViewHolder and bindItem.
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
import com.belrelia.tunhuoji.model.EventBusModel;
import com.belrelia.tunhuoji.model.SearchAssociateModel;

import java.util.List;

public class SearchAssociateAdapter extends RecyclerView.Adapter {

    private Activity activity;
    private List<SearchAssociateModel> items;

    public SearchAssociateAdapter(Activity activity,
                                  List<SearchAssociateModel> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // Null and empty lists both give 0, so no bind is asked for while there is nothing to
        // show.
        return (null == items || items.isEmpty()) ? 0 : items.size();
    }

    public SearchAssociateModel getItem(int position) {
        return null != items ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The id is the row position, so it follows the row rather than the suggestion when the
        // list shifts.
        return position;
    }

    public SearchAssociateViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching keeps the layout parameters of the item's
        // root.
        View contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_associcate, parent, false);
        return new SearchAssociateViewHolder(contentView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public void bindItem(SearchAssociateViewHolder viewHolder, int position) {
        final SearchAssociateModel model = getItem(position);
        viewHolder.nickname.setText(model.getTitle());

        // Replaced on each bind so a recycled row acts on its current model.
        viewHolder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigation.openAggregation(activity,
                        model.getPid());

                // The event key must match what subscribers listen for. SearchHistoryAdapter posts
                // the same key with a model it builds itself.
                EventBusHelper.getInstance().post(new EventBusModel("KEY_EVENT_ACTION_ADD_SEARCH", model));
            }
        });

        ImageLoader.displayImageWithPlaceholder(model.getAvatarUrl(), viewHolder.avatar, R.mipmap.iv_img_loading_square);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((SearchAssociateViewHolder) holder, position);
    }

    static class SearchAssociateViewHolder extends RecyclerView.ViewHolder {

        View root;
        ImageView avatar;
        TextView nickname;

        public SearchAssociateViewHolder(View view) {
            super(view);

            // Clicks go to the child with id root_view found inside the item.
            this.root = view.findViewById(R.id.root_view);
            this.avatar = (ImageView) view.findViewById(R.id.iv_head_img);
            this.nickname = (TextView) view.findViewById(R.id.tv_nickname);

            CompressConfig.setViewSize(this.avatar, 90, 90);
            CompressConfig.setViewSize(this.nickname, 0, 120);
        }
    }
}
