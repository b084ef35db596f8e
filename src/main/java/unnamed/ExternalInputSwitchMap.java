/*
 * Maps each ExternalInput constant's ordinal to a case number, from 1 for CarpeIter to 5 for
 * Keyboard, as a switch table; unset slots read 0.
 */
package unnamed;

import com.daltelin.core.ExternalInput;

public abstract class ExternalInputSwitchMap {

    public static final int[] $SwitchMap$com$daltelin$core$ExternalInput = new int[ExternalInput.values().length];

    static {
        // Each assignment sits in its own try so that a constant removed from ExternalInput raises
        // NoSuchFieldError only for its slot and the other slots are still set.
        try {
            $SwitchMap$com$daltelin$core$ExternalInput[ExternalInput.CarpeIter.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$daltelin$core$ExternalInput[ExternalInput.Daytona.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            $SwitchMap$com$daltelin$core$ExternalInput[ExternalInput.Parrot.ordinal()] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        try {
            $SwitchMap$com$daltelin$core$ExternalInput[ExternalInput.Wunderlinq.ordinal()] = 4;
        } catch (NoSuchFieldError unused4) {
        }
        try {
            $SwitchMap$com$daltelin$core$ExternalInput[ExternalInput.Keyboard.ordinal()] = 5;
        } catch (NoSuchFieldError unused5) {
        }
    }
}
