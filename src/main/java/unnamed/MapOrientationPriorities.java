/*
 * Table of the same kind for a smaller set: GPS maps to 1, Compass to 2 and None to 3. GPS3D,
 * Compass3D and any other constant keep 0.
 */
package unnamed;

import com.daltelin.map.api.MapOrientation;

public abstract class MapOrientationPriorities {
    public static final int[] $SwitchMap$com$daltelin$map$api$MapOrientation = new int[MapOrientation.values().length];

    static {
        try {
            $SwitchMap$com$daltelin$map$api$MapOrientation[MapOrientation.GPS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$daltelin$map$api$MapOrientation[MapOrientation.Compass.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$daltelin$map$api$MapOrientation[MapOrientation.None.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
