package com.belrelia.tunhuoji.widget.refresh;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import unnamed.ConfirmCancelCallback;

/**
 * A list that asks for its next page when its last item comes into view, until told it has no
 * more.
 */
public class AutoLoadRecyclerView extends RecyclerView {

    private SwipeRefreshLayout refreshLayout;
    private ConfirmCancelCallback callback;
    private boolean autoLoad = true;
    private boolean hasMore = true;
    // true from asking for a page until finishLoading
    private boolean loading;

    public AutoLoadRecyclerView(Context context) {
        this(context, null);
    }

    public AutoLoadRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoLoadRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Runs on every scroll step; the guards in checkLoadMore keep it to one request
                // until finishLoading.
                checkLoadMore();
            }
        });
    }

    /**
     * A pull on the refresh layout calls onConfirm; the list's end coming into view calls
     * onCancel, to load the next page. Either ends with finishLoading.
     */
    public void setRefreshListener(SwipeRefreshLayout layout, ConfirmCancelCallback callback) {
        this.refreshLayout = layout;
        this.callback = callback;
        layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reads the field at refresh time, so it calls whichever callback was set last.
                AutoLoadRecyclerView.this.callback.onConfirm();
            }
        });
    }

    public void setAutoLoad(boolean autoLoad, boolean hasMore) {
        this.autoLoad = autoLoad;
        this.hasMore = hasMore;
    }

    /**
     * false after the last page, so the end of the list asks for no more
     */
    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    /**
     * Ends a refresh or a page load: stops the spinner and lets the list's end ask again.
     */
    public void finishLoading() {
        loading = false;
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }

    private void checkLoadMore() {
        // An empty list is ruled out first, since getChildAt below needs at least one child.
        if (callback == null || !autoLoad || !hasMore || loading || getChildCount() == 0
                || (refreshLayout != null && refreshLayout.isRefreshing())) {
            return;
        }
        // Position of the last laid-out child; with 20 items, reaching position 19 asks for the
        // next page.
        int last = getChildAdapterPosition(getChildAt(getChildCount() - 1));
        if (last >= getAdapter().getItemCount() - 1) {
            // Set before the callback, so scrolls during the request don't ask again.
            loading = true;
            callback.onCancel();
        }
    }
}
