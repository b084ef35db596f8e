/*
 * Turns download callbacks into the main screen's progress spinner. Any download event shows it,
 * and a local completion hides it only when the callback reports that every pending download is
 * done.
 */
package unnamed;

import com.daltelin.cruiser.AppController;
import com.daltelin.download.PendingDownloadDescriptor;
import com.daltelin.download.ReceiveAdapter;

/**
 * Download state listener of the main screen (kind 0 mapsforge, 1 VTM): the progress spinner shows
 * while a download runs and hides once no other download is active.
 */
public final class ReceiveListener2 extends ReceiveAdapter {
    public final AppController controller;
    public final int kind;

    public ReceiveListener2(AppController controller, int kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public final void onDownload(PendingDownloadDescriptor descriptor, int statusCode) {
        // The status code is not checked, so every download event, successful or not, shows the
        // spinner.
        controller.navigationLibrary.setProgressVisibility(true);
    }

    @Override
    public final void onLocal(PendingDownloadDescriptor descriptor, boolean allDone) {
        // Without this check, the first finished file would hide the spinner while others are
        // still loading.
        if (allDone) {
            controller.navigationLibrary.setProgressVisibility(false);
        }
    }
}
