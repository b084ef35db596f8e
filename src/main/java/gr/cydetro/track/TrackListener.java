package gr.cydetro.track;

/**
 * Register through TrackLibrary.addTrackListener; extend TrackAdapter to skip unwanted callbacks.
 */
public interface TrackListener {
    /**
     * Notification for possible track interface changes
     */
    void trackEnabled();

    /**
     * Notification for importing track
     */
    void trackImported();

    /**
     * Notification for track saving
     */
    void trackSaved();
}
