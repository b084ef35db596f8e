/*
 * Gives each ActionType constant a fixed case number from 1 to 20 that a switch can use, so the
 * switch does not depend on the enum's own ordinal order. The array is sized to the enum's length
 * and is filled once, in the static initializer, when the class loads. Any ordinal that gets no
 * assignment keeps the default 0. Each assignment sits in its own try, so if a constant is absent
 * at run time (NoSuchFieldError), only that slot stays 0 and the other slots still fill.
 */
package unnamed;

import com.daltelin.core.ActionType;

public abstract class ActionTypeOrdinalMap {
    /**
     * Indexed by ActionType.ordinal(), and each slot holds the case number, for example
     * [MoveLeft.ordinal()] = 3 wherever MoveLeft sits in the enum.
     */
    public static final int[] $SwitchMap$com$daltelin$core$ActionType = new int[ActionType.values().length];

    static {
        try {
            // The numbers follow the order of this block, from MoveUp = 1 through TravelTime2 =
            // 20, and not the declaration order of the enum.
            $SwitchMap$com$daltelin$core$ActionType[ActionType.MoveUp.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$daltelin$core$ActionType[ActionType.MoveDown.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$daltelin$core$ActionType[ActionType.MoveLeft.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$daltelin$core$ActionType[ActionType.MoveRight.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$daltelin$core$ActionType[ActionType.ZoomIn.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$daltelin$core$ActionType[ActionType.ZoomOut.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$daltelin$core$ActionType[ActionType.CenterLocation.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$daltelin$core$ActionType[ActionType.FollowLocation.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$daltelin$core$ActionType[ActionType.AddFavorite.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$daltelin$core$ActionType[ActionType.Navigation.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$daltelin$core$ActionType[ActionType.RouteOverview.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$daltelin$core$ActionType[ActionType.SkipWaypoint.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$daltelin$core$ActionType[ActionType.SpeakTurn.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$daltelin$core$ActionType[ActionType.MapOrientation.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$daltelin$core$ActionType[ActionType.MapOrientation3D.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$daltelin$core$ActionType[ActionType.ScreenLock.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$daltelin$core$ActionType[ActionType.TravelDistance1.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$daltelin$core$ActionType[ActionType.TravelTime1.ordinal()] = 18;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$daltelin$core$ActionType[ActionType.TravelDistance2.ordinal()] = 19;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$daltelin$core$ActionType[ActionType.TravelTime2.ordinal()] = 20;
        } catch (NoSuchFieldError e) {}
    }
}
