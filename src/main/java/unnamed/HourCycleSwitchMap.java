/*
 * Builds a table from DateFormat.HourCycle positions to the case numbers 1 to 4, for switch
 * statements over hour cycles. Each constant is filled in its own try, so a runtime lacking one
 * constant raises NoSuchFieldError only for that entry, whose slot stays 0.
 */
package unnamed;

import android.icu.text.DateFormat;

public abstract class HourCycleSwitchMap {

    public static final int[] $SwitchMap$android$icu$text$DateFormat$HourCycle = new int[DateFormat.HourCycle.values().length];

    static {
        try {
            // Reading the constant is what throws NoSuchFieldError when this runtime lacks it,
            // skipping the store below.
            DateFormat.HourCycle cycle = DateFormat.HourCycle.HOUR_CYCLE_11;
            $SwitchMap$android$icu$text$DateFormat$HourCycle[ApiCompat.hourCycle11Ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            DateFormat.HourCycle cycle = DateFormat.HourCycle.HOUR_CYCLE_12;
            $SwitchMap$android$icu$text$DateFormat$HourCycle[ApiCompat.hourCycle12Ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            DateFormat.HourCycle cycle = DateFormat.HourCycle.HOUR_CYCLE_23;
            $SwitchMap$android$icu$text$DateFormat$HourCycle[ApiCompat.hourCycle23Ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            DateFormat.HourCycle cycle = DateFormat.HourCycle.HOUR_CYCLE_24;
            $SwitchMap$android$icu$text$DateFormat$HourCycle[HourCycleCompat.hourCycle24Ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
    }

}
