// Stand-in for the BRouter app's ixrelio.routingapp.CoordinateReader (BRouter is not served by
// any registry). Only what the app calls: obtainValidReader(baseDir, nogosOnly) and nogopoints.
// It reads the waypoints of <baseDir>/brouter/import/favourites.gpx (if present) and keeps, as
// BRouter does, those named "nogo..." as nogo points; digits after "nogo" give the radius in
// metres (default 20). Without the file the list is empty.
package ixrelio.routingapp;

import ixrelio.router.OsmNodeNamed;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CoordinateReader {
    private static final Pattern WPT = Pattern.compile(
            "<wpt\\s+([^>]*)>(.*?)</wpt>", Pattern.DOTALL);
    private static final Pattern ATTR = Pattern.compile("(lat|lon)\\s*=\\s*\"([-0-9.eE]+)\"");
    private static final Pattern NAME = Pattern.compile("<name>\\s*(.*?)\\s*</name>", Pattern.DOTALL);

    public final List<OsmNodeNamed> nogopoints = new ArrayList<>();

    /**
     * The nogosOnly flag is ignored and only nogo waypoints are ever kept, whereas BRouter's
     * reader also collects the file's other waypoints when the flag is false.
     */
    public static CoordinateReader obtainValidReader(String baseDir, boolean nogosOnly) throws IOException {
        CoordinateReader reader = new CoordinateReader();
        File file = new File(baseDir, "brouter/import/favourites.gpx");
        if (file.exists()) {
            reader.read(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        }
        return reader;
    }

    private void read(String gpx) {
        Matcher m = WPT.matcher(gpx);
        while (m.find()) {
            Matcher n = NAME.matcher(m.group(2));
            if (!n.find() || !n.group(1).toLowerCase().startsWith("nogo")) {
                continue;
            }
            String name = n.group(1);
            double lat = Double.NaN, lon = Double.NaN;
            Matcher a = ATTR.matcher(m.group(1));
            while (a.find()) {
                if (a.group(1).equals("lat")) lat = Double.parseDouble(a.group(2));
                else lon = Double.parseDouble(a.group(2));
            }
            if (Double.isNaN(lat) || Double.isNaN(lon)) {
                continue;
            }
            String digits = name.substring(4).replaceAll("^(\\d*).*$", "$1");
            nogopoints.add(new OsmNodeNamed(lat, lon, name, digits.isEmpty() ? 20 : Integer.parseInt(digits)));
        }
    }
}
