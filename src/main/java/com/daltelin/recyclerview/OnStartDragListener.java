package com.daltelin.recyclerview;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Needed when long-press drag is off, e.g. for drag handles.
 */
public interface OnStartDragListener {
    /**
     * Called when a view is requesting a start of a drag.
     *
     * @param viewHolder The holder of the view to drag.
     */
    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
