/*
 * Handles the result of picking a routing-profile document. On success it reads the document's
 * text and gives that text and the URI string to BRouterOptions for the profile slot named by
 * requestCode. It then saves the URI under that slot's preference key and posts a MessageRunnable
 * to the UI thread.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.daltelin.core.BaseCoreConstants;
import com.daltelin.core.BaseCoreUtils;
import com.daltelin.core.BaseProxy;
import com.daltelin.core.CoreUtils;
import com.daltelin.core.RequestCode;
import com.daltelin.core.StringUtils;
import com.daltelin.core.UriUtils;
import com.daltelin.cruiser.AppPrefs;
import com.daltelin.cruiser.PreferenceActivityImpl;
import com.daltelin.rest.BRouterOptions;

import java.util.logging.Level;

public final class ProfileDocumentResultTask implements Runnable {
    public final PreferenceActivityImpl activity;
    public final int resultCode;
    public final Intent resultData;
    public final RequestCode requestCode;

    public ProfileDocumentResultTask(PreferenceActivityImpl activity, int resultCode, Intent resultData, RequestCode requestCode) {
        this.activity = activity;
        this.resultCode = resultCode;
        this.resultData = resultData;
        this.requestCode = requestCode;
    }

    @Override
    public final void run() {
        Intent intent;
        PreferenceActivityImpl preferenceActivityImpl = this.activity;
        // A cancelled pick, or a result without a URI, does nothing at all.
        if (this.resultCode == Activity.RESULT_OK && (intent = this.resultData) != null && intent.getData() != null) {
            Uri data = intent.getData();
            try {
                // The read permission is kept after restarts, so the stored URI can be read again
                // later. A failure here is only logged, and
                // the content is still read now.
                preferenceActivityImpl.getContentResolver().takePersistableUriPermission(data, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } catch (Exception e) {
                BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
            }
            // The content is read right away on the thread running this task, whether or not the
            // permission call succeeded.
            String content = UriUtils.getContentFromUri(preferenceActivityImpl, data);
            // An empty document gets a toast and an early return, so no option, preference or UI
            // follow-up is touched.
            if (StringUtils.isEmpty(content)) {
                CoreUtils.showToast(preferenceActivityImpl, preferenceActivityImpl.resourceProxy.getString(BaseProxy.string.file_invalid));
                return;
            }
            // The URI's string form is what both BRouterOptions and the preferences receive.
            String uri = data.toString();
            // Each of the five profile request codes pairs one BRouterOptions setter with its own
            // preference key; a new profile needs both.
            switch (this.requestCode) {
                case BRouterProfileCurvatureDocumentOpen:
                    BRouterOptions.getInstance().setRemoteProfileCurvature(content, uri);
                    // apply() commits the edit to memory at once and writes it to disk in the
                    // background, so the task does not wait for the write.
                    AppPrefs.getPrefsEditor(preferenceActivityImpl).putString("brouterProfileCurvature", uri).apply();
                    break;
                case BRouterProfileCurvatureboosterDocumentOpen:
                    BRouterOptions.getInstance().setRemoteProfileCurvaturebooster(content, uri);
                    AppPrefs.getPrefsEditor(preferenceActivityImpl).putString("brouterProfileCurvaturebooster", uri).apply();
                    break;
                case BRouterProfileCurvaturefastestDocumentOpen:
                    BRouterOptions.getInstance().setRemoteProfileCurvaturefastest(content, uri);
                    AppPrefs.getPrefsEditor(preferenceActivityImpl).putString("brouterProfileCurvaturefastest", uri).apply();
                    break;
                case BRouterProfileDocumentOpen:
                    BRouterOptions.getInstance().setRemoteProfile(content, uri);
                    AppPrefs.getPrefsEditor(preferenceActivityImpl).putString("brouterProfile", uri).apply();
                    break;
                case BRouterProfileFastestDocumentOpen:
                    BRouterOptions.getInstance().setRemoteProfileFastest(content, uri);
                    AppPrefs.getPrefsEditor(preferenceActivityImpl).putString("brouterProfileFastest", uri).apply();
                    break;
                // Any other request code stores nothing, but the UI-thread post below still runs.
                default:
                    break;
            }
            // runOnUiThread runs the message at once if already on the UI thread and queues it
            // otherwise; it is reached for every request code once the content was non-empty.
            preferenceActivityImpl.runOnUiThread(new MessageRunnable(9, this));
        }
    }
}
