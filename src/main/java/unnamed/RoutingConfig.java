/*
 * Pairs a User-Agent string with an OSRM routing manager built on this object.
 */
package unnamed;

import com.daltelin.rest.RSManager;

/**
 * OSRM wrapper: holds the User-Agent sent with each request and the OSRM manager reading it.
 */
public final class RoutingConfig {
    public String userAgent;

    public final RSManager rsManager = new OsrmRoutingManager(this);
}
