/*
 * Shows a user's point history as rows of description, date text and score text. The score is
 * coloured by the sign character it contains. The Context given to the constructor resolves the
 * two colour resources.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrelia.tunhuoji.R;
import com.belrelia.tunhuoji.model.PointDetailHistoryModel;

import java.util.List;

public class PointHistoryAdapter extends RecyclerView.Adapter<PointHistoryAdapter.HistoryViewHolder> {
    private Context context;
    private List<PointDetailHistoryModel> records;

    public PointHistoryAdapter(Context context, List<PointDetailHistoryModel> records) {
        this.records = records;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both count as 0 rows.
        return (records == null || records.isEmpty()) ? 0 : records.size();
    }

    public PointDetailHistoryModel getRecord(int position) {
        return records != null ? records.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(HistoryViewHolder holder, int position) {
        bindItemView(holder, position);
    }

    public HistoryViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.item_point_detail_history, null);
        return new HistoryViewHolder(view);
    }

    public void bindItemView(HistoryViewHolder holder, int position) {
        PointDetailHistoryModel model = getRecord(position);
        holder.descView.setText(model.getDesc());
        holder.dateView.setText(model.getCreatedAtStr());
        // The score is displayed exactly as given, and its sign is read from the text rather than
        // from a number.
        final String score = model.getScore();
        holder.scoreView.setText(score);
        // "+10" takes the add colour and "-5" the consume colour. The plus test runs first, so a
        // string containing both signs takes the add colour.
        if (score.contains("+")) {
            holder.scoreView.setTextColor(context.getResources().getColor(R.color.add_point_color));
        } else if (score.contains("-")) {
            holder.scoreView.setTextColor(context.getResources().getColor(R.color.consume_point_color));
        }
    }

    static class HistoryViewHolder extends RecyclerView.ViewHolder {
        TextView descView;
        TextView dateView;
        TextView scoreView;

        public HistoryViewHolder(View itemView) {
            super(itemView);
            descView = (TextView) itemView.findViewById(R.id.tv_detail_name);
            dateView = (TextView) itemView.findViewById(R.id.tv_detail_date);
            scoreView = (TextView) itemView.findViewById(R.id.tv_point_consume);
            // Only the score column gets a size here; the other two views use the layout's own
            // dimensions.
            CompressConfig.setViewSize(scoreView, 0, 155);
        }
    }
}
