/*
 * Lists the supported route file formats, each pairing a display name with a file extension.
 */
package com.daltelin.routing;

import com.daltelin.core.Extension;

import java.util.ArrayList;
import java.util.List;

public enum RouteFormat {
    GPX("GPX", Extension.gpx),
    KURVIGER("Kurviger", Extension.kurviger);

    /**
     * This field is separate from the enum's built-in name(). For KURVIGER it holds "Kurviger",
     * while name() returns "KURVIGER".
     */
    public final String name;
    public final Extension extension;

    RouteFormat(String name, Extension extension) {
        this.name = name;
        this.extension = extension;
    }

    /**
     * Descriptions follow declaration order, so GPX comes first.
     */
    public static List<String> getDescriptions() {
        List<String> routeFormats = new ArrayList<>(RouteFormat.values().length);
        for (RouteFormat routeFormat : RouteFormat.values()) {
            routeFormats.add(routeFormat.getDescription());
        }
        return routeFormats;
    }

    /**
     * The display name is followed by " (*.", the extension's name and ")".
     */
    private String getDescription() {
        return name + " (*." + extension.name() + ")";
    }
}
