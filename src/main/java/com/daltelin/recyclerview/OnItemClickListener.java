/*
 * Callback invoked with the adapter position of a clicked item.
 */
package com.daltelin.recyclerview;

public interface OnItemClickListener {

    void onItemClicked(int position);
}
