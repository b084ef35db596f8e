/*
 * Pool of PooledMapElement items that counts each creation and stops recycling items while that
 * count is above 100.
 */
package unnamed;

import org.oscim.utils.pool.Inlist;
import org.oscim.utils.pool.Pool;

public final class RenderItemPool extends Pool {
	public int createdCount;

	public final Inlist createItem() {
		this.createdCount++;
		return new PooledMapElement();
	}

	// Drops items instead of pooling them while more than 100 exist.
	public final boolean clearItem(Inlist item) {
		PooledMapElement element = (PooledMapElement) item;
		// With 105 created, the next five releases are dropped, bringing the count back to 100;
		// items released at or under the limit are emptied before reuse.
		if (this.createdCount > 100) {
			this.createdCount--;
			return false;
		} else {
			element.element.tags.clear();
			element.element.clear();
			element.indices = null;
			element.vertexCount = 0;
			element.indexCount = 0;
			return true;
		}
	}
}
