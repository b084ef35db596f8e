/*
 * Wraps a platform DisplayShape so it can be used through the ShapeProvider interface.
 * getDisplayShape returns the wrapped object itself, and getPath delegates to it. Equality and
 * hashing depend only on the wrapped shape, so two wrappers around equal shapes compare equal and
 * hash alike.
 */
package unnamed;

import android.graphics.Path;
import android.view.DisplayShape;

import java.util.Objects;

public final class DisplayShapeCompat implements ShapeProvider {
    public final DisplayShape platformShape;

    public DisplayShapeCompat(DisplayShape platformShape) {
        this.platformShape = platformShape;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false without touching the wrapped
        // shape.
        if (!(obj instanceof DisplayShapeCompat)) {
            return false;
        }
        return Objects.equals(this.platformShape, ((DisplayShapeCompat) obj).platformShape);
    }

    @Override
    public final DisplayShape getDisplayShape() {
        return this.platformShape;
    }

    @Override
    public final Path getPath() {
        return platformShape.getPath();
    }

    @Override
    public final int hashCode() {
        // Objects.hashCode gives 0 for a null shape, matching Objects.equals treating two null
        // shapes as equal.
        return Objects.hashCode(platformShape);
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder("DisplayShapeCompat{mPlatformDisplayShape=");
        stringBuilder.append(this.platformShape);
        stringBuilder.append('}');
        return stringBuilder.toString();
    }
}
