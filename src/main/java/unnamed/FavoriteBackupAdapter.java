/*
 * Passes backup callbacks on to the favorites, favorite-route, favorite-track and recorded-track
 * libraries of one AppController. On every call, kind picks a cast: 0 casts target to
 * PreferenceApplier, and any other value casts it to PreferenceApplier2. The matching library
 * method then gets the same arguments. Because the cast runs per callback, a target of the wrong
 * type fails with ClassCastException only when a callback runs, not at construction. Clear, export
 * and import calls forward directly, and restore calls run a check and then a reload.
 */
package unnamed;

import com.daltelin.cruiser.AppController;
import com.daltelin.cruiser.PreferenceApplier;
import com.daltelin.cruiser.PreferenceApplier2;
import com.daltelin.profile.BackupAdapter;

import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public final class FavoriteBackupAdapter extends BackupAdapter {
    /**
     * Only 0 is told apart, so values such as 1 or -5 all take the PreferenceApplier2 branch.
     */
    public final int kind;
    /**
     * Stored as the common AppController type and narrowed on each call; it must be a
     * PreferenceApplier when kind is 0 and a PreferenceApplier2 otherwise.
     */
    public final AppController target;

    public FavoriteBackupAdapter(AppController appController, int i) {
        this.kind = i;
        this.target = appController;
    }

    /**
     * The cast result lands in an AppController variable, so favoriteRouteLibrary is reached
     * through AppController and the cast acts only as a type check against kind; every clear,
     * export and import callback repeats this pattern.
     */
    @Override
    public final void onClearFavoriteRoutes() {
        AppController appController;
        int i = this.kind;
        AppController appController2 = this.target;
        switch (i) {
            case 0:
                appController = (PreferenceApplier) appController2;
                appController.favoriteRouteLibrary.clearFavoriteRoutes();
                return;
            default:
                appController = (PreferenceApplier2) appController2;
                appController.favoriteRouteLibrary.clearFavoriteRoutes();
                return;
        }
    }

    /**
     * Clears only the favorite track library; favorite routes, plain favorites and the recorded
     * track are cleared, if at all, through other callbacks.
     */
    @Override
    public final void onClearFavoriteTracks() {
        AppController appController;
        int i = this.kind;
        AppController appController2 = this.target;
        switch (i) {
            case 0:
                appController = (PreferenceApplier) appController2;
                appController.favoriteTrackLibrary.clearFavoriteTracks();
                return;
            default:
                appController = (PreferenceApplier2) appController2;
                appController.favoriteTrackLibrary.clearFavoriteTracks();
                return;
        }
    }

    /**
     * Clears the plain favorites library alone, leaving routes and tracks to their own clear
     * callbacks.
     */
    @Override
    public final void onClearFavorites() {
        AppController appController;
        int i = this.kind;
        AppController appController2 = this.target;
        switch (i) {
            case 0:
                appController = (PreferenceApplier) appController2;
                appController.favoriteLibrary.clearFavorites();
                return;
            default:
                appController = (PreferenceApplier2) appController2;
                appController.favoriteLibrary.clearFavorites();
                return;
        }
    }

    /**
     * Writes the route groups into the zip stream the caller supplies; this method itself neither
     * opens nor closes the stream.
     */
    @Override
    public final void onExportFavoriteRoutes(ZipOutputStream zipOutputStream) {
        AppController appController;
        int i = this.kind;
        AppController appController2 = this.target;
        switch (i) {
            case 0:
                appController = (PreferenceApplier) appController2;
                appController.favoriteRouteLibrary.exportFavoriteRouteGroups(zipOutputStream);
                return;
            default:
                appController = (PreferenceApplier2) appController2;
                appController.favoriteRouteLibrary.exportFavoriteRouteGroups(zipOutputStream);
                return;
        }
    }

    /**
     * Track groups go into the same kind of caller-owned zip stream as the other exports, so their
     * place in the archive follows the order in which the export callbacks are made.
     */
    @Override
    public final void onExportFavoriteTracks(ZipOutputStream zipOutputStream) {
        AppController appController;
        int i = this.kind;
        AppController appController2 = this.target;
        switch (i) {
            case 0:
                appController = (PreferenceApplier) appController2;
                appController.favoriteTrackLibrary.exportFavoriteTrackGroups(zipOutputStream);
                return;
            default:
                appController = (PreferenceApplier2) appController2;
                appController.favoriteTrackLibrary.exportFavoriteTrackGroups(zipOutputStream);
                return;
        }
    }

    /**
     * The override declares no checked exceptions, so the library's export call cannot pass a
     * checked exception up through it.
     */
    @Override
    public final void onExportFavorites(ZipOutputStream zipOutputStream) {
        AppController appController;
        int i = this.kind;
        AppController appController2 = this.target;
        switch (i) {
            case 0:
                appController = (PreferenceApplier) appController2;
                appController.favoriteLibrary.exportFavoriteGroups(zipOutputStream);
                return;
            default:
                appController = (PreferenceApplier2) appController2;
                appController.favoriteLibrary.exportFavoriteGroups(zipOutputStream);
                return;
        }
    }

    /**
     * Exports from trackLibrary, the recorded track, as distinct from the favorite track groups
     * written by onExportFavoriteTracks.
     */
    @Override
    public final void onExportRecordedTrack(ZipOutputStream zipOutputStream) {
        AppController appController;
        int i = this.kind;
        AppController appController2 = this.target;
        switch (i) {
            case 0:
                appController = (PreferenceApplier) appController2;
                appController.trackLibrary.exportTrack(zipOutputStream);
                return;
            default:
                appController = (PreferenceApplier2) appController2;
                appController.trackLibrary.exportTrack(zipOutputStream);
                return;
        }
    }

    /**
     * Receives the open zip stream together with the entry being imported, and both go unchanged
     * to the route library.
     */
    @Override
    public final void onImportFavoriteRoute(ZipInputStream zipInputStream, ZipEntry zipEntry) {
        AppController appController;
        int i = this.kind;
        AppController appController2 = this.target;
        switch (i) {
            case 0:
                appController = (PreferenceApplier) appController2;
                appController.favoriteRouteLibrary.importFavoriteRoute(zipInputStream, zipEntry);
                return;
            default:
                appController = (PreferenceApplier2) appController2;
                appController.favoriteRouteLibrary.importFavoriteRoute(zipInputStream, zipEntry);
                return;
        }
    }

    /**
     * Same forwarding as the route import, but into favoriteTrackLibrary.
     */
    @Override
    public final void onImportFavoriteTrack(ZipInputStream zipInputStream, ZipEntry zipEntry) {
        AppController appController;
        int i = this.kind;
        AppController appController2 = this.target;
        switch (i) {
            case 0:
                appController = (PreferenceApplier) appController2;
                appController.favoriteTrackLibrary.importFavoriteTrack(zipInputStream, zipEntry);
                return;
            default:
                appController = (PreferenceApplier2) appController2;
                appController.favoriteTrackLibrary.importFavoriteTrack(zipInputStream, zipEntry);
                return;
        }
    }

    /**
     * Same forwarding into favoriteLibrary.importFavorites with the stream and its current entry.
     */
    @Override
    public final void onImportFavorites(ZipInputStream zipInputStream, ZipEntry zipEntry) {
        AppController appController;
        int i = this.kind;
        AppController appController2 = this.target;
        switch (i) {
            case 0:
                appController = (PreferenceApplier) appController2;
                appController.favoriteLibrary.importFavorites(zipInputStream, zipEntry);
                return;
            default:
                appController = (PreferenceApplier2) appController2;
                appController.favoriteLibrary.importFavorites(zipInputStream, zipEntry);
                return;
        }
    }

    /**
     * The flag z goes unchanged to trackLibrary.importTrack; this adapter gives it no meaning of
     * its own.
     */
    @Override
    public final void onImportRecordedTrack(ZipInputStream zipInputStream, ZipEntry zipEntry, boolean z) {
        AppController appController;
        int i = this.kind;
        AppController appController2 = this.target;
        switch (i) {
            case 0:
                appController = (PreferenceApplier) appController2;
                appController.trackLibrary.importTrack(zipInputStream, zipEntry, z);
                return;
            default:
                appController = (PreferenceApplier2) appController2;
                appController.trackLibrary.importTrack(zipInputStream, zipEntry, z);
                return;
        }
    }

    /**
     * checkFavoriteRoutes runs before reloadFavoriteRoutes, so the reload sees whatever state the
     * check leaves. Here the cast result is held in the concrete type, unlike in the other
     * callbacks.
     */
    @Override
    public final void onRestoreFavoriteRoutes() {
        int i = this.kind;
        AppController appController = this.target;
        switch (i) {
            case 0:
                PreferenceApplier preferenceApplier = (PreferenceApplier) appController;
                preferenceApplier.favoriteRouteLibrary.checkFavoriteRoutes();
                preferenceApplier.favoriteRouteLibrary.reloadFavoriteRoutes();
                return;
            default:
                PreferenceApplier2 preferenceApplier2 = (PreferenceApplier2) appController;
                preferenceApplier2.favoriteRouteLibrary.checkFavoriteRoutes();
                preferenceApplier2.favoriteRouteLibrary.reloadFavoriteRoutes();
                return;
        }
    }

    /**
     * Same check-then-reload order, for favorite tracks.
     */
    @Override
    public final void onRestoreFavoriteTracks() {
        int i = this.kind;
        AppController appController = this.target;
        switch (i) {
            case 0:
                PreferenceApplier preferenceApplier = (PreferenceApplier) appController;
                preferenceApplier.favoriteTrackLibrary.checkFavoriteTracks();
                preferenceApplier.favoriteTrackLibrary.reloadFavoriteTracks();
                return;
            default:
                PreferenceApplier2 preferenceApplier2 = (PreferenceApplier2) appController;
                preferenceApplier2.favoriteTrackLibrary.checkFavoriteTracks();
                preferenceApplier2.favoriteTrackLibrary.reloadFavoriteTracks();
                return;
        }
    }

    /**
     * Same check-then-reload order, for plain favorites.
     */
    @Override
    public final void onRestoreFavorites() {
        int i = this.kind;
        AppController appController = this.target;
        switch (i) {
            case 0:
                PreferenceApplier preferenceApplier = (PreferenceApplier) appController;
                preferenceApplier.favoriteLibrary.checkFavorites();
                preferenceApplier.favoriteLibrary.reloadFavorites();
                return;
            default:
                PreferenceApplier2 preferenceApplier2 = (PreferenceApplier2) appController;
                preferenceApplier2.favoriteLibrary.checkFavorites();
                preferenceApplier2.favoriteLibrary.reloadFavorites();
                return;
        }
    }
}
