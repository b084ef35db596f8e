/*
 * Keeps map markers in an itemized layer where clusterable items are grouped by cluster id, and
 * mItemList holds each cluster's current representative items plus ordinary markers. Every add or
 * remove on a known cluster runs under the layer's lock in a fixed order: take the cluster's
 * representatives out of mItemList, change the cluster, recluster at the map's current zoom, put
 * the new representatives back, then populate. Map position events that change the zoom hand
 * reclustering to a single background thread and cancel any task still pending.
 */
package unnamed;

import com.daltelin.core.BaseCoreConstants;
import com.daltelin.core.BaseCoreUtils;
import com.daltelin.overlay.api.ExtendedOverlayItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.logging.Level;

import org.oscim.core.MapPosition;
import org.oscim.event.Event;
import org.oscim.layers.marker.MarkerInterface;
import org.oscim.map.Map;

/** @noinspection rawtypes*/
public final class ClusteredItemLayer extends ExtendedItemizedLayer implements Map.UpdateListener {
  /**
   * Supplies the current zoom used for reclustering after edits.
   */
  public final OverlayLayerManager map;
  /**
   * Clusters are keyed by the same id that BubbleMarkerItem.itemId and removeCluster use.
   */
  public final HashMap<Long, ClusterBase> clusters;
  /**
   * A single thread, so background recluster tasks run one at a time, in submission order.
   */
  public final ExecutorService executor;
  /**
   * Holds the last submitted recluster task, which is cancelled with interruption when the zoom
   * changes again.
   */
  public Future pendingTask;
  /**
   * -1 matches no real zoom level, so after an edit resets it, the next position event submits a
   * recluster.
   */
  public int lastZoomLevel;

  public ClusteredItemLayer(OverlayLayerManager manager, long maxEntries) {
    super(manager, maxEntries);
    this.lastZoomLevel = -1;
    this.clusters = new HashMap<>();
    this.executor = Executors.newSingleThreadExecutor();
    this.map = manager;
  }

  @Override
  public final void onMapEvent(Event event, MapPosition mapPosition) {
    if (event == Map.POSITION_EVENT) {
      int newZoomLevel = mapPosition.getZoomLevel();
      if (newZoomLevel != this.lastZoomLevel) {
        if (this.pendingTask != null) {
          this.pendingTask.cancel(true);
        }

        // Reclustering for the new zoom level runs in the background
        try {
          this.pendingTask = this.executor.submit(new TaskRunnable3(newZoomLevel, 3, this));
        } catch (Exception e) {
          BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
        }
      }
    }
  }

  /**
   * Returns the live list without taking the layer's lock, unlike getItemListCopy.
   */
  public static List getItemList(ClusteredItemLayer layer) {
    return layer.mItemList;
  }

  /**
   * The snapshot is taken under the same monitor as the synchronized edit methods, so it never
   * sees a half-applied recluster.
   */
  public static List getItemListCopy(ClusteredItemLayer layer) {
    synchronized (layer) {
      return new ArrayList<>(layer.mItemList);
    }
  }

  @Override
  public final synchronized boolean addItem(MarkerInterface item) {
    BubbleMarkerItem c = (BubbleMarkerItem) item;
    ClusterBase cb = clusters.get(c.itemId);

    if (c.item.clusterable && cb != null) {
      // Old representatives come out first, so items the recluster no longer produces don't linger
      // in mItemList.
      for (Cluster a : cb.clusterList) mItemList.remove(a.item);
      cb.addItem(c);
      cb.recluster(map.mapLibrary.getZoomLevel());
      for (Cluster a : cb.clusterList) mItemList.add(a.item);
      lastZoomLevel = -1;
      populate();
      return true;
    }

    // Non-clusterable items, and items whose id has no cluster, go through the plain layer.
    return super.addItem(item);
  }

  @Override
  public final synchronized boolean addItems(Collection items) {
    // An empty batch changes nothing and returns false; any other batch returns true.
    if (items.isEmpty()) return false;

    // The first item's id picks the cluster for the whole batch, and every clusterable item joins
    // that cluster whatever its own itemId is.
    long clusterId = ((BubbleMarkerItem) items.iterator().next()).itemId;
    ClusterBase cl = clusters.get(clusterId);
    List<BubbleMarkerItem> regular = new ArrayList<>();
    MarkerInterface item;

    if (cl != null) for (Cluster la : cl.clusterList) mItemList.remove(la.item);
    for (Object e : items) {
      item = (MarkerInterface) e;
      BubbleMarkerItem cm = (BubbleMarkerItem) item;
      if (cm.item.clusterable && cl != null) cl.addItem(cm);
      else regular.add(cm);
    }

    if (cl != null) {
      cl.recluster(map.mapLibrary.getZoomLevel());
      for (Cluster h : cl.clusterList) mItemList.add(h.item);
      lastZoomLevel = -1;
    }

    // Other items are appended directly, without going through super.addItems.
    if (!regular.isEmpty()) mItemList.addAll(regular);
    populate();
    return true;
  }

  /**
   * Returns false for an unknown id. Only the cluster's representatives leave mItemList; its
   * members are dropped together with the map entry.
   */
  public final boolean removeCluster(long clusterId) {
    synchronized (this) {
      ClusterBase cl = clusters.remove(clusterId);
      if (cl == null) return false;
      for (Cluster a : cl.clusterList) mItemList.remove(a.item);
      populate();
      return true;
    }
  }

  @Override
  public final synchronized boolean removeItem(MarkerInterface item) {
    BubbleMarkerItem c = (BubbleMarkerItem) item;
    ClusterBase cl = clusters.get(c.itemId);

    if (c.item.clusterable && cl != null) {
      for (Cluster a : cl.clusterList) mItemList.remove(a.item);
      cl.removeItem(c);
      cl.recluster(map.mapLibrary.getZoomLevel());
      for (Cluster a : cl.clusterList) mItemList.add(a.item);
      lastZoomLevel = -1;
      populate();
      return true;
    }

    return super.removeItem(item);
  }

  @Override
  public final synchronized boolean hasMarkerWithId(long id) {
    // An id counts as present if it belongs to a plain marker or equals any cluster's clusterId.
    if (super.hasMarkerWithId(id)) return true;
    for (ClusterBase cl : clusters.values()) {
      if (id == cl.clusterId) return true;
    }

    return false;
  }

  @Override
  public final synchronized long removeItem2(ExtendedOverlayItem item) {
    // Long.MIN_VALUE from the plain removal means not found; a matching cluster member replaces it
    // with that cluster's id.
    long ret2 = removeItemAndRepopulate(item, false);

    for (ClusterBase cl : this.clusters.values()) {
      for (BubbleMarkerItem m : cl.items) {
        if (item.equals(m.item)) {
          ret2 = cl.clusterId;
          cl.removeItem(m);
          this.mItemList.remove(m);
        }
      }
    }
    // The layer is repopulated only when something was removed.
    if (ret2 != Long.MIN_VALUE) {
      this.populate();
    }

    return ret2;
  }

  @Override
  public final void onDetach() {
    super.onDetach();
    // Interrupts any running recluster task and rejects later submits; onMapEvent catches and logs
    // that rejection.
    this.executor.shutdownNow();
  }
}
