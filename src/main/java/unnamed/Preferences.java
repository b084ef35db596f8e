/*
 * Keeps the profile manager for the backup dialogs. The static checkedItems array is shared by
 * every instance and stays null until something assigns it.
 */
package unnamed;

import com.daltelin.profile.ProfileManager;

/**
 * Backup dialogs of a profile manager. checkedItems holds the backup sections chosen in the
 * export dialog (profiles, favourites, routes, tracks, recorded track); it is static, so the
 * choice carries over to the next dialog and to the exporter.
 */
public final class Preferences {
    public static boolean[] checkedItems;

    public final ProfileManager manager;

    public Preferences(ProfileManager manager) {
        this.manager = manager;
    }
}
