/*
 * Recomputes which import options of a RouteImportView are enabled each time a spinner selection
 * changes. It ignores the position and id it receives and reads the current selections of the
 * owner's format and mode spinners, so the result depends only on their state. Both modes apply
 * the same rules, and any mode other than 0 also updates extendRouteBox.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.daltelin.core.Extension;

import java.util.List;

public final class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {

    public final int mode;

    public final RouteImportView owner;

    /**
     * ordinal becomes mode; 0 applies only the shared rules.
     */
    public SpinnerSelectionListener(RouteImportView routeImportView, int ordinal) {
        this.mode = ordinal;
        this.owner = routeImportView;
    }

    private final void nothingSelectedBasic(AdapterView adapterView) {
    }

    private final void nothingSelectedExtended(AdapterView adapterView) {
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public final void onItemSelected(AdapterView adapterView, View view, int position, long id) {
        RouteImportView routeImportView = this.owner;
        switch (this.mode) {
            case 0: {
                AdapterView formatSpinner = routeImportView.formatSpinner;
                // Mode spinner position 0 disables every control set in this branch, whatever
                // format is chosen.
                AdapterView fileSpinner = routeImportView.modeSpinner;
                // The track spinner needs a GeoJSON, GPX or KML format, gpxOnly off and a mode
                // other than position 0. KML with gpxOnly true therefore leaves it disabled.
                routeImportView.trackSpinner.setEnabled((routeImportView.isGeojsonSelected() || routeImportView.isGpxSelected() || routeImportView.isKmlSelected()) && !routeImportView.gpxOnly && fileSpinner.getSelectedItemPosition() != 0);
                View noCalculationBox = routeImportView.noCalculationBox;
                int selectedFormat = formatSpinner.getSelectedItemPosition();
                List extensions = RouteImportView.SUPPORTED_EXTENSIONS;
                // Disabled for the json and kurviger formats. If an extension is missing from
                // SUPPORTED_EXTENSIONS, indexOf gives -1, which never equals a position, so that check never
                // disables.
                noCalculationBox.setEnabled(selectedFormat != extensions.indexOf(Extension.json)
                        && formatSpinner.getSelectedItemPosition() != extensions.indexOf(Extension.kurviger)
                        && fileSpinner.getSelectedItemPosition() != 0);
                // The label and the seek bar share one rule: the track rule without the gpxOnly
                // check. With GPX chosen and gpxOnly true, they are enabled while the track
                // spinner is not.
                routeImportView.waypointsLabel.setEnabled((routeImportView.isGeojsonSelected() || routeImportView.isGpxSelected() || routeImportView.isKmlSelected()) && fileSpinner.getSelectedItemPosition() != 0);
                routeImportView.waypointsSeekBar.setEnabled((routeImportView.isGeojsonSelected() || routeImportView.isGpxSelected() || routeImportView.isKmlSelected()) && fileSpinner.getSelectedItemPosition() != 0);
                break;
            }
            default: {
                AdapterView formatSpinner = routeImportView.formatSpinner;
                AdapterView fileSpinner = routeImportView.modeSpinner;
                // The checks repeat those of mode 0, because this mode also has to handle
                // extendRouteBox.
                routeImportView.trackSpinner.setEnabled((routeImportView.isGeojsonSelected() || routeImportView.isGpxSelected() || routeImportView.isKmlSelected()) && !routeImportView.gpxOnly && fileSpinner.getSelectedItemPosition() != 0);
                // hasRoutes() is called only when a file is selected, because && stops
                // at the first false.
                routeImportView.extendRouteBox.setEnabled(fileSpinner.getSelectedItemPosition() != 0 && routeImportView.routing.routePlanner.hasRoutes());
                View noCalculationBox = routeImportView.noCalculationBox;
                int selectedFormat = formatSpinner.getSelectedItemPosition();
                List extensions = RouteImportView.SUPPORTED_EXTENSIONS;
                noCalculationBox.setEnabled(selectedFormat != extensions.indexOf(Extension.json)
                        && formatSpinner.getSelectedItemPosition() != extensions.indexOf(Extension.kurviger)
                        && fileSpinner.getSelectedItemPosition() != 0);
                routeImportView.waypointsLabel.setEnabled((routeImportView.isGeojsonSelected() || routeImportView.isGpxSelected() || routeImportView.isKmlSelected()) && fileSpinner.getSelectedItemPosition() != 0);
                routeImportView.waypointsSeekBar.setEnabled((routeImportView.isGeojsonSelected() || routeImportView.isGpxSelected() || routeImportView.isKmlSelected()) && fileSpinner.getSelectedItemPosition() != 0);
                break;
            }
        }
    }

    /**
     * Does nothing, so the controls keep the state set by the last selection.
     */
    @Override // android.widget.AdapterView.OnItemSelectedListener
    public final void onNothingSelected(AdapterView adapterView) {
    }
}
