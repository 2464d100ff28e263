/*
 * Feeds a list-style AdapterView with quality articles, each showing a title, content, price, star
 * rating and cover. A cell opens its article after logging a statistics event. A holder of view
 * references is built and stored as the view's tag on the first inflate, then read back whenever
 * the AdapterView passes a view in for reuse.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrelia.htclibrary.widget.RatingBar;
import com.belrelia.tunhuoji.R;
import com.belrelia.tunhuoji.model.QualityModel;

import java.util.List;

public class QualityAdapter extends BaseAdapter {
    private List<QualityModel> qualities;
    private Activity activity;

    public QualityAdapter(Activity activity, List<QualityModel> qualities) {
        this.qualities = qualities;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // A null list counts as 0 rows, so getView is not called for it.
        return qualities == null ? 0 : qualities.size();
    }

    @Override
    public Object getItem(int position) {
        // Delegates so that getItem and getQuality return the same model for a position.
        return getQuality(position);
    }

    public QualityModel getQuality(int position) {
        return qualities == null ? null : qualities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        QualityViewHolder holder = new QualityViewHolder();
        // A new view is inflated, looked up, sized and tagged once; a reused view skips all of
        // that.
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.item_quality, null);
            holder.rootView = convertView.findViewById(R.id.root_view);
            holder.shaderView = convertView.findViewById(R.id.view_shader);
            holder.likeArticleView = (TextView) convertView.findViewById(R.id.tv_like_article_content);
            holder.contentView = (TextView) convertView.findViewById(R.id.tv_content);
            holder.priceView = (TextView) convertView.findViewById(R.id.tv_price);
            holder.coverView = (ImageView) convertView.findViewById(R.id.iv_image);
            holder.ratingBar = (RatingBar) convertView.findViewById(R.id.rb_starts);

            CompressConfig.setViewSize(holder.shaderView, 0, 252);
            CompressConfig.setViewSize(holder.coverView, 0, 504);
            CompressConfig.setViewSize(holder.likeArticleView, 820, 0);
            convertView.setTag(holder);
        } else {
            // The holder read from the tag replaces the empty one built above.
            holder = (QualityViewHolder) convertView.getTag();
        }
        // Reads the list directly; getCount returning 0 for a null list keeps this from running
        // without data.
        final QualityModel quality = qualities.get(position);
        holder.likeArticleView.setText(quality.getArticleTitle());
        holder.contentView.setText(quality.getArticleContent());
        holder.priceView.setText(quality.getPrice());
        holder.ratingBar.setStar(quality.getStar());
        // Set on every call so the stars are display-only.
        holder.ratingBar.setClickable(false);
        ImageLoader.displayImageWithPlaceholder(quality.getCoverUrl(), holder.coverView, R.mipmap.iv_img_loading);
        // The listener is replaced on every call, so a reused view opens the article now at its
        // position.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtils.trackEvent(activity, activity.getString(R.string.main_quality));
                Navigation.openArticle(activity, quality.getArticleId());
            }
        });

        return convertView;
    }

    static class QualityViewHolder {
        View rootView;
        View shaderView;
        TextView likeArticleView;
        TextView contentView;
        TextView priceView;
        ImageView coverView;
        RatingBar ratingBar;
    }
}
