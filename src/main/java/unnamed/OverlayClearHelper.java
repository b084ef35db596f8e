/*
 * Draws GPX tracks on the map for the route controller and swaps them as a set. The constructor
 * sets up two overlay styles from the controller's colour, width and scale and the screen density:
 * a plain track line, and an inverted-colour line with arrows and a texture. clearOverlays removes
 * the overlays recorded in overlayIds, then turns each track segment into a list of [latitude,
 * longitude] points. It draws them with the track style, adds the arrow style when the
 * controller's markersVisible flag is set, and records the new ids for the next call.
 */
package unnamed;

import android.app.Activity;
import android.graphics.PathDashPathEffect;

import com.daltelin.core.ColorUtils;
import com.daltelin.core.CoreUtils;
import com.daltelin.core.MapLib;
import com.daltelin.core.ResourceProxy;
import com.daltelin.gpx.Track;
import com.daltelin.gpx.TrackPoint;
import com.daltelin.gpx.TrackSegment;
import com.daltelin.map.api.Group;
import com.daltelin.overlay.api.OverlayStyle;
import com.daltelin.routing.RouteController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Route controller's track overlays (RouteController.clearHelper): the track line style and its
 * inverted arrow style (RoutingLibrary sets their colour, width and dashes), and clearOverlays,
 * which replaces the shown tracks with the given ones.
 */
public final class OverlayClearHelper {
    public final RouteController routing;
    public final OverlayStyle trackStyle;
    public final OverlayStyle invertedTrackStyle;
    /**
     * Ids of the overlays currently drawn; they are the only record used to remove them on the
     * next call.
     */
    public final CopyOnWriteArrayList<Long> overlayIds = new CopyOnWriteArrayList<>();

    public OverlayClearHelper(RouteController routing) {
        this.routing = routing;
        // The density scales every pixel size below, so the lines keep their size on screens of
        // any density.
        float density = UiUtils.getDisplayMetrics2((Activity) routing.activityRef.get()).density;
        trackStyle = new OverlayStyle();
        trackStyle.color = routing.trackColor;
        trackStyle.generalization = 4;
        // Stroke width multiplies width, scale and density, e.g. 4 × 1.5 × 2 gives 12 px.
        trackStyle.strokeWidth = routing.trackWidth * routing.trackScale * density;
        invertedTrackStyle = new OverlayStyle();
        // The arrow line uses the inverted track colour, so it stands out against the track line.
        invertedTrackStyle.color = ColorUtils.invertGW(routing.trackColor);
        invertedTrackStyle.generalization = 4;
        // The arrow shape is set only for the Mapsforge library; other map libraries get the dash,
        // width and texture but no shape.
        if (MapLib.lib == MapLib.Mapsforge)
            invertedTrackStyle.shape = new PathDashPathEffect(CoreUtils.makeConvexArrow(8.0F * density, 8.0F * density), 128.0F * density, 0.0F, PathDashPathEffect.Style.ROTATE);
        invertedTrackStyle.dash = 256.0F * density;
        invertedTrackStyle.strokeWidth = 8.0F * density;
        invertedTrackStyle.texture = CoreUtils.drawableToBitmap(((Activity) routing.activityRef.get()).getApplicationContext().getResources(), routing.drawableProvider.getDrawable(ResourceProxy.svg.icon_pike));
    }

    /**
     * Removes the tracks shown before and draws the given tracks (one line per segment with two or
     * more points), with arrows when track arrows are enabled.
     */
    public static void clearOverlays(OverlayClearHelper helper, List<Track> tracks) {
        RouteController routing = helper.routing;
        if (!helper.overlayIds.isEmpty()) {
            // The old overlays go first, so repeated calls replace the tracks rather than stacking
            // them.
            routing.overlayController.removeOverlays(helper.overlayIds.toArray(new Long[0]));
            helper.overlayIds.clear();
        }
        List<List<double[]>> lines = new ArrayList<>();
        for (Track track : tracks) {
            for (TrackSegment segment : track.getSegments()) {
                // A segment needs two points to make a line; shorter ones are dropped.
                if (segment.getPoints().size() < 2)
                    continue;
                List<double[]> line = new ArrayList<>(segment.getPoints().size());
                for (TrackPoint point : segment.getPoints())
                    line.add(new double[]{point.getLat(), point.getLon()});
                lines.add(line);
            }
        }
        // With no drawable segment, nothing is added and overlayIds stays empty.
        if (!lines.isEmpty()) {
            // All segments of all tracks go into one overlay per style, so each call adds at most
            // two ids.
            helper.overlayIds.add(routing.overlayController.overlayLine(lines, helper.trackStyle, Group.GPX.order()));
            if (routing.markersVisible)
                helper.overlayIds.add(routing.overlayController.overlayLine(lines, helper.invertedTrackStyle, Group.GPX.order()));
        }
        // The map is redrawn even when only removals happened, so old tracks vanish at once.
        routing.mapController.redrawLayers();
    }
}
