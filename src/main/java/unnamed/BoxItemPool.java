/*
 * A Pool whose createItem supplies a new, empty BoxTree.BoxItem whenever the pool needs another
 * item.
 */
package unnamed;

import org.oscim.utils.pool.Inlist;
import org.oscim.utils.pool.Pool;
import org.oscim.utils.quadtree.BoxTree;

public final class BoxItemPool extends Pool {
    @Override
    public final Inlist createItem() {
        return new BoxTree.BoxItem<>();
    }
}
