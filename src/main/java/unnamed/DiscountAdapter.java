/*
 * Shows discount entries as tiles, each with a title and a cover image. A tap first records a
 * statistics event named by the main_discount string. It then opens the target: link type 4 goes
 * to the product introduction page with "index", the link and the entry's IntroduceInfoModel, and
 * any other type goes to Navigation.openByType with the link.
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
import com.belrelia.tunhuoji.model.DiscountModel;
import com.belrelia.tunhuoji.model.IntroduceInfoModel;

import java.util.List;

public class DiscountAdapter extends RecyclerView.Adapter {

    private List<DiscountModel> discounts;
    private Activity activity;

    public DiscountAdapter(Activity activity, List<DiscountModel> discountList) {
        this.discounts = discountList;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        // A null list gives 0 rows, and an empty list gives 0 through size().
        return discounts == null ? 0 : discounts.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createDiscountViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindDiscountViewHolder((DiscountViewHolder) holder, position);
    }

    public DiscountViewHolder createDiscountViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the activity's inflater and attachToRoot false, so RecyclerView adds the
        // view to the parent itself.
        View view = LayoutInflater.from(activity).inflate(R.layout.item_discount, parent, false);
        return new DiscountViewHolder(view);
    }

    public void bindDiscountViewHolder(DiscountViewHolder holder, int position) {
        // Reads the list with no null check. This is safe only because binding happens for
        // positions below getItemCount, which is 0 when the list is null.
        final DiscountModel discount = discounts.get(position);
        holder.titleText.setText(discount.getTitle());
        ImageLoader.displayImageWithPlaceholder(discount.getImage(), holder.coverImage, R.mipmap.iv_img_loading_square);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event is recorded before navigation, for every link type.
                StatisticsUtils.trackEvent(activity, activity.getString(R.string.main_discount));
                if (discount.getLinkType() == 4) {// 商品介绍
                    IntroduceInfoModel model = discount.getIntroduceInfo();
                    // 打开商品介绍
                    Navigation.openIntroduceWithName(activity, "index", discount.getLink(), model);
                } else {
                    // The link type is passed through unchanged, and openByType chooses the
                    // destination.
                    Navigation.openByType(activity, discount.getLinkType(), discount.getLink());
                }
            }
        });
    }


    static class DiscountViewHolder extends RecyclerView.ViewHolder {
        ImageView coverImage;
        TextView titleText;

        public DiscountViewHolder(View itemView) {
            super(itemView);
            coverImage = (ImageView) itemView.findViewById(R.id.iv_hot_recommend);
            // The cover is fixed at 270 by 270 once per holder.
            CompressConfig.setViewSize(coverImage, 270, 270);
            titleText = (TextView) itemView.findViewById(R.id.tv_tag_name);
        }
    }
}
