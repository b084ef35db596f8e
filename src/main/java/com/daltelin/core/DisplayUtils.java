/*
 * Picks colours from the global CoreConstants.THEME_LIGHT flag, and for the navigation display
 * from a given background tested with ColorUtils.isDark. Many getters delegate to getIconColor, so
 * changing it recolours action, menu, context and preference icons together. setTheme writes the
 * accent into the CoreConstants slot of the current theme and caches the activity's font scale.
 * getAccentColor and getFontScale read those slots back, so they reflect setTheme only after it
 * has run. All mutable state lives in CoreConstants; this class holds constants only.
 */
package com.daltelin.core;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;

/**
 * Colours and scales of the current theme (CoreConstants.THEME_LIGHT) and accent colour.
 * The display colours are those of the navigation display, derived from its background colour.
 */
public final class DisplayUtils {

    /**
     * Opaque ARGB values; the DARK_ and LIGHT_ prefixes name the colour itself, so DARK_TEXT and
     * DARK_ICON serve the light theme and the LIGHT_ ones the dark theme.
     */
    private static final int DARK_SURFACE = 0xFF303030;
    private static final int DARK_BACKGROUND = 0xFF202020;
    private static final int DARK_TEXT = 0xFF000000;
    private static final int DARK_ICON = 0xFF444444;
    private static final int LIGHT_ICON = 0xFFDDDDDD;
    private static final int LIGHT_TEXT = 0xFFFFFFFF;
    /**
     * Visited links purple, for history entries.
     */
    private static final int HISTORY_LIGHT = 0xFF800080;
    private static final int HISTORY_DARK = 0xFFD080D0;

    private DisplayUtils() {
    }

    /**
     * Returns whatever setTheme last stored for the current theme; before any setTheme call,
     * whatever CoreConstants holds.
     */
    public static int getAccentColor() {
        return CoreConstants.THEME_LIGHT ? CoreConstants.COLOR_ACCENT : CoreConstants.COLOR_ACCENT_DARK;
    }

    public static int getActionColor() {
        return getIconColor();
    }

    public static int getButtonColor() {
        return CoreConstants.THEME_LIGHT ? 0xFFEEEEEE : DARK_SURFACE;
    }

    public static int getContextListColor() {
        return getIconColor();
    }

    public static int getContextMapColor() {
        return getIconColor();
    }

    public static int getDefaultAccentColor() {
        return CoreConstants.THEME_LIGHT ? CoreConstants.DEFAULT_COLOR_ACCENT : CoreConstants.DEFAULT_COLOR_ACCENT_DARK;
    }

    /**
     * Keeps the colour of getTextColor and replaces only its alpha with COLOR_DISABLED_ALPHA, the
     * same value EnabledTextView fades with.
     */
    public static int getDisabledColor() {
        return ColorUtils.setA(getTextColor(), CoreConstants.COLOR_DISABLED_ALPHA);
    }

    /**
     * Default background of the navigation display: the theme's background, slightly transparent.
     */
    public static int getDisplayColorBackground() {
        return CoreConstants.THEME_LIGHT ? BaseCoreConstants.COLOR_OUTLINE_WHITE : BaseCoreConstants.COLOR_OUTLINE_BLACK;
    }

    /**
     * Chart line on the display background.
     */
    public static int getDisplayColorChart(int background) {
        return getDisplayColorDirection(background);
    }

    /**
     * Direction arrows on the display background: the default accent of the matching theme.
     */
    public static int getDisplayColorDirection(int background) {
        // Decided by the background passed in, not by the app theme: a dark display background
        // gets the dark default accent even in the light theme, and the chart colour follows the
        // same choice.
        return ColorUtils.isDark(background) ? CoreConstants.DEFAULT_COLOR_ACCENT_DARK : CoreConstants.DEFAULT_COLOR_ACCENT;
    }

    public static int getDisplayColorIcon(int background) {
        return ColorUtils.isDark(background) ? LIGHT_ICON : DARK_ICON;
    }

    public static int getDisplayColorText() {
        // Pairs the text colour with the default display background of the current theme.
        return getDisplayColorText(getDisplayColorBackground());
    }

    public static int getDisplayColorText(int background) {
        return ColorUtils.isDark(background) ? LIGHT_TEXT : DARK_TEXT;
    }

    public static int getDisplayColorTextOutline() {
        // Chains the overloads: the default text colour is tested with isDark, and dark text gets
        // the white outline, light text the black one.
        return getDisplayColorTextOutline(ColorUtils.isDark(getDisplayColorText()));
    }

    /**
     * Outline around text: white around dark text, black around light text.
     */
    public static int getDisplayColorTextOutline(boolean darkText) {
        return darkText ? BaseCoreConstants.COLOR_OUTLINE_WHITE : BaseCoreConstants.COLOR_OUTLINE_BLACK;
    }

    public static int getFabColor() {
        return CoreConstants.THEME_LIGHT ? 0xFFFFFFFF : DARK_SURFACE;
    }

    /**
     * The app font scale, 1 until setTheme reads it from the activity.
     */
    public static float getFontScale() {
        // A NaN FONT_SCALE is treated as unset and gives 1.
        return Float.isNaN(CoreConstants.FONT_SCALE) ? 1f : CoreConstants.FONT_SCALE;
    }

    public static int getHistoryColor() {
        return CoreConstants.THEME_LIGHT ? HISTORY_LIGHT : HISTORY_DARK;
    }

    public static int getIconColor() {
        return CoreConstants.THEME_LIGHT ? DARK_ICON : LIGHT_ICON;
    }

    public static int getMenuColor() {
        return getIconColor();
    }

    public static int getMenuLargeColor() {
        return getIconColor();
    }

    public static int getPoiBackgroundColor() {
        return CoreConstants.THEME_LIGHT ? 0xFFFFFFFF : DARK_SURFACE;
    }

    public static int getPreferenceBackgroundColor() {
        return CoreConstants.THEME_LIGHT ? 0xFFFFFFFF : DARK_BACKGROUND;
    }

    public static int getPreferenceIconColor() {
        return getIconColor();
    }

    public static int getTextColor() {
        return CoreConstants.THEME_LIGHT ? DARK_TEXT : LIGHT_TEXT;
    }

    /**
     * Secondary text (subtitles, details), greyer than getTextColor.
     */
    public static int getTextColor2() {
        return CoreConstants.THEME_LIGHT ? 0xFF757575 : 0xFFB0B0B0;
    }

    /**
     * Tests only the night bits of uiMode, so anything but UI_MODE_NIGHT_YES, including
     * UI_MODE_NIGHT_UNDEFINED, counts as light.
     */
    public static boolean isLightSystemDefaultTheme(Context context) {
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                != Configuration.UI_MODE_NIGHT_YES;
    }

    /**
     * Takes the accent colour for the current theme and the font scale the activity runs with
     * (after attachBaseContext applied the app's).
     */
    public static void setTheme(Activity activity, int accentColor) {
        // Only the current theme's accent slot is written and the other is left as it was, so
        // THEME_LIGHT must be set before this call.
        if (CoreConstants.THEME_LIGHT) {
            CoreConstants.COLOR_ACCENT = accentColor;
        } else {
            CoreConstants.COLOR_ACCENT_DARK = accentColor;
        }
        // getFontScale returns this value from now on.
        CoreConstants.FONT_SCALE = activity.getResources().getConfiguration().fontScale;
    }
}
