/*
 * Holder for one mutable, untyped list of items that starts empty.
 */
package unnamed;

import java.util.ArrayList;

public final class ItemList {
    public final ArrayList items = new ArrayList<>();
}
