package gr.cydetro.map.tool;

import org.mapsforge.core.model.LatLong;

/**
 * An abstract interface for all objects interested in map tools notifications.
 */
public interface MapToolListener {
    /**
     * Called to notify that the measure tool has been enabled.
     */
    void measureEnabled();

    /**
     * Called to notify all registered listeners about a change in measure tool.
     */
    void measureChanged(float totalDistance, float segmentDistance);

    /**
     * Called to notify all registered listeners about a change in Map coordinates.
     */
    void coordinatesChanged(double latitude, double longitude);

    /**
     * Called when a marker drag begins, with the starting position.
     */
    void markerDragStarted(LatLong dragStart);

    /**
     * Called repeatedly while a marker is dragged, with its current position.
     */
    void markerDragged(LatLong dragged);

    /**
     * Called once when a marker drag ends, with the final position.
     */
    void markerDragEnded(LatLong dragEnd);
}
