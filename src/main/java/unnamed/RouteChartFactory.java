/*
 * Builds configured MPAndroidChart line charts from route and track geometry for an activity that
 * is held only weakly. createRouteChart plots elevation against cumulative distance along one
 * road, marks start, via and end points with icons and overlays unpaved stretches.
 * createMultiChart plots elevation or speed over several tracks laid end to end, optionally with
 * speed on a right axis. Both use the axis styling, unit formatters and icon provider set up in
 * the constructor, and they pass this factory to their marker, formatter and selection callbacks.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;

import com.daltelin.core.BaseCoreConstants;
import com.daltelin.core.BaseProxy;
import com.daltelin.core.DisplayUtils;
import com.daltelin.core.ResourceProxy;
import com.daltelin.core.ResourceProxyImpl;
import com.daltelin.rest.model.Road;
import com.daltelin.rest.model.RoadDetail;
import com.daltelin.rest.model.RoadNode;
import com.daltelin.unit.UnitLibrary;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.MPPointF;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class RouteChartFactory {

    /**
     * get() returns null once the activity has been collected, and the chart methods use whatever
     * value it returns as it is.
     */
    public final WeakReference<Activity> activityRef;
    public final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList<>();
    public final UnitLibrary units;
    public final RoadIconProvider iconProvider;
    public final ResourceProxyImpl resources;
    public final ChartDialogHelper chartHelper;

    public RouteChartFactory(Activity activity, UnitLibrary units) {

        this.activityRef = new WeakReference<>(activity);
        this.units = units;
        // Resources, and the icon provider built on them, are bound to the activity present at
        // construction time.
        resources = new ResourceProxyImpl(ResourceProxy.class, activityRef.get());
        iconProvider = new RoadIconProvider(resources);
        this.chartHelper = new ChartDialogHelper(this);
    }

    /**
     * Returns a new chart for one road; enableBars is only forwarded to the ChartValueCallback
     * selection listener.
     */
    public LineChart createRouteChart(Road road, boolean enableBars) {

        Activity activity = activityRef.get();

        // Custom chart
        LineChart chart = new LineChart(activity);

        chart.getDescription().setEnabled(false);
        chart.setMarker(new RoadMarkerView(this, activityRef.get(), chart, road));
        // Integer.MAX_VALUE lifts the visible-value limit, so value drawing, which also covers the
        // entry icons, is not suppressed however many entries are in view.
        chart.setMaxVisibleValueCount(Integer.MAX_VALUE);

        // Legend
        Legend l = chart.getLegend();
        l.setTextColor(DisplayUtils.getTextColor());
        l.setTextSize(12);
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);

        // X axis
        XAxis x = chart.getXAxis();
        x.setPosition(XAxis.XAxisPosition.BOTTOM);
        x.setTextColor(DisplayUtils.getTextColor());
        x.setTypeface(Typeface.DEFAULT_BOLD);
        // Formatter mode 0 serves this x axis and mode 1 the left axis; createMultiChart uses
        // modes 2 and 3 of the same class.
        x.setValueFormatter(new UnitAxisFormatter(this, 0));
        // Left Y axis
        YAxis y = chart.getAxisLeft();
        y.setTextColor(DisplayUtils.getTextColor());
        y.setTypeface(Typeface.DEFAULT_BOLD);
        y.setValueFormatter(new UnitAxisFormatter(this, 1));
        // Right Y axis
        YAxis yr = chart.getAxisRight();
        // Only the left axis is used; every data set below is bound to it.
        yr.setEnabled(false);

        chart.setOnChartValueSelectedListener(new ChartValueCallback(this, enableBars));

        // Runs before road.route is read by the loop below.
        road.decodePolyline();

        // Elevation data set
        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        ArrayList<Entry> entries = new ArrayList<>();

        // Distance accumulates segment by segment, so each entry's x is the path length up to that
        // point; for example segments of 120 and 80 give x values 0, 120 and 200.
        double distance = 0;
        for (int i = 0; i < road.route.size(); i++) {
            double[] coordinate = road.route.get(i);
            if (i > 0) {
                double[] previousCoordinate = road.route.get(i - 1);
                distance += BaseCoreConstants.DISTANCE_CALC.calcDist(previousCoordinate[0], previousCoordinate[1], coordinate[0], coordinate[1]);
            }
            // y is the third coordinate when present and 0 otherwise; the whole coordinate array
            // is attached as entry data and later copied into the unpaved entries.
            entries.add(new Entry((float) distance, coordinate.length > 2 ? (float) coordinate[2] : 0, coordinate));
        }

        // Icons go onto existing elevation entries: Start to the first, End to the entry
        // MiscHelpers.getFromEnd(1, entries) returns, and non-shaping Via nodes to entry
        // node.index, which must be a valid route index; other node types add nothing.
        for (RoadNode node : road.stopoverNodes) {
            switch (node.type) {
                case Start:
                    // Throws IndexOutOfBoundsException when the route is empty.
                    entries.get(0).setIcon(iconProvider.getDrawable(ResourceProxy.svg.road_start));
                    break;
                case Via:
                    if (!node.isShaping()) {
                        entries.get(node.index).setIcon(iconProvider.makeRoadIcon(node.viaIndex, node.getViaColor()));
                    }
                    break;
                case End:
                    ((Entry) MiscHelpers.getFromEnd(1, entries)).setIcon(iconProvider.getDrawable(ResourceProxy.svg.road_end));
                    break;
            }
        }

        // Elevation line
        LineDataSet elevation = new LineDataSet(entries, resources.getString(BaseProxy.string.elevation));
        elevation.setAxisDependency(YAxis.AxisDependency.LEFT);
        elevation.setColor(DisplayUtils.getDefaultAccentColor());
        elevation.setDrawCircles(false);
        elevation.setDrawFilled(true);
        elevation.setDrawValues(false);
        elevation.setFillColor(elevation.getColor());
        elevation.setHighLightColor(DisplayUtils.getTextColor());
        // Set icon offset
        elevation.setIconsOffset(new MPPointF(0, -iconProvider.getDrawable(ResourceProxy.svg.road_start).getIntrinsicHeight() * 0.5f / ((Activity) activityRef.get()).getResources().getDisplayMetrics().density));
        dataSets.add(elevation);

        // Surface
        List<RoadDetail> list = road.details.get("route_information");
        if (list != null) {
            for (RoadDetail details : list) {
                // Each unpaved detail becomes its own black filled set that copies entries first
                // through last inclusive, drawn after and over the elevation line; first and last
                // must be valid indices into entries.
                if ("unpaved".equals(details.value)) {
                    ArrayList<Entry> unpaved = new ArrayList<>();
                    for (int i = details.first; i <= details.last; i++) {
                        Entry e = entries.get(i);
                        unpaved.add(new Entry(e.getX(), e.getY(), e.getData()));
                    }
                    // only the first unpaved set gets a legend entry
                    boolean hasProfile = (dataSets.size() >= 2);
                    LineDataSet un = new LineDataSet(unpaved, hasProfile ? "" : resources.getString(BaseProxy.string.unpaved));
                    un.setAxisDependency(YAxis.AxisDependency.LEFT);
                    un.setColor(Color.BLACK);
                    un.setDrawCircles(false);
                    un.setDrawFilled(true);
                    un.setDrawValues(false);
                    un.setFillColor(un.getColor());
                    if (hasProfile) {
                        // Form NONE with the empty label keeps the later unpaved sets from showing
                        // their own legend symbol.
                        un.setForm(Legend.LegendForm.NONE);
                    }
                    un.setHighLightColor(DisplayUtils.getTextColor());
                    dataSets.add(un);
                }
            }
        }

        // Data
        LineData data = new LineData(dataSets);
        chart.setData(data);

        // Requests a redraw with the new data.
        chart.invalidate();
        return chart;
    }

    /**
     * Plots every element of tracks, each a List of double[] points, as one series. With elevation
     * set the left series uses coordinate index 2, otherwise index 3; combinedSpeed adds index 3
     * on the right axis only when elevation is also set. enableBars is only forwarded to the
     * selection listener.
     */
    public LineChart createMultiChart(List tracks, boolean elevation, boolean combinedSpeed, boolean enableBars) {

        Activity activity = activityRef.get();

        // Custom chart
        LineChart chart = new LineChart(activity);

        chart.getDescription().setEnabled(false);
        chart.setMarker(new TrackMarkerView(this, activityRef.get(), chart, elevation, combinedSpeed));

        // Legend
        Legend l = chart.getLegend();
        l.setTextColor(DisplayUtils.getTextColor());
        l.setTextSize(12);
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);

        // X axis
        XAxis x = chart.getXAxis();
        x.setPosition(XAxis.XAxisPosition.BOTTOM);
        x.setTextColor(DisplayUtils.getTextColor());
        x.setTypeface(Typeface.DEFAULT_BOLD);
        // Modes 2 and 3 of UnitAxisFormatter serve the x axis and the right axis here.
        x.setValueFormatter(new UnitAxisFormatter(this, 2));
        // Left Y axis
        YAxis y = chart.getAxisLeft();
        y.setTextColor(DisplayUtils.getTextColor());
        y.setTypeface(Typeface.DEFAULT_BOLD);
        // The left axis formatter is a ChartValueCallback built with the elevation flag, not a
        // UnitAxisFormatter.
        y.setValueFormatter(new ChartValueCallback(this, elevation));
        // Right Y axis
        YAxis yr = chart.getAxisRight();
        yr.setDrawGridLines(false);
        // Hide right axis for pure elevation chart
        yr.setEnabled(elevation && combinedSpeed);
        yr.setLabelXOffset(16);
        yr.setTextColor(DisplayUtils.getTextColor());
        yr.setTypeface(Typeface.DEFAULT_BOLD);
        yr.setValueFormatter(new UnitAxisFormatter(this, 3));

        chart.setOnChartValueSelectedListener(new TrackValueSelectedListener(this, elevation, combinedSpeed, chart, enableBars));

        ArrayList<Entry> normal;
        ArrayList<Entry> other = new ArrayList<>();
        normal = new ArrayList<>();

        double distance = 0;
        // distance is not reset between tracks and no segment is added from one track's last point
        // to the next track's first, so tracks are laid end to end; for example tracks of length
        // 300 and 200 span x from 0 to 500.
        for (Object t : tracks) {
            List<double[]> track = (List<double[]>) t;
            for (int i = 0; i < track.size(); i++) {
                double[] coordinate = track.get(i);
                if (i > 0) {
                    double[] previousCoordinate = track.get(i - 1);
                    distance += BaseCoreConstants.DISTANCE_CALC.calcDist(previousCoordinate[0], previousCoordinate[1], coordinate[0], coordinate[1]);
                }
                Entry entry;
                if (elevation) {
                    // Missing values plot as 0, as in createRouteChart.
                    entry = new Entry((float) distance, coordinate.length > 2 ? (float) coordinate[2] : 0, coordinate);
                } else {
                    entry = new Entry((float) distance, coordinate.length > 3 ? (float) coordinate[3] : 0, coordinate);
                }
                normal.add(entry);

                if (elevation && combinedSpeed) {
                    other.add(new Entry((float) distance, coordinate.length > 3 ? (float) coordinate[3] : 0, coordinate));
                }
            }
        }

        // Elevation data sets
        ArrayList<ILineDataSet> dataSets = new ArrayList<>();

        // Normal line
        LineDataSet ld = new LineDataSet(normal, elevation ? resources.getString(BaseProxy.string.elevation) : resources.getString(BaseProxy.string.speed));
        ld.setAxisDependency(YAxis.AxisDependency.LEFT);
        ld.setColor(DisplayUtils.getDefaultAccentColor());
        ld.setDrawCircles(false);
        ld.setDrawFilled(true);
        ld.setDrawValues(false);
        ld.setFillColor(ld.getColor());
        ld.setHighLightColor(DisplayUtils.getTextColor());
        dataSets.add(ld);

        // Other line
        if (!other.isEmpty()) {
            LineDataSet ldProjected = new LineDataSet(other, resources.getString(BaseProxy.string.speed));
            ldProjected.setAxisDependency(YAxis.AxisDependency.RIGHT);
            ldProjected.setColor(Color.RED);
            ldProjected.setDrawCircles(false);
            ldProjected.setDrawFilled(false);
            ldProjected.setDrawValues(false);
            ldProjected.setHighLightColor(DisplayUtils.getTextColor());
            dataSets.add(ldProjected);
        }

        // Data
        LineData data = new LineData(dataSets);
        chart.setData(data);

        chart.invalidate();
        return chart;
    }
}
