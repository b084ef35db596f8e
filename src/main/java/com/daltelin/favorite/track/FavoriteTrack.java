/*
 * Holds one favorite track, built either from a parsed GPX Track or from polyline-encoded segment
 * strings, along with summary values (length, ascent, descent, closed, elevation flag) and display
 * settings. getPointsList lazily decodes the encoded strings, or else flattens the track's
 * segments, into cached arrays. postProcess clears that cache and recomputes length, ascend and
 * descend from it, so it has to run after the points or track change. getData writes the same
 * source back out as a GPX 1.1 document, while getMetadata and setMetadata carry the summary
 * values as a compact JSON string. Sorting uses only the name; equality and hashing use the name,
 * closed and rounded length.
 */
package com.daltelin.favorite.track;

import com.daltelin.core.BaseCoreConstants;
import com.daltelin.core.BaseCoreUtils;
import com.daltelin.core.CoordinateUtils;
import com.daltelin.core.IOUtils;
import com.daltelin.core.StringUtils;
import com.daltelin.core.WebUtils;
import com.daltelin.core.Xml;
import com.daltelin.gpx.LocationPoint;
import com.daltelin.gpx.Track;
import com.daltelin.gpx.TrackPoint;
import com.daltelin.gpx.TrackSegment;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicLong;
import java.util.logging.Level;

import org.json.JSONObject;
import org.xmlpull.v1.XmlSerializer;

public class FavoriteTrack implements Comparable<FavoriteTrack> {

    /**
     * Counter shared by all instances; each constructed track takes the next value as its id,
     * starting at 0, and AtomicLong keeps ids distinct even when tracks are created on several
     * threads at once.
     */
    private static final AtomicLong ORDINAL = new AtomicLong();

    double ascend;
    boolean checked;
    boolean closed;
    int color = -65536;
    double descend;
    String description;
    boolean elevation;
    TrackGroup group;
    /**
     * Sequential ID, shared by copies
     */
    long id = ORDINAL.getAndIncrement();
    long index;
    double length;
    String name;
    /**
     * Decoded cache filled by getPointsList; null means not yet built, and postProcess sets it
     * back to null. The copy constructor leaves it out, so a copy rebuilds it on first use.
     */
    private List<List<double[]>> pointsList;
    /**
     * Encoded points
     */
    final List<String> pointsEncodedList = new ArrayList<>();
    /**
     * Database ID
     */
    long rowid;
    /**
     * Source
     */
    Track track;
    /**
     * Zoom level
     */
    int zoom = 2;
    boolean visible;

    /**
     * Initialize empty track.
     */
    public FavoriteTrack() {
        // Empty instance
    }

    /**
     * Copies every field except checked and the decoded cache. pointsEncodedList becomes a
     * separate list holding the same strings, so adding to one track's list leaves the other
     * alone, while group and track stay shared references. The id is taken from the source, so a
     * copy keeps the original's id.
     */
    private FavoriteTrack(FavoriteTrack favorite) {
        ascend = favorite.ascend;
        closed = favorite.closed;
        color = favorite.color;
        descend = favorite.descend;
        description = favorite.description;
        elevation = favorite.elevation;
        group = favorite.group;
        id = favorite.id;
        index = favorite.index;
        length = favorite.length;
        name = favorite.name;
        pointsEncodedList.addAll(favorite.pointsEncodedList);
        rowid = favorite.rowid;
        track = favorite.track;
        visible = favorite.visible;
        zoom = favorite.zoom;
    }

    @Override
    public int compareTo(FavoriteTrack o) {
        // Orders by name using the default locale's Collator, so sorting follows language rules
        // rather than raw character codes; closed and length, which equals also checks, play no
        // part here.
        return BaseCoreUtils.compare(name, o.name, Collator.getInstance());
    }

    /**
     * Create a copy of this instance.
     *
     * @return Copy of this instance.
     */
    public FavoriteTrack copy() {
        return new FavoriteTrack(this);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof FavoriteTrack)) {
            return false;
        }
        FavoriteTrack o = (FavoriteTrack) obj;
        // Two tracks are equal when name and closed match and their lengths round to the same
        // whole number: 1234.4 and 1234.49 both round to 1234 and match, while 1234.5 rounds to
        // 1235 and does not.
        if (!BaseCoreUtils.equals(name, o.name)) {
            return false;
        }
        if (closed != o.closed) {
            return false;
        }
        return Math.round(length) == Math.round(o.length);
    }

    @Override
    public int hashCode() {
        // Hashes the same three values equals compares, with length rounded the same way, so equal
        // tracks get equal hashes.
        return Objects.hash(name, closed, Math.round(length));
    }

    /**
     * Get GPX data.
     *
     * @return GPX data.
     */
    public String getData() {
        // With a source Track, the GPX is written from its full points, including time and hdop;
        // otherwise it is built from getPointsList arrays, which hold only latitude, longitude,
        // elevation and speed.
        if (track != null) {
            ByteArrayOutputStream arrayOutputStream = null;
            try {
                XmlSerializer xmlSerializer = Xml.newSerializer();
                arrayOutputStream = new ByteArrayOutputStream();
                xmlSerializer.setOutput(arrayOutputStream, StandardCharsets.UTF_8.name());
                // Indentation is turned off so the output has no whitespace between elements.
                xmlSerializer.setFeature("http://xmlpull.org/v1/doc/features.html#indent-output", false);
                xmlSerializer.startDocument("UTF-8", false);
                xmlSerializer.startTag(null, "gpx");
                xmlSerializer.attribute(null, "xmlns", "http://www.topografix.com/GPX/1/1");
                xmlSerializer.attribute(null, "xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance");
                xmlSerializer.attribute(null, "xsi:schemaLocation", "http://www.topografix.com/GPX/1/1 https://www.topografix.com/GPX/1/1/gpx.xsd");
                xmlSerializer.attribute(null, "version", "1.1");
                // Header
                xmlSerializer.startTag(null, "metadata");
                // The track name goes into both metadata and trk; an empty or missing name leaves
                // out both name elements.
                if (!StringUtils.isEmpty(track.getName())) {
                    xmlSerializer.startTag(null, "name");
                    xmlSerializer.text(track.getName());
                    xmlSerializer.endTag(null, "name");
                }
                xmlSerializer.endTag(null, "metadata");
                // Track
                xmlSerializer.startTag(null, "trk");
                if (!StringUtils.isEmpty(track.getName())) {
                    xmlSerializer.startTag(null, "name");
                    xmlSerializer.text(track.getName());
                    xmlSerializer.endTag(null, "name");
                }
                // Segments
                for (TrackSegment trackSegment : track.getSegments()) {
                    // Segments without points are skipped so no empty trkseg is written; a
                    // single-point segment is still written here, although getPointsList drops it.
                    if (trackSegment.getPoints().isEmpty()) {
                        continue;
                    }
                    xmlSerializer.startTag(null, "trkseg");
                    // Segment points
                    for (TrackPoint trackPoint : trackSegment.getPoints()) {
                        xmlSerializer.startTag(null, "trkpt");
                        xmlSerializer.attribute(null, "lat", String.valueOf(trackPoint.getLat()));
                        xmlSerializer.attribute(null, "lon", String.valueOf(trackPoint.getLon()));
                        // Each optional child element is written only when the point reports
                        // having that value.
                        if (trackPoint.hasEle()) {
                            xmlSerializer.startTag(null, "ele");
                            xmlSerializer.text(String.valueOf(trackPoint.getEle()));
                            xmlSerializer.endTag(null, "ele");
                        }
                        if (trackPoint.hasTime()) {
                            xmlSerializer.startTag(null, "time");
                            xmlSerializer.text(BaseCoreConstants.GPX_FORMAT.format(trackPoint.getTime()));
                            xmlSerializer.endTag(null, "time");
                        }
                        if (trackPoint.hasHdop()) {
                            xmlSerializer.startTag(null, "hdop");
                            xmlSerializer.text(String.valueOf(trackPoint.getHdop()));
                            xmlSerializer.endTag(null, "hdop");
                        }
                        // Speed has no standard GPX element, so it is nested inside extensions
                        // under an xsi:gpx wrapper.
                        if (trackPoint.hasSpeed()) {
                            xmlSerializer.startTag(null, "extensions");
                            xmlSerializer.startTag(null, "xsi:gpx");
                            xmlSerializer.startTag(null, "speed");
                            xmlSerializer.text(String.valueOf(trackPoint.getSpeed()));
                            xmlSerializer.endTag(null, "speed");
                            xmlSerializer.endTag(null, "xsi:gpx");
                            xmlSerializer.endTag(null, "extensions");
                        }
                        xmlSerializer.endTag(null, "trkpt");
                    }
                    xmlSerializer.endTag(null, "trkseg");
                }
                xmlSerializer.endTag(null, "trk");
                xmlSerializer.endTag(null, "gpx");
                xmlSerializer.endDocument();
                xmlSerializer.flush();
                return arrayOutputStream.toString(StandardCharsets.UTF_8.name());
            } catch (Exception e) {
                // Any serializer or encoding failure is logged, and the method falls through to
                // return an empty string instead of partial XML.
                BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
            } finally {
                IOUtils.flushQuietly(arrayOutputStream);
                IOUtils.closeQuietly(arrayOutputStream);
            }
            return "";
        } else {
            // No Track here, so points come from the decoded encoded strings, or an empty list
            // when there are none.
            List<List<double[]>> pointsList = getPointsList();
            ByteArrayOutputStream arrayOutputStream = null;
            try {
                XmlSerializer xmlSerializer = Xml.newSerializer();
                arrayOutputStream = new ByteArrayOutputStream();
                xmlSerializer.setOutput(arrayOutputStream, StandardCharsets.UTF_8.name());
                xmlSerializer.setFeature("http://xmlpull.org/v1/doc/features.html#indent-output", false);
                xmlSerializer.startDocument("UTF-8", false);
                xmlSerializer.startTag(null, "gpx");
                xmlSerializer.attribute(null, "xmlns", "http://www.topografix.com/GPX/1/1");
                xmlSerializer.attribute(null, "xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance");
                xmlSerializer.attribute(null, "xsi:schemaLocation", "http://www.topografix.com/GPX/1/1 https://www.topografix.com/GPX/1/1/gpx.xsd");
                xmlSerializer.attribute(null, "version", "1.1");
                // Header
                xmlSerializer.startTag(null, "metadata");
                // No name is known in this branch, so metadata is written empty.
                xmlSerializer.endTag(null, "metadata");
                // Track
                xmlSerializer.startTag(null, "trk");
                // Segments
                for (List<double[]> list : pointsList) {
                    if (list.isEmpty()) {
                        continue;
                    }
                    xmlSerializer.startTag(null, "trkseg");
                    for (double[] array : list) {
                        xmlSerializer.startTag(null, "trkpt");
                        xmlSerializer.attribute(null, "lat", String.valueOf(array[0]));
                        xmlSerializer.attribute(null, "lon", String.valueOf(array[1]));
                        // The array's length decides which optional values exist: two entries give
                        // a bare trkpt, three add ele from index 2, and four also add speed from
                        // index 3.
                        if (array.length > 2) {
                            xmlSerializer.startTag(null, "ele");
                            xmlSerializer.text(String.valueOf(array[2]));
                            xmlSerializer.endTag(null, "ele");
                        }
                        if (array.length > 3) {
                            xmlSerializer.startTag(null, "extensions");
                            xmlSerializer.startTag(null, "xsi:gpx");
                            xmlSerializer.startTag(null, "speed");
                            xmlSerializer.text(String.valueOf(array[3]));
                            xmlSerializer.endTag(null, "speed");
                            xmlSerializer.endTag(null, "xsi:gpx");
                            xmlSerializer.endTag(null, "extensions");
                        }
                        xmlSerializer.endTag(null, "trkpt");
                    }
                    xmlSerializer.endTag(null, "trkseg");
                }
                xmlSerializer.endTag(null, "trk");
                xmlSerializer.endTag(null, "gpx");
                xmlSerializer.endDocument();
                xmlSerializer.flush();
                return arrayOutputStream.toString(StandardCharsets.UTF_8.name());
            } catch (Exception e) {
                BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
            } finally {
                IOUtils.flushQuietly(arrayOutputStream);
                IOUtils.closeQuietly(arrayOutputStream);
            }
            // Reached only after a logged failure.
            return "";
        }
    }

    /**
     * Get track metadata.
     *
     * @return Metadata string, not null
     */
    public String getMetadata() {
        // Writes only positive numbers and true flags. setMetadata reads missing keys back as 0 or
        // false, so zero and false survive the round trip, while a negative value comes back as 0.
        try {
            JSONObject jsonObject = new JSONObject();
            // Ascend
            if (ascend > 0) {
                jsonObject.put("ascend", ascend);
            }
            // Closed
            if (closed) {
                jsonObject.put("closed", closed);
            }
            // Descend
            if (descend > 0) {
                jsonObject.put("descend", descend);
            }
            // Elevation
            if (elevation) {
                jsonObject.put("elevation", elevation);
            }
            // Length
            if (length > 0) {
                jsonObject.put("length", length);
            }
            // When nothing was written the result is an empty string rather than "{}", which is
            // the value setMetadata returns early on.
            return (jsonObject.length() > 0) ? jsonObject.toString() : "";
        } catch (Exception e) {
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
            return "";
        }
    }

    /**
     * Decoded points.
     *
     * @return List of {latitude, longitude, elevation, speed}
     */
    public List<List<double[]>> getPointsList() {
        // Built once and then reused; later changes to pointsEncodedList or track are not seen
        // until postProcess resets the cache to null.
        if (pointsList == null) {
            // Encoded strings take precedence over the Track when both exist; each string decodes
            // to one segment, and the elevation flag tells the decoder whether elevations are
            // encoded.
            if (!pointsEncodedList.isEmpty()) {
                pointsList = new ArrayList<>(pointsEncodedList.size());
                for (String encoded : pointsEncodedList) {
                    pointsList.add(WebUtils.decodePolyline(encoded, elevation));
                }
            } else {
                pointsList = new ArrayList<>();
                // With no track and no encoded strings, an empty list is cached and returned.
                if (track == null) {
                    return pointsList;
                }
                for (TrackSegment trackSegment : track.getSegments()) {
                    // Segments with zero or one point are dropped, so every segment derived from
                    // the track holds at least two points.
                    if (trackSegment.getPoints().size() < 2) {
                        continue;
                    }
                    List<double[]> pointList = new ArrayList<>(trackSegment.getPoints().size());
                    for (TrackPoint trackPoint : trackSegment.getPoints()) {
                        // Every array built here has all four entries in the documented order,
                        // whether or not the point reports having elevation or speed.
                        pointList.add(new double[]{trackPoint.getLat(), trackPoint.getLon(), trackPoint.getEle(), trackPoint.getSpeed()});
                    }
                    pointsList.add(pointList);
                }
            }
        }
        return pointsList;
    }

    /**
     * Has elevation
     */
    public boolean hasElevation() {
        // Decided by the computed ascend and descend, not by the elevation flag, so a track with
        // elevation data that is completely flat returns false.
        return ascend > 0 || descend > 0;
    }

    /**
     * Call after the points source changes; the cache is cleared first so the sums below read the
     * current encoded strings or track instead of a stale decode.
     */
    public void postProcess() {
        // Refresh points
        pointsList = null;
        // Calculate length
        List<List<double[]>> pointsList = getPointsList();
        // Reset before summing so repeated calls do not accumulate; with no segments, length stays
        // 0.
        length = 0;
        for (List<double[]> points : pointsList) {
            length += CoordinateUtils.distance(points);
        }
        // Calculate ascend/descend
        double[] ascendDescend = CoordinateUtils.ascendDescend(pointsList);
        // Index 0 of the returned pair is the ascent and index 1 the descent.
        ascend = ascendDescend[0];
        descend = ascendDescend[1];
    }

    /**
     * Set track metadata.
     */
    public void setMetadata(String metadata) {
        // A null or empty string leaves every field unchanged.
        if (StringUtils.isEmpty(metadata)) {
            return;
        }
        try {
            // Malformed JSON throws here before any field is assigned, so the old values remain;
            // the opt getters below do not throw and default missing keys to 0 or false, so a
            // successful parse overwrites all five summary fields.
            JSONObject jsonObject = new JSONObject(metadata);
            ascend = jsonObject.optDouble("ascend", 0);
            closed = jsonObject.optBoolean("closed");
            descend = jsonObject.optDouble("descend", 0);
            elevation = jsonObject.optBoolean("elevation");
            length = jsonObject.optDouble("length", 0);
        } catch (Exception e) {
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
        }
    }

    @Override
    public String toString() {
        // Returns the name as stored, which is null until a name is set.
        return name;
    }
}
