/*
 * Stops and releases an AudioTrack once its notification marker is reached; periodic notifications
 * are ignored.
 */
package unnamed;

import android.media.AudioTrack;

public final class TrackStopListener implements AudioTrack.OnPlaybackPositionUpdateListener {
    @Override
    public final void onPeriodicNotification(AudioTrack audioTrack) {
    }

    @Override
    public final void onMarkerReached(AudioTrack audioTrack) {
        audioTrack.stop();
        audioTrack.release();
    }
}
