/*
 * Mutable holder exposing one raw Collection through a public field.
 */
package unnamed;

import java.util.Collection;

public final class CollectionHolder {
    public Collection items;
}
