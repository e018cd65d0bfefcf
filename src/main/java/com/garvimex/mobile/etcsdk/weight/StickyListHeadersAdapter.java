package com.garvimex.mobile.etcsdk.weight;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * A list adapter that also supplies section headers.
 */
public interface StickyListHeadersAdapter extends ListAdapter {
    /**
     * Get a View that displays the header for the item at the specified position.
     *
     * @param position The position of the item within the data set.
     * @param convertView The old view to reuse, if possible.
     * @param parent The parent that this view will eventually be attached to.
     * @return A View for the header of the specified position.
     */
    View getHeaderView(int position, View convertView, ViewGroup parent);

    /**
     * Header id of the item at the specified position. Items sharing an id share a header.
     *
     * @param position The position of the item within the data set.
     * @return The header id for the specified position.
     */
    long getHeaderId(int position);
}
