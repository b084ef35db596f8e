/*
 * Extends the mapsforge zip render theme so that it also keeps the zip archive's name beside the
 * theme's path inside that archive.
 */
package com.daltelin.map.mapsforge;

import org.mapsforge.map.rendertheme.XmlThemeResourceProvider;
import org.mapsforge.map.rendertheme.ZipRenderTheme;

public class ZipRenderThemeMapsforge extends ZipRenderTheme {
    private final String zipFile;

    public ZipRenderThemeMapsforge(String zip, String xmlThemePath, XmlThemeResourceProvider provider) {
        super(xmlThemePath, provider);
        zipFile = zip;
    }

    /**
     * Returns the inherited xmlTheme field.
     */
    public String getZipEntry() {
        return xmlTheme;
    }

    public String getZipFile() {
        return zipFile;
    }
}
