/*
 * Pairs one fixed mapsforge style layer with an on/off flag; this class does not apply the flag to
 * the theme.
 */
package unnamed;

import org.mapsforge.map.rendertheme.XmlRenderThemeStyleLayer;

/**
 * Pairs a mapsforge theme style layer (an overlay of the chosen style) with an enabled flag that
 * the style dialog's checkbox changes. The mapsforge twin of StyleLayerHolder.
 */
public final class MapsforgeOverlayItem {
    public final XmlRenderThemeStyleLayer layer;
    /**
     * Changed in place by whoever holds the item; the layer reference never changes.
     */
    public boolean enabled;

    public MapsforgeOverlayItem(XmlRenderThemeStyleLayer layer, boolean enabled) {
        this.layer = layer;
        this.enabled = enabled;
    }
}
