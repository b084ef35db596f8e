/*
 * Static table that gives the RoadNode.Type constants Start, Via and End the fixed case numbers 1,
 * 2 and 3, indexed by ordinal. A constant missing at runtime is skipped, and its slot, like any
 * unlisted slot, stays 0.
 */
package unnamed;

import com.daltelin.rest.model.RoadNode;

public abstract class RoadNodeTypeSwitchMap {
    public static final int[] $SwitchMap$com$daltelin$rest$model$RoadNode$Type = new int[RoadNode.Type.values().length];

    static {
        try {
            $SwitchMap$com$daltelin$rest$model$RoadNode$Type[RoadNode.Type.Start.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$daltelin$rest$model$RoadNode$Type[RoadNode.Type.Via.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$daltelin$rest$model$RoadNode$Type[RoadNode.Type.End.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
