package com.brinorio.geojson;

/**
 * Base of every GeoJSON object (geometry, feature, feature collection).
 */
public abstract class GeoJSONObject {
}
