/*
 * Mutable pair of a JTS KdNode and a found flag, which are null and false until set.
 */
package unnamed;

import org.locationtech.jts.index.kdtree.KdNode;

public final class KdNodeHolder {
   public KdNode node;
   public boolean found;

   public KdNodeHolder() {
   }
}
