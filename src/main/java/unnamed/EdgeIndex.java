/*
 * Keeps every added edge in a list and maps each origin to the first edge seen there; later edges
 * from that origin are inserted into it.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

import org.locationtech.jts.edgegraph.HalfEdge;

public final class EdgeIndex {
		
	public HashMap edgesByOrigin;
  public ArrayList edges;

  public final void addEdge(EdgeRecord edge) {
		// update working edge list
		edges.add(edge);
		// index edge by origin
		HalfEdge origIndex = (EdgeRecord) edgesByOrigin.get(edge.orig());
		if (origIndex != null) {
			origIndex.insert(edge);
		} else {
			edgesByOrigin.put(edge.orig(), edge);
		}
	}
}
