/*
 * Callback for long-clicked items; the boolean reports whether the long click was handled.
 */
package com.daltelin.recyclerview;

public interface OnItemLongClickListener {

    boolean onItemLongClicked(int position);
}
