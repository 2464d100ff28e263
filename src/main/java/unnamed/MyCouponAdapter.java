/*
 * Renders the user's coupons, filling four text lines from format-string resources and choosing a
 * usable or greyed-out look from the coupon's status. On usable coupons, the copy button and the
 * "using" view carry the coupon as their tag and share the caller's click listener. That listener
 * reads the tag to learn which coupon was tapped. A zero amount shows the free-shipping text in
 * place of an amount and currency symbol. The Context given to the constructor resolves every
 * string.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrelia.tunhuoji.R;
import com.belrelia.tunhuoji.model.MyCouponModel;
import com.belrelia.tunhuoji.widget.autofittextview.AutofitTextView;

import java.util.List;

public class MyCouponAdapter extends RecyclerView.Adapter<MyCouponAdapter.CouponViewHolder> {
    private List<MyCouponModel> coupons;
    private View.OnClickListener clickListener;
    private Context context;

    public MyCouponAdapter(Context context, List<MyCouponModel> coupons, View.OnClickListener clickListener) {
        this.coupons = coupons;
        this.clickListener = clickListener;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both count as 0 rows.
        return (coupons == null || coupons.isEmpty()) ? 0 : coupons.size();
    }

    public MyCouponModel getCoupon(int position) {
        return coupons != null ? coupons.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public CouponViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(CouponViewHolder holder, int position) {
        bindItemView(holder, position);
    }

    public CouponViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // With a null root the row gets no layout params from the parent, so the LayoutManager
        // supplies default ones when the row is attached.
        View view = View.inflate(parent.getContext(), R.layout.item_my_coupons, null);
        return new CouponViewHolder(view);
    }

    public void bindItemView(CouponViewHolder holder, int position) {
        MyCouponModel model = getCoupon(position);
        // Each resource string takes the model value as a format argument; for example, used_scale
        // is formatted with getArea().
        holder.scaleTagView.setText(context.getString(R.string.used_scale, model.getArea()));
        holder.conditionTagView.setText(context.getString(R.string.used_condition, model.getCondition()));
        holder.validTagView.setText(context.getString(R.string.valid_time, model.getValidDate()));
        holder.codeTagView.setText(context.getString(R.string.coupon_code, model.getCode()));
        // A zero amount means a free-shipping coupon
        if (0f == Float.valueOf(Float.parseFloat(model.getAmount()))) {
            holder.currencySymbolView.setVisibility(View.GONE);
            holder.amountView.setText(context.getString(R.string.free_shipping));
        } else {
            // The else branch makes the symbol visible again because a recycled holder may have
            // hidden it for a free-shipping coupon.
            holder.amountView.setText(model.getAmount());
            holder.currencySymbolView.setText(model.getCurrencySymbol());
            holder.currencySymbolView.setVisibility(View.VISIBLE);
        }
        // Status 0 is usable; 1 is used and 2 is expired
        if (0 == model.getStatus()) {
            holder.flagView.setVisibility(View.GONE);
            holder.copyButton.setVisibility(View.VISIBLE);
            // The tag lets the shared listener tell which coupon's button was pressed; the using
            // view below gets the same tag.
            holder.copyButton.setTag(model);
            holder.copyButton.setOnClickListener(clickListener);
            holder.usingView.setVisibility(View.VISIBLE);
            holder.usingView.setTag(model);
            holder.usingView.setOnClickListener(clickListener);
            holder.priceView.setBackgroundResource(R.mipmap.coupon_normal);
            holder.rootView.setBackgroundColor(Color.WHITE);
            holder.circleView.setBackgroundResource(R.drawable.coupon_price_bg);
            holder.amountView.setTextColor(Color.parseColor("#d8ae7c"));
            holder.currencySymbolView.setTextColor(Color.parseColor("#d8ae7c"));
        } else {
            holder.copyButton.setVisibility(View.GONE);
            holder.usingView.setVisibility(View.GONE);
            holder.flagView.setVisibility(View.VISIBLE);
            // Status 1 shows the used flag and status 2 the overdue flag; both get the grey
            // background colours below.
            if (1 == model.getStatus()) {
                holder.flagView.setBackgroundResource(R.mipmap.coupon_used);
            } else if (2 == model.getStatus()) {
                holder.flagView.setBackgroundResource(R.mipmap.coupon_overdue);
            }
            holder.priceView.setBackgroundResource(R.mipmap.coupon_gray);
            holder.rootView.setBackgroundColor(Color.parseColor("#d6d6d6"));
            holder.circleView.setBackgroundResource(R.drawable.coupon_price_used_bg);
            holder.amountView.setTextColor(Color.parseColor("#c6c6c6"));
            holder.currencySymbolView.setTextColor(Color.parseColor("#c6c6c6"));
        }
    }

    static class CouponViewHolder extends RecyclerView.ViewHolder {
        TextView currencySymbolView;
        AutofitTextView amountView;
        TextView usingView;
        Button copyButton;
        TextView codeTagView;
        TextView validTagView;
        TextView conditionTagView;
        TextView scaleTagView;
        ImageView flagView;
        View priceView;
        View detailView;
        View rootView;
        View circleView;

        public CouponViewHolder(View itemView) {
            super(itemView);
            currencySymbolView = (TextView) itemView.findViewById(R.id.tv_currencySymbol);
            amountView = (AutofitTextView) itemView.findViewById(R.id.tv_coupon_amount);
            usingView = (TextView) itemView.findViewById(R.id.tv_coupon_using);
            copyButton = (Button) itemView.findViewById(R.id.btn_copy_coupon_code);
            codeTagView = (TextView) itemView.findViewById(R.id.tv_code_tag);
            validTagView = (TextView) itemView.findViewById(R.id.tv_valid_tag);
            conditionTagView = (TextView) itemView.findViewById(R.id.tv_condition_tag);
            scaleTagView = (TextView) itemView.findViewById(R.id.tv_scale_tag);
            rootView = itemView.findViewById(R.id.root_view);
            priceView = itemView.findViewById(R.id.rl_price);
            detailView = itemView.findViewById(R.id.rl_detail);
            flagView = (ImageView) itemView.findViewById(R.id.iv_flag);
            circleView = itemView.findViewById(R.id.rl_circle);

            CompressConfig.setViewSize(priceView, 0, 310);
            CompressConfig.setViewSize(flagView, 360, 360);
            CompressConfig.setViewSize(circleView, 245, 245);
        }
    }
}
