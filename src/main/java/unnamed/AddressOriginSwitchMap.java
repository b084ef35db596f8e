/*
 * Maps each Address.Origin constant's ordinal to a small case number from 1 to 7, so a switch can
 * select on an int. The array has one slot per constant, and constants not listed keep 0. Each
 * store is wrapped so that a constant missing from the runtime enum raises NoSuchFieldError, which
 * is caught and leaves that slot 0, instead of failing the class's initialization.
 */
package unnamed;

import com.daltelin.rest.model.Address;

public abstract class AddressOriginSwitchMap {
    public static final int[] $SwitchMap$com$daltelin$rest$model$Address$Origin = new int[Address.Origin.values().length];

    static {
        try {
            $SwitchMap$com$daltelin$rest$model$Address$Origin[Address.Origin.Coordinates.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$daltelin$rest$model$Address$Origin[Address.Origin.OpenLocationCode.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            $SwitchMap$com$daltelin$rest$model$Address$Origin[Address.Origin.Favorite.ordinal()] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        try {
            $SwitchMap$com$daltelin$rest$model$Address$Origin[Address.Origin.Route.ordinal()] = 4;
        } catch (NoSuchFieldError unused4) {
        }
        try {
            $SwitchMap$com$daltelin$rest$model$Address$Origin[Address.Origin.Track.ordinal()] = 5;
        } catch (NoSuchFieldError unused5) {
        }
        try {
            $SwitchMap$com$daltelin$rest$model$Address$Origin[Address.Origin.Geocode.ordinal()] = 6;
        } catch (NoSuchFieldError unused6) {
        }
        try {
            $SwitchMap$com$daltelin$rest$model$Address$Origin[Address.Origin.POI.ordinal()] = 7;
        } catch (NoSuchFieldError unused7) {
        }
    }
}
