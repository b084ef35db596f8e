/*
 * Gives empty TrackListener callbacks, so subclasses override only the notifications they need.
 */
package gr.cydetro.track;

public abstract class TrackAdapter implements TrackListener {
    @Override
    public void trackEnabled() {
    }

    @Override
    public void trackImported() {
    }

    @Override
    public void trackSaved() {
    }
}
