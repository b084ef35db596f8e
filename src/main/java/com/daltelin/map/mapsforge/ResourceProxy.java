/*
 * Declares the map module's image and text resource constants as three enums. Each svg constant
 * records a density, a width and a height in that order, whether it is an overlay, whether it is a
 * css variant, and an optional src. The src points to another constant of the same enum. Bitmap
 * constants record only a density and an overlay flag, and string constants carry no data beyond
 * their names.
 */
package com.daltelin.map.mapsforge;

import com.daltelin.core.Density;
import com.daltelin.core.ResBitmap;
import com.daltelin.core.ResString;
import com.daltelin.core.ResSvg;

@SuppressWarnings("unused")
public interface ResourceProxy {

    enum svg implements ResSvg {
        /* Image */
        map_fab_css(null, Density.xxxhdpi, 256, 256, false, true),
        /**
         * The src argument may name only a constant declared above, because Java rejects a forward
         * reference to a later enum constant in an initializer. This small 192 by 192 entry points
         * at the 256 by 256 map_fab_css.
         */
        map_fab_small_css(map_fab_css, Density.xxxhdpi, 192, 192, false, true),
        map_compass_css(null, Density.xxxhdpi, 256, 256, false, true),

        /**
         * The three-argument constructor leaves src null and both flags false, as for these plain
         * 96 by 96 icons.
         */
        map_ic_add(Density.xxxhdpi, 96, 96),
        map_ic_check(Density.xxxhdpi, 96, 96),
        map_ic_clear(Density.xxxhdpi, 96, 96),
        map_ic_explore(Density.xxxhdpi, 96, 96),
        map_ic_layers(Density.xxxhdpi, 96, 96),
        map_ic_location_disabled(Density.xxxhdpi, 96, 96),
        map_ic_map(Density.xxxhdpi, 96, 96),
        map_ic_my_location(Density.xxxhdpi, 96, 96),
        map_ic_remove(Density.xxxhdpi, 96, 96),
        map_ic_star(Density.xxxhdpi, 96, 96),
        map_ic_touch_app(Density.xxxhdpi, 96, 96),
        map_direction_arrow(null, Density.xxxhdpi, 192, 192, true, true),
        /**
         * Width comes before height in the arguments, so this arrow is 192 wide and 384 tall,
         * twice the height of map_direction_arrow.
         */
        map_direction_arrow2(null, Density.xxxhdpi, 192, 384, true, true),
        map_direction_marker(null, Density.xxxhdpi, 192, 192, true, true),
        map_location_marker(null, Density.xxxhdpi, 192, 192, true, true);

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
        /* Image */
        map_compass_1(Density.xxhdpi),
        /**
         * This is the only bitmap at xxxhdpi, since its neighbours use xxhdpi. All three keep
         * overlay false through the one-argument constructor.
         */
        map_compass_2(Density.xxxhdpi),
        map_compass_3(Density.xxhdpi);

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
        /* On/off and multiple selection item */
        map_checkbox_map_language,

        /* Direction */
        map_east,
        map_north,
        map_south,
        map_west,

        /* Dialog title */
        map_dialog_map_language,
        map_dialog_map_orientation,
        map_dialog_online_map,
        map_dialog_orientation,
        map_dialog_style,
        map_dialog_theme,

        /* Direction */
        map_direction_n,
        /**
         * From map_direction_n above through map_direction_nw, the eight compass points run
         * clockwise in 45-degree steps as consecutive constants.
         */
        map_direction_ne,
        map_direction_e,
        map_direction_se,
        map_direction_s,
        map_direction_sw,
        map_direction_w,
        map_direction_nw,

        /* Item title */
        map_item_add_favorite,
        map_item_screen_lock,
        map_item_start_follow,
        map_item_stop_follow,

        map_online_carto_voyager,
        map_online_cyclosm,
        map_online_esri_imagery,
        map_online_esri_street,
        map_online_esri_topo,
        map_online_humanitarian,
        map_online_openstreetmap,
        map_online_openstreetmap_fau,
        map_online_openstreetmap_fau_de,
        map_online_opentopomap,
        map_online_opnvkarte,
        map_online_relief,
        map_online_top_plus,

        map_spinner_default,
        map_theme_motorider,
        map_theme_motorider_dark,

        /* Map type */
        map_type_compass,
        map_type_default,
        map_type_gps
    }
}
