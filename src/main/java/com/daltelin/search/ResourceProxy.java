/*
 * Declares the search module's resource catalogue as three nested enums, one per resource kind,
 * each implementing the matching core interface ResString, ResSvg or ResBitmap. String constants
 * carry only their names, while svg and bitmap constants also carry a density and flags that their
 * constructors fix when the class loads.
 */
package com.daltelin.search;

import com.daltelin.core.Density;
import com.daltelin.core.ResBitmap;
import com.daltelin.core.ResString;
import com.daltelin.core.ResSvg;

public interface ResourceProxy {

    enum string implements ResString {
        search_dialog_delete,
        search_item_all,
        search_item_show,
        search_message_address_not_found,
        search_message_poi_found,
        search_message_route_point_outside,
        search_message_search_error,
        search_hint_search
    }

    /**
     * Every entry but the last uses the three-argument constructor, so it gets a null src, both
     * flags false and a size of 96 by 96.
     */
    enum svg implements ResSvg {
        search_ic_east(Density.xxxhdpi, 96, 96),
        search_ic_north(Density.xxxhdpi, 96, 96),
        search_ic_north_east(Density.xxxhdpi, 96, 96),
        search_ic_north_west(Density.xxxhdpi, 96, 96),
        search_ic_south(Density.xxxhdpi, 96, 96),
        search_ic_south_east(Density.xxxhdpi, 96, 96),
        search_ic_south_west(Density.xxxhdpi, 96, 96),
        search_ic_west(Density.xxxhdpi, 96, 96),
        search_ic_clear(Density.xxxhdpi, 96, 96),
        search_ic_directions(Density.xxxhdpi, 96, 96),
        search_ic_history(Density.xxxhdpi, 96, 96),
        search_ic_language(Density.xxxhdpi, 96, 96),
        search_ic_map(Density.xxxhdpi, 96, 96),
        search_ic_more_vert(Density.xxxhdpi, 96, 96),
        search_ic_place(Density.xxxhdpi, 96, 96),
        search_ic_public(Density.xxxhdpi, 96, 96),
        search_ic_route(Density.xxxhdpi, 96, 96),
        /**
         * The only entry built with the full constructor: it is 64 by 64 with overlay and css both
         * set, and its src is still null.
         */
        search_place_css(null, Density.xxxhdpi, 64, 64, true, true);

        final svg src;

        final Density density;
        final int width;
        final int height;
        final boolean overlay;
        final boolean css;

        /**
         * Delegates so that the defaults live in one place; for example, search_ic_map ends up as
         * (null, xxxhdpi, 96, 96, false, false).
         */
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

        /**
         * Returns null for every constant in this enum, because each one passes null as src.
         */
        public ResSvg src() {
            return src;
        }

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

    enum bitmap implements ResBitmap {
        /**
         * The bare semicolon ends an empty constant list, so values() yields an empty array while
         * the fields and constructors keep the same shape as the tool module's bitmap enum.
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

        public Density density() {
            return density;
        }

        @Override
        public boolean overlay() {
            return overlay;
        }
    }

}
