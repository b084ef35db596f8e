/*
 * Holds fixed contour data built once in the static block: six layer names and three contour_ext
 * tags for the major, medium and minor elevation lines.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

import org.mapsforge.core.model.Tag;

public abstract class ContourTags {
    /**
     * Raw List whose elements are Strings, so readers cast each element.
     */
    public static final List CONTOUR_LAYERS;
    public static final Tag ELEVATION_MAJOR;
    public static final Tag ELEVATION_MEDIUM;
    public static final Tag ELEVATION_MINOR;

    static {
        // This is a fixed-size list from Arrays.asList, so add or remove throws
        // UnsupportedOperationException.
        CONTOUR_LAYERS = Arrays.asList("contour", "hillshading", "map_detail", "nature", "off_road", "toll_roads");
        // All three tags share the key contour_ext and differ only in value.
        ELEVATION_MAJOR = new Tag("contour_ext", "elevation_major");
        ELEVATION_MEDIUM = new Tag("contour_ext", "elevation_medium");
        ELEVATION_MINOR = new Tag("contour_ext", "elevation_minor");
    }
}
