/*
 * Imports picked favourite files one by one. streams and fileNames are parallel lists, matched by
 * index. Each stream is closed by try-with-resources after manager.importGroup reads it. Each
 * non-null group is handed to the import target. A failure is logged and reported with a toast on
 * the UI thread, and the loop goes on with the next file.
 */
package unnamed;

import android.app.Activity;

import com.daltelin.core.BaseCoreConstants;
import com.daltelin.core.BaseCoreUtils;
import com.daltelin.core.BaseProxy;
import com.daltelin.core.CoreUtils;
import com.daltelin.favorite.FavoriteGroup;
import com.daltelin.favorite.FavoriteListView;
import com.daltelin.favorite.FavoritesManager;

import java.io.InputStream;
import java.util.List;
import java.util.logging.Level;

/**
 * Imports the picked favourite files (one name per stream) off the UI thread. Each file becomes a
 * group that the import target (FavoriteListView.rowStack, taken once at the start because
 * showFavorites clears it) offers to save as a new group or merge.
 */
public final class FileImportTask3 implements Runnable {
    public final FavoritesManager manager;
    public final List<InputStream> streams;
    public final List<String> fileNames;

    public FileImportTask3(FavoritesManager manager, List streams, List fileNames) {
        this.manager = manager;
        this.streams = streams;
        this.fileNames = fileNames;
    }

    @Override
    public void run() {
        RowStack target = FavoriteListView.rowStack;
        for (int i = 0; i < streams.size(); i++) {
            // streams.get(i) is matched with fileNames.get(i), so both lists must have the same
            // order and at least the same length.
            try (InputStream in = streams.get(i)) {
                FavoriteGroup group = manager.importGroup(in, fileNames.get(i));
                // A null group, or no target, skips the file without any message.
                if (target != null && group != null) {
                    target.showFavorites(group);
                }
            } catch (Exception e) {
                BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
                // The activity may already be gone; in that case the failure is only logged.
                Activity activity = (Activity) manager.activityRef.get();
                if (activity != null) {
                    activity.runOnUiThread(() -> CoreUtils.showToast(activity, manager.resourceProxy.getString(BaseProxy.string.file_invalid)));
                }
            }
        }
    }
}
