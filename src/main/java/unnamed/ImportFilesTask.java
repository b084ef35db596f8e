/*
 * Imports favourites from the files an intent points to. It gathers the intent's URIs, opens an
 * input stream and reads a display name for each through the activity held by the owner's
 * FavoritesManager. If anything opened, it starts FileImportTask3 on a new thread with both lists.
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
import com.daltelin.favorite.FavoriteListView;
import com.daltelin.favorite.FavoritesManager;

import java.util.ArrayList;
import java.util.logging.Level;

public final class ImportFilesTask implements Runnable {
    public final TaggedWrapper owner;

    public final Intent intent;

    @Override
    public final void run() {
        Intent intent = this.intent;
        Uri[] uris;
        // A single data URI takes precedence; otherwise the intent must carry clip data, and one
        // URI is read per clip item.
        if (intent.getData() != null) {
            uris = new Uri[]{intent.getData()};
        } else {
            int itemCount = intent.getClipData().getItemCount();
            uris = new Uri[itemCount];
            for (int i = 0; i < itemCount; i++) {
                uris[i] = intent.getClipData().getItemAt(i).getUri();
            }
        }
        ArrayList streams = new ArrayList(uris.length);
        ArrayList fileNames = new ArrayList(uris.length);
        // A URI that fails is logged and skipped. The stream is added before the name lookup, so a
        // failure in the lookup leaves the two lists with different lengths.
        for (Uri uri : uris) {
            try {
                streams.add(((Activity) ((FavoritesManager) this.owner.value).activityRef.get()).getContentResolver().openInputStream(uri));
                fileNames.add(UriUtils.getFileNameFromUri((Context) ((FavoritesManager) this.owner.value).activityRef.get(), uri));
            } catch (Exception e) {
                BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
            }
        }
        // If no URI could be opened, a file-invalid toast is shown and nothing is imported.
        if (streams.isEmpty()) {
            CoreUtils.showToast(((Activity) ((FavoritesManager) this.owner.value).activityRef.get()), ((FavoritesManager) this.owner.value).resourceProxy.getString(BaseProxy.string.file_invalid));
            return;
        }
        try {
            FavoritesManager favoritesManager = (FavoritesManager) this.owner.value;
            // The import starts only when FavoriteListView.rowStack is set and the two lists are
            // the same length; otherwise the method returns with no import and no message.
            if (FavoriteListView.rowStack != null && !streams.isEmpty() && !fileNames.isEmpty() && streams.size() == fileNames.size()) {
                Thread thread = new Thread(new FileImportTask3(favoritesManager, streams, fileNames));
                thread.start();
            }
        } catch (Exception e2) {
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e2), e2);
        }
    }

    public ImportFilesTask(TaggedWrapper owner, Intent intent) {
        this.owner = owner;
        this.intent = intent;
    }
}
