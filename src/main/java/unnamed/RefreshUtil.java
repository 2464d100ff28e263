package unnamed;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belrelia.tunhuoji.widget.refresh.SwipeRefreshLayout;

/**
 * Set-up of the pull-to-refresh layouts and the spacing of their lists.
 */
public class RefreshUtil {

    public static void setupRefresh(SwipeRefreshLayout refreshLayout) {
        // This opaque ARGB color is used for the refresh spinner.
        refreshLayout.setColorSchemeColors(0xFFFF4C5B);
    }

    /**
     * Even gaps of spacing dp between the cells of a grid, and around it when includeEdge is
     * set, e.g. two columns with edges leave (width - 3 * spacing) / 2 to each cell.
     */
    public static void addGridSpacing(RecyclerView recyclerView, int spacing, final boolean includeEdge) {
        final int space = CompressConfig.dpToPx(spacing);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                RecyclerView.LayoutManager manager = parent.getLayoutManager();
                // Any layout manager other than a grid counts as a single column.
                int columns = manager instanceof GridLayoutManager ? ((GridLayoutManager) manager).getSpanCount() : 1;
                int position = parent.getChildAdapterPosition(view);
                int column = position % columns;
                if (includeEdge) {
                    // With edges, 2 columns and a 16px space, column 0 gets left 16 and right 8,
                    // and column 1 gets left 8 and right 16. Every gap is 16.
                    outRect.left = space - column * space / columns;
                    outRect.right = (column + 1) * space / columns;
                    outRect.top = position < columns ? space : 0;
                    outRect.bottom = space;
                } else {
                    // Without edges, with the same numbers, column 0 gets left 0 and right 8, and
                    // column 1 gets left 8 and right 0. The inner gap stays 16.
                    outRect.left = column * space / columns;
                    outRect.right = space - (column + 1) * space / columns;
                    outRect.top = position >= columns ? space : 0;
                }
            }
        });
    }

    /**
     * Pads every item by the given dp; without includeEdge the first item's top and the last
     * item's bottom stay flush with the list.
     */
    public static void addItemPadding(RecyclerView recyclerView, int left, int top, int right, int bottom, final boolean includeEdge) {
        // The dp values are converted once, when the decoration is added.
        final Rect padding = new Rect(CompressConfig.dpToPx(left), CompressConfig.dpToPx(top),
                CompressConfig.dpToPx(right), CompressConfig.dpToPx(bottom));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                outRect.set(padding);
                if (!includeEdge && position == 0) {
                    outRect.top = 0;
                }
                // state.getItemCount is the adapter's whole count, so only the last item overall
                // loses its bottom padding.
                if (!includeEdge && position == state.getItemCount() - 1) {
                    outRect.bottom = 0;
                }
            }
        });
    }
}
