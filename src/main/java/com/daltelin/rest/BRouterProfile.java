/*
 * Lists routing profiles, each with a local name and a remote name; getProfile returns the remote
 * name when it is not empty and the local name otherwise.
 */
package com.daltelin.rest;

import com.daltelin.core.StringUtils;

public enum BRouterProfile {

    car_fast("car-fast", "driving2"),
    trekking("trekking", "trekking"),
    hiking_mountain("hiking-mountain", "hiking-mountain"),
    shortest("shortest", "shortest");

    public final String name;
    /**
     * Not final, so assigning it at runtime changes getProfile for that constant everywhere.
     */
    public String remote;

    BRouterProfile(String name, String remote) {
        this.name = name;
        this.remote = remote;
    }

    public String getProfile() {
        return !StringUtils.isEmpty(remote) ? remote : name;
    }
}
