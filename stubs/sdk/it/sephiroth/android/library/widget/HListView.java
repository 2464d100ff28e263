package it.sephiroth.android.library.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the HListView widget library, which no registry serves: a horizontal list that
 * shows its adapter's views in a row that scrolls sideways, and shows them anew when the adapter's
 * data change.
 */
public class HListView extends HorizontalScrollView {

    private final LinearLayout row;
    private ListAdapter adapter;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fill();
        }

        @Override
        public void onInvalidated() {
            fill();
        }
    };

    public HListView(Context context) {
        this(context, null);
    }

    public HListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        addView(row);
    }

    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        fill();
    }

    /**
     * Asks the adapter for every item's view, giving back the views already shown for reuse.
     */
    private void fill() {
        List<View> shown = new ArrayList<>();
        for (int i = 0; i < row.getChildCount(); i++) {
            shown.add(row.getChildAt(i));
        }
        row.removeAllViews();
        int count = adapter == null ? 0 : adapter.getCount();
        // This makes every item's view at once, unlike HListView, which, like ListView, makes only
        // the visible ones.
        for (int i = 0; i < count; i++) {
            row.addView(adapter.getView(i, i < shown.size() ? shown.get(i) : null, row));
        }
    }
}
