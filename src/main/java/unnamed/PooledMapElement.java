/*
 * Poolable list node carrying a reusable MapElement with vertex and index counts and a short index
 * array.
 */
package unnamed;

import org.oscim.core.MapElement;
import org.oscim.utils.pool.Inlist;

public final class PooledMapElement
    extends Inlist {

    public final MapElement element = new MapElement();
    public int vertexCount;
    public int indexCount;
    public short[] indices;
}
