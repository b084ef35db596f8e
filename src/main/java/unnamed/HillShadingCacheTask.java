package unnamed;

import com.daltelin.core.FileUtils;
import com.daltelin.map.mapsforge.MapController;

import java.io.File;

/**
 * Background task of the mapsforge map. Kind 28: deletes the persistent hill shading tile cache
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
        if (kind == 28) {
            MapController mapController = (MapController) target;
            FileUtils.deleteDir(new File(mapController.getCacheDirectory(), "mapsforge" + File.separator + "hillshading"));
        }
    }
}
