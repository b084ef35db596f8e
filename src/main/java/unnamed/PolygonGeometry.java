/*
 * BaseGeometry subclass whose only override reports the type name "polygon".
 */
package unnamed;

public final class PolygonGeometry extends BaseGeometry {
    @Override
    public final String getGeometryType()
    {
        return "polygon";
    }
}
