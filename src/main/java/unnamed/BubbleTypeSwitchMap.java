/*
 * Maps each BubbleType constant's ordinal to a fixed case number from 1 to 5, for use as a switch
 * table; slots left unset read 0.
 */
package unnamed;

import com.daltelin.overlay.api.BubbleType;

public abstract class BubbleTypeSwitchMap {

    public static final int[] $SwitchMap$com$daltelin$overlay$api$BubbleType = new int[BubbleType.values().length];

    static {
        // Each assignment has its own try, so a constant missing from BubbleType at run time
        // raises NoSuchFieldError that leaves only its own slot at 0 while the rest are still
        // filled.
        try {
            $SwitchMap$com$daltelin$overlay$api$BubbleType[BubbleType.Bubble.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$daltelin$overlay$api$BubbleType[BubbleType.Bubble1.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            $SwitchMap$com$daltelin$overlay$api$BubbleType[BubbleType.Bubble2.ordinal()] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        try {
            $SwitchMap$com$daltelin$overlay$api$BubbleType[BubbleType.Bubble3.ordinal()] = 4;
        } catch (NoSuchFieldError unused4) {
        }
        try {
            $SwitchMap$com$daltelin$overlay$api$BubbleType[BubbleType.Bubble4.ordinal()] = 5;
        } catch (NoSuchFieldError unused5) {
        }
    }
}
