/*
 * Lookup tables mapping enum constants to small case numbers for switch statements. One table
 * covers Parameters.SymbolScaling (ALL to 1, POI to 2) and the other covers DisplayMode positions
 * 0 to 7. Slots that are never written stay 0.
 */
package unnamed;

import org.oscim.utils.Parameters;

public abstract class SwitchMapHolder {
    public static final int[] $SwitchMap$org$oscim$utils$Parameters$SymbolScaling = new int[Parameters.SymbolScaling.values().length];
    public static final int[] $SwitchMap$unnamed$DisplayMode;

    static {
        // Each write is guarded so that a constant missing at run time leaves its slot at 0
        // instead of failing class initialisation.
        try {
            $SwitchMap$org$oscim$utils$Parameters$SymbolScaling[Parameters.SymbolScaling.ALL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$org$oscim$utils$Parameters$SymbolScaling[Parameters.SymbolScaling.POI.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        // The DisplayMode table is written by literal index rather than by ordinal lookup, so the
        // mapping depends on the enum's declaration order. Writing index 7 needs at least eight
        // constants.
        $SwitchMap$unnamed$DisplayMode = new int[DisplayMode.values().length];
        try {
            $SwitchMap$unnamed$DisplayMode[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$DisplayMode[2] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$DisplayMode[3] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$DisplayMode[1] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$DisplayMode[4] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$DisplayMode[5] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$DisplayMode[6] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$DisplayMode[7] = 8;
        } catch (NoSuchFieldError e) {}
    }
}
