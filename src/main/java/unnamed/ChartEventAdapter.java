/*
 * Routes chart callbacks to one of several targets, chosen by the kind code given at construction.
 * When a value is selected, kinds 0 and 1 center the target's map on the selected point and switch
 * its crosshair on in blocked mode. Kind 0 uses the mapsforge map and kind 1 the VTM map. On back
 * press, kind 3 asks the track listener's presenter to handle a long click at the listener's
 * position. Any other kind falls back to the base adapter's behavior.
 */
package unnamed;

import com.daltelin.chart.ChartAdapter;
import com.daltelin.cruiser.PreferenceApplier;
import com.daltelin.cruiser.PreferenceApplier2;
import com.daltelin.favorite.track.TrackChartListener;
import com.daltelin.map.mapsforge.MapLibrary;
import com.github.mikephil.charting.data.Entry;

public final class ChartEventAdapter extends ChartAdapter {


    /**
     * The target must match the kind: 0 needs a PreferenceApplier, 1 a PreferenceApplier2 and 3 a
     * TrackChartListener. Otherwise the cast in the matching case throws ClassCastException.
     */
    public final int kind;
    public final Object target;

    public ChartEventAdapter(int kind, Object target){
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onValueSelected(Entry e, double[] point) {
        switch (kind){
            case 0 -> {
                PreferenceApplier arg = (PreferenceApplier) target;
                MapLibrary lib = arg.mapLibrary;
                // Uses point[0] and point[1] as the two center coordinates, so the array must hold
                // at least two values.
                lib.setMapCenter(point[0], point[1]);
                lib.setCrosshairBlocked(true);
                lib.setCrosshairEnabled(true);
            }
            case 1 -> {
                PreferenceApplier2 arg = (PreferenceApplier2) target;
                com.daltelin.map.vtm.MapLibrary lib = arg.mapLibrary;
                lib.setMapCenter(point[0], point[1]);
                lib.setCrosshairBlocked(true);
                lib.setCrosshairEnabled(true);
            }
            default -> super.onValueSelected(e, point);
        }
    }

    @Override
    public void onBackPressed() {
        switch(kind){
            case 3 -> {
                TrackChartListener arg = (TrackChartListener) target;
                arg.presenter.onItemLongClicked(arg.position);
            }
            default -> super.onBackPressed();
        }
    }

}
