/*
 * Handles a choice from a position menu whose items are localized strings: the chosen label is
 * compared against resource strings to decide what to do with the stored coordinates. Most labels
 * pass the latitude and longitude to dialogPositionButtons with a callback object, while the
 * measure-distance label toggles the map's distance tool.
 */
package unnamed;

import android.content.DialogInterface;

import com.daltelin.cruiser.AppController;
import com.daltelin.core.BaseProxy;
import com.daltelin.core.CoordinateUtils;

import java.util.ArrayList;

public final class PositionMenuClickListener implements DialogInterface.OnClickListener {
    public final MapMenus presenter;
    public final ArrayList labels;
    public final double latitude;
    public final double longitude;


    public PositionMenuClickListener(MapMenus controller, ArrayList list, double lat, double lon) {
        this.presenter = controller;
        this.labels = list;
        this.latitude = lat;
        this.longitude = lon;
    }

    @Override
    public final void onClick(DialogInterface iface, int which) {
        // which indexes into labels, so the list must be in the same order as the dialog's items;
        // an index past its end throws IndexOutOfBoundsException.
        String label = (String) this.labels.get(which);
        AppController state = this.presenter.state;
        // Matching is by text, so two items with the same text both take the first matching
        // branch, and a label that matches none of the strings does nothing.
        if (label.equals(state.resourceProxy.getString(BaseProxy.string.what_is_here))) {
            // The int given to PositionCallback (0, 1, 2, 3 or 4) is what tells apart the labels
            // that share that callback class.
            state.mapController.dialogPositionButtons(this.latitude, this.longitude, new PositionCallback(this, 0));
        } else if (label.equals(state.resourceProxy.getString(BaseProxy.string.show_address))) {
            state.mapController.dialogPositionButtons(this.latitude, this.longitude, new PositionCallback(this, 1));
        } else if (label.equals(state.resourceProxy.getString(BaseProxy.string.measure_distance))) {
            if (!state.mapToolLibrary.isMeasureEnabled()) {
                // Bearing is reset to 0 before reading the bounding box, so the box is taken with
                // north up.
                state.mapController.setMapBearing(0.0f);
                double[] bounds = state.mapController.getBoundingBox();
                double[] point = CoordinateUtils.centerPoint(bounds);
                // The line keeps the centre's first coordinate and offsets the second by a quarter
                // of longitudeSpan each way, spanning half the view: with span 8 and centre 10 the
                // ends fall at 8 and 12.
                state.mapToolLibrary.setMeasureStart(point[0x0], point[0x1] - (CoordinateUtils.longitudeSpan(bounds) / 4.0));
                state.mapToolLibrary.setMeasureEnd(point[0x0], (CoordinateUtils.longitudeSpan(bounds) / 4.0) + point[0x1]);
            }
            // Endpoints are placed only when the tool is off, and the toggle then turns it on; a
            // click while it is on just turns it off and leaves the old endpoints.
            state.mapToolLibrary.setMeasureEnabled(!state.mapToolLibrary.isMeasureEnabled());
        } else if (label.equals(state.resourceProxy.getString(BaseProxy.string.coordinates))) {
            state.mapController.dialogPositionButtons(this.latitude, this.longitude, new CoordinateSelectionListener(this));
        } else if (label.equals(state.resourceProxy.getString(BaseProxy.string.plus_code))) {
            state.mapController.dialogPositionButtons(this.latitude, this.longitude, new PlusCodeCallback(this));
        } else if (label.equals(state.resourceProxy.getString(BaseProxy.string.service_openstreetmap))) {
            state.mapController.dialogPositionButtons(this.latitude, this.longitude, new PositionCallback(this, 2));
        } else if (label.equals(state.resourceProxy.getString(BaseProxy.string.service_google_maps))) {
            state.mapController.dialogPositionButtons(this.latitude, this.longitude, new PositionCallback(this, 3));
        } else if (label.equals(state.resourceProxy.getString(BaseProxy.string.service_mapillary))) {
            state.mapController.dialogPositionButtons(this.latitude, this.longitude, new PositionCallback(this, 4));
        }
    }
}
