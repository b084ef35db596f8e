/*
 * Maps SVG attribute names to constants whose declaration order follows androidsvg's attribute
 * list. fromName looks a name up in a table that is built once when the enum loads.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * SVG attribute names in the order of androidsvg's SVGParser.SVGAttr (package-private there): a
 * name with '_' is written with '-', CLASS is "class", and an unknown name is UNSUPPORTED.
 */
public enum AttributeName {
    /**
     * Declaration order fixes each ordinal, so reordering or inserting constants changes every
     * ordinal after that point.
     */
    CLASS, clip, clip_path, clipPathUnits, clip_rule, color, cx, cy, direction, dx, dy, fx, fy, d, display, fill, fill_rule,
    fill_opacity, font, font_family, font_size, font_weight, font_style, gradientTransform, gradientUnits, height, href,
    image_rendering, marker, marker_start, marker_mid, marker_end, markerHeight, markerUnits, markerWidth, mask,
    maskContentUnits, maskUnits, media, offset, opacity, orient, overflow, pathLength, patternContentUnits, patternTransform,
    patternUnits, points, preserveAspectRatio, r, refX, refY, requiredFeatures, requiredExtensions, requiredFormats,
    requiredFonts, rx, ry, solid_color, solid_opacity, spreadMethod, startOffset, stop_color, stop_opacity, stroke,
    stroke_dasharray, stroke_dashoffset, stroke_linecap, stroke_linejoin, stroke_miterlimit, stroke_opacity, stroke_width,
    style, systemLanguage, text_anchor, text_decoration, transform, type, vector_effect, version, viewBox, width, x, y, x1,
    y1, x2, y2, viewport_fill, viewport_fill_opacity, visibility, UNSUPPORTED;

    private static final Map<String, AttributeName> BY_NAME = new HashMap<>();

    static {
        for (AttributeName attribute : values()) {
            if (attribute != UNSUPPORTED) {
                // Underscores become hyphens, so clip_path is stored as clip-path and stroke_width
                // as stroke-width. CLASS is stored as class because that word cannot be a Java
                // identifier, and UNSUPPORTED gets no key.
                BY_NAME.put(attribute == CLASS ? "class" : attribute.name().replace('_', '-'), attribute);
            }
        }
    }

    public static AttributeName fromName(String name) {
        // The lookup is exact and case-sensitive, so "Fill", an unknown name or null returns
        // UNSUPPORTED and never null.
        AttributeName attribute = BY_NAME.get(name);
        return attribute != null ? attribute : UNSUPPORTED;
    }
}
