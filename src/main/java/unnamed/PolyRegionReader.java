package unnamed;

import android.graphics.Path;
import android.graphics.Region;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

/**
 * Reads an Osmosis .poly file: one Region per outer section (x longitude, y latitude, both in
 * 1/SCALE degree, as a Region holds whole units), built from its "lon lat" lines up to END.
 * Sections starting with '!' are holes and are skipped.
 */
public final class PolyRegionReader {

    public static final int SCALE = 1000;

    private PolyRegionReader() {
    }

    public static List<Region> readRegions(InputStream inputStream) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8));
        Region clip = new Region(-180 * SCALE, -90 * SCALE, 180 * SCALE, 90 * SCALE);
        List<Region> regions = new ArrayList<>();
        Path path = null;
        boolean hole = false;
        String line;
        while ((line = reader.readLine()) != null) {
            Matcher matcher = CoordinateParser.COORDINATE_PATTERN.matcher(line);
            if (matcher.matches()) {
                if (hole) {
                    continue;
                }
                float x = Float.parseFloat(matcher.group(1)) * SCALE;
                float y = Float.parseFloat(matcher.group(2)) * SCALE;
                if (path == null) {
                    path = new Path();
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            } else if ("END".equals(line.trim())) {
                if (path != null) {
                    path.close();
                    Region region = new Region();
                    region.setPath(path, clip);
                    regions.add(region);
                }
                path = null;
                hole = false;
            } else {
                hole = line.startsWith("!");
            }
        }
        return regions;
    }
}
