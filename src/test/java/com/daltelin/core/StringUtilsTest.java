/*
 * Checks text helpers: mergeText skipping the separator around an empty or null part, accent
 * stripping, tag removal, XML escaping, and mapping a file extension to the Extension enum
 * regardless of letter case.
 */
package com.daltelin.core;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StringUtilsTest {

    @Test
    public void mergeTextLeavesOutTheSeparatorOfAnEmptyPart() {
        assertEquals("Profile 2", StringUtils.mergeText("Profile", " ", "2"));
        assertEquals("Profile", StringUtils.mergeText("Profile", " ", ""));
        assertEquals("2", StringUtils.mergeText(null, " ", "2"));
    }

    @Test
    public void searchTextIsComparedWithoutAccentsOrTags() {
        assertEquals("muller", StringUtils.normalize("müller"));
        assertEquals("Turn left", StringUtils.removeHtmlTags("<b>Turn</b> left"));
        // Only the bare ampersand is escaped; the br tag and the existing entity pass through
        // unchanged.
        assertEquals("a &amp; b<br>&lt;", StringUtils.simpleXMLEscape("a & b<br>&lt;"));
    }

    @Test
    public void fileExtensionSelectsTheParserByOrdinal() {
        // FavoritesManager.importGroup switches on the ordinal: 3 GeoJSON, 9 KML, else GPX.
        assertEquals(3, Extension.valueOf(FileUtils.getExtension("dir/Places.GEOJSON")).ordinal());
        assertEquals(9, Extension.valueOf(FileUtils.getExtension("Places.kml")).ordinal());
        // Only the part after the last dot counts, so a.b.gpx is gpx.
        assertEquals(Extension.gpx, Extension.valueOf(FileUtils.getExtension("a.b.gpx")));
    }
}
