package unnamed;

/**
 * Ordinals follow declaration order, so reordering changes ordinal() values.
 */
public enum ShapeType {

    // Circle.
    CIRCLE,
    // Hill shading.
    HILLSHADING,
    // Polyline.
    POLYLINE;


    private ShapeType() {
    }

}
