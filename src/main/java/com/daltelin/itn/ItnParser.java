package com.daltelin.itn;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * Parser helper for reading ITN data.
 */
public final class ItnParser {

    /**
     * The private constructor means this class can't be instantiated; it only offers static entry
     * points.
     */
    private ItnParser() {
    }

    /**
     * Parse the ITN data.
     *
     * @param inputStream where to read the data from.
     * @return a list of itnItems (never {@code null}).
     * @throws IOException  if a problem occurs during the reading.
     */
    public static List<ItnItem> parse(InputStream inputStream) throws IOException {
        // The stream is closed once parsing ends, whether or not it fails.
        return ItnUtils.readItnData(inputStream);
    }

    /**
     * Parse the ITN data.
     *
     * @param filename file where to read the data from.
     * @return a list of itnItems (never {@code null}).
     * @throws IOException  if a problem occurs during the reading.
     */
    public static List<ItnItem> parse(String filename) throws IOException {
        return ItnUtils.readItnData(filename);
    }
}
