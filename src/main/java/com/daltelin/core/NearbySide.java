package com.daltelin.core;

/**
 * Visibility of nearby items.
 */
public enum NearbySide {
    /**
     * Show items on both sides.
     */
    Both,
    /**
     * Show items on the left side.
     */
    Left,
    /**
     * Show items on the right side.
     */
    Right;

    /**
     * Check if left/right/both sides are allowed.
     *
     * @return {@link Boolean#TRUE} if only left side, {@link Boolean#FALSE} if only right side, <code>null</code> for both sides
     */
    public Boolean isLeftSide() {
        // Both maps to null, so callers must check for null before unboxing the result.
        switch (this) {
            case Left:
                return Boolean.TRUE;
            case Right:
                return Boolean.FALSE;
            default:
                return null;
        }
    }
}
