package unnamed;

import android.content.SharedPreferences;

/**
 * Shared holder of the app's default preferences and their editor, opened once by the first
 * caller (PreferenceManager.getDefaultSharedPreferences) and kept.
 */
public final class CompatUtils {
    public static SharedPreferences preferences;
    public static SharedPreferences.Editor editor;

    private CompatUtils() {
    }
}
