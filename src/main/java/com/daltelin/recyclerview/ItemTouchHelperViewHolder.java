/*
 * Hooks that let a view holder change its look during and after a drag or swipe.
 */
package com.daltelin.recyclerview;

public interface ItemTouchHelperViewHolder {

    void onItemClear();

    void onItemSelected();
}
