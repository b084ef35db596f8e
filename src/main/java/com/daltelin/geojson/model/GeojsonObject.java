/*
 * Holds the feature property map shared by all GeoJSON objects; subclasses pass it in, and the
 * getter returns that same map.
 */
package com.daltelin.geojson.model;

import java.util.Map;

/**
 * Base of the objects read from a GeoJSON feature: the feature's properties (title, description
 * or the requested keys), shared by every object made from that feature.
 */
public abstract class GeojsonObject {

    private final Map<String, String> properties;

    protected GeojsonObject(Map<String, String> properties) {
        this.properties = properties;
    }

    public Map<String, String> getProperties() {
        return properties;
    }
}
