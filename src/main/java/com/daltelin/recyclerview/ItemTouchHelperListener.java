/*
 * Callback for a swiped item, given its position and swipe direction.
 */
package com.daltelin.recyclerview;

public interface ItemTouchHelperListener {

    void onItemDismiss(int position, int direction);
}
