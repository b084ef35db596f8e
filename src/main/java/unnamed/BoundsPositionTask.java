/*
 * Runnable that moves the map of its RouteImporter2 owner so the given bounds are in view, through
 * the owner's map controller.
 */
package unnamed;

public final class BoundsPositionTask implements Runnable {
    public final int mode;
    public final RouteImporter2 owner;
    public final double[] bounds;

    public BoundsPositionTask(RouteImporter2 owner, double[] bounds, int mode) {
        super();
        this.mode = mode;
        this.owner = owner;
        this.bounds = bounds;
    }

    @Override
    public final void run() {
        int m = this.mode;
        double[] b = this.bounds;
        RouteImporter2 owner = this.owner;
        // Both branches make the same call, so mode does not change the result.
        switch (m) {
            case 0: {
                owner.params.mapController.setPositionByBounds(b);
                break;
            }
            default: {
                owner.params.mapController.setPositionByBounds(b);
                break;
            }
        }
    }
}
