/*
 * Single-method factory that creates a StableIdStorage lookup on demand.
 */
package unnamed;

import androidx.recyclerview.widget.StableIdStorage$StableIdLookup;

public interface StableIdLookupFactory {
	public StableIdStorage$StableIdLookup createStableIdLookup();
}
