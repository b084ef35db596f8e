/*
 * Moves the importer's map to the import's bounding box when run on the UI thread, passing the box
 * to setPositionByBounds as given.
 */
package unnamed;

/**
 * Fits the map to the bounding box of an import on the UI thread.
 */
public final class BoundingBoxRunnable implements Runnable {
    public final RouteImporter importer;
    public final double[] boundingBox;
    public final int kind;

    public BoundingBoxRunnable(RouteImporter importer, double[] boundingBox, int kind) {
        this.importer = importer;
        this.boundingBox = boundingBox;
        this.kind = kind;
    }

    @Override
    public void run() {
        importer.routing.mapController.setPositionByBounds(boundingBox);
    }
}
