/*
 * Moves a road block circle when a drag on the map ends, passing the drop position and the nogo's
 * current list index to the route overlay controller. Only the end of a drag does anything; the
 * start and move callbacks are left empty.
 */
package unnamed;

import com.daltelin.overlay.api.OverlayDragListener;
import com.daltelin.rest.BlockOptions;

/**
 * Drag listener of a road block (nogo) circle: dropping it moves the nogo to the new position
 * and recalculates the route. The nogo array is the instance held in BlockOptions' nogos.
 */
public final class NogoDragListener implements OverlayDragListener {
    public final RouteOverlayController planner;
    /**
     * Arrays do not override equals, so indexOf in the nogo list finds this exact array instance,
     * not an equal copy.
     */
    public final double[] nogo;

    public NogoDragListener(RouteOverlayController planner, double[] nogo) {
        this.planner = planner;
        this.nogo = nogo;
    }

    @Override
    public void overlayDragEnded(double latitude, double longitude) {
        // The index is looked up at drop time, so it stays correct if other nogos were added or
        // removed meanwhile.
        planner.setNogoPosition(BlockOptions.getInstance().nogos.indexOf(nogo), latitude, longitude);
    }

    @Override
    public void overlayDragStarted(double latitude, double longitude) {
    }

    @Override
    public void overlayDragged(double latitude, double longitude) {
    }
}
