/*
 * Deletes hill shading caches, chosen by kind. The object passed as target must match the kind:
 * kind 27 needs an unnamed.MapController and kind 28 the mapsforge MapController, or the cast
 * fails. Any other kind does nothing.
 */
package unnamed;

import com.daltelin.core.FileUtils;
import com.daltelin.map.mapsforge.MapController;

import java.io.File;

/**
 * Background task of the maps. Kind 27 (VTM): deletes the hill shading tile cache. Kind 28: deletes the persistent hill shading tile cache
 * folder (the one MapController.createTileCache uses for hillshading).
 */
public final class HillShadingCacheTask implements Runnable {
    public final int kind;
    public final Object target;

    public HillShadingCacheTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        if (kind == 27) {
            // VTM: the hill shading tiles live in the SQLite cache "hillshading" under cache/vtm.
            unnamed.MapController controller = (unnamed.MapController) target;
            // The open tile cache is disposed and cleared first, so nothing holds the database
            // when its file is deleted. A new cache must be created before hill shading tiles are
            // stored again.
            if (controller.tileCache != null) {
                controller.tileCache.dispose();
                controller.tileCache = null;
            }
            // deleteDatabase also removes the database's journal and WAL side files, not just the
            // main file.
            android.database.sqlite.SQLiteDatabase.deleteDatabase(new File(new File(((android.content.Context) controller.contextHolder.activityRef.get()).getCacheDir(), "vtm"), "hillshading"));
        }
        if (kind == 28) {
            MapController mapController = (MapController) target;
            // Removes the whole directory under the controller's cache directory, at
            // mapsforge/hillshading.
            FileUtils.deleteDir(new File(mapController.getCacheDirectory(), "mapsforge" + File.separator + "hillshading"));
        }
    }
}
