/*
 * Saves or restores the route file on a background thread, depending on kind. Kind 0 writes the
 * routing library's current roads descriptor as JSON. Any other kind reads the file back and posts
 * the result to the UI thread. The activity is needed only to locate the file, and every failure
 * is logged.
 */
package unnamed;

import android.app.Activity;

import com.daltelin.core.BaseCoreConstants;
import com.daltelin.core.BaseCoreUtils;
import com.daltelin.cruiser.AppController;
import com.daltelin.cruiser.RoutingHelper;
import com.daltelin.rest.RestJsonUtils;
import com.daltelin.rest.model.RoadsDescriptor;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.logging.Level;

/**
 * Keeps the current route in RoutingHelper.getRouteFile across restarts, on a worker thread.
 * Kind 0 (ModeRoutingAdapter 0/1, after an Ok road): writes the current roads as JSON.
 * Kind 1 (start): reads the stored roads and hands them to the routing library on the main thread
 * (DispatchTask2 kind 8).
 */
public final class RoadsCallback implements Runnable {
    public final AppController controller;
    public final int kind;

    public RoadsCallback(AppController controller, int kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public void run() {
        Activity activity = controller.activityRef.get();
        // With the activity gone there is no file location, so nothing is read or written.
        if (activity == null) {
            return;
        }
        File file = RoutingHelper.getRouteFile(activity);
        try {
            if (kind == 0) {
                // try-with-resources closes the stream even when writing fails. FileOutputStream
                // truncates, so the file is overwritten, not appended to.
                try (OutputStream out = new BufferedOutputStream(new FileOutputStream(file))) {
                    RestJsonUtils.writeRoads(out, controller.routingLibrary.getRoadsDescriptor());
                }
            } else if (file.exists()) {
                RoadsDescriptor descriptor;
                try (InputStream in = new BufferedInputStream(new FileInputStream(file))) {
                    // The stream is closed before the UI task is posted, so the descriptor is
                    // fully read first.
                    descriptor = RestJsonUtils.readRoads(in, true);
                }
                // The descriptor is applied through DispatchTask2 on the UI thread, not on this
                // worker.
                activity.runOnUiThread(new DispatchTask2(8, this, descriptor));
            }
        } catch (Exception e) {
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
        }
    }
}
