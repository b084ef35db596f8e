/*
 * Runs one deferred action chosen by kind: either closing a cascading menu and then opening an
 * item's submenu, or, after a map file is chosen, queueing that map's companion downloads. For the
 * download action it finds the matching POI file in the source's listing and enqueues it. If
 * routing or hillshading is on for the item, it then builds a list of bounding boxes for the map's
 * region and enqueues the tiles two helpers name for those boxes. Boxes come from a cached GeoJSON
 * region index, a downloaded poly file read as regions or as text, or the item's own bounds,
 * depending on the source type and the bounds format. Each queued item is stamped with the
 * caller's timestamp and the map's download type.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.net.Uri;
import android.view.MenuItem;

import androidx.appcompat.view.menu.MenuBuilder;

import com.daltelin.core.BaseCoreConstants;
import com.daltelin.core.BaseCoreUtils;
import com.daltelin.core.CoordinateUtils;
import com.daltelin.core.Extension;
import com.daltelin.core.StringUtils;
import com.daltelin.download.DownloadController;
import com.daltelin.download.DownloadController2;
import com.daltelin.download.DownloadType;
import com.daltelin.download.DownloadUtils;
import com.daltelin.download.Downloader;
import com.daltelin.download.MapsforgeMapDownloader;
import com.daltelin.download.MapsforgePoiDownloader;
import com.daltelin.download.OpenAndroMapsMapSource;
import com.daltelin.download.OpenAndroMapsPoiSource;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Level;
import java.util.regex.Matcher;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One Runnable class serves both actions, and the four Object fields are cast to different types
 * in each branch of run, so the constructor arguments must match the types that kind expects or
 * run throws ClassCastException.
 */
public final class MapDownloadTask implements Runnable {
    /**
     * Zero selects the menu action; every other value selects the download action.
     */
    public final int kind;
    public final Object holder;
    public final Object item;
    public final Object argument;
    public final Object extra;

    public MapDownloadTask(int kind, Object holder, Object item, Object argument, Object extra) {
        this.kind = kind;
        this.holder = holder;
        this.item = item;
        this.argument = argument;
        this.extra = extra;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                // Kind 0: holder wraps the popup, item is the holder whose menu is closed first
                // (may be null), argument is the chosen item, and extra is the menu that performs
                // it.
                // CascadingMenuPopup and its menu entries are package-private in appcompat: by name
                Object menuPopup = ((TaggedWrapper) this.holder).value;
                final MenuItem menuItem = (MenuItem) this.argument;
                Object menuPopupHolder = this.item;
                // When a holder is given, its menu is closed while mShouldCloseImmediately is true
                // on the popup, and the flag is reset to false right after, so it is only true for
                // this one close.
                if (menuPopupHolder != null) {
                    LibraryCalls.set(menuPopup, "mShouldCloseImmediately", true);
                    ((MenuBuilder) LibraryCalls.get(menuPopupHolder, "menu")).close(false);
                    LibraryCalls.set(menuPopup, "mShouldCloseImmediately", false);
                }
                // The item action runs, with flag 4, only for an enabled item that has a submenu;
                // otherwise nothing more happens after the close.
                if (menuItem.isEnabled() && menuItem.hasSubMenu()) {
                    ((MenuBuilder) this.extra).performItemAction(menuItem, 4);
                    return;
                }
                return;
            default:
                // Download action: holder is the controller that owns the helpers, item is the
                // chosen map, argument is its file name and extra is the timestamp set on every
                // queued item.
                DownloadController2 downloadController2 = (DownloadController2) this.holder;
                DownloadItem downloadItem = (DownloadItem) this.item;
                Long timestamp = (Long) this.extra;
                String fileName = (String) this.argument;
                MapTileNameHelper mapTileNameHelper = downloadController2.mapDownloader;
                CoordinateParser coordinateParser = downloadController2.coordinateParser;
                DownloadController downloadController = downloadController2.downloadRegistry;
                final boolean routingEnabled = downloadItem.routingEnabled;
                Uri uri = downloadItem.uri;
                DownloadType downloadType = downloadItem.downloadType;
                // Bounding boxes are only worked out when routing or hillshading needs them; the
                // POI lookup below runs either way.
                boolean boundsNeeded = routingEnabled || downloadItem.hillshadingEnabled;
                // Each entry is a double[] box, and the poly text readers store each one as
                // {minLat, minLon, maxLat, maxLon}. The branches below fill this list and the tile
                // passes at the end read it.
                final ArrayList boundsList = new ArrayList();
                if (downloadType == DownloadType.MapMapsforge) {
                    // The POI listing sits at the same relative path under the POI source, so the
                    // map base is swapped for the POI base and the file name is removed to leave
                    // the directory.
                    Uri poiUri = Uri.parse(uri.toString().replace(MapsforgeMapDownloader.mapsforgeMap.uri.toString(), MapsforgePoiDownloader.mapsforgePoi.uri.toString()).replace(fileName, ""));
                    Downloader downloader = MapsforgePoiDownloader.mapsforgePoi;
                    Iterator poiIterator = DownloadUtils.fetchItems(downloader, poiUri).iterator();
                    while (poiIterator.hasNext()) {
                        DownloadItem poiItem = (DownloadItem) poiIterator.next();
                        // The POI file shares the map's name up to and including the last dot, so
                        // germany.map gives germany.poi, and a name with no dot gives just poi.
                        // Only the first match is queued.
                        if (poiItem.uri.getLastPathSegment().equals(fileName.substring(0, fileName.lastIndexOf(".") + 1) + Extension.poi.name())) {
                            poiItem.timestamp = timestamp;
                            poiItem.sourceType = downloadType;
                            poiItem.boundsType = downloadItem.boundsType;
                            downloadController.enqueueDownload(poiItem);
                            break;
                        }
                    }
                    if (boundsNeeded) {
                        // In GeoJSON format the region is looked up by name in the index; any
                        // other format reads the region's poly file instead.
                        if (downloadController2.boundsType == PolygonFormat.GeoJSON) {
                            String regionName = downloadItem.name;
                            // If the whole name matches VERSION_SUFFIX_PATTERN, everything from
                            // the last '-' on is cut off, so a matching name a-b would be looked
                            // up as a.
                            if (DownloadUtils.VERSION_SUFFIX_PATTERN.matcher(regionName).matches()) {
                                regionName = regionName.substring(0, regionName.lastIndexOf("-"));
                            }
                            // The region index is cached in the parser's list and fetched only
                            // while that list is empty; entries added before an error stay in it,
                            // and a nonempty list is not fetched again here.
                            ArrayList regions = coordinateParser.coordinates;
                            if (regions.isEmpty()) {
                                HttpURLConnection connection = null;
                                try {
                                    if (BaseCoreConstants.DEBUG) {
                                        BaseCoreConstants.LOGGER.info("https://download.geofabrik.de/index-v1.json");
                                    }
                                    connection = (HttpURLConnection) new URL(DownloadUtils.hostUrl("https://download.geofabrik.de/index-v1.json")).openConnection();
                                    BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8));
                                    StringBuilder sb = new StringBuilder();
                                    while (true) {
                                        String line = reader.readLine();
                                        if (line == null) {
                                            break;
                                        }
                                        sb.append(line);
                                    }
                                    reader.close();
                                    // The whole index is read into memory before parsing; a
                                    // missing features array leaves the list untouched.
                                    JSONArray features = new JSONObject(sb.toString()).optJSONArray("features");
                                    if (features != null) {
                                        for (int i = 0; i < features.length(); i++) {
                                            JSONObject feature = features.getJSONObject(i);
                                            JSONObject properties = feature.optJSONObject("properties");
                                            if (properties != null) {
                                                String id = properties.optString("id");
                                                if (!StringUtils.isEmpty(id)) {
                                                    JSONObject geometry = feature.optJSONObject("geometry");
                                                    if (geometry != null) {
                                                        JSONArray coordinates = geometry.optJSONArray("coordinates");
                                                        if (coordinates != null) {
                                                            // Each element of coordinates is a polygon, and only
                                                            // its first ring is read. Each GeoJSON point, stored
                                                            // as longitude then latitude, becomes {lat, lon}, so
                                                            // [11.5, 48.1] becomes {48.1, 11.5}.
                                                            ArrayList polygons = new ArrayList(coordinates.length());
                                                            for (int j = 0; j < coordinates.length(); j++) {
                                                                JSONArray ring = coordinates.getJSONArray(j).optJSONArray(0);
                                                                if (ring != null) {
                                                                    ArrayList points = new ArrayList(ring.length());
                                                                    for (int k = 0; k < ring.length(); k++) {
                                                                        JSONArray point = ring.getJSONArray(k);
                                                                        points.add(new double[]{point.getDouble(1), point.getDouble(0)});
                                                                    }
                                                                    polygons.add(points);
                                                                }
                                                            }
                                                            // The stored name is the id after its last '/', so
                                                            // an id like europe/germany is stored as germany;
                                                            // features with an empty id were skipped above.
                                                            String name = id.substring(id.lastIndexOf("/") + 1);
                                                            double[] boundingBox = CoordinateUtils.boundingBoxFromPointsList(polygons);
                                                            regions.add(new NamedArray(name, boundingBox));
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    // A failed fetch or parse is only logged; the lookup below
                                    // then runs over whatever regions were loaded and may find
                                    // none.
                                    BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
                                } finally {
                                    if (connection != null) {
                                        connection.disconnect();
                                    }
                                }
                            }
                            // Only the first region with a matching name is considered
                            Iterator regionIterator = regions.iterator();
                            while (regionIterator.hasNext()) {
                                NamedArray namedArray = (NamedArray) regionIterator.next();
                                // Names are compared case-insensitively in the root locale; a
                                // match whose values are null ends the search without adding a
                                // box.
                                if (namedArray.name.toLowerCase(Locale.ROOT).equals(regionName.toLowerCase(Locale.ROOT))) {
                                    double[] bounds = namedArray.values;
                                    if (bounds != null) {
                                        boundsList.add(bounds);
                                    }
                                    break;
                                }
                            }
                        } else {
                            // The poly file path mirrors the map path. The map base is removed,
                            // the extension dropped, and a matching version suffix cut at the last
                            // '-'. The host, that name, a dot and poly are then joined, so
                            // europe/germany.map leads to europe/germany with a .poly extension.
                            String path = uri.toString().replace(MapsforgeMapDownloader.mapsforgeMap.uri.toString(), "");
                            String baseName = path.substring(0, path.lastIndexOf("."));
                            String polyUrl = LayoutParamsFactory.concatSigned("https://download.geofabrik.de/", DownloadUtils.VERSION_SUFFIX_PATTERN.matcher(baseName).matches() ? baseName.substring(0, baseName.lastIndexOf("-")) : baseName, ".").append(Extension.poly.name()).toString();
                            ArrayList polyBounds = new ArrayList();
                            HttpURLConnection connection = null;
                            try {
                                if (BaseCoreConstants.DEBUG) {
                                    BaseCoreConstants.LOGGER.info(polyUrl);
                                }
                                connection = (HttpURLConnection) new URL(DownloadUtils.hostUrl(polyUrl)).openConnection();
                                // PolyPath mode parses the stream into Region objects and keeps
                                // one box per region; other modes parse the text line by line.
                                if (coordinateParser.downloadManager.boundsType == PolygonFormat.PolyPath) {
                                    Iterator regionIterator = PolyRegionReader.readRegions(connection.getInputStream()).iterator();
                                    while (regionIterator.hasNext()) {
                                        Path boundaryPath = ((Region) regionIterator.next()).getBoundaryPath();
                                        RectF rectF = new RectF();
                                        boundaryPath.computeBounds(rectF, true);
                                        // The vertical extent of the bounds rectangle fills the
                                        // first and third slots and the horizontal extent fills
                                        // the second and fourth, each divided by
                                        // PolyRegionReader.SCALE. Taking min and max keeps that
                                        // order whichever edge holds the larger value.
                                        polyBounds.add(new double[]{Math.min(rectF.bottom, rectF.top) / PolyRegionReader.SCALE, Math.min(rectF.left, rectF.right) / PolyRegionReader.SCALE, Math.max(rectF.bottom, rectF.top) / PolyRegionReader.SCALE, Math.max(rectF.left, rectF.right) / PolyRegionReader.SCALE});
                                    }
                                } else {
                                    BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8));
                                    // Running extremes start at opposite infinities so the first
                                    // coordinate sets them; a block with no matched coordinate
                                    // lines still adds a box made of infinities.
                                    double minLat = Double.POSITIVE_INFINITY;
                                    double minLon = Double.POSITIVE_INFINITY;
                                    double maxLat = Double.NEGATIVE_INFINITY;
                                    double maxLon = Double.NEGATIVE_INFINITY;
                                    String previousLine = null;
                                    boolean skipping = false;
                                    while (true) {
                                        String line = reader.readLine();
                                        if (line == null) {
                                            break;
                                        }
                                        // Sections starting with '!' are skipped until their END
                                        if (line.startsWith("!")) {
                                            skipping = true;
                                        }
                                        if (skipping) {
                                            if ("END".equals(line)) {
                                                skipping = false;
                                            }
                                            previousLine = line;
                                        } else if ("END".equals(line) && !"END".equals(previousLine)) {
                                            polyBounds.add(new double[]{minLat, minLon, maxLat, maxLon});
                                            previousLine = line;
                                            minLat = Double.POSITIVE_INFINITY;
                                            minLon = Double.POSITIVE_INFINITY;
                                            maxLat = Double.NEGATIVE_INFINITY;
                                            maxLon = Double.NEGATIVE_INFINITY;
                                        } else {
                                            Matcher matcher = CoordinateParser.COORDINATE_PATTERN.matcher(line);
                                            if (matcher.find()) {
                                                // Group 1 is read as longitude and group 2 as
                                                // latitude, and they are stored with latitude first.
                                                double lon = Double.parseDouble(matcher.group(1));
                                                double lat = Double.parseDouble(matcher.group(2));
                                                minLat = Math.min(minLat, lat);
                                                minLon = Math.min(minLon, lon);
                                                maxLat = Math.max(maxLat, lat);
                                                maxLon = Math.max(maxLon, lon);
                                            }
                                            previousLine = line;
                                        }
                                    }
                                    reader.close();
                                }
                            } catch (Exception e) {
                                BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
                                // On any error the partial list is dropped, so the map gets either
                                // every box from the file or none from it.
                                polyBounds = null;
                            } finally {
                                if (connection != null) {
                                    connection.disconnect();
                                }
                            }
                            if (polyBounds != null) {
                                boundsList.addAll(polyBounds);
                            }
                        }
                    }
                } else if (downloadType == DownloadType.MapOpenAndroMaps) {
                    // OpenAndroMaps follows the Mapsforge flow: the map source base is swapped for
                    // the POI source base and the file name dropped to get the listing directory.
                    Uri poiUri = Uri.parse(uri.toString().replace(OpenAndroMapsMapSource.INSTANCE.uri.toString(), OpenAndroMapsPoiSource.PoiOpenAndroMaps.uri.toString()).replace(fileName, ""));
                    Downloader downloader2 = OpenAndroMapsPoiSource.PoiOpenAndroMaps;
                    Iterator poiIterator = DownloadUtils.fetchItems(downloader2, poiUri).iterator();
                    while (poiIterator.hasNext()) {
                        DownloadItem poiItem = (DownloadItem) poiIterator.next();
                        // The POI archive is the map name up to and including its last dot plus
                        // Poi.zip, so Germany.zip gives Germany.Poi.zip.
                        if (poiItem.uri.getLastPathSegment().equals(fileName.substring(0, fileName.lastIndexOf(".") + 1) + "Poi." + Extension.zip.name())) {
                            poiItem.timestamp = timestamp;
                            poiItem.sourceType = downloadType;
                            poiItem.boundsType = downloadItem.boundsType;
                            downloadController.enqueueDownload(poiItem);
                            break;
                        }
                    }
                    if (boundsNeeded) {
                        // The clip bounds file sits at the same relative path on a fixed host,
                        // with every .zip in the URL replaced by .poly; this source has neither a
                        // GeoJSON branch nor a Region branch.
                        String polyUrl = uri.toString().replace(OpenAndroMapsMapSource.INSTANCE.uri.toString(), "https://ftp.gwdg.de/pub/misc/openstreetmap/openandromaps/resources/my_clipbounds/").replace("." + Extension.zip.name(), "." + Extension.poly.name());
                        ArrayList polyBounds = new ArrayList();
                        HttpURLConnection connection = null;
                        try {
                            if (BaseCoreConstants.DEBUG) {
                                BaseCoreConstants.LOGGER.info(polyUrl);
                            }
                            connection = (HttpURLConnection) new URL(DownloadUtils.hostUrl(polyUrl)).openConnection();
                            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8));
                            double minLat = Double.POSITIVE_INFINITY;
                            double minLon = Double.POSITIVE_INFINITY;
                            double maxLat = Double.NEGATIVE_INFINITY;
                            double maxLon = Double.NEGATIVE_INFINITY;
                            boolean skipping = false;
                            String previousLine = null;
                            // Same block parsing as the Mapsforge text branch, but points are
                            // matched with DownloadUtils.SIZE_PATTERN, and the reader is closed
                            // when the end of input is reached.
                            while (true) {
                                String line = reader.readLine();
                                if (line == null) {
                                    reader.close();
                                    break;
                                }
                                // Sections starting with '!' are skipped until their END
                                if (line.startsWith("!")) {
                                    skipping = true;
                                }
                                if (skipping) {
                                    if ("END".equals(line)) {
                                        skipping = false;
                                    }
                                    previousLine = line;
                                } else if ("END".equals(line) && !"END".equals(previousLine)) {
                                    polyBounds.add(new double[]{minLat, minLon, maxLat, maxLon});
                                    previousLine = line;
                                    minLat = Double.POSITIVE_INFINITY;
                                    minLon = Double.POSITIVE_INFINITY;
                                    maxLat = Double.NEGATIVE_INFINITY;
                                    maxLon = Double.NEGATIVE_INFINITY;
                                } else {
                                    Matcher matcher = DownloadUtils.SIZE_PATTERN.matcher(line);
                                    if (matcher.find()) {
                                        double lon = Double.parseDouble(matcher.group(1));
                                        double lat = Double.parseDouble(matcher.group(2));
                                        minLat = Math.min(minLat, lat);
                                        minLon = Math.min(minLon, lon);
                                        maxLat = Math.max(maxLat, lat);
                                        maxLon = Math.max(maxLon, lon);
                                    }
                                    previousLine = line;
                                }
                            }
                        } catch (Exception e) {
                            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
                            // As in the Mapsforge branch, an error discards every box read from
                            // this file.
                            polyBounds = null;
                        } finally {
                            if (connection != null) {
                                connection.disconnect();
                            }
                        }
                        if (polyBounds != null) {
                            boundsList.addAll(polyBounds);
                        }
                    }
                } else {
                    // Other download types use the item's own bounds, when present, as the single
                    // box.
                    double[] itemBounds = downloadItem.bounds;
                    if (itemBounds != null) {
                        boundsList.add(itemBounds);
                    }
                }
                // With no boxes there is nothing to cover, so neither tile pass runs; this also
                // happens when a failed fetch or name lookup yields no box.
                if (boundsList.isEmpty()) {
                    return;
                }
                // The routing pass calls downloadLookups before asking the helper for names. Names
                // go into a set, so a tile that falls under several overlapping boxes is requested
                // once.
                if (downloadItem.routingEnabled) {
                    mapTileNameHelper.downloadLookups();
                    HashSet names = new HashSet();
                    Iterator boundsIterator = boundsList.iterator();
                    while (boundsIterator.hasNext()) {
                        names.addAll(mapTileNameHelper.getHgtTileNames((double[]) boundsIterator.next()));
                    }
                    ArrayList tileItems = new ArrayList();
                    // The third argument is always false, since a new AtomicBoolean(false) is read
                    // at once; each item the helper adds is stamped and queued.
                    mapTileNameHelper.addRemoteTiles(names, tileItems, new AtomicBoolean(false).get());
                    Iterator tileIterator = tileItems.iterator();
                    while (tileIterator.hasNext()) {
                        DownloadItem tileItem = (DownloadItem) tileIterator.next();
                        tileItem.timestamp = timestamp;
                        tileItem.sourceType = downloadType;
                        downloadController.enqueueDownload(tileItem);
                    }
                }
                if (downloadItem.hillshadingEnabled) {
                    // The hillshadingEnabled flag drives the hgt tile pass, which uses the same boxes as
                    // the routing tiles.
                    HillshadeTileProvider hillshadeTileProvider = downloadController2.hillshadeProvider;
                    // The hgt pass repeats the routing pass with the hillshade provider, again
                    // merging names across boxes in a set; when both flags are set, both passes
                    // run over the same box list.
                    HashSet hgtNames = new HashSet();
                    Iterator boundsIterator = boundsList.iterator();
                    while (boundsIterator.hasNext()) {
                        hgtNames.addAll(hillshadeTileProvider.getHgtTileNames((double[]) boundsIterator.next()));
                    }
                    ArrayList hgtItems = new ArrayList();
                    hillshadeTileProvider.addRemoteTiles(hgtNames, hgtItems, new AtomicBoolean(false).get());
                    Iterator hgtIterator = hgtItems.iterator();
                    while (hgtIterator.hasNext()) {
                        DownloadItem hgtItem = (DownloadItem) hgtIterator.next();
                        hgtItem.timestamp = timestamp;
                        hgtItem.sourceType = downloadType;
                        downloadController.enqueueDownload(hgtItem);
                    }
                    return;
                }
                return;
        }
    }
}
