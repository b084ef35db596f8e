/*
 * Static helpers that convert between mapsforge model types and the app's double arrays and
 * Position. They also read a map file's bounding box and check map files and render themes.
 * Bounding boxes travel as [minLat, minLon, maxLat, maxLon] and points as [lat, lon]. The
 * bounding-box readers log failures at SEVERE and return null. The validators return
 * MapSourceResult.SUCCESS or a result carrying the error text.
 */
package com.daltelin.map.mapsforge;

import android.content.Context;
import android.net.Uri;

import com.daltelin.core.BaseCoreConstants;
import com.daltelin.core.BaseCoreUtils;
import com.daltelin.core.Extension;
import com.daltelin.core.FileUtils;
import com.daltelin.map.api.MapSourceResult;
import com.daltelin.map.api.Position;

import java.io.FileInputStream;
import java.util.Locale;
import java.util.logging.Level;

import org.mapsforge.core.model.BoundingBox;
import org.mapsforge.core.model.LatLong;
import org.mapsforge.core.model.MapPosition;
import org.mapsforge.core.model.Rotation;
import org.mapsforge.map.android.graphics.AndroidGraphicFactory;
import org.mapsforge.map.model.DisplayModel;
import org.mapsforge.map.reader.MapFile;
import org.mapsforge.map.reader.header.MapFileInfo;
import org.mapsforge.map.rendertheme.ExternalRenderTheme;
import org.mapsforge.map.rendertheme.XmlRenderTheme;
import org.mapsforge.map.rendertheme.rule.RenderThemeHandler;

public final class MapUtils {

    /**
     * The private constructor keeps this holder of static methods from being instantiated.
     */
    private MapUtils() {
    }

    public static double[] boundingBox2Points(BoundingBox boundingBox) {
        return new double[]{boundingBox.minLatitude, boundingBox.minLongitude, boundingBox.maxLatitude, boundingBox.maxLongitude};
    }

    /**
     * Reads the header info from a stream, closing the MapFile before using the already-read info.
     * Returns null if the info or its box is missing or anything throws.
     */
    public static double[] getMapBoundingBox(FileInputStream mapFile) {
        try {
            MapFile mf = new MapFile(mapFile);
            MapFileInfo mi = mf.getMapFileInfo();
            mf.close();

            if (mi != null && mi.boundingBox != null) {
                BoundingBox b = mi.boundingBox;
                return boundingBox2Points(b);
            }
        } catch (Exception e) {
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
        }
        return null;
    }

    /**
     * Same as the stream variant, but opens the map file by path.
     */
    public static double[] getMapBoundingBox(String mapFile) {
        try {
            MapFile mf = new MapFile(mapFile);
            MapFileInfo mi = mf.getMapFileInfo();
            mf.close();

            if (mi != null && mi.boundingBox != null) {
                BoundingBox b = mi.boundingBox;
                return boundingBox2Points(b);
            }
        } catch (Exception e) {
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
        }
        return null;
    }

    public static double[] latLong2Point(LatLong latLong) {
        return new double[]{latLong.latitude, latLong.longitude};
    }

    public static Position mapPosition2Position(MapPosition mapPosition) {
        Position position = new Position();
        position.setPosition(mapPosition.latLong.latitude, mapPosition.latLong.longitude);
        position.setZoom(mapPosition.zoom);

        // A bearing is set only for a non-zero rotation; otherwise the Position keeps its own
        // default.
        if (!Rotation.noRotation(mapPosition.rotation))
            position.setBearing(mapPosition.rotation.degrees);
        return position;
    }

    /**
     * Takes two corners in any order, and min and max rebuild a valid box. At least four values
     * are needed. For example, (50, 10, 40, 20) gives min 40/10 and max 50/20.
     */
    public static BoundingBox points2BoundingBox(double... points) {
        return new BoundingBox(Math.min(points[0], points[2]), Math.min(points[1], points[3]),
                Math.max(points[0], points[2]), Math.max(points[1], points[3]));
    }

    public static MapPosition position2MapPosition(Position position, float mapRotationPivotX, float mapRotationPivotY) {
        // The bearing becomes a rotation about the caller's pivot point, which the Position does
        // not carry.
        return new MapPosition(new LatLong(position.getLatitude(), position.getLongitude()), position.getZoomLevel(),
                new Rotation(position.getBearing(), mapRotationPivotX, mapRotationPivotY));
    }

    public static String[] splitZipTheme(String combined) {
        String[] outputs = new String[2];
        // The search is case-insensitive and finds the last ".zip". The parts are the path up to
        // and including ".zip" and the rest after one separator character. For example,
        // "maps/theme.ZIP/style.xml" has separator 10, giving "maps/theme.ZIP" and "style.xml".
        int separator = combined.toLowerCase(Locale.ROOT).lastIndexOf("." + Extension.zip.name());
        outputs[0] = combined.substring(0, separator + 4);
        outputs[1] = combined.substring(separator + 5);
        return outputs;
    }

    public static MapSourceResult validMapFile(Context context, String myMapFile) {
        try {
            MapFile mapFile;
            // An existing file path is opened directly. Any other string is parsed as a URI and
            // opened through the content resolver.
            if (FileUtils.fileExists(myMapFile))
                mapFile = new MapFile(myMapFile);
            else {
                // content URI
                Uri fileUri = Uri.parse(myMapFile);
                // If the resolver's stream is not a FileInputStream, the cast throws and the catch
                // below returns a failure result.
                FileInputStream inputStream = (FileInputStream) context.getContentResolver().openInputStream(fileUri);
                mapFile = new MapFile(inputStream);
            }
            // Reaching close means the MapFile constructor accepted the source; the file is closed
            // straight away because only validity is wanted.
            mapFile.close();
            return MapSourceResult.SUCCESS;
        } catch (Exception e) {
            String message = BaseCoreUtils.getMessage(e);
            // Strips the exception class prefix so only the map file error text is returned;
            // without that prefix, the whole message is used.
            String[] split = message.split("org.mapsforge.map.reader.header.MapFileException: ");
            return new MapSourceResult(split.length > 1 ? split[1] : message);
        }
    }

    /**
     * Path-only variant; any constructor exception becomes a failure result.
     */
    public static MapSourceResult validMapFile(String myMapFile) {
        try {
            new MapFile(myMapFile).close();
            return MapSourceResult.SUCCESS;
        } catch (Exception e) {
            String message = BaseCoreUtils.getMessage(e);
            String[] split = message.split("org.mapsforge.map.reader.header.MapFileException: ");
            return new MapSourceResult(split.length > 1 ? split[1] : message);
        }
    }

    public static MapSourceResult validRenderTheme(String myRenderTheme) {
        try {
            ExternalRenderTheme renderTheme = new ExternalRenderTheme(myRenderTheme);
            // The theme is fully parsed with a fresh DisplayModel, and any exception message
            // becomes the failure result.
            RenderThemeHandler.getRenderTheme(AndroidGraphicFactory.INSTANCE, new DisplayModel(), renderTheme);
            return MapSourceResult.SUCCESS;
        } catch (Exception e) {
            return new MapSourceResult(BaseCoreUtils.getMessage(e));
        }
    }

    public static MapSourceResult validRenderTheme(XmlRenderTheme myRenderTheme) {
        try {
            // Same check for a theme already wrapped as an XmlRenderTheme.
            RenderThemeHandler.getRenderTheme(AndroidGraphicFactory.INSTANCE, new DisplayModel(), myRenderTheme);
            return MapSourceResult.SUCCESS;
        } catch (Exception e) {
            return new MapSourceResult(BaseCoreUtils.getMessage(e));
        }
    }
}
