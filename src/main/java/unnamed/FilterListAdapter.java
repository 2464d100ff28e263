/*
 * Builds a list of filter previews, each cell showing an image file rendered through a GPUImage
 * filter with the filter's title under it. getView reuses recycled cells through a holder stored
 * in the view tag, then rebinds image, filter and title on every call. Tapping a cell makes the
 * tapped filter's type the only checked type across the shared list. It then redraws the list so
 * the checked cell gets the highlighted colors, and posts the chosen filter as an event for other
 * screens.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrelia.tunhuoji.R;
import com.belrelia.tunhuoji.model.EventBusModel;
import com.belrelia.tunhuoji.model.FilterModel;

import java.io.File;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

public class FilterListAdapter extends BaseAdapter {
    private List<FilterModel> filters;
    private Context context;

    @Override
    public Object getItem(int position) {
        return getFilter(position);
    }

    public FilterListAdapter(Context context, List<FilterModel> filters) {
        this.context = context;
        this.filters = filters;
    }

    @Override
    public int getCount() {
        // Returns zero when the list is null, so the widget never calls getFilter on a null list.
        return (filters != null && !filters.isEmpty()) ? filters.size() : 0;
    }

    public FilterModel getFilter(int position) {
        return filters != null ? filters.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FilterViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_ugc_filter, null);
            holder = new FilterViewHolder();
            holder.photo = (GPUImageView)convertView.findViewById(R.id.iv_ugc_photo);
            holder.name = (TextView)convertView.findViewById(R.id.tv_filter_name);

            // Sizes are set only when a cell is first inflated; recycled cells keep them.
            CompressConfig.setViewSize(holder.photo, 290, 290);
            CompressConfig.setViewSize(holder.name, 290, 100);

            convertView.setTag(holder);
        } else {
            holder = (FilterViewHolder)convertView.getTag();
        }

        final FilterModel filter = getFilter(position);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checking is by type, not by position, so two entries sharing a type are both
                // checked after a tap.
                for (FilterModel filterModel : filters) {
                    filterModel.setChecked(filter.getType() == filterModel.getType());
                }
                // The redraw is requested before the event is posted, so receivers already see the
                // updated checked flags.
                FilterListAdapter.this.notifyDataSetChanged();
                EventBusHelper.getInstance().post(new EventBusModel("KEY_EVENT_ACTION_FILTER", filter));
            }
        });
        holder.photo.setImage(new File(filter.getUri()));
        holder.photo.setFilter(FilterUtil.createFilter(context, filter.getType()));
        holder.name.setText(filter.getTitle());
        // Both branches set background and text color, because a recycled cell may still carry the
        // other state's colors.
        if (filter.isChecked()) {
            holder.name.setBackgroundColor(context.getResources().getColor(R.color.oval_point));
            holder.name.setTextColor(0xffffffff);
        } else {
            holder.name.setBackgroundColor(0xffffffff);
            holder.name.setTextColor(0xff000000);
        }
        return convertView;
    }

    static class FilterViewHolder {
        GPUImageView photo;
        TextView name;
    }
}
