/*
 * Keeps mapsforge map layers per overlay id: standalone marker layers or one cluster layer, plus
 * bubble-only marker layers. Every lookup scans the map's layer list rather than an index. Adding
 * resolves the id, builds OverlayItemMarker layers and redraws; removing, hiding and deselecting
 * match layers by id and redraw only when something changed. Taps on an Advanced layer are queued
 * in selectedItems, then processItems either delivers one event or posts a choice dialog through
 * ProfileSelectTask, which finds this manager through handler. The activity is held weakly and is
 * checked before a dialog is posted.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.daltelin.core.BaseCoreConstants;
import com.daltelin.core.BaseCoreUtils;
import com.daltelin.core.ContextUtils;
import com.daltelin.core.ResourceManager;
import com.daltelin.core.ResourceProxy;
import com.daltelin.core.ResourceProxyImpl;
import com.daltelin.map.mapsforge.MapLibrary;
import com.daltelin.overlay.api.BaseOverlayUtils;
import com.daltelin.overlay.api.ClusterItem;
import com.daltelin.overlay.api.ExtendedOverlayItem;
import com.daltelin.overlay.api.LayerType;
import com.daltelin.overlay.api.OverlayEventListener;
import com.daltelin.overlay.api.OverlayListener;
import com.daltelin.overlay.mapsforge.OverlayLayerMatcher;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;

import org.mapsforge.map.layer.Layer;
import org.mapsforge.map.layer.Layers;

/**
 * Hosts the marker, cluster and bubble layers on the mapsforge map, keyed by overlay id. The
 * mapsforge twin of OverlayLayerManager. Long.MIN_VALUE is the "no id" value: as an input it asks
 * for a fresh id, and as a result it means nothing was added.
 */
public final class ClusterContext {

    /**
     * Held weakly so the manager does not keep the activity alive.
     */
    public final WeakReference<Activity> activityRef;

    /**
     * The map whose layer list every method scans and redraws.
     */
    public final MapLibrary map;

    /**
     * Event listener of each overlay, by overlay id.
     */
    public final HashMap<Long, OverlayEventListener> listeners = new HashMap<>();

    public final CopyOnWriteArrayList<OverlayListener> overlayListeners = new CopyOnWriteArrayList<>();

    /**
     * Taps and long presses held back on an Advanced layer until processItems decides.
     */
    public final CopyOnWriteArrayList<DeferredClickEvent> selectedItems = new CopyOnWriteArrayList<>();

    public final ResourceManager resourceManager;

    public final ResourceProxyImpl resourceProxy;

    public final TaggedWrapper handler;

    /**
     * Advanced by default; Normal makes processItems turn down every queued event.
     */
    public LayerType layerType = LayerType.Advanced;

    public float markerScale = 1f;

    public float sizeFactor = 1f;

    public ClusterContext(final Activity activity, final MapLibrary map) {
        this.activityRef = new WeakReference<>(activity);
        this.map = map;
        // Built while the activity passed in is certainly alive.
        resourceProxy = new ResourceProxyImpl(ResourceProxy.class, (Context) activityRef.get());
        resourceManager = new ResourceManager(resourceProxy);
        // ProfileSelectTask reads its manager back through handler.value.
        handler = new TaggedWrapper(26, this);
    }

    /**
     * Returns false when the layer type is Normal or nothing is queued. The first event is
     * delivered directly when it is the only one or its bubble is shown; otherwise the choice
     * dialog is posted to the UI thread.
     */
    public final boolean processItems() {
        if (layerType == LayerType.Normal || selectedItems.isEmpty()) {
            return false;
        }
        // A choice is needed only for two or more events whose first bubble is hidden; otherwise
        // the first event wins and clear drops the rest.
        if (selectedItems.size() != 1 && !selectedItems.get(0).marker.isBubbleShown()) {
            // A finished activity cannot show the dialog, so the queue is dropped and true is
            // still returned, which consumes the event.
            if (!ContextUtils.isActivityValid(activityRef.get())) {
                selectedItems.clear();
                return true;
            }
            // The queue is not cleared on this path.
            activityRef.get().runOnUiThread(new ProfileSelectTask(handler));
            return true;
        }
        final DeferredClickEvent event = selectedItems.get(0);
        // Cleared before the listener runs, so events the listener queues start a fresh queue.
        selectedItems.clear();
        if (event.longPress) {
            // The listener's own answer becomes the result.
            return event.listener.onLongPress(event.marker.item, event.latitude, event.longitude);
        }
        return event.listener.onTap(event.marker.item, event.latitude, event.longitude);
    }

    /**
     * Hides the bubbles of the standalone markers with this id and of every marker of the cluster
     * layer with this id.
     */
    public final void deselect(final long id) {
        try {
            for (final Layer layer : map.getLayers().getLayers()) {
                if (layer instanceof OverlayItemMarker) {
                    final OverlayItemMarker marker = (OverlayItemMarker) layer;
                    // Bubble-only layers are skipped; standalone markers match by itemId, while
                    // cluster layers match by layerId.
                    if (!marker.isBubbleOnly && marker.itemId == id) {
                        marker.refreshBubble();
                    }
                } else if (layer instanceof ClusterLayer && ((ClusterLayer) layer).layerId == id) {
                    for (final OverlayItemMarker marker : ((ClusterLayer) layer).overlayItems) {
                        marker.refreshBubble();
                    }
                }
            }
        } catch (Exception e) {
            // A failure is logged and ends the scan; nothing is thrown to the caller.
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
        }
    }

    public final void hideBubbles(final Long... ids) {
        try {
            // A null entry in ids fails when it is unboxed, and the catch logs it and ends the
            // loop.
            for (final long id : ids) {
                deselect(id);
            }
        } catch (Exception e) {
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
        }
        // One redraw for all ids, also after a failure.
        map.redrawLayers();
    }

    /**
     * Finds the cluster layer with this id, or adds one at groupingIndex.
     */
    public final ClusterLayer getOrCreateClusterLayer(final ClusterItem config, final int groupingIndex, final long overlayId) {
        final Layers layers = map.getLayers();
        // The first cluster layer with this id is returned.
        for (final Layer layer : layers.getLayers()) {
            if (layer instanceof ClusterLayer && ((ClusterLayer) layer).layerId == overlayId) {
                return (ClusterLayer) layer;
            }
        }
        // Only a new layer takes config; an existing layer keeps the configuration it was created
        // with.
        final ClusterLayer clusterLayer = new MarkerClusterer(this, config, overlayId);
        layers.add(clusterLayer, groupingIndex, false);
        return clusterLayer;
    }

    /**
     * Adds an empty cluster layer with this configuration; items join it through overlayPoints
     * with the returned id.
     */
    public final long overlayCluster(final ClusterItem clusterItem, final int groupingIndex, final long overlayId) {
        // Example: Long.MIN_VALUE gets a fresh id, while 42 reuses or creates the layer for 42.
        final long id = overlayId != Long.MIN_VALUE ? overlayId : BaseOverlayUtils.getSafeId();
        // No redraw, as the layer starts empty.
        getOrCreateClusterLayer(clusterItem, groupingIndex, id);
        return id;
    }

    /**
     * A null or empty list adds nothing and returns Long.MIN_VALUE. Every item's overlayId is set
     * to the resolved id. The first item decides: clusterable items join the cluster layer with
     * that id, others become one marker layer each.
     */
    public final long overlayPoints(final List<ExtendedOverlayItem> overlayItems, final int groupingIndex, final long overlayId) {
        if (overlayItems == null || overlayItems.isEmpty()) {
            return Long.MIN_VALUE;
        }
        final long id = overlayId != Long.MIN_VALUE ? overlayId : BaseOverlayUtils.getSafeId();
        // Only the first item's clusterable flag counts; a new layer gets a default ClusterItem.
        final ClusterLayer clusterLayer = overlayItems.get(0).clusterable ? getOrCreateClusterLayer(new ClusterItem(), groupingIndex, id) : null;
        for (final ExtendedOverlayItem item : overlayItems) {
            item.overlayId = id;
            final OverlayItemMarker marker = new OverlayItemMarker(this, item, false, id);
            if (clusterLayer != null) {
                clusterLayer.addItem(marker);
            } else {
                map.getLayers().add(marker, groupingIndex, false);
            }
        }
        // One redraw after all the items are added.
        map.redrawLayers();
        return id;
    }

    /**
     * Removes every layer carrying the id, bubbles included, and its event listener.
     */
    public final boolean removeOverlay(final long id) {
        boolean result = false;
        final Layers layers = map.getLayers();
        for (final Layer layer : layers.getLayers()) {
            if (OverlayLayerMatcher.matchesOverlayId(layer, id)) {
                result = true;
                // Layers are removed without a redraw; one redraw follows the scan.
                layers.remove(layer, false);
            }
        }
        if (result) {
            // The listener is dropped only when some layer matched the id.
            listeners.remove(id);
            map.redrawLayers();
        }
        return result;
    }

    /**
     * Removes the item's marker and bubble layers (by equals()) and its marker from cluster
     * layers. Returns true when a marker was removed.
     */
    public final boolean removeOverlayItem(final ExtendedOverlayItem overlayItem) {
        boolean result = false;
        final Layers layers = map.getLayers();
        for (final Layer layer : layers.getLayers()) {
            if (layer instanceof OverlayItemMarker) {
                final OverlayItemMarker marker = (OverlayItemMarker) layer;
                // Items are matched with equals, so an equal item in another overlay is removed as
                // well.
                if (overlayItem.equals(marker.item)) {
                    layers.remove(layer, false);
                    // Removing only a bubble layer does not count as success.
                    result |= !marker.isBubbleOnly;
                }
            } else if (layer instanceof ClusterLayer) {
                final ClusterLayer clusterLayer = (ClusterLayer) layer;
                for (final OverlayItemMarker marker : clusterLayer.overlayItems) {
                    if (overlayItem.equals(marker.item)) {
                        clusterLayer.removeItem(marker);
                        result = true;
                    }
                }
            }
        }
        if (result) {
            map.redrawLayers();
        }
        return result;
    }

    /**
     * Returns true only if some layer with this id changed state. Hiding also hides the shown
     * bubbles; bubble layers themselves follow their markers.
     */
    public final boolean setOverlayVisible(final long id, final boolean visible) {
        boolean result = false;
        for (final Layer layer : map.getLayers().getLayers()) {
            // Bubble-only layers are skipped here; hiding reaches them through deselect.
            if (layer instanceof OverlayItemMarker && ((OverlayItemMarker) layer).isBubbleOnly) {
                continue;
            }
            // Layers already in the wanted state are left alone and do not count.
            if (OverlayLayerMatcher.matchesOverlayId(layer, id) && layer.isVisible() != visible) {
                result = true;
                layer.setVisible(visible, false);
            }
        }
        if (result) {
            if (!visible) {
                // Bubbles are hidden only when hiding; showing an overlay again does not reopen
                // them.
                deselect(id);
            }
            map.redrawLayers();
        }
        return result;
    }
}
