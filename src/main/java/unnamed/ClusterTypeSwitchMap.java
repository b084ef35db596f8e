/*
 * Maps each ClusterItem.Type ordinal to a fixed case number (Distance 1, Grid 2, Radius 3) so a
 * switch over the type can use those numbers; any other ordinal keeps 0.
 */
package unnamed;

import com.daltelin.overlay.api.ClusterItem;

public abstract class ClusterTypeSwitchMap {

    public static final int[] $SwitchMap$com$daltelin$overlay$api$ClusterItem$Type = new int[ClusterItem.Type.values().length];

    static {
        // A NoSuchFieldError, raised if the enum lacks this constant at run time, is swallowed so
        // the remaining entries are still filled.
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
