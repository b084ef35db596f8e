/*
 * Builds a scrolling form for choosing how route files are imported: source format, import mode,
 * which track, route or waypoint set to use, whether to extend the existing route or skip
 * calculation, and a waypoint limit. Defaults come from the first file's extension, shared
 * preferences and the stored import mode, and gpxOnly locks the format and mode choices. The
 * widgets are kept in public fields and, once built, the two spinners and the seek bar get
 * listeners that receive this view, so those listeners can read the other controls.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Spinner;

import com.daltelin.core.BaseProxy;
import com.daltelin.core.DisplayUtils;
import com.daltelin.core.EnabledTextView;
import com.daltelin.core.Extension;
import com.daltelin.core.FileUtils;
import com.daltelin.core.IResourceProxy;
import com.daltelin.core.StringUtils;
import com.daltelin.gpx.Route;
import com.daltelin.gpx.Track;
import com.daltelin.kml.WayPointsDescriptor;
import com.daltelin.routing.RouteController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class RouteImportView extends ScrollView {

    /**
     * The order here must match extensionItems, because a format spinner position is read as an
     * index into this list, as in the selection checks at the end.
     */
    public static final List SUPPORTED_EXTENSIONS = Arrays.asList(Extension.gpx, Extension.gpz,
            Extension.geojson, Extension.json, Extension.kurviger, Extension.itn, Extension.kml, Extension.kmz);
    public final RouteController routing;
    /**
     * When true the format is fixed to gpx, the mode to its second item, and the track spinner
     * stays disabled.
     */
    public final boolean gpxOnly;

    public final Spinner formatSpinner;
    public final Spinner modeSpinner;
    public final EnabledTextView waypointsLabel;
    public final SeekBar waypointsSeekBar;
    public final Spinner trackSpinner;
    public final CheckBox extendRouteBox;
    public final CheckBox noCalculationBox;

    @SuppressWarnings("ConstantConditions")
    public RouteImportView(RouteController routing, List routeFiles, List wayPointsDescriptors,
    List routes, List tracks, boolean gpxOnly) {
        super((Context) routing.activityRef.get());
        final IResourceProxy resourceProxy = routing.resourceProxy;
        this.routing = routing;
        this.gpxOnly = gpxOnly;

        // Taken from the first file name; an empty list or a suffix that is not an Extension
        // constant throws, the exception is ignored, and the value stays null.
        Extension defaultExtension = null;
        try {
            if (gpxOnly)
                defaultExtension = Extension.gpx;
            else
                defaultExtension = Extension.valueOf(FileUtils.getExtension((String) routeFiles.get(0)));
        }
        catch (Exception ignored) {
        }
        // Falls back to the routeImportFormat preference, defaulting to gpx; a stored name that
        // valueOf rejects also ends as gpx.
        if (defaultExtension == null || !SUPPORTED_EXTENSIONS.contains(defaultExtension)) {
            final Context context = getContext();
            try {
                String defaultExtensionName = Extension.gpx.name();
                try {
                    // The shared preferences object is created on first use and cached in
                    // AppUtils; the waypoint limit below does the same.
                    if (AppUtils.preferences == null)
                        AppUtils.preferences = PreferenceManager.getDefaultSharedPreferences(context);
                    defaultExtensionName = AppUtils.preferences.getString("routeImportFormat", defaultExtensionName);
                }
                catch (Exception ignored) {
                }
                defaultExtension = Extension.valueOf(defaultExtensionName);
            }
            catch (Exception ignored) {
                defaultExtension = Extension.gpx;
            }
        }

        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Converts 10 dp to pixels for the screen density; the bottom padding is left at zero.
        int padding = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, getContext().getResources().getDisplayMetrics()));
        setPadding(padding, padding, padding, 0);
        LinearLayout.LayoutParams lp;

        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        addView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        final String[] extensionItems = new String[] { resourceProxy.getString(BaseProxy.string.extension_gpx),
                resourceProxy.getString(BaseProxy.string.extension_gpz),
                resourceProxy.getString(BaseProxy.string.extension_geojson),
                resourceProxy.getString(BaseProxy.string.extension_json),
                resourceProxy.getString(BaseProxy.string.extension_kurviger),
                resourceProxy.getString(BaseProxy.string.extension_itn),
                resourceProxy.getString(BaseProxy.string.extension_kml),
                resourceProxy.getString(BaseProxy.string.extension_kmz)
        };
        formatSpinner = new Spinner(getContext());
        ArrayAdapter<String> formatAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, extensionItems);
        formatAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        formatSpinner.setAdapter(formatAdapter);
        formatSpinner.setEnabled(!gpxOnly);
        // Selects the default's index in SUPPORTED_EXTENSIONS, which lines up with extensionItems.
        formatSpinner.setSelection(SUPPORTED_EXTENSIONS.indexOf(defaultExtension));
        layout.addView(formatSpinner, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        modeSpinner = new Spinner(getContext());
        final List<String> modeItems = new ArrayList<>();
        modeItems.add(resourceProxy.getString(BaseProxy.string.overlay));
        // Route and overlay plus route are offered only for exactly one file, so with several
        // files the spinner holds overlay alone at position 0.
        if (routeFiles.size() == 1) {
            modeItems.add(resourceProxy.getString(BaseProxy.string.route));
            modeItems.add(StringUtils.mergeText(resourceProxy.getString(BaseProxy.string.overlay), " + ", resourceProxy.getString(BaseProxy.string.route)));
        }
        ArrayAdapter<String> modeAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, modeItems);
        modeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        modeSpinner.setAdapter(modeAdapter);
        modeSpinner.setEnabled(!gpxOnly);
        final int defaultMode = AppUtils.getRouteImportMode(getContext());
        // The stored mode is one-based: with one file, mode 3 selects position 2, overlay plus
        // route; with several files there is one item, so mode 2 gives 1 < 1, false, and falls
        // back to position 0. gpxOnly forces position 1, the route item.
        modeSpinner.setSelection(gpxOnly ? 1 : defaultMode - 1 < modeItems.size() ? defaultMode - 1 : 0);
        lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The 20 dp gap is reused as the top margin of every row below.
        int margin = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20f, getContext().getResources().getDisplayMetrics()));
        lp.setMargins(0, margin, 0, 0);
        layout.addView(modeSpinner, lp);

        trackSpinner = new Spinner(getContext());
        final List<String> trackItems = new ArrayList<>();

        // The list is filled only for a single file whose initial format is geojson, gpx, gpz, kml
        // or kmz, outside gpxOnly; positions count through tracks first, then routes, then
        // waypoint sets.
        if (routeFiles.size() == 1 && (defaultExtension == Extension.geojson || defaultExtension == Extension.gpx
                || defaultExtension == Extension.gpz || defaultExtension == Extension.kml || defaultExtension == Extension.kmz) && !gpxOnly) {
            if (tracks != null) {
                for (int i = 0; i < tracks.size(); i++) {
                    Track track = (Track) tracks.get(i);
                    // A lone track gets the plain label, otherwise a number from 1; its name
                    // follows after a colon when not empty.
                    String text = tracks.size() == 1 ? resourceProxy.getString(BaseProxy.string.track) : StringUtils.mergeText(resourceProxy.getString(BaseProxy.string.track), " ", String.valueOf(i + 1));
                    if (!StringUtils.isEmpty(track.getName()))
                        text = StringUtils.mergeText(text, ": ", track.getName());
                    trackItems.add(text);
                }
            }
            if (routes != null) {
                for (int i = 0; i < routes.size(); i++) {
                    Route route = (Route) routes.get(i);
                    String text = routes.size() == 1 ? resourceProxy.getString(BaseProxy.string.route) : StringUtils.mergeText(resourceProxy.getString(BaseProxy.string.route), " ", String.valueOf(i + 1));
                    // Routes also show their point count; the second of three routes with 12
                    // points and no name reads as the route label followed by 2 (12).
                    text = StringUtils.mergeText(text, " ", "(" + route.getPointCount() + ")");
                    if (!StringUtils.isEmpty(route.getName()))
                        text = StringUtils.mergeText(text, ": ", route.getName());
                    trackItems.add(text);
                }
            }
            if (wayPointsDescriptors != null) {
                for (int i = 0; i < wayPointsDescriptors.size(); i++) {
                    WayPointsDescriptor wayPointsDescriptor = (WayPointsDescriptor) wayPointsDescriptors.get(i);
                    // Empty waypoint sets are skipped but numbering still uses the list index, so
                    // labels can jump, for example from 1 to 3.
                    if (!wayPointsDescriptor.wayPoints.isEmpty()) {
                        String text = wayPointsDescriptors.size() == 1 ? resourceProxy.getString(BaseProxy.string.waypoints) : StringUtils.mergeText(resourceProxy.getString(BaseProxy.string.waypoints), " ", String.valueOf(i + 1));
                        text = StringUtils.mergeText(text, " ", "(" + wayPointsDescriptor.wayPoints.size() + ")");
                        if (!StringUtils.isEmpty(wayPointsDescriptor.name))
                            text = StringUtils.mergeText(text, ": ", wayPointsDescriptor.name);
                        trackItems.add(text);
                    }
                }
            }
        }
        else {
            // Otherwise the spinner shows a single generic track item.
            trackItems.add(resourceProxy.getString(BaseProxy.string.track));
        }
        ArrayAdapter<String> trackAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, trackItems);
        trackAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        trackSpinner.setAdapter(trackAdapter);
        // Enabled only when the selected format is geojson, gpx, gpz, kml or kmz, outside gpxOnly,
        // and when the mode is not overlay at position 0.
        trackSpinner.setEnabled((isGeojsonSelected() || isGpxSelected() || isKmlSelected()) && !gpxOnly && modeSpinner.getSelectedItemPosition() != 0);
        lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, margin, 0, 0);
        layout.addView(trackSpinner, lp);

        extendRouteBox = new CheckBox(getContext());
        extendRouteBox.setText(resourceProxy.getString(BaseProxy.string.extend_route));
        extendRouteBox.setTextColor(DisplayUtils.getTextColor());
        extendRouteBox.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
        // Shown only when the route planner already holds routes; GONE also drops its space from
        // the layout.
        extendRouteBox.setVisibility(routing.routePlanner.hasRoutes() ? View.VISIBLE : View.GONE);
        lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, margin, 0, 0);
        layout.addView(extendRouteBox, lp);

        noCalculationBox = new CheckBox(getContext());
        noCalculationBox.setText(resourceProxy.getString(BaseProxy.string.no_calculation));
        noCalculationBox.setTextColor(DisplayUtils.getTextColor());
        noCalculationBox.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
        lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, margin, 0, 0);
        layout.addView(noCalculationBox, lp);

        int maxWaypoints;
        waypointsLabel = new EnabledTextView(getContext());
        final Context context = getContext();
        // The waypoint limit defaults to 50 and is read from the routeImportWaypoints preference;
        // a failed read keeps 50.
        int defaultMaxWaypoints = 50;
        try {
            if (AppUtils.preferences == null)
                AppUtils.preferences = PreferenceManager.getDefaultSharedPreferences(context);
            defaultMaxWaypoints = AppUtils.preferences.getInt("routeImportWaypoints", 50);
        }
        catch (Exception ignored) {
        }
        maxWaypoints = defaultMaxWaypoints;
        // The label shows the waypoints string followed by the limit, such as 50.
        waypointsLabel.setText(StringUtils.mergeText(resourceProxy.getString(BaseProxy.string.waypoints), " ", String.valueOf(maxWaypoints)));
        waypointsLabel.setTextColor(DisplayUtils.getTextColor());
        waypointsLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
        waypointsLabel.setTypeface(Typeface.DEFAULT_BOLD);
        lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, margin, 0, 0);
        layout.addView(waypointsLabel, lp);
        waypointsSeekBar = new SeekBar(getContext());
        // Seek bar covers 2..200 waypoints
        waypointsSeekBar.setMax(198);
        // Progress is the limit minus 2, so the default 50 sits at progress 48.
        waypointsSeekBar.setProgress(maxWaypoints - 2);
        lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, margin, 0, 0);
        layout.addView(waypointsSeekBar, lp);

        // Listeners are attached after every field is assigned, since they receive this view; the
        // format spinner uses mode 0, the mode spinner mode 1.
        formatSpinner.setOnItemSelectedListener(new SpinnerSelectionListener(this, 0));
        modeSpinner.setOnItemSelectedListener(new SpinnerSelectionListener(this, 1));
        waypointsSeekBar.setOnSeekBarChangeListener(new WaypointsSeekListener(this));
    }

    public final boolean isGeojsonSelected() {
        // Compares the spinner position with the list index, which relies on both lists sharing
        // one order.
        return formatSpinner.getSelectedItemPosition() == SUPPORTED_EXTENSIONS.indexOf(Extension.geojson);
    }

    public final boolean isGpxSelected() {
        // gpz counts as gpx here, so either position returns true.
        return formatSpinner.getSelectedItemPosition() == SUPPORTED_EXTENSIONS.indexOf(Extension.gpx)
                || formatSpinner.getSelectedItemPosition() == SUPPORTED_EXTENSIONS.indexOf(Extension.gpz);
    }

    public final boolean isKmlSelected() {
        // kmz counts as kml, matching the gpx and gpz pairing above.
        return formatSpinner.getSelectedItemPosition() == SUPPORTED_EXTENSIONS.indexOf(Extension.kml)
                || formatSpinner.getSelectedItemPosition() == SUPPORTED_EXTENSIONS.indexOf(Extension.kmz);
    }
}
