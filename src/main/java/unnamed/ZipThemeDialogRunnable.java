/*
 * Holds only a SortTask and a list of entries, both set once in the constructor; the raw List has
 * no element type, so readers must cast.
 */
package unnamed;

import java.util.List;

/**
 * The xml entries of a zip theme file on disk (mapsforge map): source holds the MapController2 (owner) and the
 * file path (path); the entry picked in the list is loaded by TaskRunnable3.
 */
public final class ZipThemeDialogRunnable {
    public final SortTask source;
    public final List entries;

    public ZipThemeDialogRunnable(SortTask source, List entries) {
        this.source = source;
        this.entries = entries;
    }
}
