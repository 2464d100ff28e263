/*
 * Generic RecyclerView adapter base that can place one optional header view at adapter position 0,
 * ahead of a list of items of type T. Subclasses supply createItemViewHolder and
 * bindItemViewHolder. This base shifts adapter positions to data positions and back, and makes the
 * header span a full row in grid and staggered-grid layouts. When itemClickListener is set, it
 * attaches a row click handler that reports the data position and item.
 */
package unnamed;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 支持header的基类adapter.
 * 
 */
public abstract class BaseHeaderListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	
	/**
	 * Header view type. Any other row uses TYPE_NORMAL, which is passed on to
	 * createItemViewHolder.
	 */
	private final static int TYPE_HEADER = 0;
	
	private final static int TYPE_NORMAL = 1;
	
	private View headerView;
	
	private List<T> items;
	
	private ItemClickListener itemClickListener;
	
	public BaseHeaderListAdapter() {
		// Starts as an empty list so getItemCount works before setItems is called.
		items = new ArrayList<T>();
	}
	
	public void setHeaderView(View headerView) {
		this.headerView = headerView;
		// The header becomes row 0, and existing items are reported as shifted down by one.
		notifyItemInserted(0);
	}
	
	public void setItems(List<T> items) {
		// A null argument is ignored and the old list kept; the list is held by reference.
		if(items != null) {
			this.items = items;
			notifyDataSetChanged();
		}
	}
	
	/**
	 * Takes a data position; for example, with a header, data item 2 is refreshed as row 3.
	 */
	public void refreshItem(int position) {
		if(headerView != null) {
			notifyItemChanged(position + 1);
		} else {
			notifyItemChanged(position);
		}
	}
	
	@Override
	public int getItemViewType(int position) {
		if(headerView != null && position == 0)
			return TYPE_HEADER;

		return TYPE_NORMAL;
	}
	
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Every header holder wraps this same headerView instance.
		if(headerView != null && viewType == TYPE_HEADER) {
			return new HeaderViewHolder(headerView);
		}
		
		return createItemViewHolder(parent, viewType);
	}
	
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// The header has no data to bind.
		if(getItemViewType(position) == TYPE_HEADER) {
			return;
		}
		
		// For example, with a header, layout position 4 maps to data index 3. The listener
		// captures this index and item at bind time.
		final int dataPosition = getDataPosition(holder);
		final T item = items.get(dataPosition);
		
		bindItemViewHolder(holder, dataPosition, item);
		
		if(itemClickListener != null) {
			holder.itemView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					itemClickListener.onItemClick(dataPosition, item);
				}
			});
		}
	}
	
	@Override
	public void onAttachedToRecyclerView(RecyclerView recyclerView) {
		super.onAttachedToRecyclerView(recyclerView);
		RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
		if (manager instanceof GridLayoutManager) {
			final GridLayoutManager gridManager = ((GridLayoutManager) manager);
			// Headers span all columns and items span one; this only applies if the grid manager
			// is set before the adapter is attached.
			gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
				@Override
				public int getSpanSize(int position) {
					return getItemViewType(position) == TYPE_HEADER ? gridManager.getSpanCount() : 1;
				}
			});
		}
	}
	
	@Override
	public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
		super.onViewAttachedToWindow(holder);
		ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
		// Whatever holder sits at layout position 0 is made full span, whether or not a header is
		// set.
		if (lp != null && lp instanceof StaggeredGridLayoutManager.LayoutParams && holder.getLayoutPosition() == 0) {
			StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) lp;
			p.setFullSpan(true);
		}
	}
	
	public int getDataPosition(RecyclerView.ViewHolder holder) {
		int layoutPosition = holder.getLayoutPosition();
		// Works from the layout position, not the position argument given to onBindViewHolder.
		return headerView != null ? layoutPosition - 1 : layoutPosition;
	}

	@Override
	public int getItemCount() {
		// The header, when set, is counted as one extra row.
		return headerView == null ? items.size() : items.size() + 1;
	}
	
	public abstract RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType);
	
	/**
	 * Receives the data position, already shifted past any header.
	 */
	public abstract void bindItemViewHolder(RecyclerView.ViewHolder holder, int position, T item);
	
	public class HeaderViewHolder extends RecyclerView.ViewHolder {
		
		public HeaderViewHolder(View itemView) {
			super(itemView);
		}
	}
	
	/**
	 * 列表中每一项item的点击事件.
	 */
	public interface ItemClickListener<T> {
		/**
		 * Receives the data position and the item captured when the row was bound.
		 */
		void onItemClick(int position, T item);
	}
}
