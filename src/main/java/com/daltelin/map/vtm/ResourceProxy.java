/*
 * Names the map module's drawable and text resources as enum constants that implement the core
 * ResBitmap, ResString and ResSvg interfaces. Bitmaps carry a screen density and an overlay flag,
 * and strings carry nothing but their constant name. SVGs also carry a pixel width and height, a
 * css flag and an optional src constant. The accessor methods return the values fixed in each
 * constant's constructor.
 */
package com.daltelin.map.vtm;

import com.daltelin.core.Density;
import com.daltelin.core.ResBitmap;
import com.daltelin.core.ResString;
import com.daltelin.core.ResSvg;

import static com.daltelin.core.Density.xxhdpi;
import static com.daltelin.core.Density.xxxhdpi;

public interface ResourceProxy {

    /**
     * The one-argument constructor passes overlay false, so all three compass bitmaps report no
     * overlay; only their density differs, with map_compass_2 at xxxhdpi.
     */
    enum bitmap implements ResBitmap {
        map_compass_1(xxhdpi),
        map_compass_2(xxxhdpi),
        map_compass_3(xxhdpi);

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

        @Override
        public boolean overlay() {
            return overlay;
        }
    }

    /**
     * These constants have no constructor or fields; each one's identity is its name alone.
     */
    enum string implements ResString {
        map_checkbox_map_language,
        map_east,
        map_north,
        map_south,
        map_west,
        map_dialog_map,
        map_dialog_map_language,
        map_dialog_mode,
        map_dialog_online_map,
        map_dialog_style,
        map_dialog_theme,
        map_direction_n,
        map_direction_ne,
        map_direction_e,
        map_direction_se,
        map_direction_s,
        map_direction_sw,
        map_direction_w,
        map_direction_nw,
        map_item_add_favorite,
        map_item_add_map,
        map_item_open_map,
        map_item_screen_lock,
        map_message_mode,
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
        map_theme_biker,
        map_theme_default,
        map_theme_motorider,
        map_theme_motorider_dark,
        map_theme_newtron,
        map_theme_osmagray,
        map_theme_osmarender,
        map_theme_tronrender,
        map_type_compass_2d,
        map_type_compass_3d,
        map_type_default,
        map_type_gps_2d,
        map_type_gps_3d
    }

    /**
     * A constant may name an earlier constant as src. Java rejects a simple-name reference to a
     * constant declared further down, so map_fab_css must stay above map_fab_small_css.
     */
    enum svg implements ResSvg {
        map_fab_css(null, xxxhdpi, 256, 256, false, true),
        /**
         * Takes map_fab_css as src and declares 192 by 192 pixels instead of that constant's 256
         * by 256.
         */
        map_fab_small_css(map_fab_css, xxxhdpi, 192, 192, false, true),
        map_compass_css(null, xxxhdpi, 256, 256, false, true),
        map_ic_add(xxxhdpi, 96, 96),
        map_ic_check(xxxhdpi, 96, 96),
        map_ic_clear(xxxhdpi, 96, 96),
        map_ic_explore(xxxhdpi, 96, 96),
        map_ic_layers(xxxhdpi, 96, 96),
        map_ic_map(xxxhdpi, 96, 96),
        map_ic_my_location(xxxhdpi, 96, 96),
        map_ic_remove(xxxhdpi, 96, 96),
        map_ic_star(xxxhdpi, 96, 96),
        map_ic_touch_app(xxxhdpi, 96, 96),
        /**
         * The direction and location markers set both overlay and css to true and have no src.
         */
        map_direction_arrow(null, xxxhdpi, 192, 192, true, true),
        /**
         * Width comes before height, so this arrow is twice as tall as it is wide: 192 by 384.
         */
        map_direction_arrow2(null, xxxhdpi, 192, 384, true, true),
        map_direction_marker(null, xxxhdpi, 192, 192, true, true),
        map_location_marker(null, xxxhdpi, 192, 192, true, true);

        final svg src;
        final Density density;
        final int width;
        final int height;
        final boolean overlay;
        final boolean css;

        /**
         * Shorthand for plain icons, with src null and both overlay and css false; every map_ic_
         * constant uses it at 96 by 96.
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

        @Override
        public boolean css() {
            return css;
        }

        @Override
        public Density density() {
            return density;
        }

        @Override
        public int height() {
            return height;
        }

        @Override
        public boolean overlay() {
            return overlay;
        }

        /**
         * Null for every constant except map_fab_small_css.
         */
        @Override
        public ResSvg src() {
            return src;
        }

        @Override
        public int width() {
            return width;
        }
    }
}
