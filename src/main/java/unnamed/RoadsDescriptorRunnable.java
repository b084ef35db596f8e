/*
 * Applies an imported roads descriptor through the importer's routing object, with all three flags
 * set to true. It is built to be posted to the UI thread after an import.
 */
package unnamed;

import com.daltelin.rest.model.RoadsDescriptor;

/**
 * Sets imported roads as the planned route on the UI thread: kind 0 roads built from tracks,
 * kind 1 roads read with their navigation data; both go in the same way.
 */
public final class RoadsDescriptorRunnable implements Runnable {
    public final RouteImporter importer;
    public final RoadsDescriptor descriptor;
    public final int kind;

    public RoadsDescriptorRunnable(RouteImporter importer, RoadsDescriptor descriptor, int kind) {
        this.importer = importer;
        this.descriptor = descriptor;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Every descriptor gets the same three true flags, whatever its kind.
        importer.routing.applyDescriptor(descriptor, true, true, true);
    }
}
