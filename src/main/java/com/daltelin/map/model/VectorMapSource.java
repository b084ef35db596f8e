package com.daltelin.map.model;

import org.mapsforge.map.rendertheme.XmlRenderTheme;
import org.mapsforge.map.rendertheme.XmlRenderThemeStyleMenu;

/**
 * Vector map source.
 */
public class VectorMapSource extends MapSource {

    /**
     * Leaves every setting at its null default.
     */
    public VectorMapSource() {
    }

    /**
     * Copies the settings of the given source if it is a vector map source.
     */
    public VectorMapSource(MapSource mapSource) {
        // A null or raster source fails the instanceof test, so all settings keep their null
        // defaults.
        if (!(mapSource instanceof VectorMapSource)) return;
        VectorMapSource vectorMapSource = (VectorMapSource) mapSource;
        // Arrays and the render theme are shared by reference, so changing an element of sources
        // or overlays here also changes the source it was copied from.
        sources = vectorMapSource.sources;
        language = vectorMapSource.language;
        theme = vectorMapSource.theme;
        renderTheme = vectorMapSource.renderTheme;
        style = vectorMapSource.style;
        overlays = vectorMapSource.overlays;
        attribution = vectorMapSource.attribution;
    }

    /**
     * Sources.
     * <p>
     * Default: <code>null</code>
     */
    public String[] sources = null;
    /**
     * The language for map labels.
     * <p>
     * Default: <code>null</code>
     */
    public String language = null;
    /**
     * Theme.
     * <p>
     * Default: <code>null</code>
     */
    public String theme = null;
    /**
     * Render theme.
     * <p>
     * Default: <code>null</code>
     */
    public XmlRenderTheme renderTheme = null;
    /**
     * Render theme style menu.
     * <p>
     * Default: <code>null</code>
     */
    public XmlRenderThemeStyleMenu renderThemeStyleMenu = null;
    /**
     * Theme style.
     * <p>
     * Default: <code>null</code>
     */
    public String style = null;
    /**
     * Theme overlays.
     * <p>
     * Default: <code>null</code>
     */
    public String[] overlays = null;
}
