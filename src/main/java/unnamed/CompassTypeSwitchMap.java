/*
 * Builds a lookup from CompassType ordinals to fixed case numbers 1 to 5 for Compass through
 * Compass4, so switches keyed on these numbers do not depend on the enum's declaration order.
 */
package unnamed;

import com.daltelin.map.api.CompassType;

public abstract class CompassTypeSwitchMap {


    public static final int[] $SwitchMap$com$daltelin$map$api$CompassType;

    static {
        int[] mapping = new int[CompassType.values().length];
        // A NoSuchFieldError for an absent constant is swallowed, which leaves that slot at 0, as
        // it does for any unlisted constant.
        try {
            mapping[CompassType.Compass.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        ;

        try {
            mapping[CompassType.Compass1.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        ;

        try {
            mapping[CompassType.Compass2.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        ;

        try {
            mapping[CompassType.Compass3.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        ;

        try {
            mapping[CompassType.Compass4.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        ;
        $SwitchMap$com$daltelin$map$api$CompassType = mapping;
    }
}
