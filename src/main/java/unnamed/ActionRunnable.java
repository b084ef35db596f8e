/*
 * Runs one of three unrelated jobs chosen by kind, with menu cast to the type that kind expects.
 * The track job writes the recorder's data as GPX into memory, parses it back into a Track and
 * posts the result to the UI thread; the other two jobs are single calls.
 */
package unnamed;

import android.app.Activity;

import com.daltelin.core.BaseCoreConstants;
import com.daltelin.core.BaseCoreUtils;
import com.daltelin.gpx.GpxParser;
import com.daltelin.gpx.Track;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.logging.Level;

/**
 * Work for another thread; kind selects it.
 * Kind 14 (record menu "save collection"): the recorded track is read back from its GPX and
 * handed to the track listeners on the main thread (DispatchTask2 kind 15).
 * Kinds 3/6 (ModeRoutingAdapter 0/1, road changed with no route): the stored route file is deleted.
 * Kind 15 (InstructionClickListener 0, a target waypoint was picked): the HUD figures follow it.
 */
public final class ActionRunnable implements Runnable {
    public final int kind;
    public final Object menu;

    public ActionRunnable(int kind, Object menu) {
        this.kind = kind;
        this.menu = menu;
    }

    @Override
    public void run() {
        if (kind == 14) {
            TrackController controller = ((RecordingMenuController) menu).host;
            try {
                ByteArrayOutputStream gpx = new ByteArrayOutputStream();
                // The try-with-resources closes the buffered stream before toByteArray, which
                // flushes its buffer; reading the bytes inside the block could miss the end of the
                // GPX.
                try (BufferedOutputStream out = new BufferedOutputStream(gpx)) {
                    controller.trackProcessor.exportGpx(out, controller.resourceProxy.getString(com.daltelin.core.BaseProxy.string.track));
                }
                GpxParser parser = new GpxParser();
                parser.parse(new ByteArrayInputStream(gpx.toByteArray()));
                // An export without a track produces no callback, and only the first track is
                // passed on.
                if (!parser.getTracks().isEmpty()) {
                    Track track = parser.getTracks().get(0);
                    ((Activity) controller.activityRef.get()).runOnUiThread(new DispatchTask2(15, this, track));
                }
            } catch (Exception e) {
                // A failed export or parse is logged and nothing is dispatched.
                BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
            }
        } else if (kind == 3 || kind == 6) {
            // No route any more: the stored route (RoadsCallback) is dropped.
            com.daltelin.cruiser.AppController controller = (com.daltelin.cruiser.AppController) ((ModeRoutingAdapter) menu).target;
            // The result of delete is not checked, so a missing file is ignored.
            com.daltelin.cruiser.RoutingHelper.getRouteFile(controller.activityRef.get()).delete();
        } else if (kind == 15) {
            ((InstructionClickListener) menu).owner.state.statsManager.refreshHud();
        }
    }
}
