/*
 * Turns a set of markers into groups for one zoom level on a VTM overlay. A subclass implements
 * clusterItems to group the markers in items; recluster then picks each group's displayed marker
 * and publishes the result as clusterList. Count markers are drawn once per count step and cached,
 * so every group in the same step shares one symbol. items is copy-on-write, so markers may be
 * added or removed while a grouping pass iterates; clusterList is replaced whole rather than
 * changed in place.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.daltelin.core.ColorUtils;
import com.daltelin.overlay.api.ClusterItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.oscim.android.canvas.AndroidBitmap;
import org.oscim.layers.marker.MarkerItem;
import org.oscim.layers.marker.MarkerSymbol;

/**
 * One clustered overlay of the VTM map (kept by ClusteredItemLayer under its id): the clusterable
 * markers, and their clusters for the current zoom. Subclasses group the markers
 * (clusterItems); this class chooses what is shown for each group: the member itself when
 * alone or for Distance and Radius groups (their first member, the seed), otherwise a round
 * count marker (the configured bitmap, if any).
 */
public abstract class ClusterBase {
    /**
     * Count steps of the count markers: 37 members show "20+".
     */
    public static final int[] CLUSTER_SIZES = new int[]{10, 20, 50, 100, 200, 500, 1000};

    public final OverlayLayerManager overlay;
    public final ClusterItem config;
    public final long clusterId;
    /**
     * Copy-on-write, so an iteration keeps working on its snapshot while items are added or
     * removed.
     */
    public final CopyOnWriteArrayList<BubbleMarkerItem> items = new CopyOnWriteArrayList<>();
    /**
     * Replaced as a whole by recluster; a reader keeps the list it already holds.
     */
    public List<Cluster> clusterList = new ArrayList<>();
    /**
     * Count symbols by count step; it is not used when a marker bitmap is configured.
     */
    private final HashMap<Integer, MarkerSymbol> symbols = new HashMap<>();

    public ClusterBase(OverlayLayerManager overlay, ClusterItem config, long clusterId) {
        this.overlay = overlay;
        this.config = config;
        this.clusterId = clusterId;
    }

    public abstract ArrayList<Cluster> clusterItems(int zoom);

    public void addItem(BubbleMarkerItem item) {
        items.add(item);
    }

    public void removeItem(BubbleMarkerItem item) {
        items.remove(item);
    }

    /**
     * True when the group has at least minClusterSize members; with a minimum of 3, a pair fails.
     */
    public final boolean meetsMinSize(Cluster cluster) {
        return cluster.items.size() >= config.minClusterSize;
    }

    /**
     * Groups the markers for the zoom level and picks the marker shown for each group.
     */
    public final synchronized void recluster(int zoom) {
        List<Cluster> clusters = clusterItems(zoom);
        for (Cluster cluster : clusters) {
            // The first member is cast to MarkerItem and shown as it is; only Grid groups with
            // more than one member get a count marker.
            if (cluster.items.size() == 1 || cluster.type != ClusterItem.Type.Grid) {
                cluster.item = (MarkerItem) cluster.items.get(0);
            } else {
                // A new count marker is built for each such group on every pass.
                ClusterMarkerItem marker = new ClusterMarkerItem(this, cluster.center, cluster);
                marker.setMarker(symbol(cluster.items.size()));
                cluster.item = marker;
            }
        }
        // Published only after every group has its item set.
        clusterList = clusters;
    }

    private MarkerSymbol symbol(int count) {
        // A configured bitmap is wrapped again on every call, with its hotspot at relX and relY,
        // and is not cached.
        if (config.marker != null) {
            return new MarkerSymbol(new AndroidBitmap(config.marker), config.relX, config.relY);
        }
        // Up to 10 the count is its own step; above that it is the largest size not over the
        // count: 11 gives 10, 37 gives 20, 999 gives 500, 1500 gives 1000.
        int step = count;
        if (count > CLUSTER_SIZES[0]) {
            step = CLUSTER_SIZES[CLUSTER_SIZES.length - 1];
            for (int i = 0; i < CLUSTER_SIZES.length - 1; i++) {
                if (count < CLUSTER_SIZES[i + 1]) {
                    step = CLUSTER_SIZES[i];
                    break;
                }
            }
        }
        MarkerSymbol symbol = symbols.get(step);
        if (symbol == null) {
            // Below 10 the exact number is shown, from 10 on the step plus "+", so exactly 10
            // members show "10+".
            String label = step < CLUSTER_SIZES[0] ? String.valueOf(step) : step + "+";
            float density = UiUtils.getDisplayMetrics2((Activity) overlay.activityRef.get()).density;
            Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            textPaint.setColor(config.textColor);
            textPaint.setTextSize(14 * density * overlay.scaleFactor);
            // At least 32 dp times sizeFactor, and wider when the label is long: text width plus 8
            // dp.
            int size = (int) Math.max(32 * density * overlay.sizeFactor, 8 * density + textPaint.measureText(label));
            Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            int background = config.backgroundColor;
            if (background == 0) {
                // The colour follows the count: blue for few members, red from 300 on.
                float t = 300.0f - Math.min(step, 300.0f);
                background = ColorUtils.setA(ColorUtils.hsvToRgb(t * t / 90000.0f * 220.0f / 360.0f, 1.0d, 0.6f), 192);
            }
            Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            fillPaint.setColor(background);
            canvas.drawCircle(size / 2f, size / 2f, size / 2f, fillPaint);
            Paint.FontMetrics metrics = textPaint.getFontMetrics();
            // The label is centred: x by its measured width, and the baseline shifted so that the
            // span from ascent (negative) to descent sits in the middle of the circle.
            canvas.drawText(label, (size - textPaint.measureText(label)) / 2, (size - metrics.ascent - metrics.descent) / 2, textPaint);
            symbol = new MarkerSymbol(new AndroidBitmap(bitmap), MarkerSymbol.HotspotPlace.CENTER);
            // Because symbols are cached by step, the colours and scale factors in force at first
            // use stay for later calls.
            symbols.put(step, symbol);
        }
        return symbol;
    }
}
