/*
 * Builds one view per wheel position by inflating the configured layout and filling its text view
 * with the item's string form. Each call inflates a fresh view, and the layout and text view id
 * must be set before the first getItem.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Items of a WheelView, each shown as text in the given item layout; the current item is drawn
 * darker than the rest.
 */
public class WheelTextAdapter<T> {

    private Context context;
    private T[] items;
    private int layoutResource;
    private int textViewId;
    /**
     * -1 matches no index, so no item is highlighted until one is set.
     */
    private int currentIndex = -1;

    public WheelTextAdapter(Context context, T[] items) {
        this.context = context;
        this.items = items;
    }

    public void setLayoutResource(int layoutResource) {
        this.layoutResource = layoutResource;
    }

    public void setTextViewId(int textViewId) {
        this.textViewId = textViewId;
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    public int getItemsCount() {
        return items.length;
    }

    public View getItem(int index, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(layoutResource, parent, false);
        TextView textView = (TextView) view.findViewById(textViewId);
        // String.valueOf turns a null item into the text "null" instead of throwing.
        textView.setText(String.valueOf(items[index]));
        textView.setTextColor(index == currentIndex ? 0xFF333333 : 0xFFAAAAAA);
        return view;
    }
}
