/*
 * Maps each NavigationStatus ordinal to a fixed case number (Off 1, On 2, Pause 3), so switches on
 * the status do not depend on the enum's declaration order.
 */
package unnamed;

import com.daltelin.navigation.NavigationStatus;

public abstract class NavigationStatusSwitchMap {
    public static final int[] $SwitchMap$com$daltelin$navigation$NavigationStatus = new int[NavigationStatus.values().length];

    static {
        // A constant missing at runtime raises NoSuchFieldError, which is swallowed, leaving its
        // slot at 0.
        try {
            $SwitchMap$com$daltelin$navigation$NavigationStatus[NavigationStatus.Off.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$daltelin$navigation$NavigationStatus[NavigationStatus.On.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$daltelin$navigation$NavigationStatus[NavigationStatus.Pause.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
