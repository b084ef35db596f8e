/*
 * Pool whose createItem builds one of three item types, chosen at construction: PooledInlistItem
 * for kind 0, a KeyMap created with 2048 for kind 1, and PooledListNode for any other kind.
 */
package unnamed;

import org.oscim.utils.KeyMap;
import org.oscim.utils.pool.Inlist;
import org.oscim.utils.pool.Pool;

public final class InlistPool extends Pool {
    public final int poolKind;

    public InlistPool(int poolKind) {
        this.poolKind = poolKind;
    }

    @Override // org.oscim.utils.pool.Pool
    public final Inlist createItem() {
        switch (this.poolKind) {
            case 0:
                return new PooledInlistItem();
            case 1:
                return new KeyMap(2048);
            default:
                return new PooledListNode();
        }
    }
}
