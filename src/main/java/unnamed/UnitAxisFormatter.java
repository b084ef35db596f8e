/*
 * Formats chart axis values as text in the user's unit system, using the unit settings of the
 * owning chart factory. The mode chosen at construction selects distance, elevation or speed.
 */
package unnamed;

import com.daltelin.unit.UnitUtils;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public final class UnitAxisFormatter implements IAxisValueFormatter {

    public final RouteChartFactory context;
    /**
     * Modes 0 and 2 format distance, mode 1 elevation, and any other value speed.
     */
    public final int mode;

    public UnitAxisFormatter(RouteChartFactory context, int mode) {
        this.mode = mode;
        this.context = context;
    }

    @Override
    public final String getFormattedValue(float value, AxisBase axis) {
        switch(this.mode) {
            case 1: {
                return UnitUtils.getElevationText(value, this.context.units.getUnitSystemAltitude());
            }
            case 2: {
                // The value is rounded to the nearest int before formatting, for example 1234.6
                // becomes 1235. The length unit system fills the two-slot array with number and
                // unit, which are joined with a space.
                int distance = Math.round(value);
                String[] parts = new String[2];
                this.context.units.getUnitSystemLength().getDistanceString(distance, parts);
                return parts[0] + " " + parts[1];
            }
            case 0: {
                // Same distance formatting as mode 2.
                int distance = Math.round(value);
                String[] parts = new String[2];
                this.context.units.getUnitSystemLength().getDistanceString(distance, parts);
                return parts[0] + " " + parts[1];
            }
            
            default: {
                return UnitUtils.getSpeedText(value, this.context.units.getUnitSystemSpeed());
            }
        }
        
    }
}
