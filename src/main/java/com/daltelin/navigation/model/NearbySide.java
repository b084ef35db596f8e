/*
 * Three-way side choice; isLeftSide returns true for Left, false for Right and null for Both.
 */
package com.daltelin.navigation.model;

public enum NearbySide {
    Both, Left, Right;

    public Boolean isLeftSide() {
        switch (this) {
            case Left:
                return true;
            case Right:
                return false;
            default:
                return null;
        }
    }
}
