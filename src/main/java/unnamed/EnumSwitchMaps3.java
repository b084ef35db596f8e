/*
 * Maps each ScaleBarUnit and UnitSystem constant, indexed by ordinal, to a fixed case number:
 * Imperial 1, Metric 2, Nautical 3. The slots are filled once in the static initializer, so code
 * can branch on these numbers without depending on the enum ordinals.
 */
package unnamed;

import com.daltelin.map.api.ScaleBarUnit;
import com.daltelin.unit.UnitSystem;

public abstract class EnumSwitchMaps3 {
    public static final int[] $SwitchMap$com$daltelin$map$api$ScaleBarUnit = new int[ScaleBarUnit.values().length];
    public static final int[] $SwitchMap$com$daltelin$unit$UnitSystem;

    static {
        try {
            // Each store is guarded so that a constant missing from the enum at run time leaves
            // its slot at 0 instead of failing class initialization.
            $SwitchMap$com$daltelin$map$api$ScaleBarUnit[ScaleBarUnit.Imperial.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$daltelin$map$api$ScaleBarUnit[ScaleBarUnit.Metric.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$daltelin$map$api$ScaleBarUnit[ScaleBarUnit.Nautical.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$daltelin$unit$UnitSystem = new int[UnitSystem.values().length];
        try {
            $SwitchMap$com$daltelin$unit$UnitSystem[UnitSystem.Imperial.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$daltelin$unit$UnitSystem[UnitSystem.Metric.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$daltelin$unit$UnitSystem[UnitSystem.Nautical.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
