/*
 * Builds five lookup arrays, one per enum, each mapping a constant's ordinal to a small case
 * number starting at 1, so that switches over those enums can branch on an int. Each array is
 * sized from values().length, and constants not listed keep the default 0, which no case label
 * uses. Every assignment sits in its own try block catching NoSuchFieldError, so a constant that
 * is absent at run time leaves its slot at 0 while the rest still fill. The numbers must stay in
 * step with the case labels of the switches that read these arrays.
 */
package unnamed;

import com.daltelin.core.ExternalInput;
import com.daltelin.core.MapLib;
import com.daltelin.core.RequestCode;
import com.daltelin.core.TravelMode;
import com.daltelin.rest.BRouterRouteType;

/** Ordinal lookup tables used by switches over enums. */
public abstract class EnumSwitchMaps4 {
    /**
     * Only this array is allocated at its declaration; declaration initializers run before the
     * static block, so the array exists before the first assignment below.
     */
    public static final int[] $SwitchMap$com$daltelin$core$RequestCode = new int[RequestCode.values().length];
    /**
     * The other four arrays are assigned in the static block, each allocated just before its own
     * entries.
     */
    public static final int[] $SwitchMap$com$daltelin$core$ExternalInput;
    public static final int[] $SwitchMap$com$daltelin$core$TravelMode;
    public static final int[] $SwitchMap$com$daltelin$rest$BRouterRouteType;
    public static final int[] $SwitchMap$com$daltelin$core$MapLib;

    static {
        try {
            // Lookups go through ordinal(), so the mapping does not depend on declaration order:
            // BRouterProfileCurvatureboosterDocumentOpen maps to 5 wherever it sits in its enum.
            $SwitchMap$com$daltelin$core$RequestCode[RequestCode.BRouterProfileDocumentOpen.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$daltelin$core$RequestCode[RequestCode.BRouterProfileFastestDocumentOpen.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$daltelin$core$RequestCode[RequestCode.BRouterProfileCurvaturefastestDocumentOpen.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$daltelin$core$RequestCode[RequestCode.BRouterProfileCurvatureDocumentOpen.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$daltelin$core$RequestCode[RequestCode.BRouterProfileCurvatureboosterDocumentOpen.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$daltelin$core$ExternalInput = new int[ExternalInput.values().length];
        try {
            $SwitchMap$com$daltelin$core$ExternalInput[ExternalInput.CarpeIter.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$daltelin$core$ExternalInput[ExternalInput.Daytona.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$daltelin$core$ExternalInput[ExternalInput.Parrot.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$daltelin$core$ExternalInput[ExternalInput.Wunderlinq.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$daltelin$core$ExternalInput[ExternalInput.Keyboard.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$daltelin$core$ExternalInput[ExternalInput.Device1.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$daltelin$core$ExternalInput[ExternalInput.Device2.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            // None gets 8, a nonzero number, so it can be told apart from unlisted constants,
            // which stay at 0.
            $SwitchMap$com$daltelin$core$ExternalInput[ExternalInput.None.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$daltelin$core$TravelMode = new int[TravelMode.values().length];
        try {
            $SwitchMap$com$daltelin$core$TravelMode[TravelMode.Cycling.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$daltelin$core$TravelMode[TravelMode.Walking.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$daltelin$core$TravelMode[TravelMode.Driving.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        // The numbers run 1 to 4 in the order fastest, curvaturefastest, curvature,
        // curvaturebooster, one below the matching RequestCode numbers 2 to 5.
        $SwitchMap$com$daltelin$rest$BRouterRouteType = new int[BRouterRouteType.values().length];
        try {
            $SwitchMap$com$daltelin$rest$BRouterRouteType[BRouterRouteType.fastest.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$daltelin$rest$BRouterRouteType[BRouterRouteType.curvaturefastest.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$daltelin$rest$BRouterRouteType[BRouterRouteType.curvature.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$daltelin$rest$BRouterRouteType[BRouterRouteType.curvaturebooster.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$daltelin$core$MapLib = new int[MapLib.values().length];
        try {
            $SwitchMap$com$daltelin$core$MapLib[MapLib.Mapsforge.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$daltelin$core$MapLib[MapLib.VTM.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
