/*
 * Data-only Inlist node that carries an index, a weight, a count and a further link.
 */
package unnamed;

import org.oscim.utils.pool.Inlist;

public final class PooledListNode extends Inlist {
    public int index;
    public PooledListNode link;
    public float weight;
    public int count;
}
