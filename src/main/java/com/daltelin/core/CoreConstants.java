package com.daltelin.core;

/**
 * Several fields are non-final statics, changeable at runtime and shared by every user of the
 * class.
 */
public final class CoreConstants extends BaseCoreConstants {

    /**
     * Placeholder dialog text.
     */
    public static final String DIALOG_TEXT = " ";

    /**
     * Margin size.
     */
    public static final int MARGIN_SIZE = 20;

    /**
     * Button size.
     */
    public static final int BUTTON_SIZE = 192;

    /**
     * Default action size.
     */
    public static final int DEFAULT_ACTION_SIZE = 96;

    /**
     * Dynamic action size.
     */
    public static final int BASE_SIZE = 96;
    /**
     * Starts at BASE_SIZE and can be reassigned, unlike the final DEFAULT_ACTION_SIZE.
     */
    public static int ACTION_SIZE = BASE_SIZE;

    /**
     * Action icon size.
     */
    public static final int ICON_SIZE = 96;

    /**
     * Small action icon size.
     */
    public static final int ICON_SIZE_SMALL = 64;

    /**
     * Text size.
     */
    public static final int TEXT_SIZE = 16;

    /**
     * Chart settings.
     */
    public static final int CHART_AXIS_TEXT_SIZE = 10;
    public static final int CHART_DESCRIPTION_TEXT_SIZE = 15;
    public static final int CHART_MARKER_TEXT_SIZE = 12;
    public static final int CHART_OFFSET = 4;

    /**
     * Default preference size.
     */
    public static final int PREFERENCE_SIZE = 96;

    /**
     * Default context menu in lists size.
     */
    public static final int CONTEXT_LIST_SIZE = 96;

    /**
     * Default context menu in maps size.
     */
    public static final int CONTEXT_MAP_SIZE = 96;

    /**
     * Default dynamic menu button size.
     */
    public static final int MENU_SIZE = 96;
    /**
     * Non-final; starts at 1.
     */
    public static float MENU_SCALE = 1f;

    /**
     * Mock location provider name.
     */
    public static final String MOCK_PROVIDER = "mockLocation";

    /**
     * Default value for provider name in snapped location.
     */
    public static final String SNAP_PROVIDER = "snap";

    /**
     * Alpha value in modified colors.
     */
    public static final int COLOR_DISABLED_ALPHA = 64;
    /**
     * Both alphas are 64 of 255, about 25% opacity in an 8-bit channel.
     */
    public static final int COLOR_THRESHOLD_ALPHA = 64;

    /**
     * Map widget background color.
     */
    public static final int COLOR_WIDGET = 0x4C444444;

    /**
     * Default accent colors.
     */
    static final int DEFAULT_COLOR_ACCENT_DARK = 0xFF00FFFF;    // In dark theme.
    /**
     * The top byte 0xFF is the alpha, so both defaults are fully opaque; the dark one is
     * package-private.
     */
    public static final int DEFAULT_COLOR_ACCENT = 0xFF005AFF;  // In light theme.

    /**
     * Nearest accent factor.
     */
    public static final int COLOR_ACCENT_NEAREST = 15;

    /**
     * Light theme.
     */
    public static boolean THEME_LIGHT = true;

    /**
     * Accent colors.
     */
    static int COLOR_ACCENT = DEFAULT_COLOR_ACCENT;
    /**
     * Package-private and mutable; they start at the defaults, which stay final.
     */
    static int COLOR_ACCENT_DARK = DEFAULT_COLOR_ACCENT_DARK;

    /**
     * Pro version.
     */
    public static boolean PRO_ENABLED = false;
    /**
     * Non-final, so the label can be replaced at runtime.
     */
    public static String PRO_TEXT = "Pro";

    /**
     * Is set to NaN as per default.
     */
    public static float FONT_SCALE = Float.NaN;

    /**
     * Fading duration.
     */
    public static final long FADE_DURATION = 500L;

    /**
     * Delay upon start of the application.
     */
    public static final long INITIALIZE_DELAY = 1000L;

    /**
     * Backup directory and file names.
     */
    public static final String BACKUP_DIR_BACKUP = "backup";
    public static final String BACKUP_DIR_FAVORITES = "favorites";
    public static final String BACKUP_DIR_PROFILES = "profiles";
    public static final String BACKUP_DIR_RECORD = "record";
    public static final String BACKUP_DIR_ROUTES = "routes";
    public static final String BACKUP_DIR_TRACKS = "tracks";
    public static final String BACKUP_FILE_TRACK = "track";

    /**
     * Default directory for .hgt.
     */
    public static final String DIR_HGT = "hgt2";

    private CoreConstants() {
    }
}
