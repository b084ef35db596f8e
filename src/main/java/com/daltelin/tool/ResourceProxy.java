/*
 * Declares the tool module's resources in three nested enums that implement ResString, ResSvg and
 * ResBitmap. The string enum holds names only. The svg enum records a density, a width, a height
 * and two flags for each icon, and the bitmap enum records a density and an overlay flag. Enum
 * constructors fix all values when the class loads, and each accessor returns its field unchanged.
 */
package com.daltelin.tool;

import com.daltelin.core.Density;
import com.daltelin.core.ResBitmap;
import com.daltelin.core.ResString;
import com.daltelin.core.ResSvg;

public interface ResourceProxy {

    /**
     * These constants carry no data beyond their name and ordinal, so inserting or reordering
     * entries shifts the value that ordinal() returns for later entries.
     */
    enum string implements ResString {
        tool_dialog_delete,
        tool_dialog_info,
        tool_dialog_panels,
        tool_dialog_preferences,
        tool_dialog_storage,
        tool_item_export,
        tool_item_external,
        tool_item_import,
        tool_item_internal,
        tool_item_reset,
        tool_message_press_again,
        tool_panel_altitude,
        tool_panel_battery_level,
        tool_panel_chart,
        tool_panel_compass,
        tool_panel_current_time,
        tool_panel_distance,
        tool_panel_next_street,
        tool_panel_next_waypoint,
        tool_panel_satellite,
        tool_panel_speed,
        tool_panel_speed_average,
        tool_panel_time,
        tool_panel_track,
        tool_panel_track2,
        tool_panel_travel_distance,
        tool_panel_travel_time
    }

    /**
     * Every entry goes through the three-argument constructor, so src is null and overlay and css
     * are false throughout; only the size varies.
     */
    enum svg implements ResSvg {
        tool_ic_add(Density.xxxhdpi, 96, 96),
        tool_ic_add_location(Density.xxxhdpi, 96, 96),
        tool_ic_area_chart(Density.xxxhdpi, 96, 96),
        tool_ic_auto_fix_high(Density.xxxhdpi, 96, 96),
        tool_ic_bar_chart(Density.xxxhdpi, 96, 96),
        tool_ic_battery_3_bar(Density.xxxhdpi, 96, 96),
        tool_ic_block(Density.xxxhdpi, 96, 96),
        tool_ic_cached(Density.xxxhdpi, 96, 96),
        tool_ic_cloud_download(Density.xxxhdpi, 96, 96),
        tool_ic_content_cut(Density.xxxhdpi, 96, 96),
        tool_ic_delete_forever(Density.xxxhdpi, 96, 96),
        tool_ic_delete_outline(Density.xxxhdpi, 96, 96),
        tool_ic_directions(Density.xxxhdpi, 96, 96),
        tool_ic_download(Density.xxxhdpi, 96, 96),
        tool_ic_edit(Density.xxxhdpi, 96, 96),
        tool_ic_explore(Density.xxxhdpi, 96, 96),
        tool_ic_flag(Density.xxxhdpi, 96, 96),
        tool_ic_folder(Density.xxxhdpi, 96, 96),
        tool_ic_folder_special(Density.xxxhdpi, 96, 96),
        tool_ic_height(Density.xxxhdpi, 96, 96),
        tool_ic_hourglass_empty(Density.xxxhdpi, 96, 96),
        tool_ic_language(Density.xxxhdpi, 96, 96),
        tool_ic_layers(Density.xxxhdpi, 96, 96),
        tool_ic_list_alt(Density.xxxhdpi, 96, 96),
        tool_ic_looks_one(Density.xxxhdpi, 96, 96),
        tool_ic_looks_two(Density.xxxhdpi, 96, 96),
        tool_ic_map(Density.xxxhdpi, 96, 96),
        tool_ic_more_horiz(Density.xxxhdpi, 96, 96),
        tool_ic_open_with(Density.xxxhdpi, 96, 96),
        tool_ic_pin_drop(Density.xxxhdpi, 96, 96),
        tool_ic_place(Density.xxxhdpi, 96, 96),
        tool_ic_public(Density.xxxhdpi, 96, 96),
        tool_ic_radio_button_checked(Density.xxxhdpi, 96, 96),
        tool_ic_refresh(Density.xxxhdpi, 96, 96),
        tool_ic_refresh2(Density.xxxhdpi, 96, 96),
        tool_ic_route(Density.xxxhdpi, 96, 96),
        tool_ic_satellite_alt(Density.xxxhdpi, 96, 96),
        tool_ic_screenshot(Density.xxxhdpi, 96, 96),
        tool_ic_search(Density.xxxhdpi, 96, 96),
        tool_ic_settings(Density.xxxhdpi, 96, 96),
        tool_ic_share(Density.xxxhdpi, 96, 96),
        tool_ic_shop(Density.xxxhdpi, 96, 96),
        tool_ic_signpost(Density.xxxhdpi, 96, 96),
        tool_ic_speed(Density.xxxhdpi, 96, 96),
        tool_ic_square_foot(Density.xxxhdpi, 96, 96),
        tool_ic_star(Density.xxxhdpi, 96, 96),
        tool_ic_swap_calls(Density.xxxhdpi, 96, 96),
        tool_ic_swap_horiz(Density.xxxhdpi, 96, 96),
        tool_ic_swap_vertical_circle(Density.xxxhdpi, 96, 96),
        tool_ic_swipe_left_alt(Density.xxxhdpi, 96, 96),
        tool_ic_swipe_right_alt(Density.xxxhdpi, 96, 96),
        tool_ic_terrain(Density.xxxhdpi, 96, 96),
        tool_ic_translate(Density.xxxhdpi, 96, 96),
        tool_ic_tune(Density.xxxhdpi, 96, 96),
        tool_ic_turn_sharp_right(Density.xxxhdpi, 96, 96),
        tool_ic_turn_slight_right(Density.xxxhdpi, 96, 96),
        tool_ic_upload(Density.xxxhdpi, 96, 96),
        tool_ic_watch(Density.xxxhdpi, 96, 96),
        tool_ic_directions_bike(Density.xxxhdpi, 96, 96),
        tool_ic_directions_car(Density.xxxhdpi, 96, 96),
        tool_ic_directions_run(Density.xxxhdpi, 96, 96),
        tool_ic_directions_walk(Density.xxxhdpi, 96, 96),
        tool_ic_hiking(Density.xxxhdpi, 96, 96),
        tool_ic_mountain_bike(Density.xxxhdpi, 96, 96),
        tool_ic_two_wheeler(Density.xxxhdpi, 96, 96),
        /**
         * Unlike the 96 by 96 icons above, the road markers are 128 by 128, except
         * tool_road_shaping at 80 by 80.
         */
        tool_road_end(Density.xxxhdpi, 128, 128),
        tool_road_shaping(Density.xxxhdpi, 80, 80),
        tool_road_start(Density.xxxhdpi, 128, 128),
        tool_road_via(Density.xxxhdpi, 128, 128),
        tool_mapquest(Density.xxxhdpi, 96, 96);

        /**
         * Null for every constant here, because none of them uses the six-argument constructor
         * that could set it.
         */
        final svg src;

        final Density density;
        final int width;
        final int height;
        final boolean overlay;
        final boolean css;

        /**
         * Delegates to the full constructor with a null src and both flags false; for example,
         * tool_ic_add becomes (null, xxxhdpi, 96, 96, false, false).
         */
        svg(Density density, int width, int height) {
            this(null, density, width, height, false, false);
        }

        /**
         * Stores each argument as given with no checks, so a null density or a zero size is kept
         * as is.
         */
        svg(svg src, Density density, int width, int height, boolean overlay, boolean css) {
            this.src = src;
            this.density = density;
            this.width = width;
            this.height = height;
            this.overlay = overlay;
            this.css = css;
        }

        /**
         * The field's type svg widens implicitly to the declared ResSvg return type; the method
         * yields null for every constant here.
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

    /**
     * Most entries use xxxhdpi, and the two _large entries use xxhdpi instead. None passes an
     * overlay flag, so overlay is false for all eight.
     */
    enum bitmap implements ResBitmap {
        tool_brouter(Density.xxxhdpi),
        tool_brouter_large(Density.xxhdpi),
        tool_cyclestreets(Density.xxxhdpi),
        tool_graphhopper(Density.xxxhdpi),
        tool_graphhopper_large(Density.xxhdpi),
        tool_openrouteservice(Density.xxxhdpi),
        tool_osrm(Density.xxxhdpi),
        tool_valhalla(Density.xxxhdpi);

        final Density density;
        final boolean overlay;

        /**
         * Sets overlay to false by delegating to the two-argument constructor, which assigns both
         * fields.
         */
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
