/*
 * Shows user-defined labels as tappable rows in a RecyclerView, one row per list entry. Tapping a
 * row posts that row's tag name on the event bus under the key
 * "KEY_EVENT_ACTION_ADD_PRODUCT_LABEL". The adapter keeps the list reference it was given rather
 * than copying it. onCreateViewHolder and onBindViewHolder only delegate to the public
 * inflateViewHolder and bindItemView.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrelia.tunhuoji.R;
import com.belrelia.tunhuoji.model.EventBusModel;
import com.belrelia.tunhuoji.model.UserDefinedLabelModel;

import java.util.List;

public class GoodsNameAdapter extends RecyclerView.Adapter<GoodsNameAdapter.GoodsNameViewHolder> {
    private List<UserDefinedLabelModel> labels;

    public GoodsNameAdapter(List<UserDefinedLabelModel> labels) {
        this.labels = labels;
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give 0, so no row is bound when there is no data.
        return (labels == null || labels.isEmpty()) ? 0 : labels.size();
    }

    public UserDefinedLabelModel getLabel(int position) {
        return labels != null ? labels.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so an item's id changes when entries before it are added
        // or removed.
        return position;
    }

    @Override
    public GoodsNameViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(GoodsNameViewHolder holder, int position) {
        bindItemView(holder, position);
    }

    public GoodsNameViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row layout params from the parent,
        // and the RecyclerView attaches the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods_name, parent, false);
        return new GoodsNameViewHolder(view);
    }

    public void bindItemView(GoodsNameViewHolder holder, int position) {
        // Final so the listener can capture it. Each bind replaces the listener, so a recycled row
        // posts the label now at its position.
        final UserDefinedLabelModel label = getLabel(position);
        holder.nameView.setText(label.getTagName());
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBusHelper.getInstance().post(new EventBusModel("KEY_EVENT_ACTION_ADD_PRODUCT_LABEL", label.getTagName()));
            }
        });
    }

    static class GoodsNameViewHolder extends RecyclerView.ViewHolder {
        private final TextView nameView;
        private final View rootView;
        private final ImageView iconView;

        public GoodsNameViewHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.root_view);
            nameView = (TextView) itemView.findViewById(R.id.tv_goods_name);
            iconView = (ImageView) itemView.findViewById(R.id.iv_product_name_icon);

            // Sizing runs once per holder, when it is built, not on each bind.
            CompressConfig.setViewSize(nameView, 0, 165);
            CompressConfig.setViewSize(iconView, 30, 48);
        }
    }
}
