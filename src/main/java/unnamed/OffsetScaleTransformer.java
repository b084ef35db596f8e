/*
 * Shifts each point by the offsets, then divides by scale, and packs the result into a
 * FloatFloatPair long. Example: offsets (2, 4) and scale 2 map (6, 0) to (4, 2).
 */
package unnamed;

import androidx.collection.FloatFloatPair;
import androidx.graphics.shapes.PointTransformer;

/**
 * Offsets a point, then divides it by a scale.
 */
public final class OffsetScaleTransformer implements PointTransformer {

    public final float scale;
    public final float offsetX;
    public final float offsetY;

    /**
     * The argument order is offsetX, scale, offsetY, not the order the fields are declared in.
     */
    public OffsetScaleTransformer(float offsetX, float scale, float offsetY) {
        this.offsetX = offsetX;
        this.scale = scale;
        this.offsetY = offsetY;
    }

    @Override
    public long transform_XgqJiTY(float x, float y) {
        return FloatFloatPair.constructor_impl((x + offsetX) / scale, (y + offsetY) / scale);
    }
}
