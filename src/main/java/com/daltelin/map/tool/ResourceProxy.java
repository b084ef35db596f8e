/*
 * Lists the map tool module's image and text resource constants in the same three-enum shape as
 * the other modules, with svg sizes given as width then height.
 */
package com.daltelin.map.tool;

import com.daltelin.core.Density;
import com.daltelin.core.ResBitmap;
import com.daltelin.core.ResString;
import com.daltelin.core.ResSvg;

public interface ResourceProxy {

    enum svg implements ResSvg {
        map_tool_ic_my_location(Density.xxxhdpi, 96, 96),
        /**
         * This is the only entry here marked as an overlay. It uses the six-argument constructor
         * to set that flag while leaving css false and src null.
         */
        map_tool_measure(null, Density.xxxhdpi, 128, 128, true, false);

        final svg src;
        final Density density;
        final int height;
        final boolean overlay;
        final boolean css;
        final int width;

        svg(Density density, int width, int height) {
            this(null, density, width, height, false, false);
        }

        svg(svg src, Density density, int width, int height, boolean overlay, boolean css) {
            this.src = src;
            this.density = density;
            this.width = width;
            this.height = height;
            this.overlay = overlay;
            this.css = css;
        }

        public boolean css() {
            return css;
        }

        @Override
        public Density density() {
            return density;
        }

        public int height() {
            return height;
        }

        public boolean overlay() {
            return overlay;
        }

        public ResSvg src() {
            return src;
        }

        public int width() {
            return width;
        }
    }

    enum bitmap implements ResBitmap {
        /**
         * The lone semicolon ends an empty constant list, and Java needs it before the fields and
         * constructors that follow.
         */
        ;

        final Density density;
        final boolean overlay;

        bitmap(Density density) {
            this(density, false);
        }

        bitmap(Density density, boolean overlay) {
            this.density = density;
            this.overlay = overlay;
        }

        @Override
        public Density density() {
            return density;
        }

        public boolean overlay() {
            return overlay;
        }
    }

    enum string implements ResString {
        /* Dialog title */
        map_tool_dialog_coordinates,

        /**
         * Label constants for latitude, longitude and zoom level follow the dialog title, and none
         * carries data beyond its name.
         */
        map_tool_label_latitude,
        map_tool_label_longitude,
        map_tool_label_zoom_level;
    }
}
