/*
 * Declares resource keys as three enums implementing the core ResBitmap, ResSvg and ResString
 * interfaces, so each constant carries its own metadata. Bitmaps carry a density and an overlay
 * flag. SVGs carry an optional source svg, a density, a size, and overlay and css flags. Strings
 * carry nothing beyond their constant names.
 */
package gr.cydetro.map;

import gr.cydetro.core.Density;
import gr.cydetro.core.ResBitmap;
import gr.cydetro.core.ResString;
import gr.cydetro.core.ResSvg;

public interface ResourceProxy {

    enum bitmap implements ResBitmap {

        // COMMON

        map_fab_background(Density.XXHDPI),
        map_fab_background_small(Density.XXXHDPI),

        // COMPASS

        map_compass_1(Density.XXHDPI),
        map_compass_2(Density.XXXHDPI),
        map_compass_3(Density.XXHDPI),
        /**
         * The lone semicolon ends the constant list, so every entry above can keep a trailing
         * comma.
         */
        ;

        final Density density;
        final boolean overlay;

        /**
         * Single-argument constructor sets overlay to false; every bitmap listed uses it.
         */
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

        @Override
        public boolean overlay() {
            return overlay;
        }

    }

    enum svg implements ResSvg {

        // COMMON

        map_ic_add(96, 96),
        map_ic_check(96, 96),
        map_ic_clear(96, 96),
        map_ic_my_location(96, 96),
        map_ic_remove(96, 96),

        // MY_LOCATION

        map_direction_arrow(null, 192, 192, true, true),
        map_direction_arrow2(null, 192, 384, true, true),
        map_direction_marker(null, 192, 192, true, true),
        map_location_marker(null, 192, 192, true, true),

        ;

        /**
         * Optional reference to another svg constant, returned by src(); every constant listed
         * sets it to null.
         */
        final svg src;
        final Density density;
        final int width;
        final int height;
        final boolean overlay;
        final boolean css;

        /**
         * Constructor chain: width and height alone give overlay false, then a null source and css
         * false, and finally XXXHDPI density, so map_ic_add ends up as (null, XXXHDPI, 96, 96,
         * false, false).
         */
        svg(int width, int height) {
            this(width, height, false);
        }

        svg(int width, int height, boolean overlay) {
            this(null, width, height, overlay, false);
        }

        svg(svg src, int width, int height, boolean overlay, boolean css) {
            this(src, Density.XXXHDPI, width, height, overlay, css);
        }

        svg(svg src, Density density, int width, int height, boolean overlay, boolean css) {
            this.src = src;
            this.density = density;
            this.width = width;
            this.height = height;
            this.overlay = overlay;
            this.css = css;
        }

        @Override
        public ResSvg src() {
            return src;
        }

        @Override
        public Density density() {
            return density;
        }

        @Override
        public int width() {
            return width;
        }

        @Override
        public int height() {
            return height;
        }

        @Override
        public boolean overlay() {
            return overlay;
        }

        @Override
        public boolean css() {
            return css;
        }

    }

    /**
     * Has no fields; each constant is identified by its name alone.
     */
    enum string implements ResString {

        map_button_cancel,
        map_button_permissions,

        // MAP_DIRECTIONS

        map_east,
        map_north,
        map_south,
        map_west,

        /**
         * Eight compass points in clockwise order, starting at north.
         */
        map_direction_n,
        map_direction_ne,
        map_direction_e,
        map_direction_se,
        map_direction_s,
        map_direction_sw,
        map_direction_w,
        map_direction_nw,

        // MESSAGES

        map_message_location_outside,
        map_message_location_unknown,
        map_message_permission_location,

    }

}
