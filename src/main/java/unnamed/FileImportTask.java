/*
 * Reads the file behind an intent's data URI for a profile manager. It opens an input stream
 * through the activity's content resolver and resolves the file's display name. It then posts a
 * TaskRunnable carrying this task, the stream and the name to the UI thread. If any step fails,
 * the error is logged and nothing is posted.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.daltelin.core.BaseCoreConstants;
import com.daltelin.core.BaseCoreUtils;
import com.daltelin.core.UriUtils;
import com.daltelin.profile.ProfileManager;

import java.io.InputStream;
import java.util.logging.Level;

public final class FileImportTask implements Runnable {
    public final TaggedWrapper owner;
    public final Intent intent;
    public final boolean overwrite;

    public FileImportTask(TaggedWrapper taggedWrapper, Intent intent, boolean bl) {
        owner = taggedWrapper;
        this.intent = intent;
        overwrite = bl;
    }

    @Override
    public final void run() {
        // The activity is fetched from activityRef for each use, so it must still be present
        // throughout run.
        ProfileManager profileManager = (ProfileManager) owner.value;
        Uri uri = intent.getData();
        try {
            InputStream inputStream = ((Activity) profileManager.activityRef.get()).getContentResolver().openInputStream(uri);
            String fileName = UriUtils.getFileNameFromUri((Context) profileManager.activityRef.get(), uri);
            ((Activity) profileManager.activityRef.get()).runOnUiThread(new TaskRunnable(this, inputStream, fileName, 1));
        } catch (Exception exception) {
            // Any Exception lands here, including a NullPointerException from a cleared activity
            // reference or a null stream source. The stream is then never handed on.
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(exception), exception);
        }
    }
}
