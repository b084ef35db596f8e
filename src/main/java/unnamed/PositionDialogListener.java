/*
 * Handles the confirm button of two radius dialogs, chosen by mode: mode 0 reads a seek bar, and
 * any other mode parses typed text in the user's length unit. Both turn the radius into a bounding
 * box around the fixed point, zoom the map two levels further out than that box, and reopen the
 * position button dialog with the radius and a callback. The radius is kept in static fields of
 * the view class, so it outlives this dialog.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.LinearLayout;

import com.daltelin.core.CoordinateUtils;
import com.daltelin.core.StringUtils;
import com.daltelin.favorite.FavoritePositionListener;
import com.daltelin.map.api.Position;

public final class PositionDialogListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final Object target;
    public final LinearLayout layout;
    public final double lat;
    public final double lon;

    public PositionDialogListener(Object target, LinearLayout layout, double lat, double lon, int mode) {
        this.mode = mode;
        this.target = target;
        this.layout = layout;
        this.lat = lat;
        this.lon = lon;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (mode) {
            case 0:
                RadiusSelectorView radiusSelectorView = (RadiusSelectorView) layout;
                // Seek bar progress is offset by 20, so progress 0 gives a radius of 20 and
                // progress 480 gives 500.
                RadiusSelectorView.radiusMeters = radiusSelectorView.seekBar.getProgress() + 20;
                double[] bbox = CoordinateUtils.boundingBox(lat, lon, RadiusSelectorView.radiusMeters);
                ActivityContext activityContext = (ActivityContext) target;
                Position position = activityContext.routeController.mapController.getPositionByBounds(bbox);
                // Zooming out two levels leaves a margin around the bounding box.
                position.setZoomLevel(position.getZoomLevel() - 2);
                activityContext.routeController.mapController.setPosition(position);
                activityContext.routeController.mapController.dialogPositionButtons(lat, lon, RadiusSelectorView.radiusMeters, null, new PositionCallback(0, this));
                break;
            default:
                ActionContext actionContext = (ActionContext) target;
                RangeDialogView rangeDialogView = (RangeDialogView) layout;
                String title = MiscHelpers.getTrimmedText(rangeDialogView.firstEdit);
                String radius = MiscHelpers.getTrimmedText(rangeDialogView.secondEdit);
                // An empty radius does nothing; any exception below, such as a
                // NumberFormatException for non-numeric text, is swallowed and ends the handler
                // silently.
                if (!StringUtils.isEmpty(radius)) {
                    try {
                        RangeDialogView.selectedUnit = rangeDialogView.unitSpinner.getSelectedItemPosition();
                        double distance = Double.parseDouble(radius);
                        // Converts the typed length to metres and enforces a minimum of 20; with
                        // scaleToKilometers at 1.0, input 2.5 gives round(2.5 / 1.0 * 1000) =
                        // 2500, while 0.01 gives 10 and is raised to 20.
                        RangeDialogView.selectedRadius = Math.max(20, (int) Math.round(distance / actionContext.favoritesManager.unitLibrary.getUnitSystemLength().scaleToKilometers * 1000.0));
                        double[] boundingBox = CoordinateUtils.boundingBox(lat, lon, RangeDialogView.selectedRadius);
                        Position mapPosition = actionContext.favoritesManager.mapController.getPositionByBounds(boundingBox);
                        mapPosition.setZoomLevel(mapPosition.getZoomLevel() - 2);
                        actionContext.favoritesManager.mapController.setPosition(mapPosition);
                        actionContext.favoritesManager.mapController.dialogPositionButtons(lat, lon, RangeDialogView.selectedRadius, null, new FavoritePositionListener(this, title));
                    } catch (Exception e) {
                    }
                }
        }
    }
}
