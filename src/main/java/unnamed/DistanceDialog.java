/*
 * Builds the view for choosing the spacing of shaping points: a text for the value and a seek bar
 * covering 1 to 100 km. The bar's progress is the distance minus one. DistanceSeekListener2
 * handles changes, and formatDistance turns kilometres into text in the routing unit system.
 */
package unnamed;

import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.daltelin.routing.RouteController;

/**
 * Add shaping points dialog view: the distance between shaping points, 1 km and more. The last
 * choice is kept in distanceKm.
 */
public final class DistanceDialog extends LinearLayout {
    /**
     * Static, so the value carries over to the next dialog; it starts at 5 km.
     */
    public static int distanceKm = 5;

    public final RouteController routing;
    public final TextView valueView;
    public final SeekBar distanceBar;

    public DistanceDialog(RouteController routing) {
        super(routing.activityRef.get());
        this.routing = routing;
        setOrientation(VERTICAL);
        // 16 dp converted to pixels, e.g. 32 at density 2.0.
        int padding = Math.round(16 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, 0);
        valueView = new TextView(getContext());
        addView(valueView);
        distanceBar = new SeekBar(getContext());
        // Progress 0 to 99 stands for 1 to 100 km.
        distanceBar.setMax(99);
        distanceBar.setOnSeekBarChangeListener(new DistanceSeekListener2(this));
        distanceBar.setProgress(distanceKm - 1);
        addView(distanceBar);
    }

    /**
     * Kilometres as distance text in the length unit system.
     */
    public String formatDistance(int km) {
        String[] parts = new String[2];
        // Kilometres become metres, e.g. 5 gives 5000.
        routing.unitLibrary.getUnitSystemLength().getDistanceString(km * 1000, parts);
        return parts[0] + " " + parts[1];
    }
}
