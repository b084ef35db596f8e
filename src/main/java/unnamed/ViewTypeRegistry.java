/*
 * Maps a nested adapter wrapper to its view-type lookup, and a global view type back to its
 * wrapper.
 */
package unnamed;

import androidx.recyclerview.widget.NestedAdapterWrapper;
import androidx.recyclerview.widget.ViewTypeStorage$ViewTypeLookup;

public interface ViewTypeRegistry {
    ViewTypeStorage$ViewTypeLookup createViewTypeWrapper(NestedAdapterWrapper adapter);

    NestedAdapterWrapper getWrapperForGlobalType(int i);
}
