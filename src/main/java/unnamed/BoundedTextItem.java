/*
 * A text item that adds integer minimum and maximum bounds, an oriented bounding box and a link to
 * another text item.
 */
package unnamed;

import org.oscim.renderer.bucket.TextItem;
import org.oscim.utils.geom.OBB2D;

public final class BoundedTextItem extends TextItem {
        public static final int DEFAULT_STATE = 0;
        public int maxX;
        public int maxY;
        public int minX;
        public int minY;
        public TextItem linkedItem;

        public OBB2D bounds;
}
