/*
 * Runnable that serialises one profile into an output stream it wraps in a buffer. It logs any
 * failure instead of throwing, and always closes the stream afterwards.
 */
package unnamed;

import android.app.Activity;

import com.daltelin.core.BaseCoreConstants;
import com.daltelin.core.BaseCoreUtils;
import com.daltelin.core.BaseProxy;
import com.daltelin.core.CoreUtils;
import com.daltelin.core.IOUtils;
import com.daltelin.profile.Profile;
import com.daltelin.profile.ProfileManager;

import java.io.BufferedOutputStream;
import java.io.OutputStream;
import java.util.logging.Level;

/**
 * Writes one profile as JSON to the caller's output and closes it.
 */
public final class ProfileExporter implements Runnable {
    public final ProfileManager manager;
    public final OutputStream output;
    public final Profile profile;
    public final boolean showToast;

    public ProfileExporter(ProfileManager manager, OutputStream output, Profile profile, boolean showToast) {
        this.manager = manager;
        this.output = output;
        this.profile = profile;
        this.showToast = showToast;
    }

    @Override
    public void run() {
        BufferedOutputStream stream = new BufferedOutputStream(output);
        try {
            ProfileManager.writeProfileJson(stream, profile);
            // The toast appears only if the write finished, because an exception skips straight to
            // the catch.
            if (showToast) {
                CoreUtils.showToast((Activity) manager.activityRef.get(), manager.resourceProxy.getString(BaseProxy.string.save_success));
            }
        } catch (Exception e) {
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
        } finally {
            // Closing the buffer flushes it and also closes output, so the caller must not reuse
            // output afterwards.
            IOUtils.closeQuietly(stream);
        }
    }
}
