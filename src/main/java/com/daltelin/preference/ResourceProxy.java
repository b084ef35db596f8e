/*
 * Declares the preference screen's resource keys: six bitmaps, three strings and 46 SVG icons,
 * each enum storing its constructor arguments in final fields and returning them from the
 * ResBitmap and ResSvg accessors. SuggestionsRenderer hands this interface's class to
 * ResourceProxyImpl, sizes its ResourceManager with the bitmap and SVG counts combined, and looks
 * icons up by constant name, so a stored icon name must match a constant exactly or its row shows
 * no icon.
 */
package com.daltelin.preference;

import com.daltelin.core.Density;
import com.daltelin.core.ResBitmap;
import com.daltelin.core.ResString;
import com.daltelin.core.ResSvg;

public interface ResourceProxy {

    enum bitmap implements ResBitmap {
        /**
         * Density-only constructor, so each of the six bitmaps keeps overlay false.
         */
        preference_brouter(Density.xxxhdpi),
        preference_cyclestreets(Density.xxxhdpi),
        preference_graphhopper(Density.xxxhdpi),
        preference_openrouteservice(Density.xxxhdpi),
        preference_osrm(Density.xxxhdpi),
        /**
         * bindView tries svg.valueOf before bitmap.valueOf, so a name present in both enums would
         * resolve to the SVG.
         */
        preference_valhalla(Density.xxxhdpi);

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
     * Keys only; the enum overrides no accessors.
     */
    enum string implements ResString {
        preference_hint_search,
        preference_off,
        preference_restart
    }

    /**
     * Adding or removing a constant changes the ResourceManager size that SuggestionsRenderer
     * computes from values().length.
     */
    enum svg implements ResSvg {
        /**
         * Every SVG here uses the three-argument constructor: 96 by 96 at xxxhdpi, no source,
         * overlay and css false.
         */
        preference_ic_area_chart(Density.xxxhdpi, 96, 96),
        preference_ic_auto_fix_high(Density.xxxhdpi, 96, 96),
        preference_ic_auto_fix_normal(Density.xxxhdpi, 96, 96),
        preference_ic_auto_fix_off(Density.xxxhdpi, 96, 96),
        preference_ic_bar_chart(Density.xxxhdpi, 96, 96),
        preference_ic_battery_3_bar(Density.xxxhdpi, 96, 96),
        preference_ic_clear(Density.xxxhdpi, 96, 96),
        preference_ic_dashboard_customize(Density.xxxhdpi, 96, 96),
        preference_ic_directions(Density.xxxhdpi, 96, 96),
        preference_ic_display_settings(Density.xxxhdpi, 96, 96),
        preference_ic_edit_road(Density.xxxhdpi, 96, 96),
        preference_ic_explore(Density.xxxhdpi, 96, 96),
        preference_ic_flag(Density.xxxhdpi, 96, 96),
        preference_ic_height(Density.xxxhdpi, 96, 96),
        preference_ic_history(Density.xxxhdpi, 96, 96),
        preference_ic_hourglass_empty(Density.xxxhdpi, 96, 96),
        preference_ic_info(Density.xxxhdpi, 96, 96),
        preference_ic_key(Density.xxxhdpi, 96, 96),
        preference_ic_layers(Density.xxxhdpi, 96, 96),
        preference_ic_looks_one(Density.xxxhdpi, 96, 96),
        preference_ic_looks_two(Density.xxxhdpi, 96, 96),
        preference_ic_map(Density.xxxhdpi, 96, 96),
        preference_ic_miscellaneous_services(Density.xxxhdpi, 96, 96),
        preference_ic_my_location(Density.xxxhdpi, 96, 96),
        preference_ic_navigation(Density.xxxhdpi, 96, 96),
        preference_ic_palette(Density.xxxhdpi, 96, 96),
        preference_ic_pin_drop(Density.xxxhdpi, 96, 96),
        preference_ic_place(Density.xxxhdpi, 96, 96),
        preference_ic_radio_button_checked(Density.xxxhdpi, 96, 96),
        preference_ic_route(Density.xxxhdpi, 96, 96),
        preference_ic_satellite_alt(Density.xxxhdpi, 96, 96),
        preference_ic_search(Density.xxxhdpi, 96, 96),
        preference_ic_settings(Density.xxxhdpi, 96, 96),
        preference_ic_shop(Density.xxxhdpi, 96, 96),
        preference_ic_signpost(Density.xxxhdpi, 96, 96),
        preference_ic_speed(Density.xxxhdpi, 96, 96),
        preference_ic_star(Density.xxxhdpi, 96, 96),
        preference_ic_swap_calls(Density.xxxhdpi, 96, 96),
        preference_ic_terrain(Density.xxxhdpi, 96, 96),
        preference_ic_tune(Density.xxxhdpi, 96, 96),
        preference_ic_turn_sharp_right(Density.xxxhdpi, 96, 96),
        preference_ic_turn_slight_right(Density.xxxhdpi, 96, 96),
        preference_ic_volume_up(Density.xxxhdpi, 96, 96),
        preference_ic_watch(Density.xxxhdpi, 96, 96),
        preference_ic_zoom_in(Density.xxxhdpi, 96, 96),
        /**
         * bindView compares against this constant and passes a null fill instead of the accent
         * color, unlike every other SVG.
         */
        preference_mapquest(Density.xxxhdpi, 96, 96);

        /**
         * Null for every constant in this enum, since none uses the full constructor.
         */
        final svg src;
        final Density density;
        final int width;
        final int height;
        final boolean overlay;
        final boolean css;

        svg(Density density, int width, int height) {
            this(null, density, width, height, false, false);
        }

        /**
         * Full form beside the three-argument one; it lets a constant name a source SVG and set
         * overlay or css.
         */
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
         * Returns the stored svg typed as ResSvg, which is null for every constant here.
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
