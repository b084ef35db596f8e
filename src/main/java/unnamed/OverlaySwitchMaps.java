/*
 * Lookup tables that map bubble types and cluster item types, by ordinal, to fixed case numbers
 * starting at 1. Switch statements use these numbers, so they keep working when enum constants are
 * reordered.
 */
package unnamed;

import com.daltelin.overlay.api.BubbleType;
import com.daltelin.overlay.api.ClusterItem;

public abstract class OverlaySwitchMaps {
    /**
     * Sized by the enum's current constant count; any entry not set below stays 0, which matches
     * no case.
     */
    public static final int[] $SwitchMap$com$daltelin$overlay$api$BubbleType = new int[BubbleType.values().length];
    public static final int[] $SwitchMap$com$daltelin$overlay$api$ClusterItem$Type;

    static {
        try {
            // A constant missing from the enum at run time raises NoSuchFieldError here; catching
            // it skips only that entry so the rest of the table still fills.
            $SwitchMap$com$daltelin$overlay$api$BubbleType[BubbleType.Bubble.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$daltelin$overlay$api$BubbleType[BubbleType.Bubble1.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$daltelin$overlay$api$BubbleType[BubbleType.Bubble2.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$daltelin$overlay$api$BubbleType[BubbleType.Bubble3.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$daltelin$overlay$api$BubbleType[BubbleType.Bubble4.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        // Built after the bubble table; the same skip-on-missing rule applies to each entry.
        $SwitchMap$com$daltelin$overlay$api$ClusterItem$Type = new int[ClusterItem.Type.values().length];
        try {
            $SwitchMap$com$daltelin$overlay$api$ClusterItem$Type[ClusterItem.Type.Distance.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$daltelin$overlay$api$ClusterItem$Type[ClusterItem.Type.Grid.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$daltelin$overlay$api$ClusterItem$Type[ClusterItem.Type.Radius.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
    }
}
