/*
 * Holds the running figures of one location-tracking session for its host: start and last times,
 * sample count, peak speed, total duration and latest fix, starting at zero and no fix.
 */
package unnamed;

import android.location.Location;

public final class LocationSession {
    public long totalDurationMillis;
    public float maxSpeed;
    public Location lastLocation;
    public long startTimeMillis;
    public long lastTimeMillis;
    public int sampleCount;
    public final LocationSessionHost host;

    public LocationSession(LocationSessionHost owner) {
        this.host = owner;
        lastLocation = null;
        maxSpeed = 0.0f;
        // Wall-clock time taken at construction, so it shifts if the system clock is changed
        // during the session.
        startTimeMillis = System.currentTimeMillis();
        lastTimeMillis = 0L;
        sampleCount = 0;
        totalDurationMillis = 0L;
    }
}
