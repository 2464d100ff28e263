/*
 * Lists user-defined labels as tappable names built from the item_goods_name layout. Tapping a row
 * posts an add-user-defined event carrying the label's tag name, and subscribers decide what
 * follows. The holder also looks up an icon, but only sizes it and never binds it.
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

/**
 * 自定义标签适配器
 */
public class UserDefinedLabelAdapter extends RecyclerView.Adapter {
    private List<UserDefinedLabelModel> labels;

    public UserDefinedLabelAdapter(List<UserDefinedLabelModel> list) {
        this.labels = list;
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives 0 rows.
        return (labels == null || labels.isEmpty()) ? 0 : labels.size();
    }

    public UserDefinedLabelModel getItem(int position) {
        // Null only for a null list. A position outside the list throws from List.get.
        return (null == labels) ? null : labels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Despite the goods naming, this creates a UserDefinedLabelViewHolder, which is the only
        // kind onBindViewHolder casts to.
        return createGoodsViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindGoodsViewHolder((UserDefinedLabelViewHolder) holder, position);
    }

    public UserDefinedLabelViewHolder createGoodsViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_goods_name, parent, false);
        return new UserDefinedLabelViewHolder(view);
    }

    public void bindGoodsViewHolder(UserDefinedLabelViewHolder holder, int position) {
        // Captured by the click listener, so a recycled holder posts the name it currently shows.
        final UserDefinedLabelModel label = getItem(position);

        holder.nameText.setText(label.getTagName());
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event carries only the tag name string, not the model.
                EventBusHelper.getInstance().post(
                        new EventBusModel("KEY_EVENT_ACTION_ADD_USER_DEFINED", label.getTagName())
                );
            }
        });
    }

    static class UserDefinedLabelViewHolder extends RecyclerView.ViewHolder {
        private final View rootView;
        private final TextView nameText;
        /**
         * Sized at creation but never touched during binding.
         */
        private final ImageView iconImage;

        public UserDefinedLabelViewHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.root_view);
            nameText = (TextView) itemView.findViewById(R.id.tv_goods_name);
            iconImage = (ImageView) itemView.findViewById(R.id.iv_product_name_icon);
            // Both sizes are set once, at holder creation.
            CompressConfig.setViewSize(nameText, 0, 165);
            CompressConfig.setViewSize(iconImage, 25, 40);
        }
    }
}
