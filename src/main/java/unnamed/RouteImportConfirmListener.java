/*
 * Turns the choices in the route import form into options for a GpxLoadTask and starts that task
 * on a new thread when the dialog button is clicked. The selected format and overlay type are
 * written to preferences only when persistPrefs is false, while the waypoint count is always
 * saved.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import com.daltelin.core.Extension;
import com.daltelin.routing.RouteController;

import java.util.List;

/**
 * Confirm route import.
 */
public final class RouteImportConfirmListener implements DialogInterface.OnClickListener {

    public final ActivityContext importer;
    public final RouteImportView optionsForm;
    public final List waypoints;
    public final List bookmarks;
    public final List avoidAreas;
    public final boolean persistPrefs;
    public final String source;

    public RouteImportConfirmListener(final ActivityContext routeImporter, final RouteImportView routeImportView, final boolean persistPrefs, final String gpxSource, final List gpxWaypoints, final List gpxBookmarks, final List gpxAvoidAreas) {
        importer = routeImporter;
        optionsForm = routeImportView;
        this.persistPrefs = persistPrefs;
        source = gpxSource;
        waypoints = gpxWaypoints;
        bookmarks = gpxBookmarks;
        avoidAreas = gpxAvoidAreas;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int index) {
        // The format spinner position indexes RouteImportView.SUPPORTED_EXTENSIONS, so both must
        // list formats in the same order.
        Extension effectiveServiceId = (Extension) RouteImportView.SUPPORTED_EXTENSIONS.get(optionsForm.formatSpinner.getSelectedItemPosition());
        final RouteController routing;
        routing = importer.routeController;
        if (!persistPrefs) {
            PreferenceStore.editor((Context) routing.activityRef.get()).putString("routeImportFormat", effectiveServiceId.name()).apply();
        }
        int selectedItemPosition = optionsForm.modeSpinner.getSelectedItemPosition();
        int modeIndex;
        modeIndex = selectedItemPosition;
        // Mode spinner positions 0, 1 and 2 map to overlay types 1, 2 and 3; any other position
        // throws ArrayIndexOutOfBoundsException.
        int[] modeTypes = {1, 2, 3};
        final int selectedOverlayType = modeTypes[modeIndex];
        if (!(persistPrefs)) {
            PreferenceStore.editor((Context) routing.activityRef.get()).putString("routeImportType", UiUtils.overlayName(selectedOverlayType)).apply();
        }
        // Both flags are forced off for type 1, whatever the checkboxes show.
        boolean extended = selectedOverlayType != 1 && optionsForm.extendRouteBox.isChecked();
        boolean shortTour = selectedOverlayType != 1 && optionsForm.noCalculationBox.isChecked();
        // The seek bar counts from 2, so progress 0 means 2 waypoints and progress 5 means 7.
        final int waypointCount = optionsForm.waypointsSeekBar.getProgress() + 2;
        PreferenceStore.editor((Context) routing.activityRef.get()).putInt("routeImportWaypoints", waypointCount).apply();
        // Type 1 loads routes only, type 2 loads tracks only, and type 3 loads both.
        boolean includeRoutes = selectedOverlayType != 2;
        boolean includeTracks = selectedOverlayType != 1;
        final GpxLoadTask targetTask = new GpxLoadTask(routing, source, waypoints, bookmarks, avoidAreas, optionsForm.trackSpinner.getSelectedItemPosition(), includeRoutes, includeTracks, extended, shortTour, waypointCount);
        (new Thread(targetTask)).start();
    }

}
