/*
 * Filter that lets everything through: one shared instance serves as an ItemFilter, TagFilter and
 * ItemFilter2, and every accept overload returns true whatever argument it gets.
 */
package unnamed;

import org.mapsforge.core.model.Tag;

public final class AcceptAllFilter implements ItemFilter, TagFilter, ItemFilter2 {

    /**
     * Shared instance built once in the static block, so callers can use it without allocating
     * their own.
     */
    public static final AcceptAllFilter ACCEPT_ALL;

    static {

        ACCEPT_ALL = new AcceptAllFilter();
    }

    public boolean accept(ListItem item) {

        return true;
    }

    public boolean accept(Tag tag) {

        return true;
    }

    public boolean accept(TriState2 triState2) {

        return true;
    }

}
