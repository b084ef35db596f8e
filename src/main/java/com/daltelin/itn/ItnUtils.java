package com.daltelin.itn;

import com.daltelin.core.IOUtils;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Utility class for ITN data.
 */
public final class ItnUtils {

    private ItnUtils() {
    }

    /**
     * Get the bounding box with corners' coordinates of the list of itnItem.
     *
     * @param itnItems list to get the bounding box of.
     * @return an array of double containing the 2 latitude and 2 longitude of the bounding box corners (first latitude, first longitude, second latitude, second longitude).
     */
    public static double[] boundingBox(List<ItnItem> itnItems) {
        // The minimums start at +infinity and the maximums at -infinity, so an empty list returns
        // {+inf, +inf, -inf, -inf}.
        double firstLongitude = Double.POSITIVE_INFINITY;
        double firstLatitude = Double.POSITIVE_INFINITY;
        double secondLongitude = Double.NEGATIVE_INFINITY;
        double secondLatitude = Double.NEGATIVE_INFINITY;

        for (ItnItem itnItem : itnItems) {
            firstLatitude = Math.min(firstLatitude, itnItem.getLatitude());
            firstLongitude = Math.min(firstLongitude, itnItem.getLongitude());
            secondLatitude = Math.max(secondLatitude, itnItem.getLatitude());
            secondLongitude = Math.max(secondLongitude, itnItem.getLongitude());
        }
        return new double[]{firstLatitude, firstLongitude, secondLatitude, secondLongitude};
    }

    /**
     * Stored coordinates are scaled by 100000, so 4852000 becomes 48.52.
     */
    private static double itnCoordinateToLatLon(double coordinate) {
        return coordinate / 100000d;
    }

    /**
     * Parse the ITN data.
     *
     * @param inputStream where to read the data (line by line) from.
     * @return a list of itnItems (never {@code null}).
     * @throws IOException  if a problem occurs during the reading.
     */
    public static List<ItnItem> readItnData(InputStream inputStream) throws IOException {
        List<ItnItem> itnItems = new ArrayList<>();
        BufferedReader br = null;
        try {
            String line;
            // ISO-8859-1 maps every byte to a character, so decoding never fails on unexpected
            // bytes.
            br = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.ISO_8859_1));
            while ((line = br.readLine()) != null) {
                // Fields are separated by '|'. Lines with fewer than four fields are skipped and
                // any extra fields are ignored. A field that isn't a number throws
                // NumberFormatException, which aborts the whole read.
                String[] parts = line.split("\\|");
                if (parts.length < 4) {
                    continue;
                }

                // An ITN line is longitude|latitude|description|type|
                double lat = itnCoordinateToLatLon(Double.parseDouble(parts[1]));
                double lon = itnCoordinateToLatLon(Double.parseDouble(parts[0]));
                String wkt = parts[2];
                int zoomLevel = Integer.parseInt(parts[3]);

                itnItems.add(new ItnItem(lat, lon, wkt, zoomLevel));
            }
        } finally {
            // Both the reader and the caller's stream are closed here, even when reading or
            // parsing throws.
            IOUtils.closeQuietly(br);
            IOUtils.closeQuietly(inputStream);
        }

        if (itnItems.size() < 2) {
            // Fewer than 2 items: return empty list
            return new ArrayList<>();
        }
        return itnItems;
    }

    /**
     * Parse the ITN data.
     *
     * @param filename file where to read the data (line by line) from.
     * @return a list of itnItems (never {@code null}).
     * @throws IOException  if a problem occurs during the reading.
     */
    public static List<ItnItem> readItnData(String filename) throws IOException {
        // The FileInputStream is closed by readItnData, so it isn't leaked.
        return readItnData(new FileInputStream(filename));
    }
}
