/*
 * Reads the track documents the user picked, off the path that shows results. One data URI is used
 * on its own; otherwise every clip item is read. Each document is parsed with the file name taken
 * from its URI, and all tracks are collected into one list. An empty result ends with an
 * invalid-file toast. Otherwise the list goes to ImportChoiceRunnable on the UI thread.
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
import com.daltelin.core.IOUtils;
import com.daltelin.core.UriUtils;
import com.daltelin.favorite.track.FavoriteManager;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.logging.Level;

/**
 * Reads the track documents the picker returned (one data URI or several clip items) and asks on
 * the UI thread which kinds to import (ImportChoiceRunnable).
 */
public final class FavoriteTrackImportTask implements Runnable {
    public final FavoriteManager manager;
    public final Intent intent;

    public FavoriteTrackImportTask(TaggedWrapper wrapper, Intent intent) {
        this.manager = (FavoriteManager) wrapper.value;
        this.intent = intent;
    }

    @Override
    public void run() {
        Activity activity = manager.activityRef.get();
        ArrayList<Uri> uris = new ArrayList<>();
        // A single pick fills getData(); a multiple pick leaves it null and lists the URIs in the
        // clip data.
        if (intent.getData() != null) {
            uris.add(intent.getData());
        } else {
            for (int i = 0; i < intent.getClipData().getItemCount(); i++) {
                uris.add(intent.getClipData().getItemAt(i).getUri());
            }
        }
        ArrayList tracks = new ArrayList();
        for (Uri uri : uris) {
            InputStream in = null;
            try {
                in = activity.getContentResolver().openInputStream(uri);
                // The file name is passed to the parser along with the stream, and tracks from
                // every document go into the same list.
                tracks.addAll(FavoriteManager.parseTracks(in, UriUtils.getFileNameFromUri((Context) activity, uri)));
            } catch (Exception e) {
                // An unreadable document is logged and skipped.
                BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
            } finally {
                // Runs whether parsing succeeded or threw, so each opened stream is closed before
                // the next URI is opened.
                IOUtils.closeQuietly(in);
            }
        }
        // This is also reached when every document failed, because failures add nothing to the
        // list.
        if (tracks.isEmpty()) {
            CoreUtils.showToast(activity, manager.resourceProxy.getString(BaseProxy.string.file_invalid));
            return;
        }
        activity.runOnUiThread(new ImportChoiceRunnable(this, tracks));
    }
}
