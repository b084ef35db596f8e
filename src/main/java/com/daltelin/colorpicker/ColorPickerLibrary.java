package com.daltelin.colorpicker;

import android.app.Activity;

import unnamed.ActivityHelper;

/**
 * Color picker library.
 */
public final class ColorPickerLibrary {

    /**
     * Owns the color dialog; both dialogColor overloads delegate to it.
     */
    private final ActivityHelper colorPickerManager;

    /**
     * Creates a default color picker library implementation.
     *
     * @param context the context
     */
    public ColorPickerLibrary(final Activity context) {
        colorPickerManager = new ActivityHelper(context);
    }

    /**
     * Shows a color picker.
     *
     * @param title              the title
     * @param defaultColor       the optional default color
     * @param showReset          show reset button
     * @param runtimeTheme       the optional runtime theme
     * @param listener           the listener
     * @param showHistory        show history
     * @param showOpacity        show opacity
     */
    public void dialogColor(final String title, final int defaultColor, final boolean showReset, final int runtimeTheme, final ColorListener listener,
                            final boolean showHistory, final boolean showOpacity) {
        colorPickerManager.helper.showColorDialog(title, defaultColor, showReset, runtimeTheme, listener, showHistory, showOpacity);
    }

    /**
     * Shows a color picker.
     *
     * @param title              the title
     * @param defaultColor       the optional default color
     * @param showReset          show reset button
     * @param listener           the listener
     */
    public void dialogColor(final String title, final int defaultColor, final boolean showReset, final ColorListener listener) {
        // Short form that passes runtime theme 1 and turns off history and opacity.
        colorPickerManager.helper.showColorDialog(title, defaultColor, showReset, 1, listener, false, false);
    }

}
