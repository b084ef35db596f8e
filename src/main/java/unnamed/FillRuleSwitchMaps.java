/*
 * Static table from FillRule ordinals to case numbers for switch statements: EVEN_ODD maps to 1,
 * NON_ZERO to 2, and any other constant stays 0. Each write is guarded, so a constant missing at
 * run time leaves its slot 0 instead of breaking class loading.
 */
package unnamed;

import org.mapsforge.core.graphics.FillRule;

public abstract class FillRuleSwitchMaps {
    // Maps FillRule ordinals to switch case indices.
    public static final int[] $SwitchMap$org$mapsforge$core$graphics$FillRule = new int[FillRule.values().length];

    static {
        try {
            $SwitchMap$org$mapsforge$core$graphics$FillRule[FillRule.EVEN_ODD.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$org$mapsforge$core$graphics$FillRule[FillRule.NON_ZERO.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
