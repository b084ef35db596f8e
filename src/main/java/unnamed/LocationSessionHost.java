/*
 * Holds the thresholds and speed source that LocationSession works with, together with the single
 * session tied to them.
 */
package unnamed;

import com.daltelin.statistics.SpeedType;

/**
 * Settings and session of the statistics: a fix counts only when it is more than minDistance
 * meters and minTime milliseconds after the last counted one; speedType picks the speed source.
 */
public final class LocationSessionHost {
    public float minDistance;
    public long minTime;
    public SpeedType speedType = SpeedType.GPS;
    /**
     * Built during field initialization with this host, after speedType is set but before any
     * caller can assign minDistance or minTime, which are still zero then.
     */
    public final LocationSession session = new LocationSession(this);
}
