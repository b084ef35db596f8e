/*
 * Converts between the vtm library's geographic types and either plain double arrays or the app's
 * Position, and checks whether map files and render themes can be opened. The checking methods
 * build a MapFileTileSource, open it, read or test it, then close it. They report failure as a
 * null result or as a MapSourceResult carrying an error message, instead of throwing. Bounding
 * boxes travel as four doubles in the order min latitude, min longitude, max latitude, max
 * longitude; boundingBox2Points produces that order and points2BoundingBox reads it.
 */
package com.daltelin.map.vtm;

import android.content.Context;
import android.net.Uri;

import com.daltelin.core.BaseCoreConstants;
import com.daltelin.core.BaseCoreUtils;
import com.daltelin.core.Extension;
import com.daltelin.core.FileUtils;
import com.daltelin.map.api.MapSourceResult;

import java.io.FileInputStream;
import java.util.Locale;
import java.util.logging.Level;

import org.oscim.core.BoundingBox;
import org.oscim.core.GeoPoint;
import org.oscim.core.MapPosition;
import org.oscim.theme.ThemeFile;
import org.oscim.theme.ThemeLoader;
import org.oscim.tiling.TileSource;
import org.oscim.tiling.source.mapfile.MapFileTileSource;
import org.oscim.tiling.source.mapfile.MapInfo;

public final class MapUtils {

    private MapUtils() {
    }

    public static double[] boundingBox2Points(BoundingBox bb) {
        return new double[]{bb.getMinLatitude(), bb.getMinLongitude(), bb.getMaxLatitude(), bb.getMaxLongitude()};
    }

    public static double[] geoPoint2Point(GeoPoint geoPoint) {
        return new double[]{geoPoint.getLatitude(), geoPoint.getLongitude()};
    }

    /**
     * Returns null when the stream does not open as a map file, when the map has no bounding box,
     * or when any exception is thrown; exceptions are logged at SEVERE.
     */
    public static double[] getMapBoundingBox(FileInputStream inputStream) {
        double[] bb = null;
        try {
            MapFileTileSource tileSource = new MapFileTileSource();
            tileSource.setMapFileInputStream(inputStream);
            TileSource.OpenResult openResult = tileSource.open();
            if (openResult.isSuccess()) {
                MapInfo mapInfo = tileSource.getMapInfo();
                if (mapInfo != null && mapInfo.boundingBox != null)
                    bb = boundingBox2Points(mapInfo.boundingBox);
            }
            tileSource.close();
        } catch (Exception e) {
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
        }
        return bb;
    }

    /**
     * Same lookup as the stream overload, but the tile source reads the map from a file path.
     */
    public static double[] getMapBoundingBox(String mapFile) {
        double[] bb = null;
        try {
            MapFileTileSource tileSource = new MapFileTileSource();
            tileSource.setMapFile(mapFile);
            TileSource.OpenResult openResult = tileSource.open();
            if (openResult.isSuccess()) {
                MapInfo mapInfo = tileSource.getMapInfo();
                if (mapInfo != null && mapInfo.boundingBox != null)
                    bb = boundingBox2Points(mapInfo.boundingBox);
            }
            tileSource.close();
        } catch (Exception e) {
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
        }
        return bb;
    }

    public static com.daltelin.map.api.Position mapPosition2Position(MapPosition mapPosition) {
        com.daltelin.map.api.Position position = new com.daltelin.map.api.Position();
        position.setPosition(mapPosition.getLatitude(), mapPosition.getLongitude());
        position.setScale(mapPosition.getScale());
        position.setBearing(mapPosition.getBearing());
        position.setTilt(mapPosition.getTilt());
        position.setRoll(mapPosition.getRoll());
        return position;
    }

    /**
     * Needs at least four values in the boundingBox2Points order; extra values are ignored, and
     * fewer throw ArrayIndexOutOfBoundsException.
     */
    public static BoundingBox points2BoundingBox(double... bb) {
        return new BoundingBox(bb[0], bb[1], bb[2], bb[3]);
    }

    public static MapPosition position2MapPosition(com.daltelin.map.api.Position position) {
        MapPosition mapPosition = new MapPosition();
        mapPosition.setPosition(position.getLatitude(), position.getLongitude());
        mapPosition.setScale(position.getScale());
        mapPosition.setBearing(position.getBearing());
        mapPosition.setTilt(position.getTilt());
        mapPosition.setRoll(position.getRoll());
        return mapPosition;
    }

    /**
     * Splits into the zip file path and the part after the separator following the zip extension.
     */
    public static String[] splitZipTheme(String mapTheme) {
        // Lowercasing lets ".ZIP" match too, and lastIndexOf picks the final occurrence; e.g.
        // "themes/Pack.ZIP/style.xml" gives i = 11, so the parts are "themes/Pack.ZIP" and
        // "style.xml".
        String lc = mapTheme.toLowerCase(Locale.ROOT);
        String zipExt = "." + Extension.zip.name();
        int i = lc.lastIndexOf(zipExt);
        // The +1 skips the single separator character after the extension; the input must contain
        // ".zip" followed by at least one character.
        return new String[]{mapTheme.substring(0, i + zipExt.length()), mapTheme.substring(i + zipExt.length() + 1)};
    }

    /**
     * A value that is not an existing file path is treated as a content URI and read through the
     * content resolver. An open failure, or a stream that is not a FileInputStream, is caught and
     * returned as an error result.
     */
    public static MapSourceResult validMapFile(Context context, String mapFile) {
        MapFileTileSource tileSource = new MapFileTileSource();
        tileSource.setMapFile(mapFile);
        if (!FileUtils.fileExists(mapFile)) {
            Uri uri = Uri.parse(mapFile);
            try {
                tileSource.setMapFileInputStream((FileInputStream) context.getContentResolver().openInputStream(uri));
            } catch (Exception e) {
                return new MapSourceResult(BaseCoreUtils.getMessage(e));
            }
        }
        // The source is opened only to test it and closed straight away; the captured open result
        // is read afterwards.
        TileSource.OpenResult openResult = tileSource.open();
        tileSource.close();
        if (openResult.isSuccess())
            return MapSourceResult.SUCCESS;
        else
            return new MapSourceResult(openResult.getErrorMessage());
    }

    /**
     * Path-only variant with no content URI fallback, so a missing file shows up as the open
     * result's error message.
     */
    public static MapSourceResult validMapFile(String mapFile) {
        MapFileTileSource tileSource = new MapFileTileSource();
        tileSource.setMapFile(mapFile);
        TileSource.OpenResult openResult = tileSource.open();
        tileSource.close();
        if (openResult.isSuccess())
            return MapSourceResult.SUCCESS;
        else
            return new MapSourceResult(openResult.getErrorMessage());
    }

    public static MapSourceResult validRenderTheme(String renderTheme) {
        try {
            // Loading parses the whole theme; the loaded theme is disposed at once because only
            // success or failure matters here.
            ThemeLoader.load(renderTheme).dispose();
            return MapSourceResult.SUCCESS;
        } catch (Exception e) {
            return new MapSourceResult(BaseCoreUtils.getMessage(e));
        }
    }

    public static MapSourceResult validRenderTheme(ThemeFile renderTheme) {
        try {
            ThemeLoader.load(renderTheme).dispose();
            return MapSourceResult.SUCCESS;
        } catch (Exception e) {
            return new MapSourceResult(BaseCoreUtils.getMessage(e));
        }
    }
}
