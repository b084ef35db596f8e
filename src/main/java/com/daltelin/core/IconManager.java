/*
 * Builds one shared icon registry eagerly when the class loads and hands it out through
 * getInstance. The constructor maps each svg resource whose name starts with poi_ under the key
 * BaseIconManager.convertSvg gives, and each bitmap resource starting with garmin_ under its name
 * without that text. It then fills the inherited garminIcons from those bitmaps' filenames with
 * their fixed leading text removed, and garminAllIcons with the same names plus six fixed navaid
 * names.
 */
package com.daltelin.core;

import java.util.LinkedHashMap;
import java.util.Map;

public class IconManager extends BaseIconManager {

    private static final IconManager INSTANCE = new IconManager();

    /**
     * LinkedHashMap keeps enum declaration order, which the derived name lists then follow.
     */
    public final Map<String, ResourceProxy.svg> svgIcons = new LinkedHashMap<>();
    public final Map<String, ResourceProxy.bitmap> bitmapIcons = new LinkedHashMap<>();

    private IconManager() {
        // SVG icons
        for (ResourceProxy.svg svg : ResourceProxy.svg.values()) {
            if (svg.name().startsWith("poi_")) {
                svgIcons.put(BaseIconManager.convertSvg(svg.name()), svg);
            }
        }

        // Garmin icons
        for (ResourceProxy.bitmap bmp : ResourceProxy.bitmap.values()) {
            if (bmp.name().startsWith("garmin_")) {
                // replace removes every occurrence of the text, not only the leading one.
                bitmapIcons.put(bmp.name().replace("garmin_", ""), bmp);
            }
        }

        // Garmin
        for (ResourceProxy.bitmap bmp : bitmapIcons.values()) {
            garminIcons.add(bmp.filename.replace("Garmin ", ""));
        }
        garminAllIcons.addAll(garminIcons);
        // Garmin Aviation
        garminAllIcons.add("Navaid, Green/Red");
        garminAllIcons.add("Navaid, Green/White");
        garminAllIcons.add("Navaid, Red/Green");
        garminAllIcons.add("Navaid, Red/White");
        garminAllIcons.add("Navaid, White/Green");
        garminAllIcons.add("Navaid, White/Red");
    }

    public static IconManager getInstance() {
        return INSTANCE;
    }
}
