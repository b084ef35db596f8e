/*
 * Contract for adapters that receive swipe dismissals and drag moves by position.
 */
package com.daltelin.recyclerview;

public interface ItemTouchHelperAdapter {

    void onItemDismiss(int position, int direction);

    boolean onItemMove(int fromPosition, int toPosition);
}
