/*
 * Holds the fixed size of the HUD's nearby-POI widget array.
 */
package unnamed;

import com.daltelin.core.PoiType;

/**
 * Sizes of the navigation HUD's widget arrays.
 */
public final class HudConstants {
    /**
     * Nearby-POI widgets (HudBinding.extraWidgets): one per POI type, the default of one nearby
     * POI per type; updatePoiWidgets fills them across all types in turn.
     */
    public static final int EXTRA_WIDGET_COUNT = PoiType.values().length;

    private HudConstants() {
    }
}
