/*
 * Holds two ordinal lookup tables, one for ScaleBarUnit and one for UnitSystem. Each maps Imperial
 * to 1, Metric to 2 and Nautical to 3, so switches on either enum use stable case numbers.
 */
package unnamed;

import com.daltelin.map.api.ScaleBarUnit;
import com.daltelin.unit.UnitSystem;

public abstract class UnitSwitchMap {
    public static final int[] $SwitchMap$com$daltelin$map$api$ScaleBarUnit = new int[ScaleBarUnit.values().length];
    public static final int[] $SwitchMap$com$daltelin$unit$UnitSystem;

    static {
        try {
            $SwitchMap$com$daltelin$map$api$ScaleBarUnit[ScaleBarUnit.Imperial.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$daltelin$map$api$ScaleBarUnit[ScaleBarUnit.Metric.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$daltelin$map$api$ScaleBarUnit[ScaleBarUnit.Nautical.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        // The second table is created only here, after the first is filled; a constant absent at
        // run time is skipped by its catch, and its slot keeps 0, which matches no case.
        $SwitchMap$com$daltelin$unit$UnitSystem = new int[UnitSystem.values().length];
        try {
            $SwitchMap$com$daltelin$unit$UnitSystem[UnitSystem.Imperial.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$daltelin$unit$UnitSystem[UnitSystem.Metric.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$daltelin$unit$UnitSystem[UnitSystem.Nautical.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
    }
}
