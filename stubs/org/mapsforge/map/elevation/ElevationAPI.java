// Stand-in for mapsforge 0.28's org.mapsforge.map.elevation.ElevationAPI (not served; the newest
// served mapsforge is 0.25.0): ground elevation from the SRTM .hgt files (plain or zipped) of a
// DEM folder, bilinearly interpolated; -32768 where no data. Only the members the app calls.
package org.mapsforge.map.elevation;

import org.mapsforge.map.layer.hills.DemFile;
import org.mapsforge.map.layer.hills.DemFolder;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Reads ground elevation, in meters, from the .hgt files of a DEM folder and its subfolders, which
 * are indexed once by their upper-cased name up to the first dot. Each 1-degree tile is read on
 * first use as a square grid of big-endian 16-bit samples, and kept in a cache by its key, such as
 * N47E008; a missing or unreadable file is cached as null. Points are bilinearly interpolated from
 * the four surrounding samples. Both getElevation methods are synchronized around this shared
 * cache.
 */
public class ElevationAPI {
    public static final double UNKNOWN = -32768;

    private final DemFolder demFolder;
    private final Map<String, DemFile> files = new HashMap<>();
    private final Map<String, short[]> tiles = new HashMap<>();

    public ElevationAPI(DemFolder demFolder) {
        this.demFolder = demFolder;
        index(demFolder);
    }

    private void index(DemFolder folder) {
        for (DemFile file : folder.files()) {
            String name = file.getName().toUpperCase(Locale.ROOT);
            int dot = name.indexOf('.');
            files.put(dot < 0 ? name : name.substring(0, dot), file);
        }
        for (DemFolder sub : folder.subs()) {
            index(sub);
        }
    }

    /**
     * Elevation in meters at the point, or -32768 when no file covers it or the data is void.
     */
    public synchronized double getElevation(double latitude, double longitude) {
        int lat = (int) Math.floor(latitude);
        int lon = (int) Math.floor(longitude);
        short[] data = tile(lat, lon);
        if (data == null) {
            return UNKNOWN;
        }
        int axis = (int) Math.round(Math.sqrt(data.length));
        // Row 0 is the northern edge, column 0 the western edge.
        double row = (lat + 1 - latitude) * (axis - 1);
        double col = (longitude - lon) * (axis - 1);
        int r0 = Math.min((int) row, axis - 2);
        int c0 = Math.min((int) col, axis - 2);
        double fr = row - r0;
        double fc = col - c0;
        double h00 = data[r0 * axis + c0];
        double h01 = data[r0 * axis + c0 + 1];
        double h10 = data[(r0 + 1) * axis + c0];
        double h11 = data[(r0 + 1) * axis + c0 + 1];
        if (h00 == UNKNOWN || h01 == UNKNOWN || h10 == UNKNOWN || h11 == UNKNOWN) {
            // Void cells: take the nearest sample.
            double nearest = data[(int) Math.round(row) * axis + (int) Math.round(col)];
            return nearest;
        }
        return h00 * (1 - fr) * (1 - fc) + h01 * (1 - fr) * fc + h10 * fr * (1 - fc) + h11 * fr * fc;
    }

    /**
     * Elevations of [lat, lon] points into elevations (-32768 where unknown).
     *
     * @return number of points with a known elevation
     */
    public synchronized int getElevation(List<double[]> points, double[] elevations) {
        int known = 0;
        for (int i = 0; i < points.size(); i++) {
            double[] point = points.get(i);
            elevations[i] = getElevation(point[0], point[1]);
            if (elevations[i] != UNKNOWN) {
                known++;
            }
        }
        return known;
    }

    public DemFolder getDemFolder() {
        return demFolder;
    }

    private short[] tile(int lat, int lon) {
        String key = String.format(Locale.ROOT, "%s%02d%s%03d", lat < 0 ? "S" : "N", Math.abs(lat), lon < 0 ? "W" : "E", Math.abs(lon));
        if (tiles.containsKey(key)) {
            return tiles.get(key);
        }
        short[] data = null;
        DemFile file = files.get(key);
        if (file != null) {
            try {
                data = read(file);
            } catch (IOException e) {
                DemFolder.LOGGER.warning("Cannot read " + file.getName() + ": " + e.getMessage());
            }
        }
        tiles.put(key, data);
        return data;
    }

    private static short[] read(DemFile file) throws IOException {
        try (InputStream in = file.asStream()) {
            java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
            byte[] buffer = new byte[65536];
            int n;
            while ((n = in.read(buffer)) > 0) {
                bytes.write(buffer, 0, n);
            }
            byte[] raw = bytes.toByteArray();
            int axis = (int) Math.round(Math.sqrt(raw.length / 2.0));
            if (axis < 2 || axis * axis * 2 != raw.length) {
                throw new IOException("not an HGT grid: " + raw.length + " bytes");
            }
            short[] data = new short[axis * axis];
            DataInputStream din = new DataInputStream(new java.io.ByteArrayInputStream(raw));
            for (int i = 0; i < data.length; i++) {
                data[i] = din.readShort();
            }
            return data;
        }
    }
}
