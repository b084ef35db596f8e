/*
 * Immutable circle shape for the mapsforge renderer, holding a center point and a radius and
 * always reporting its type as CIRCLE.
 */
package unnamed;

import org.mapsforge.core.model.Point;
import org.mapsforge.map.layer.renderer.ShapeContainer;

public final class CircleShape implements ShapeContainer {
    public final Point center;
    public final float radius;

    public CircleShape(Point point, float f) {
        this.center = point;
        this.radius = f;
    }

    @Override
    public final ShapeType getShapeType() {
        return ShapeType.CIRCLE;
    }
}
