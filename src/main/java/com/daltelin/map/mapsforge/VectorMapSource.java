/*
 * Holds the vector map settings (language, theme, style, tile sources, overlays) as public fields
 * on top of MapSource.
 */
package com.daltelin.map.mapsforge;

import org.mapsforge.map.rendertheme.XmlRenderTheme;
import org.mapsforge.map.rendertheme.XmlRenderThemeStyleMenu;

public class VectorMapSource extends MapSource {
    public String language = null;
    public String theme = null;
    public XmlRenderTheme themeFile = null;
    public String style = null;
    public XmlRenderThemeStyleMenu styleMenu = null;
    public String[] tileSources = null;
    public String[] overlays = null;

    public VectorMapSource() {
    }

    /**
     * Copies only when src is a VectorMapSource, otherwise every field stays null. The arrays and
     * theme objects are shared by reference, not cloned, and styleMenu is not copied.
     */
    public VectorMapSource(MapSource src) {
        super();
        if (!(src instanceof VectorMapSource))
            return;

        VectorMapSource vectorMapSource = (VectorMapSource) src;
        tileSources = vectorMapSource.tileSources;
        language = vectorMapSource.language;
        theme = vectorMapSource.theme;
        themeFile = vectorMapSource.themeFile;
        style = vectorMapSource.style;
        overlays = vectorMapSource.overlays;
        attribution = vectorMapSource.attribution;
    }
}
