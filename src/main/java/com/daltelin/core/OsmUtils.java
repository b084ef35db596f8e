/*
 * Encodes a position and zoom as an OSM short link code. Latitude and longitude become 32-bit
 * integers whose bits are interleaved into one 64-bit code. The top bits are written six at a time
 * in a 64-character alphabet, followed by dashes for the leftover zoom. The zoom is rounded to the
 * nearest integer first.
 */
package com.daltelin.core;

/**
 * OpenStreetMap short links (https://osm.org/go/...), as described on the OSM wiki "Shortlink".
 */
public final class OsmUtils {

    private static final char[] INT_TO_BASE64 = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789_~".toCharArray();
    private static final String SHORT_URL = "https://osm.org/go/";

    private OsmUtils() {
    }

    /**
     * The short link of a position and zoom level; marker adds "?m" so the map shows a marker.
     */
    public static String buildShortOsmUrl(double latitude, double longitude, double zoom, boolean marker) {
        return SHORT_URL + createShortLinkString(latitude, longitude, (int) Math.round(zoom)) + (marker ? "?m" : "");
    }

    private static String createShortLinkString(double latitude, double longitude, int zoom) {
        // Maps -90..90 onto 0..2^32 as a fixed-point fraction; latitude 0 gives 2^31.
        long lat = (long) (((latitude + 90d) / 180d) * (1L << 32));
        long lon = (long) (((longitude + 180d) / 360d) * (1L << 32));
        // Longitude bits come first, so each character holds three longitude and three latitude
        // bits, alternating.
        long code = interleaveBits(lon, lat);
        StringBuilder builder = new StringBuilder();
        // Eight more than the zoom approximates one pixel in a tile; a character holds 3 levels
        for (int i = 0; i < Math.ceil((zoom + 8) / 3d); i++) {
            builder.append(INT_TO_BASE64[(int) ((code >> (58 - 6 * i)) & 0x3f)]);
        }
        // The rest of the zoom level is given by dashes
        for (int j = 0; j < (zoom + 8) % 3; j++) {
            builder.append('-');
        }
        return builder.toString();
    }

    private static long interleaveBits(long x, long y) {
        long c = 0;
        for (int b = 31; b >= 0; b--) {
            c = (c << 1) | ((x >> b) & 1);
            c = (c << 1) | ((y >> b) & 1);
        }
        return c;
    }
}
