package com.brinorio.geojson;

/**
 * Base of the GeoJSON geometries.
 */
public abstract class Geometry extends GeoJSONObject {
}
