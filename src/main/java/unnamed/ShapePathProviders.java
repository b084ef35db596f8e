/*
 * Holds one shared ShapeAppearancePathProvider, created when the class loads, so callers can reuse
 * it instead of creating their own.
 */
package unnamed;

import com.google.android.material.shape.ShapeAppearancePathProvider;

public abstract class ShapePathProviders {
    public static final ShapeAppearancePathProvider PATH_PROVIDER = new ShapeAppearancePathProvider();
}
