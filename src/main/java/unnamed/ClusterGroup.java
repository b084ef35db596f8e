/*
 * Holds one map cluster: a type fixed at construction, a changeable position and marker, and a raw
 * list of member items that callers fill.
 */
package unnamed;

import com.daltelin.overlay.api.ClusterItem;

import java.util.ArrayList;

import org.mapsforge.core.model.LatLong;
import org.mapsforge.map.layer.overlay.Marker;

public final class ClusterGroup {
   public final ArrayList members = new ArrayList<>();
   public Marker marker;
   public LatLong position;
   public final ClusterItem.Type type;

   public ClusterGroup(ClusterItem.Type type, LatLong position) {
      this.type = type;
      this.position = position;
   }
}
