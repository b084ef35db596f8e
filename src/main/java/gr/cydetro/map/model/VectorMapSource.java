/*
 * Describes a vector map source through public fields that all stay null until set, alongside the
 * inherited attribution.
 */
package gr.cydetro.map.model;

import org.mapsforge.map.rendertheme.XmlRenderTheme;
import org.mapsforge.map.rendertheme.XmlRenderThemeStyleMenu;

public class VectorMapSource extends MapSource {
    public String[] sources = null;
    public String language = null;
    public String theme = null;
    public XmlRenderTheme renderTheme = null;
    public XmlRenderThemeStyleMenu renderThemeStyleMenu = null;
    public String style = null;
    public String[] overlays = null;

    public VectorMapSource() { }

    /**
     * Any argument that is not a VectorMapSource, null included, leaves every field of the new
     * object null; otherwise the sources and overlays arrays are shared by reference with the
     * given object, not copied.
     */
    public VectorMapSource(final MapSource mapSource) {
        if (!(mapSource instanceof VectorMapSource))
            return;

        final VectorMapSource vectorMapSource = (VectorMapSource) mapSource;
        this.sources = vectorMapSource.sources;
        this.language = vectorMapSource.language;
        this.theme = vectorMapSource.theme;
        this.renderTheme = vectorMapSource.renderTheme;
        this.style = vectorMapSource.style;
        this.overlays = vectorMapSource.overlays;
        this.attribution = vectorMapSource.attribution;
    }
}
