/*
 * Extends Mapsforge's ZipRenderTheme to also keep the path of the zip file the theme came from.
 */
package com.daltelin.map.mapsforge;

import org.mapsforge.map.rendertheme.XmlThemeResourceProvider;
import org.mapsforge.map.rendertheme.ZipRenderTheme;

public class ZipRenderThemeImpl extends ZipRenderTheme {
    private final String zipFile;

    public ZipRenderThemeImpl(String file, String xmlTheme, XmlThemeResourceProvider xmlThemeResourceProvider) {
        super(xmlTheme, xmlThemeResourceProvider);
        zipFile = file;
    }

    /**
     * Returns the inherited xmlTheme, the value passed as the constructor's second argument.
     */
    public String getZipEntry() {
        return xmlTheme;
    }

    public String getZipFile() {
        return zipFile;
    }
}
