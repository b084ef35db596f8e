/*
 * Runnable that, when run, passes the stored bounds array to the importer's map controller through
 * setPositionByBounds; type 0 and every other type do the same. The array is held by reference, so
 * changes made before run are seen.
 */
package unnamed;

public final class PositionUpdateTask implements Runnable {
    public final RouteImporter importer;
    public final double[] bounds;
    public final int type;

    public PositionUpdateTask(RouteImporter importer, double[] bounds, int type) {
        this.type = type;
        this.importer = importer;
        this.bounds = bounds;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                this.importer.routing.mapController.setPositionByBounds(this.bounds);
                return;
            default:
                this.importer.routing.mapController.setPositionByBounds(this.bounds);
                return;
        }
    }
}
