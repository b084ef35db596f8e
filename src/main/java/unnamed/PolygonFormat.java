/*
 * Enumerates the polygon formats GeoJSON, PolyBBox and PolyPath.
 */
package unnamed;

public enum  PolygonFormat {
    GeoJSON,
    PolyBBox,
    PolyPath
}
