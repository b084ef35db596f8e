/*
 * Listener given to the storage picker from the preferences screen. On a pick, it saves the folder
 * and shows it in the preference's summary.
 */
package unnamed;

import android.preference.Preference;

import com.daltelin.core.CorePreferences;
import com.daltelin.cruiser.PreferenceActivityImpl;
import com.daltelin.tool.StorageAdapter;

/**
 * Stores the storage folder picked in the storage dialog and shows it as the summary.
 */
public final class StorageSelectListener extends StorageAdapter {
    public final PreferenceActivityImpl activity;
    public final Preference preference;

    public StorageSelectListener(PreferenceActivityImpl activity, Preference preference) {
        this.activity = activity;
        this.preference = preference;
    }

    @Override
    public void onStorageSelected(String newStorage) {
        // The folder is saved before the summary shows it. Nothing here checks the folder or moves
        // existing data.
        CorePreferences.saveStorageFolder(activity, newStorage);
        preference.setSummary(newStorage);
    }
}
