/*
 * Lookup table from a LogLevel ordinal to a small case number: Info 1, Fine 2, Finer 3, Finest 4;
 * every other level stays 0.
 */
package unnamed;

import com.daltelin.tool.LogLevel;

public abstract class LogLevelMapping {
    public static final int[] $SwitchMap$com$daltelin$tool$LogLevel = new int[LogLevel.values().length];

    static {
        // Each entry has its own try, so a constant missing at run time skips only that entry and
        // the others are still filled.
        try {
            $SwitchMap$com$daltelin$tool$LogLevel[LogLevel.Info.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$daltelin$tool$LogLevel[LogLevel.Fine.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$daltelin$tool$LogLevel[LogLevel.Finer.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$daltelin$tool$LogLevel[LogLevel.Finest.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
