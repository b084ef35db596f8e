/*
 * Maps MapOrientation ordinals to case numbers 1 to 5 in the order GPS3D, GPS, Compass3D, Compass,
 * None. The array has one slot per constant, and any constant not listed keeps 0.
 */
package unnamed;

import com.daltelin.map.api.MapOrientation;

public abstract class OrientationSwitchMap {
    public static final int[] $SwitchMap$com$daltelin$map$api$MapOrientation = new int[MapOrientation.values().length];

    static {
        // A NoSuchFieldError for one constant is swallowed, so the remaining entries are still
        // filled.
        try {
            $SwitchMap$com$daltelin$map$api$MapOrientation[MapOrientation.GPS3D.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$daltelin$map$api$MapOrientation[MapOrientation.GPS.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$daltelin$map$api$MapOrientation[MapOrientation.Compass3D.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$daltelin$map$api$MapOrientation[MapOrientation.Compass.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$daltelin$map$api$MapOrientation[MapOrientation.None.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
    }
}
