/*
 * Gathers the URIs carried by an incoming intent, either its single data URI or every clip item.
 * For each URI it opens an input stream and resolves a file name through the RouteManager held in
 * the host wrapper. It then hands both lists to a RouteImportTask on a new thread. A URI that
 * fails to open is logged and skipped. If none of them open, an invalid-file toast is shown
 * instead.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.daltelin.core.BaseCoreConstants;
import com.daltelin.core.BaseCoreUtils;
import com.daltelin.core.BaseProxy;
import com.daltelin.core.CoreUtils;
import com.daltelin.core.UriUtils;
import com.daltelin.favorite.route.RouteImportTask;
import com.daltelin.favorite.route.RouteManager;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

public final class ImportIntentTask implements Runnable {
    public final TaggedWrapper host;
    public final Intent intent;

    public ImportIntentTask(TaggedWrapper host, Intent realIntent) {
        this.host = host;
        this.intent = realIntent;
    }

    @Override
    public final void run() {
        Uri[] uris;
        Intent realIntent = this.intent;
        // A data URI takes precedence. Otherwise getClipData() is used, and it must not be null,
        // or this throws.
        if (realIntent.getData() != null) {
            uris = new Uri[]{realIntent.getData()};
        } else {
            int itemCount = realIntent.getClipData().getItemCount();
            uris = new Uri[itemCount];
            for (int index = 0; index < itemCount; index++) {
                uris[index] = realIntent.getClipData().getItemAt(index).getUri();
            }
        }
        List<InputStream> isis = new ArrayList<>(uris.length);
        List<String> fileNames = new ArrayList<>(uris.length);
        for (Uri uri : uris) {
            try {
                // host.value is cast to RouteManager. Its activity supplies the content resolver
                // here and the context for the file-name lookup below.
                isis.add(((Activity) ((RouteManager) this.host.value).activityRef.get()).getContentResolver()
                        .openInputStream(uri));
                // If the name lookup throws after the stream has already been added, the two lists
                // end up with different lengths, and the size check below skips the import.
                fileNames.add(UriUtils.getFileNameFromUri((Context) ((RouteManager) this.host.value).activityRef.get(), uri));
            } catch (Exception e) {
                BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
            }
        }
        // An empty list means every URI failed to open.
        if (isis.isEmpty()) {
            CoreUtils.showToast((Activity) ((RouteManager) this.host.value).activityRef.get(),
                    ((RouteManager) this.host.value).resourceProxy.getString(BaseProxy.string.file_invalid));
            return;
        }
        try {
            RouteManager routeManager = (RouteManager) this.host.value;
            // The import runs only when FavoriteRouteGroupView.pendingImporter exists and every
            // stream has a matching
            // name. Otherwise nothing is imported and no message is shown.
            if (FavoriteRouteGroupView.pendingImporter != null && !isis.isEmpty() && !fileNames.isEmpty() && isis.size() == fileNames.size()) {
                // Reading the streams happens on a new thread, not on the thread running this
                // task.
                new Thread(new RouteImportTask(routeManager, isis, fileNames)).start();
            }
        } catch (Exception e2) {
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e2), e2);
        }
    }
}
