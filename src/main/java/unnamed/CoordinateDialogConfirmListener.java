/*
 * Handles the confirm button of a coordinate-entry dialog. It parses the latitude and longitude
 * typed into the CoordinatesView and rejects points outside the map with a toast. Otherwise it
 * moves the map there at the zoom chosen on the seek bar, then notifies every registered map tool
 * listener. Any exception, including a parse failure, is logged, and in that case the map is left
 * where it was.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

import com.daltelin.core.BaseCoreConstants;
import com.daltelin.core.BaseCoreUtils;
import com.daltelin.core.BaseProxy;
import com.daltelin.core.CoreUtils;
import com.daltelin.core.LocationUtils;
import com.daltelin.map.api.Position;
import com.daltelin.map.tool.MapToolListener;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;

public final class CoordinateDialogConfirmListener implements DialogInterface.OnClickListener {

    public final CoordinatesView dialogViews;
    public final ControllerHolder mapToolContext;

    // --------------------------------------------------------------------------

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        CoordinatesView dialog;
        ControllerHolder holder;
        try {
            dialog = dialogViews;
            holder = mapToolContext;
            MapOverlayContext ctx = holder.controller;
            // The text is trimmed before conversion. If LocationUtils.convert throws, control
            // jumps to the catch below, so nothing moves and no listener is notified.
            double latitude = LocationUtils.convert(dialog.latitudeInput.getText().toString().trim());
            double longitude = LocationUtils.convert(dialog.longitudeInput.getText().toString().trim());
            MapOverlayContext ctx2 = holder.controller;
            // ctx and ctx2 are read from the same holder field, so they normally refer to the same
            // context.
            if (!ctx.mapController.mapContains(latitude, longitude)) {
                CoreUtils.showToast((Activity) ctx2.activityRef.get(), ctx2.resourceProxy.getString(BaseProxy.string.location_outside));
                return;
            }
            // The seek bar progress is an offset from the map's minimum zoom. For example,
            // progress 3 with a minimum of 2 gives zoom level 5.
            int zoomLevel = dialog.zoomSeekBar.getProgress() + ctx2.mapController.getZoomLevelMin();
            // The position read from the controller is changed in place and handed back through
            // setPosition, so any settings not touched here come from the current position.
            Position position = ctx2.mapController.getPosition();
            position.setPosition(latitude, longitude);
            position.setZoomLevel(zoomLevel);
            ctx2.mapController.setPosition(position);
            // Listeners are told only after the map has been repositioned. Iterating a
            // CopyOnWriteArrayList works on a snapshot, so listeners added or removed during the
            // loop do not disturb it.
            for (MapToolListener listener : (CopyOnWriteArrayList<MapToolListener>) ctx2.listeners)
                listener.coordinatesChanged(latitude, longitude);
        } catch (Exception exception) {
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(exception), exception);
        }
    }

    // --------------------------------------------------------------------------

    public CoordinateDialogConfirmListener(ControllerHolder mapToolContext, CoordinatesView dialogViews) {
        this.mapToolContext = mapToolContext;
        this.dialogViews = dialogViews;
    }

}
