/*
 * Maps each FollowType constant's ordinal to a fixed case number, 1 for UserNone through 5 for
 * Destination, so a switch can use stable numbers. Ordinals of unlisted constants keep 0.
 */
package unnamed;

import com.daltelin.navigation.FollowType;

public abstract class FollowTypeOrdinals {

    /**
     * Sized from the enum when the class loads, so every ordinal has a slot.
     */
    public static final int[] $SwitchMap$com$daltelin$navigation$FollowType = new int[FollowType.values().length];

    // constants missing at runtime are skipped
    static {
        try {
            $SwitchMap$com$daltelin$navigation$FollowType[FollowType.UserNone.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$daltelin$navigation$FollowType[FollowType.UserRotation.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$daltelin$navigation$FollowType[FollowType.UserRotation3D.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$daltelin$navigation$FollowType[FollowType.NextTurn.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$daltelin$navigation$FollowType[FollowType.Destination.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
    }
}
