/*
 * Pairs a render-theme style layer with a changeable enabled flag; the layer reference itself is
 * fixed.
 */
package unnamed;

import org.oscim.theme.XmlRenderThemeStyleLayer;

public final class StyleLayerHolder {
   public final XmlRenderThemeStyleLayer layer;
   public boolean enabled;

   public StyleLayerHolder(XmlRenderThemeStyleLayer layer, boolean enabled) {
      this.layer = layer;
      this.enabled = enabled;
   }
}
