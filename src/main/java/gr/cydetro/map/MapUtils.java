/*
 * Static helpers that convert between mapsforge model types, plain double arrays and the app's
 * Position, and that test whether a map file or render theme can be opened. Each validation method
 * reports its outcome as a MapSourceResult. That result is either the shared SUCCESS value or a
 * new result holding the caught exception's message, so no exception reaches the caller.
 */
package gr.cydetro.map;

import android.content.Context;
import android.net.Uri;

import gr.cydetro.map.api.MapSourceResult;
import gr.cydetro.map.api.Position;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

import org.mapsforge.core.model.BoundingBox;
import org.mapsforge.core.model.LatLong;
import org.mapsforge.core.model.MapPosition;
import org.mapsforge.map.android.graphics.AndroidGraphicFactory;
import org.mapsforge.map.model.DisplayModel;
import org.mapsforge.map.reader.MapFile;
import org.mapsforge.map.rendertheme.ExternalRenderTheme;
import org.mapsforge.map.rendertheme.XmlRenderTheme;
import org.mapsforge.map.rendertheme.rule.RenderThemeHandler;

public final class MapUtils {

    /**
     * Private constructor: the class holds only static methods and is never instantiated.
     */
    private MapUtils() {
    }

    /**
     * Packs a coordinate as a two-element array, latitude at index 0 and longitude at index 1; the
     * other point methods read arrays in the same order.
     */
    public static double[] latLong2Point(LatLong latLong) {
        return new double[]{latLong.latitude, latLong.longitude};
    }

    public static Position mapPosition2Position(MapPosition mapPosition) {
        Position result = new Position();
        LatLong latLong = mapPosition.latLong;
        result.setPosition(latLong.latitude, latLong.longitude);
        result.setZoomLevel(mapPosition.zoomLevel);
        return result;
    }

    public static LatLong point2LatLong(double[] point) {
        return new LatLong(point[0], point[1]);
    }

    /**
     * Reads four values in the order mapsforge's BoundingBox constructor takes them: minimum
     * latitude, minimum longitude, maximum latitude, maximum longitude. An array shorter than four
     * throws ArrayIndexOutOfBoundsException.
     */
    public static BoundingBox points2BoundingBox(double[] points) {
        return new BoundingBox(points[0], points[1], points[2], points[3]);
    }

    public static List<LatLong> points2LatLongs(List<double[]> points) {
        // Sized to the input so the list never has to grow; output order matches input order.
        List<LatLong> result = new ArrayList<>(points.size());
        for (double[] point : points)
            result.add(new LatLong(point[0], point[1]));

        return result;
    }

    public static MapPosition position2MapPosition(Position position) {
        // The zoom level is narrowed to a byte, so only values from 0 to 127 pass through
        // unchanged; a zoom of 130 would become -126.
        return new MapPosition(new LatLong(position.getLatitude(), position.getLongitude()), (byte) position.getZoomLevel());
    }

    public static MapSourceResult validMapFile(String filename) {
        try {
            // A file that cannot be opened as a map fails in this constructor; the MapFile is
            // closed at once because only the check is wanted.
            MapFile mapFile = new MapFile(filename);
            mapFile.close();
            return MapSourceResult.SUCCESS;
        } catch (Exception e) {
            // Any exception, checked or runtime, becomes a failed result carrying its message.
            return new MapSourceResult(e.getMessage());
        }
    }

    public static MapSourceResult validRenderTheme(String filename) {
        try {
            XmlRenderTheme renderTheme = new ExternalRenderTheme(filename);
            // The theme is fully parsed with a fresh DisplayModel only so that parse errors
            // surface; the built theme is discarded.
            RenderThemeHandler.getRenderTheme(AndroidGraphicFactory.INSTANCE, new DisplayModel(), renderTheme);
            return MapSourceResult.SUCCESS;
        } catch (Exception e) {
            return new MapSourceResult(e.getMessage());
        }
    }

    public static MapSourceResult validMapFile(Context context, String uri) {
        try {
            FileInputStream mapFileStream;
            // The string is first tried as a filesystem path; only when no readable regular file
            // exists there is it parsed as a content Uri and opened through the ContentResolver.
            File file = new File(uri);
            MapFile mapFile;
            if (file.exists() && file.isFile() && file.canRead())
                mapFile = new MapFile(uri);
            else {
                // The stream is cast because this MapFile constructor takes a FileInputStream; a
                // provider returning another stream type makes the cast throw, which is reported
                // like any other failure.
                mapFileStream = (FileInputStream) context.getContentResolver().openInputStream(Uri.parse(uri));
                mapFile = new MapFile(mapFileStream);
            }
            mapFile.close();
            return MapSourceResult.SUCCESS;
        } catch (Exception e) {
            return new MapSourceResult(e.getMessage());
        }
    }

    /**
     * Same check as validRenderTheme(String), but for a theme object the caller supplies, so the
     * theme's source is not tied to a file path.
     */
    public static MapSourceResult validRenderTheme(XmlRenderTheme renderTheme) {
        try {
            RenderThemeHandler.getRenderTheme(AndroidGraphicFactory.INSTANCE, new DisplayModel(), renderTheme);
            return MapSourceResult.SUCCESS;
        } catch (Exception e) {
            return new MapSourceResult(e.getMessage());
        }
    }

}
