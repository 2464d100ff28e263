/*
 * Shows saved search history as text rows. A row of type -1 acts as the clear button, and the
 * other rows are past searches. Clearing empties both the ListCache store for SearchHistoryModel
 * and the list shared with the caller, then refreshes the list. Tapping a type 1 row repeats a
 * keyword search, and tapping a type 2 row reopens an aggregation page by pid; each posts an event
 * through EventBusHelper. Because holders are recycled, each branch of bindItem resets every style
 * the other branch sets.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrelia.tunhuoji.R;
import com.belrelia.tunhuoji.model.EventBusModel;
import com.belrelia.tunhuoji.model.SearchAssociateModel;
import com.belrelia.tunhuoji.model.SearchHistoryModel;

import java.util.List;

public class SearchHistoryAdapter extends RecyclerView.Adapter {

    private Activity activity;
    /**
     * The same list the caller passed in, so the clear button empties it for the caller too.
     */
    private List<SearchHistoryModel> histories;

    public SearchHistoryAdapter(Activity activity, List<SearchHistoryModel> histories) {
        this.activity = activity;
        this.histories = histories;
    }

    @Override
    public int getItemCount() {
        return (null == histories || histories.isEmpty()) ? 0 : histories.size();
    }

    public SearchHistoryModel getItem(int position) {
        return null != histories ? histories.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public SearchHistoryViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_history, parent, false);
        return new SearchHistoryViewHolder(contentView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public void bindItem(SearchHistoryViewHolder viewHolder, int position) {
        final SearchHistoryModel history = getItem(position);
        viewHolder.keyText.setText(history.getKey());

        // Type -1 marks the clear row, which shows the divider and gets its own sizes, text color,
        // background and click action.
        if (-1 == history.getType()) {
            viewHolder.divider.setVisibility(View.VISIBLE);
            CompressConfig.setViewSize(viewHolder.divider, 0, 50);
            CompressConfig.setViewSize(viewHolder.keyText, 350, 120);
            viewHolder.keyText.setTextColor(activity.getResources().getColor(R.color.clear_search_color));
            viewHolder.keyText.setBackgroundResource(R.drawable.btn_clear_search_bg);
            viewHolder.keyText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //清空历史搜索记录
                    ListCache.clear(SearchHistoryModel.class);
                    // Emptying the list as well as the cache makes getItemCount return 0 on the
                    // refresh that follows.
                    histories.clear();
                    SearchHistoryAdapter.this.notifyDataSetChanged();
                }
            });
        } else {
            // Undoes every setting of the clear branch, since this holder may have shown the clear
            // row before.
            viewHolder.divider.setVisibility(View.GONE);
            CompressConfig.setViewSize(viewHolder.keyText, 0, 120);
            viewHolder.keyText.setTextColor(Color.WHITE);
            viewHolder.keyText.setBackgroundColor(Color.TRANSPARENT);
            viewHolder.keyText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Types other than 1 and 2 do nothing when tapped.
                    switch (history.getType()) {
                        case 1:
                            Navigation.openSearch(activity, history.getKey());
                            //添加搜索结果：搜索历史中的项目
                            EventBusHelper.getInstance().post(new EventBusModel("KEY_EVENT_ACTION_ADD_SEARCH_RESULT", history.getKey()));
                            break;
                        case 2:
                            Navigation.openAggregation(activity, history.getPid());
                            //添加搜索
                            SearchAssociateModel model = new SearchAssociateModel();
                            // The suggestion model is built from the history entry so that the
                            // event matches the one SearchAssociateAdapter posts for a picked
                            // suggestion.
                            model.setTitle(history.getKey());
                            model.setPid(history.getPid());
                            EventBusHelper.getInstance().post(new EventBusModel("KEY_EVENT_ACTION_ADD_SEARCH", model));
                            break;
                    }
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((SearchHistoryViewHolder) holder, position);
    }

    static class SearchHistoryViewHolder extends RecyclerView.ViewHolder {

        TextView keyText;
        private final View divider;

        public SearchHistoryViewHolder(View view) {
            super(view);

            this.keyText = (TextView) view.findViewById(R.id.tv_name);
            // Made visible only for the clear row.
            this.divider = view.findViewById(R.id.view_line);
        }
    }
}
