/*
 * Normalizes icon names into a common form. It strips SVG markers, flattens bitmap names to
 * lowercase underscore words, and removes a five-character hotspot suffix. The two public lists
 * are final references, but their contents stay mutable.
 */
package com.daltelin.core;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public abstract class BaseIconManager {
    static final String PREFIX_GARMIN_SPACE = "Garmin ";
    static final String PREFIX_GARMIN_UNDERSCORE = "garmin_";
    static final String PREFIX_POI = "poi_";

    private static final String SUFFIX_CSS = "_css";

    public final List<String> garminIcons = new ArrayList<>();
    public final List<String> garminAllIcons = new ArrayList<>();

    /**
     * Remove the POI prefix and the CSS suffix from an SVG name.
     */
    public static String convertSvg(String svgName) {
        if (StringUtils.isEmpty(svgName)) return svgName;
        // replace removes every occurrence, not just a leading prefix or a trailing suffix, so
        // "poi_cafe_css" becomes "cafe".
        return svgName.replace(PREFIX_POI, "")
                .replace(SUFFIX_CSS, "");
    }

    /**
     * Bitmap name should not have special characters.
     */
    public static String normalizeBitmap(String name) {
        if (StringUtils.isEmpty(name)) return name;
        // Order matters: ", " is replaced before a single space, so "a, b" gives "a_b" rather than
        // "a,_b". "Bus Stop (Left)" becomes "bus_stop_left".
        return name.toLowerCase(Locale.ROOT)
                .replaceAll("/", "_")
                .replaceAll("-", "_")
                .replaceAll(", ", "_")
                .replaceAll(" ", "_")
                .replaceAll("\\(", "")
                .replaceAll("\\)", "");
    }

    /**
     * Garmin hotspot should not have specific suffix.
     */
    public static String normalizeHotspot(String name) {
        if (StringUtils.isEmpty(name)) return name;
        String lowerName = name.toLowerCase(Locale.ROOT);
        // The match is case-insensitive and covers the nine combinations of b/c/t and l/c/r after
        // "_hs", so "flag_HSTL" becomes "flag".
        if (!lowerName.endsWith("_hsbl") && !lowerName.endsWith("_hsbc") && !lowerName.endsWith("_hsbr")
                && !lowerName.endsWith("_hscl") && !lowerName.endsWith("_hscc") && !lowerName.endsWith("_hscr")
                && !lowerName.endsWith("_hstl") && !lowerName.endsWith("_hstc") && !lowerName.endsWith("_hstr")) {
            return name;
        }
        // Every accepted suffix is five characters long, so cutting five from the name as given
        // keeps its original case.
        return name.substring(0, name.length() - 5);
    }

    /**
     * SVG name should not have spaces between words, lowercase.
     */
    public static String normalizeSvg(String svgName) {
        if (StringUtils.isEmpty(svgName)) return svgName;
        return svgName.toLowerCase(Locale.ROOT).replaceAll(" ", "_");
    }
}
