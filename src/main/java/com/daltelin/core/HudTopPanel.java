/*
 * Plain enum with no members; ordinals follow declaration order.
 */
package com.daltelin.core;

public enum HudTopPanel {
    NextWaypoint,
    NextStreet,
    Chart
}
