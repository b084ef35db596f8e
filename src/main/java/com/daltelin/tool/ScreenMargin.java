package com.daltelin.tool;

/**
 * Screen margin.
 */
public enum ScreenMargin {

    /**
     * Two margin kinds; any switch over them must handle both.
     */
    Buttons, Panels;
}
