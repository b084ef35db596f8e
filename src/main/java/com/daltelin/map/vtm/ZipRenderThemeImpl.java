package com.daltelin.map.vtm;

import org.oscim.theme.XmlThemeResourceProvider;
import org.oscim.theme.ZipRenderTheme;

/**
 * Zip render theme that also keeps the path of its zip file.
 */
public class ZipRenderThemeImpl extends ZipRenderTheme {

    /**
     * Kept here because the superclass receives only the theme path.
     */
    private final String zipFile;

    public ZipRenderThemeImpl(String zipFile, String xmlThemePath, XmlThemeResourceProvider resourceProvider) {
        super(xmlThemePath, resourceProvider);
        this.zipFile = zipFile;
    }

    /**
     * Returns the inherited mXmlTheme, the theme path within the zip.
     */
    public String getZipEntry() {
        return mXmlTheme;
    }

    public String getZipFile() {
        return zipFile;
    }

}
