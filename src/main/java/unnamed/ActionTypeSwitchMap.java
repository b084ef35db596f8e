/*
 * Translates each ActionType constant into a fixed integer from 1 to 20, so that code switching on
 * that number does not depend on the enum's declaration order. The table is sized to the number of
 * constants and filled once by the static initializer. Any ordinal not listed keeps the array
 * default of 0, which matches none of the numbered cases.
 */
package unnamed;

import com.daltelin.core.ActionType;

public abstract class ActionTypeSwitchMap {

    /**
     * Indexed by ActionType.ordinal(). For example, the entry for MoveRight holds 4 wherever
     * MoveRight sits in the enum. The array is public static, so every reader shares the same
     * table.
     */
    public static final int[] $SwitchMap$com$daltelin$core$ActionType = new int[ActionType.values().length];

    static {
        // Each assignment is guarded on its own. If a constant named here is not present in the
        // ActionType loaded at run time, the NoSuchFieldError is swallowed and only that entry
        // stays 0, while the remaining entries are still filled.
        try { $SwitchMap$com$daltelin$core$ActionType[ActionType.MoveUp.ordinal()] = 1; } catch (NoSuchFieldError ignored) { }
        try { $SwitchMap$com$daltelin$core$ActionType[ActionType.MoveDown.ordinal()] = 2; } catch (NoSuchFieldError ignored) { }
        try { $SwitchMap$com$daltelin$core$ActionType[ActionType.MoveLeft.ordinal()] = 3; } catch (NoSuchFieldError ignored) { }
        try { $SwitchMap$com$daltelin$core$ActionType[ActionType.MoveRight.ordinal()] = 4; } catch (NoSuchFieldError ignored) { }
        try { $SwitchMap$com$daltelin$core$ActionType[ActionType.ZoomIn.ordinal()] = 5; } catch (NoSuchFieldError ignored) { }
        try { $SwitchMap$com$daltelin$core$ActionType[ActionType.ZoomOut.ordinal()] = 6; } catch (NoSuchFieldError ignored) { }
        try { $SwitchMap$com$daltelin$core$ActionType[ActionType.CenterLocation.ordinal()] = 7; } catch (NoSuchFieldError ignored) { }
        try { $SwitchMap$com$daltelin$core$ActionType[ActionType.FollowLocation.ordinal()] = 8; } catch (NoSuchFieldError ignored) { }
        try { $SwitchMap$com$daltelin$core$ActionType[ActionType.AddFavorite.ordinal()] = 9; } catch (NoSuchFieldError ignored) { }
        try { $SwitchMap$com$daltelin$core$ActionType[ActionType.Navigation.ordinal()] = 10; } catch (NoSuchFieldError ignored) { }
        try { $SwitchMap$com$daltelin$core$ActionType[ActionType.RouteOverview.ordinal()] = 11; } catch (NoSuchFieldError ignored) { }
        try { $SwitchMap$com$daltelin$core$ActionType[ActionType.SkipWaypoint.ordinal()] = 12; } catch (NoSuchFieldError ignored) { }
        try { $SwitchMap$com$daltelin$core$ActionType[ActionType.SpeakTurn.ordinal()] = 13; } catch (NoSuchFieldError ignored) { }
        try { $SwitchMap$com$daltelin$core$ActionType[ActionType.MapOrientation3D.ordinal()] = 14; } catch (NoSuchFieldError ignored) { }
        try { $SwitchMap$com$daltelin$core$ActionType[ActionType.MapOrientation.ordinal()] = 15; } catch (NoSuchFieldError ignored) { }
        try { $SwitchMap$com$daltelin$core$ActionType[ActionType.ScreenLock.ordinal()] = 16; } catch (NoSuchFieldError ignored) { }
        try { $SwitchMap$com$daltelin$core$ActionType[ActionType.TravelDistance1.ordinal()] = 17; } catch (NoSuchFieldError ignored) { }
        try { $SwitchMap$com$daltelin$core$ActionType[ActionType.TravelTime1.ordinal()] = 18; } catch (NoSuchFieldError ignored) { }
        try { $SwitchMap$com$daltelin$core$ActionType[ActionType.TravelDistance2.ordinal()] = 19; } catch (NoSuchFieldError ignored) { }
        try { $SwitchMap$com$daltelin$core$ActionType[ActionType.TravelTime2.ordinal()] = 20; } catch (NoSuchFieldError ignored) { }
    }
}
