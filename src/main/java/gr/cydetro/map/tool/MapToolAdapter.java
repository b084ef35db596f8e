/*
 * Gives every MapToolListener callback an empty body, so a subclass overrides only the
 * notifications it needs, such as measure changes or marker drags.
 */
package gr.cydetro.map.tool;

import org.mapsforge.core.model.LatLong;

/**
 * An adapter class for the MapToolListener interface.
 */
public abstract class MapToolAdapter implements MapToolListener {
    @Override
    public void measureEnabled() { }

    @Override
    public void measureChanged(float totalDistance, float segmentDistance) { }

    @Override
    public void coordinatesChanged(double latitude, double longitude) { }

    @Override
    public void markerDragStarted(LatLong dragStart) { }

    @Override
    public void markerDragged(LatLong dragged) { }

    @Override
    public void markerDragEnded(LatLong dragEnd) { }
}
