/*
 * A final SortTask and a raw entry list, both set once at construction, with no further logic.
 */
package unnamed;

import java.util.List;

/**
 * The xml entries of a zip theme file on disk (VTM map): source holds the MapScreen (owner) and the
 * file path (path); the entry picked in the list is loaded by TaskRunnable3.
 */
public final class ZipThemeDialogTask {
    public final SortTask source;
    public final List entries;

    public ZipThemeDialogTask(SortTask source, List entries) {
        this.source = source;
        this.entries = entries;
    }
}
