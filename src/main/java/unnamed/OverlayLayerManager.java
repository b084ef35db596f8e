/*
 * Keeps marker overlays on a vtm map. addOverlayItems and addClusterItem put items into
 * ExtendedItemizedLayer or ClusteredItemLayer instances tagged with an overlay id, reusing a layer
 * with that id when a scan from the top of the layer stack finds one. The remove, clear and enable
 * methods look layers, clusters and markers up by the same id. Long.MIN_VALUE marks no id: callers
 * pass it to get a fresh id from BaseOverlayUtils.getSafeId, and it is returned when nothing is
 * added. Queued taps reach their listeners through dispatchPendingEvent. Most layer scans log
 * exceptions instead of throwing them.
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
import com.daltelin.map.api.Group;
import com.daltelin.map.vtm.MapLibrary;
import com.daltelin.overlay.api.BaseOverlayUtils;
import com.daltelin.overlay.api.ClusterItem;
import com.daltelin.overlay.api.ExtendedOverlayItem;
import com.daltelin.overlay.api.LayerType;
import com.daltelin.overlay.api.OverlayEventListener;
import com.daltelin.overlay.api.OverlayListener;
import com.daltelin.overlay.vtm.OverlayLayerUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;

import org.oscim.layers.Layer;
import org.oscim.layers.marker.ItemizedLayer;
import org.oscim.layers.marker.MarkerInterface;
import org.oscim.map.Layers;

public final class OverlayLayerManager {

    /**
     * Held weakly so the manager does not keep the activity alive; dispatchPendingEvent checks it
     * with ContextUtils.isActivityValid before posting to its UI thread.
     */
    public final WeakReference<Activity> activityRef;

    public final MapLibrary mapLibrary;

    /**
     * Entries are dropped by id when removeOverlay finds a layer, cluster or marker for that id,
     * and when removeOverlayItem leaves a layer with no marker of that id.
     */
    public final HashMap overlaysById = new HashMap<>();

    public final CopyOnWriteArrayList<OverlayListener> eventListeners = new CopyOnWriteArrayList<>();

    /**
     * Taps waiting for delivery; dispatchPendingEvent either posts to the UI thread and keeps
     * them, or delivers the first one and clears the list.
     */
    public final CopyOnWriteArrayList<PendingTap> pendingTaps = new CopyOnWriteArrayList<>();

    public final ResourceManager resourceManager;

    public final ResourceProxyImpl resourceProxy;

    /**
     * dispatchPendingEvent reads its manager from this wrapper's value rather than from this, and
     * hands the wrapper itself to DownloadHolder2 when it posts to the UI thread.
     */
    public final TaggedWrapper handler;

    /**
     * New layers are enabled only while this is Advanced, and existing layers keep their state
     * when it changes; Normal also makes dispatchPendingEvent return false without touching the
     * queue.
     */
    public LayerType layerType = LayerType.Advanced;

    public float scaleFactor = 1f;

    public float sizeFactor = 1f;

    public OverlayLayerManager(final Activity activity, final MapLibrary mapLibrary) {
        this.activityRef = new WeakReference<>(activity);
        this.mapLibrary = mapLibrary;

        // The activity was stored just above, so get() yields the activity passed in when the
        // resource proxy is built.
        resourceProxy = new ResourceProxyImpl(ResourceProxy.class, (Context) activityRef.get());
        resourceManager = new ResourceManager(resourceProxy);

        handler = new TaggedWrapper(25, this);
    }

    public final boolean dispatchPendingEvent() {
        final OverlayLayerManager manager = (OverlayLayerManager) handler.value;
        if (manager.layerType == LayerType.Normal) {
            return false;
        }
        if (manager.pendingTaps.isEmpty()) {
            return false;
        }
        // Posting happens only when two or more taps are queued and the first one's item has no
        // bubble shown; e.g. three taps with the first bubble hidden are posted, while one tap, or
        // several with the first bubble shown, are delivered at once.
        final boolean postToUiThread = manager.pendingTaps.size() != 1
                && !manager.pendingTaps.get(0).item.isBubbleShown();
        if (postToUiThread) {
            // With no valid activity the queue is dropped and true is still returned, so these
            // taps are lost rather than retried.
            if (!ContextUtils.isActivityValid(manager.activityRef.get())) {
                manager.pendingTaps.clear();
                return true;
            }
            // The taps stay queued for the posted runnable, and true is returned before it runs.
            manager.activityRef.get().runOnUiThread(new DownloadHolder2(handler));
            return true;
        } else {
            /*
             * Dispatch valid event.
             */
            final PendingTap pendingTap = manager.pendingTaps.get(0);
            // Only the first tap is delivered: the list is cleared first, so any other queued taps
            // are discarded, and the listener's own result becomes the return value.
            manager.pendingTaps.clear();
            final BubbleMarkerItem item = pendingTap.item;
            final boolean longPress = pendingTap.longPress;
            final OverlayEventListener listener = pendingTap.listener;
            if (longPress) {
                return listener.onLongPress(item.item, pendingTap.latitude, pendingTap.longitude);
            } else {
                return listener.onTap(item.item, pendingTap.latitude, pendingTap.longitude);
            }
        }
    }

    public final BubbleLayer getBubbleLayer() {
        final Layers mapLayers = mapLibrary.getLayers();
        BubbleLayer bubbleLayer = null;
        try {
            // Scans from the topmost layer down and takes the first BubbleLayer; an exception
            // during the scan is logged and treated as not found, so a new BubbleLayer is then
            // added at the Bubbles group order.
            for (int i = mapLayers.size() - 1; i >= 0; i--) {
                final Layer layer = mapLayers.get(i);
                if (layer instanceof BubbleLayer) {
                    bubbleLayer = (BubbleLayer) layer;
                    break;
                }
            }
        } catch (Exception e) {
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
        }
        if (bubbleLayer == null) {
            bubbleLayer = new BubbleLayer(mapLibrary.getMap());
            mapLayers.add(bubbleLayer, Group.Bubbles.order());
        }
        return bubbleLayer;
    }

    public final ClusteredItemLayer getOrCreateClusterLayer(final int startZIndex, final long overlayId) {
        final Layers mapLayers = mapLibrary.getLayers();
        ClusteredItemLayer clusteredItemLayer = null;
        try {
            for (int i = mapLayers.size() - 1; i >= 0; i--) {
                final Layer layer = mapLayers.get(i);
                if (!(layer instanceof ClusteredItemLayer)) {
                    continue;
                }
                if (((ClusteredItemLayer) layer).layerId == overlayId) {
                    clusteredItemLayer = (ClusteredItemLayer) layer;
                    break;
                }
            }
        } catch (Exception e) {
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
        }
        // A layer matches only by layerId, and startZIndex is used only when no match was found
        // and a new layer is inserted.
        if (clusteredItemLayer == null) {
            clusteredItemLayer = new ClusteredItemLayer(this, overlayId);
            clusteredItemLayer.setLayersEnabled(layerType == LayerType.Advanced);
            mapLayers.add(clusteredItemLayer, startZIndex);
        }
        return clusteredItemLayer;
    }

    public final void clearItemsById(final long id) {
        try {
            final Layers mapLayers = mapLibrary.getLayers();
            for (int i = mapLayers.size() - 1; i >= 0; i--) {
                final Layer layer = mapLayers.get(i);
                if (!(layer instanceof ExtendedItemizedLayer)) {
                    continue;
                }
                final ExtendedItemizedLayer itemizedLayer = (ExtendedItemizedLayer) layer;
                final List<MarkerInterface> markerItems = itemizedLayer.getItemList();
                for (final MarkerInterface itemView : markerItems) {
                    if (!(itemView instanceof BubbleMarkerItem)) {
                        continue;
                    }
                    final BubbleMarkerItem item = (BubbleMarkerItem) itemView;
                    // Only markers whose isBubble is false get hideBubble, and only when their
                    // itemId equals the id.
                    if (!item.isBubble) {
                        if (id == item.itemId) {
                            item.hideBubble();
                        }
                    }
                }
                // In cluster layers every marker of a cluster whose clusterId equals the id hides
                // its bubble, whatever the marker's own itemId.
                if (layer instanceof ClusteredItemLayer) {
                    final ClusteredItemLayer clusterLayer = (ClusteredItemLayer) layer;
                    for (final ClusterBase cluster : (Collection<ClusterBase>) clusterLayer.clusters.values()) {
                        if (id == cluster.clusterId) {
                            final CopyOnWriteArrayList<BubbleMarkerItem> markers = cluster.items;
                            for (final BubbleMarkerItem marker : markers) {
                                marker.hideBubble();
                            }
                        }
                    }
                }
                // update runs on every itemized layer scanned, even when nothing in it matched; an
                // exception stops the scan for all remaining layers.
                itemizedLayer.update();
            }
        } catch (Exception e) {
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
        }
    }

    public final void clearItemsByIds(final Long... ids) {
        try {
            // Each Long is unboxed to long here, so a null element throws; the exception is logged
            // and the remaining ids are skipped.
            for (final long id : ids) {
                clearItemsById(id);
            }
        } catch (Exception e) {
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
        }
    }

    public final long addClusterItem(final ClusterItem overlayItem, final int startZIndex, final long sourceId) {
        // Long.MIN_VALUE asks for a fresh id from getSafeId; any other value is used as given, so
        // repeating an id targets the same cluster layer.
        long overlayId = sourceId != Long.MIN_VALUE ? sourceId : BaseOverlayUtils
                .getSafeId();
        final ClusteredItemLayer clusteredLayer = getOrCreateClusterLayer(startZIndex, overlayId);
        // The lock is the layer object, so it excludes only other code that synchronizes on the
        // same layer while the cluster is built and stored.
        synchronized (clusteredLayer) {
            if (overlayId == Long.MIN_VALUE) {
                overlayId = BaseOverlayUtils.getSafeId();
            }
            ClusterBase cluster;
            // The item's type picks the cluster: Grid and Radius get their own strategies, and
            // every other type falls back to PointClusterLayer.
            switch (overlayItem.type) {
                case Grid:
                    cluster = new GridClusterStrategy(clusteredLayer.map, overlayItem, overlayId);
                    break;
                case Radius:
                    cluster = new RadiusClusterStrategy(clusteredLayer.map, overlayItem, overlayId);
                    break;
                default:
                    cluster = new PointClusterLayer(clusteredLayer.map, overlayItem, overlayId);
                    break;
            }
            // This id is the one removeOverlay later passes to removeCluster.
            clusteredLayer.clusters.put(overlayId, cluster);
        }
        return overlayId;
    }

    public final long addOverlayItems(final List<ExtendedOverlayItem> overlayItems, final int startZIndex,
                                      final long sourceId) {
        // Null and empty lists both return Long.MIN_VALUE without touching any layer.
        if (overlayItems == null) {
            return Long.MIN_VALUE;
        }
        if (overlayItems.isEmpty()) {
            return Long.MIN_VALUE;
        }
        final long overlayId = sourceId != Long.MIN_VALUE ? sourceId : BaseOverlayUtils.getSafeId();
        final List<MarkerInterface> mapMarkers = new ArrayList<>(overlayItems.size());
        for (final ExtendedOverlayItem item : overlayItems) {
            // Each item is stamped with the overlay id and wrapped in a BubbleMarkerItem carrying
            // the same id, which the remove and clear methods match on.
            item.overlayId = overlayId;
            mapMarkers.add(new BubbleMarkerItem(this, item, false, overlayId));
        }
        final ExtendedOverlayItem firstItem = overlayItems.get(0);
        // The first item's clusterable flag alone decides for the whole list; e.g. if it is true,
        // every item, clusterable or not, goes into the cluster layer for this id.
        if (firstItem.clusterable) {
            final ClusteredItemLayer clusteredLayer = getOrCreateClusterLayer(startZIndex, overlayId);
            clusteredLayer.addItems(mapMarkers);
            return overlayId;
        }
        final Layers layers = mapLibrary.getLayers();
        ExtendedItemizedLayer markerLayer = null;
        try {
            // Looks from the top for an itemized layer with this layerId; a failed scan is logged
            // and leads to a new layer at startZIndex.
            for (int i = layers.size() - 1; i >= 0; i--) {
                final Layer layer = layers.get(i);
                if (!(layer instanceof ExtendedItemizedLayer)) {
                    continue;
                }
                if (((ExtendedItemizedLayer) layer).layerId == overlayId) {
                    markerLayer = (ExtendedItemizedLayer) layer;
                    break;
                }
            }
        } catch (Exception e) {
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
        }
        if (markerLayer == null) {
            markerLayer = new ExtendedItemizedLayer(this, overlayId);
            markerLayer.setLayersEnabled(layerType == LayerType.Advanced);
            layers.add(markerLayer, startZIndex);
        }
        // Returning the id lets a caller pass it back as sourceId to add more items to this same
        // layer.
        markerLayer.addItems(mapMarkers);
        return overlayId;
    }

    /*
     * The result is set before each removal, so a removal that throws is still reported as done.
     */
    public final boolean removeOverlay(final long id) {
        boolean result = false;
        try {
            final Layers layers = mapLibrary.getLayers();
            // Walks indexes downward so removing layer i leaves the unvisited lower indexes
            // unchanged; every layer is visited, so matches in several layers are all removed.
            for (int i = layers.size() - 1; i >= 0; i--) {
                final Layer layer = layers.get(i);
                // A layer that belongs to the overlay is removed whole, and no further checks run
                // on it.
                if (OverlayLayerUtils.belongsToOverlay(layer, id)) {
                    result = true;
                    layers.remove(i);
                    overlaysById.remove(id);
                    continue;
                }
                if (layer instanceof BubbleLayer) {
                    final ItemizedLayer bubbles = (BubbleLayer) layer;
                    final List<MarkerInterface> items = bubbles.getItemList();
                    // Markers are also walked from the end, so each removal shifts only items
                    // already visited.
                    for (int j = items.size() - 1; j >= 0; j--) {
                        final MarkerInterface figure = items.get(j);
                        if (figure instanceof BubbleMarkerItem) {
                            final BubbleMarkerItem item = (BubbleMarkerItem) figure;
                            if (id == item.itemId) {
                                result = true;
                                bubbles.removeItem(figure);
                            }
                        }
                    }
                    continue;
                }
                if (layer instanceof ExtendedItemizedLayer) {
                    final ExtendedItemizedLayer itemLayer = (ExtendedItemizedLayer) layer;
                    if (layer instanceof ClusteredItemLayer) {
                        final ClusteredItemLayer clusteredLayer = (ClusteredItemLayer) layer;
                        // A cluster layer first drops any cluster stored under the id, and then
                        // its own markers with that itemId are removed below.
                        if (clusteredLayer.removeCluster(id)) {
                            /*
                             * Remove overlay item by cluster id.
                             */
                            result = true;
                            overlaysById.remove(id);
                        }
                    }
                    final List<MarkerInterface> items = itemLayer.getItemList();
                    for (int j = items.size() - 1; j >= 0; j--) {
                        final MarkerInterface itemView = items.get(j);
                        if (!(itemView instanceof BubbleMarkerItem)) {
                            continue;
                        }
                        final BubbleMarkerItem item = (BubbleMarkerItem) itemView;
                        if (id == item.itemId) {
                            result = true;
                            itemLayer.removeItem(item);
                            overlaysById.remove(id);
                        }
                    }
                }
            }
        } catch (Exception e) {
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
        }
        return result;
    }

    public final boolean removeOverlayItem(final ExtendedOverlayItem overlayItem) {
        long id = Long.MIN_VALUE;
        try {
            final Layers layers = mapLibrary.getLayers();
            for (int i = layers.size() - 1; i >= 0; i--) {
                final Layer layer = layers.get(i);
                if (layer instanceof BubbleLayer) {
                    final ItemizedLayer bubbles = (BubbleLayer) layer;
                    final List<MarkerInterface> items = bubbles.getItemList();
                    for (int j = items.size() - 1; j >= 0; j--) {
                        final MarkerInterface figure = items.get(j);
                        if (!(figure instanceof BubbleMarkerItem)) {
                            continue;
                        }
                        final ExtendedOverlayItem item = ((BubbleMarkerItem) figure).item;
                        if (overlayItem.equals(item)) {
                            bubbles.removeItem(figure);
                        }
                    }
                    continue;
                }
                if (!(layer instanceof ExtendedItemizedLayer)) {
                    continue;
                }
                final ExtendedItemizedLayer markerLayer = (ExtendedItemizedLayer) layer;
                final long removedId = markerLayer.removeItem2(overlayItem);
                // A Long.MIN_VALUE from removeItem2 is taken as nothing removed from this layer.
                if (removedId == Long.MIN_VALUE) {
                    continue;
                }
                id = removedId;
                // The map entry is dropped only when this layer keeps no marker with the id; e.g.
                // removing one of three markers with id 7 leaves the entry in place.
                if (!markerLayer.hasMarkerWithId(removedId)) {
                    overlaysById.remove(removedId);
                }
            }
        } catch (Exception e) {
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
        }
        // Only removals reported by itemized layers count, so removing just a bubble from a
        // BubbleLayer still returns false.
        return id != Long.MIN_VALUE;
    }

    public final boolean setOverlayEnabled(final long id, final boolean enabled) {
        boolean result = false;
        try {
            final Layers mapLayers = mapLibrary.getLayers();
            for (final Layer layer : mapLayers) {
                if (OverlayLayerUtils.belongsToOverlay(layer, id)) {
                    // Only layers whose state differs are switched, so the result is true only if
                    // something changed; e.g. enabling an overlay that is already enabled returns
                    // false.
                    if (layer.isEnabled() != enabled) {
                        result = true;
                        layer.setEnabled(enabled);
                        // Disabling also calls hideBubble on each marker in the layer whose
                        // isBubble is false; enabling shows nothing again.
                        if (!enabled) {
                            /*
                             * Hide bubbles.
                             */
                            if (layer instanceof ExtendedItemizedLayer) {
                                final ExtendedItemizedLayer itemLayer = (ExtendedItemizedLayer) layer;
                                final List<MarkerInterface> mapItems = itemLayer.getItemList();
                                for (final MarkerInterface itemView : mapItems) {
                                    if (!(itemView instanceof BubbleMarkerItem)) {
                                        continue;
                                    }
                                    final BubbleMarkerItem item = (BubbleMarkerItem) itemView;
                                    if (!item.isBubble) {
                                        item.hideBubble();
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
        }
        return result;
    }
}
