/*
 * Lookup tables from LocationType and MapOrientation ordinals to small case numbers: Arrow and
 * Marker map to 1 and 2, and None, GPS and Compass map to 1, 2 and 3.
 */
package unnamed;

import com.daltelin.map.api.LocationType;
import com.daltelin.map.api.MapOrientation;

public abstract class MapSwitchMaps {
    public static final int[] $SwitchMap$com$daltelin$map$api$LocationType = new int[LocationType.values().length];
    public static final int[] $SwitchMap$com$daltelin$map$api$MapOrientation;

    static {
        try {
            // Each entry is set in its own try, so a constant missing from the enum at run time
            // leaves that slot 0 instead of failing class setup.
            $SwitchMap$com$daltelin$map$api$LocationType[LocationType.Arrow.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$daltelin$map$api$LocationType[LocationType.Marker.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$daltelin$map$api$MapOrientation = new int[MapOrientation.values().length];
        try {
            $SwitchMap$com$daltelin$map$api$MapOrientation[MapOrientation.None.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$daltelin$map$api$MapOrientation[MapOrientation.GPS.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$daltelin$map$api$MapOrientation[MapOrientation.Compass.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
