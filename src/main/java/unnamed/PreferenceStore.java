package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's default shared preferences, opened once and kept.
 */
public final class PreferenceStore {
    public static SharedPreferences preferences;

    private PreferenceStore() {
    }

    public static SharedPreferences.Editor editor(Context context) {
        if (preferences == null) {
            preferences = PreferenceManager.getDefaultSharedPreferences(context);
        }
        return preferences.edit();
    }
}
