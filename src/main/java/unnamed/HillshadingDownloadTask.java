/*
 * Shows a yes/no dialog about downloading hill shading data around the given centre. The positive
 * button passes the hillshade provider and the centre to DialogClickListener4 with kind 0. The
 * negative button has no listener.
 */
package unnamed;

import android.content.Context;

import com.daltelin.core.AlertDialogBuilder;
import com.daltelin.core.BaseProxy;

/**
 * Asks whether to download the hillshading data around the given point; yes looks up the missing
 * tiles on a background thread (DialogClickListener4 kind 0).
 */
public final class HillshadingDownloadTask implements Runnable {
    public final DownloadDialogPresenter presenter;
    public final double[] center;

    public HillshadingDownloadTask(DownloadDialogPresenter presenter, double[] center) {
        this.presenter = presenter;
        this.center = center;
    }

    @Override
    public void run() {
        // Showing a dialog needs the UI thread and a live activity, so this runnable must be run
        // there while the controller's activity exists.
        AlertDialogBuilder alert = new AlertDialogBuilder((Context) presenter.controller.activityRef.get());
        alert.setMessage(presenter.controller.resources.getString(BaseProxy.string.hillshading));
        alert.setPositiveButton(new DialogClickListener4(0, presenter.controller.hillshadeProvider, center));
        alert.setNegativeButton(null);
        alert.show();
    }
}
