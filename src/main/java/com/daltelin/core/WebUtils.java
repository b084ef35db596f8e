/*
 * Converts between lists of coordinate arrays and the encoded polyline text format. Each value is
 * scaled to an integer, stored as the difference from the previous point, and written as 5-bit
 * chunks of printable characters. encodePolyline and decodePolyline must be given the same
 * precision and hasAltitude flag, because the string records neither.
 */
package com.daltelin.core;

import java.util.ArrayList;
import java.util.List;

public final class WebUtils {

    /**
     * Keeps five decimal places, so 38.12345 is stored as 3812345.
     */
    private static final double DEFAULT_PRECISION = 100000.0;

    private WebUtils() {
    }

    public static List<double[]> decodePolyline(final String path, final boolean hasAltitude) {
        return decodePolyline(path, hasAltitude, DEFAULT_PRECISION);
    }

    public static List<double[]> decodePolyline(final String path, final boolean hasAltitude, final double precision) {
        int index = 0;
        final List<double[]> latLongs = new ArrayList<>();
        int lat = 0;
        int lng = 0;
        int alt = 0;
        final int max = path.length();
        while (index < max) {
            int latFromString = 0;
            int shift = 0;
            int b;
            do {
                // '?' is char 63, which undoes the +63 added in encodeNumber. A set 0x20 bit means
                // another chunk follows, so a string that ends in the middle of a value makes
                // charAt throw StringIndexOutOfBoundsException.
                b = path.charAt(index++) - '?';
                latFromString |= (b & 0x1F) << shift;
                shift += 5;
            } while (b >= 0x20);
            // Bit 0 carries the sign: 'A' reads as 2 and gives 1, while '@' reads as 1 and gives
            // ~0 = -1.
            latFromString = (latFromString & 0x01) != 0 ? ~(latFromString >> 1) : latFromString >> 1;
            // Each decoded value is a delta, so lat is a running sum that starts at 0 for the
            // first point; an empty path returns an empty list.
            lat += latFromString;
            // Longitude
            int lngFromString = 0;
            shift = 0;
            do {
                b = path.charAt(index++) - '?';
                lngFromString |= (b & 0x1F) << shift;
                shift += 5;
            } while (b >= 0x20);
            lngFromString = (lngFromString & 0x01) != 0 ? ~(lngFromString >> 1) : lngFromString >> 1;
            lng += lngFromString;

            if (hasAltitude) {
                // Altitude
                int altFromString = 0;
                shift = 0;
                do {
                    b = path.charAt(index++) - '?';
                    altFromString |= (b & 0x1F) << shift;
                    shift += 5;
                } while (b >= 0x20);
                altFromString = (altFromString & 0x01) != 0 ? ~(altFromString >> 1) : altFromString >> 1;
                alt += altFromString;

                // Altitude is always divided by 100, whatever precision is passed in.
                latLongs.add(new double[]{lat / precision, lng / precision, alt / 100.0});
            } else {
                latLongs.add(new double[]{lat / precision, lng / precision});
            }
        }
        return latLongs;
    }

    private static void encodeNumber(final StringBuilder sb, int num) {
        // Doubling the value and inverting it when negative moves the sign into bit 0: 1 becomes
        // 2, and -1 becomes ~(-2) = 1.
        num <<= 1;
        if (num < 0) {
            num = ~num;
        }
        while (num >= 0x20) {
            // The low 5 bits go out first, with 0x20 marking that more chunks follow. For example,
            // 40 doubles to 80, which is written as 'o' (48+63) and then 'A' (2+63), giving "oA".
            final int nextValue = (0x20 | (num & 0x1f)) + 63;
            sb.append((char) (nextValue));
            num >>= 5;
        }
        num += 63;
        sb.append((char) (num));
    }

    public static String encodePolyline(final List<double[]> latLongs, final boolean hasAltitude) {
        return encodePolyline(latLongs, hasAltitude, DEFAULT_PRECISION);
    }

    public static String encodePolyline(final List<double[]> latLongs, final boolean hasAltitude, final double precision) {
        int lastLat = 0;
        int lastLng = 0;
        int lastAlt = 0;

        final StringBuilder sb = new StringBuilder();
        for (final double[] latLong : latLongs) {
            // Math.floor truncates toward negative infinity rather than rounding: 1.234567 × 1e5 =
            // 123456.7 becomes 123456, and -0.000001 becomes -1.
            final int lat = (int) Math.floor(latLong[0] * precision);
            encodeNumber(sb, lat - lastLat);
            lastLat = lat;

            final int lng = (int) Math.floor(latLong[1] * precision);
            encodeNumber(sb, lng - lastLng);
            lastLng = lng;

            if (hasAltitude) {
                // When hasAltitude is true, every array must have a third element, otherwise
                // ArrayIndexOutOfBoundsException is thrown.
                final int alt = (int) Math.floor(latLong[2] * 100.0);
                encodeNumber(sb, alt - lastAlt);
                lastAlt = alt;
            }
        }
        return sb.toString();
    }
}
