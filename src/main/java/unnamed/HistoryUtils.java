/*
 * Saves the search history list as a JSON array string under the key searchHistory, replacing any
 * earlier value.
 */
package unnamed;

import android.content.Context;

import org.json.JSONArray;

import java.util.List;

/**
 * Stores the search history under "searchHistory" as a JSON array of strings, the form
 * SearchController reads back.
 */
public final class HistoryUtils {

    /**
     * Only static methods, so no instance is ever made.
     */
    private HistoryUtils() {
    }

    public static void saveHistory(Context context, List history) {
        // JSONArray copies the list's elements. An empty list is stored as "[]", not removed.
        PreferenceStore.editor(context).putString("searchHistory", new JSONArray(history).toString()).apply();
    }
}
