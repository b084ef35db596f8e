/*
 * Builds the round trip form in code as a vertical stack: a distance label over its seek bar, the
 * heading check box over a heading seek bar, and the weighting spinner. The listeners get this
 * holder and reach the views through its fields; formatDistance turns kilometres into the label
 * text. The static fields seed the check box, heading bar and spinner each time the view is built,
 * so a new instance starts from the values they hold.
 */
package unnamed;

import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.daltelin.core.BaseProxy;
import com.daltelin.rest.RS;
import com.daltelin.routing.RouteController;

import java.util.Arrays;

/**
 * Round trip dialog view: the distance (5 km and more, from the "roundTripDistance" preference),
 * an optional start heading (its seek bar is enabled by the check box, and touching it checks the
 * box) and, for GraphHopper, the weighting. The heading choice is kept in the static fields for
 * the next round trip.
 */
public final class CheckEnabledHolder extends LinearLayout {
    /**
     * Static, so these values outlive any single view; the constructor reads them when it builds
     * the views.
     */
    public static boolean enabled;
    public static int value;
    public static int weightingIndex;

    public final RouteController controller;
    public final TextView distanceLabel;
    public final SeekBar distanceSeekBar;
    public final CheckBox checkBox;
    public final SeekBar dependentView;
    public final Spinner weightingSpinner;

    public CheckEnabledHolder(RouteController controller) {
        // The activity is taken from a weak reference and must still be alive here.
        super(controller.activityRef.get());
        this.controller = controller;
        setOrientation(VERTICAL);
        // 16 dp turned into pixels; the bottom edge gets no padding.
        int padding = Math.round(16 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, 0);

        // 20 km is kept when the preference is missing or reading it throws.
        int distanceKm = 20;
        try {
            PreferenceStore.editor(getContext());
            distanceKm = PreferenceStore.preferences.getInt("roundTripDistance", distanceKm);
        } catch (Exception e) {
            // Ignore
        }
        distanceLabel = new TextView(getContext());
        addView(distanceLabel);
        distanceSeekBar = new SeekBar(getContext());
        // Progress 0..195 stands for 5..200 km, i.e. progress = km - 5.
        distanceSeekBar.setMax(195);
        distanceSeekBar.setOnSeekBarChangeListener(new DistanceSeekListener(this));
        // Example: 20 km gives progress 15; anything at or below 5 km becomes 0, and values over
        // 200 km are capped by the bar's maximum.
        distanceSeekBar.setProgress(Math.max(0, distanceKm - 5));
        addView(distanceSeekBar);

        checkBox = new CheckBox(getContext());
        checkBox.setText(controller.resourceProxy.getString(BaseProxy.string.heading));
        checkBox.setChecked(enabled);
        checkBox.setOnClickListener(new ClickActionListener(16, this));
        addView(checkBox);
        dependentView = new SeekBar(getContext());
        // Heading in whole degrees, 0 to 359.
        dependentView.setMax(359);
        dependentView.setProgress(value);
        dependentView.setEnabled(enabled);
        dependentView.setOnTouchListener(new TouchDispatcher(0, this));
        addView(dependentView);

        weightingSpinner = new Spinner(getContext());
        // The position of each name in this list is what weightingIndex refers to.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, Arrays.asList("fastest", "curvaturefastest", "curvature", "curvaturebooster"));
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        weightingSpinner.setAdapter(adapter);
        weightingSpinner.setSelection(weightingIndex);
        // GONE rather than INVISIBLE, so the spinner takes no space for other routing services.
        weightingSpinner.setVisibility(controller.restLibrary.getRSManager().getRS() == RS.GraphHopper ? VISIBLE : GONE);
        addView(weightingSpinner);
    }

    /**
     * Kilometres as distance text in the length unit system.
     */
    public String formatDistance(int km) {
        // The distance is passed in metres (20 km is 20000); getDistanceString fills the number
        // and the unit into the two slots.
        String[] parts = new String[2];
        controller.unitLibrary.getUnitSystemLength().getDistanceString(km * 1000, parts);
        return parts[0] + " " + parts[1];
    }
}
