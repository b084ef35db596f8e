package com.daltelin.map.vtm;

import org.oscim.theme.XmlThemeResourceProvider;
import org.oscim.theme.ZipRenderTheme;

/**
 * Zip render theme.
 */
public class ZipRenderThemeVtm extends ZipRenderTheme {

    /**
     * Only the entry name is passed to the superclass, so the archive path is kept here.
     */
    private final String zipFile;

    public ZipRenderThemeVtm(String zipFile, String entry, XmlThemeResourceProvider resourceProvider) {
        super(entry, resourceProvider);
        this.zipFile = zipFile;
    }

    /**
     * Zip entry name.
     *
     * @return Entry
     */
    public String getZipEntry() {
        // Read from the inherited mXmlTheme field. This class does not store the entry itself.
        return mXmlTheme;
    }

    /**
     * Zip file path.
     *
     * @return File
     */
    public String getZipFile() {
        return zipFile;
    }
}
