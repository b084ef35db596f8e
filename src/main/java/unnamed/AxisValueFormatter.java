/*
 * Formats chart axis values as text using the unit systems held in the owner's provider state.
 * Kind 0 renders the value as a distance with its unit, and any other kind renders it as elevation
 * text.
 */
package unnamed;

import com.daltelin.unit.UnitUtils;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public final class AxisValueFormatter implements IAxisValueFormatter {
    // 0: distance axis, otherwise elevation axis
    public final int kind;
    public final HudBinding owner;

    public AxisValueFormatter(HudBinding owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final String getFormattedValue(float value, AxisBase axis) {
        switch (kind) {
            case 0:
                final String[] values = new String[2];
                // The value is rounded to whole units first, so 1234.6 becomes 1235. The length
                // unit system then writes the number into values[0] and the unit into values[1].
                owner.provider.state.unitLibrary.getUnitSystemLength().getDistanceString(Math.round(value), values);
                return values[0] + " " + values[1];
            default:
                return UnitUtils.getElevationText(value, owner.provider.state.unitLibrary.getUnitSystemAltitude());
        }
    }
}
