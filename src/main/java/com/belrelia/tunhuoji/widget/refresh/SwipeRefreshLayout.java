package com.belrelia.tunhuoji.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The pull-to-refresh layout of the lists; an AutoLoadRecyclerView inside it reports its pulls
 * and page ends (see AutoLoadRecyclerView#setRefreshListener).
 */
public class SwipeRefreshLayout extends android.support.v4.widget.SwipeRefreshLayout {

    public SwipeRefreshLayout(Context context) {
        super(context);
    }

    /**
     * The constructor that layout inflation uses when this view is declared in XML.
     */
    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
