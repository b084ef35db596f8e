package com.daltelin.itn.model;

import com.daltelin.core.IOUtils;
import com.daltelin.itn.ItnItem;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Utilities for ITN item list.
 */
public final class ItnUtils {

    /**
     * Get bounding box.
     *
     * @param itnData ITN data
     * @return minLat, minLon, maxLat, maxLon
     */
    public static double[] boundingBox(List<ItnItem> itnData) {
        // Starting at the infinities lets the first item set all four bounds. An empty list
        // returns them unchanged, with min above max.
        double minLat = Double.POSITIVE_INFINITY;
        double minLon = Double.POSITIVE_INFINITY;
        double maxLat = Double.NEGATIVE_INFINITY;
        double maxLon = Double.NEGATIVE_INFINITY;
        for (ItnItem itnItem : itnData) {
            minLat = Math.min(minLat, itnItem.getLatitude());
            minLon = Math.min(minLon, itnItem.getLongitude());
            maxLat = Math.max(maxLat, itnItem.getLatitude());
            maxLon = Math.max(maxLon, itnItem.getLongitude());
        }
        return new double[]{minLat, minLon, maxLat, maxLon};
    }

    /**
     * Read ITN data.
     *
     * @param path ITN file path
     * @return List of {@link ItnItem}.
     */
    static List<ItnItem> readItnData(String path) throws IOException {
        // The stream opened here is closed by the overload below.
        return readItnData(new FileInputStream(path));
    }

    /**
     * Read ITN data.
     *
     * @param inputStream ITN input stream
     * @return List of {@link ItnItem}, empty if fewer than two items were read.
     */
    static List<ItnItem> readItnData(InputStream inputStream) throws IOException {
        List<ItnItem> itnData = new ArrayList<>();
        BufferedReader in = null;
        try {
            in = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.ISO_8859_1));
            String decompressedLine;
            while (true) {
                decompressedLine = in.readLine();
                if (decompressedLine == null)
                    break;
                // Fields are split on '|'. Lines with fewer than four fields are skipped, and
                // extra fields are ignored.
                String[] fields = decompressedLine.split("\\|");
                if (fields.length < 4)
                    continue;
                // A malformed number throws and ends the whole read. The finally block still
                // closes both readers.
                // An ITN line is longitude|latitude|description|type|
                double latitude = itnCoordinateToLatLng(Double.parseDouble(fields[1]));
                double longitude = itnCoordinateToLatLng(Double.parseDouble(fields[0]));
                String description = fields[2];
                int time = Integer.parseInt(fields[3]);
                itnData.add(new ItnItem(latitude, longitude, description, time));
            }
        } finally {
            IOUtils.closeQuietly(in);
            IOUtils.closeQuietly(inputStream);
        }
        // With fewer than two items, an immutable empty list is returned instead.
        return itnData.size() >= 2 ? itnData : Collections.<ItnItem>emptyList();
    }

    private static double itnCoordinateToLatLng(double coord) {
        // File coordinates are scaled by 100000, e.g. 4852000 becomes 48.52.
        return coord / 100000.0;
    }

    private ItnUtils() {
    }
}
