/*
 * Declares the navigation module's image and text resource constants as three enums. Each svg
 * constant stores a density, a width and a height in that order, an overlay flag, a css flag and
 * an optional src naming an earlier constant of the same enum. The three-argument constructor
 * fills src with null and both flags with false. Every maneuver picture comes in a large form and
 * a small form whose src names the large one. The bitmap enum declares no constants, and the
 * string enum holds dialog titles, item labels, messages, waypoint names and spoken-guidance
 * strings.
 */
package com.daltelin.navigation;

import com.daltelin.core.Density;
import com.daltelin.core.ResBitmap;
import com.daltelin.core.ResString;
import com.daltelin.core.ResSvg;

/**
 * Silences unused-member warnings for the constants and accessors declared below.
 */
@SuppressWarnings("unused")
public interface ResourceProxy {

    enum svg implements ResSvg {
        /* Image */
        navigation_fab_css(null, Density.xxxhdpi, 256, 256, false, true),
        /**
         * Points at navigation_fab_css just above, shrinking 256 by 256 to 192 by 192 while
         * keeping the css flag. Swapping the two lines would be a compile-time illegal forward
         * reference.
         */
        navigation_fab_small_css(navigation_fab_css, Density.xxxhdpi, 192, 192, false, true),

        /**
         * Plain icons use the three-argument constructor, so each is 96 by 96 with src null,
         * overlay false and css false.
         */
        navigation_ic_alt_route(Density.xxxhdpi, 96, 96),
        navigation_ic_area_chart(Density.xxxhdpi, 96, 96),
        navigation_ic_arrow_back(Density.xxxhdpi, 96, 96),
        navigation_ic_arrow_forward(Density.xxxhdpi, 96, 96),
        /**
         * Names ending in _css go through the six-argument constructor only to set css true, while
         * the size stays 96 by 96 and src stays null.
         */
        navigation_ic_bar_chart_css(null, Density.xxxhdpi, 96, 96, false, true),
        /**
         * Battery levels run from 0 to 6 bars, followed by alert, charging, full and unknown
         * states, all as css entries.
         */
        navigation_ic_battery_0_bar_css(null, Density.xxxhdpi, 96, 96, false, true),
        navigation_ic_battery_1_bar_css(null, Density.xxxhdpi, 96, 96, false, true),
        navigation_ic_battery_2_bar_css(null, Density.xxxhdpi, 96, 96, false, true),
        navigation_ic_battery_3_bar_css(null, Density.xxxhdpi, 96, 96, false, true),
        navigation_ic_battery_4_bar_css(null, Density.xxxhdpi, 96, 96, false, true),
        navigation_ic_battery_5_bar_css(null, Density.xxxhdpi, 96, 96, false, true),
        navigation_ic_battery_6_bar_css(null, Density.xxxhdpi, 96, 96, false, true),
        navigation_ic_battery_alert_css(null, Density.xxxhdpi, 96, 96, false, true),
        navigation_ic_battery_charging_full_css(null, Density.xxxhdpi, 96, 96, false, true),
        navigation_ic_battery_full_css(null, Density.xxxhdpi, 96, 96, false, true),
        navigation_ic_battery_unknown_css(null, Density.xxxhdpi, 96, 96, false, true),
        navigation_ic_campaign(Density.xxxhdpi, 96, 96),
        navigation_ic_dark_mode(Density.xxxhdpi, 96, 96),
        navigation_ic_directions(Density.xxxhdpi, 96, 96),
        navigation_ic_directions_off(Density.xxxhdpi, 96, 96),
        navigation_ic_edit(Density.xxxhdpi, 96, 96),
        navigation_ic_explore(Density.xxxhdpi, 96, 96),
        /**
         * navigation_ic_explore above and this constant share one picture name and differ only in
         * the css flag. Place and square_foot follow the same pairing.
         */
        navigation_ic_explore_css(null, Density.xxxhdpi, 96, 96, false, true),
        navigation_ic_flag_css(null, Density.xxxhdpi, 96, 96, false, true),
        navigation_ic_history(Density.xxxhdpi, 96, 96),
        navigation_ic_hourglass_empty_css(null, Density.xxxhdpi, 96, 96, false, true),
        navigation_ic_list_alt(Density.xxxhdpi, 96, 96),
        navigation_ic_looks_one_css(null, Density.xxxhdpi, 96, 96, false, true),
        navigation_ic_looks_one_outline_css(null, Density.xxxhdpi, 96, 96, false, true),
        navigation_ic_looks_two_css(null, Density.xxxhdpi, 96, 96, false, true),
        navigation_ic_looks_two_outline_css(null, Density.xxxhdpi, 96, 96, false, true),
        navigation_ic_menu(Density.xxxhdpi, 96, 96),
        navigation_ic_navigation(Density.xxxhdpi, 96, 96),
        navigation_ic_not_listed_location(Density.xxxhdpi, 96, 96),
        navigation_ic_pause(Density.xxxhdpi, 96, 96),
        navigation_ic_place(Density.xxxhdpi, 96, 96),
        navigation_ic_place_css(null, Density.xxxhdpi, 96, 96, false, true),
        navigation_ic_play_arrow(Density.xxxhdpi, 96, 96),
        navigation_ic_radio_button_checked(Density.xxxhdpi, 96, 96),
        navigation_ic_route(Density.xxxhdpi, 96, 96),
        navigation_ic_satellite_alt_css(null, Density.xxxhdpi, 96, 96, false, true),
        navigation_ic_search(Density.xxxhdpi, 96, 96),
        navigation_ic_schedule_css(null, Density.xxxhdpi, 96, 96, false, true),
        navigation_ic_speed_css(null, Density.xxxhdpi, 96, 96, false, true),
        navigation_ic_square_foot(Density.xxxhdpi, 96, 96),
        navigation_ic_square_foot_css(null, Density.xxxhdpi, 96, 96, false, true),
        navigation_ic_star(Density.xxxhdpi, 96, 96),
        navigation_ic_terrain_css(null, Density.xxxhdpi, 96, 96, false, true),
        navigation_ic_volume_off(Density.xxxhdpi, 96, 96),
        navigation_ic_volume_up(Density.xxxhdpi, 96, 96),
        navigation_ic_warning(Density.xxxhdpi, 96, 96),
        navigation_ic_watch_css(null, Density.xxxhdpi, 96, 96, false, true),
        navigation_ic_zoom_in(Density.xxxhdpi, 96, 96),

        /**
         * Thirty large maneuver pictures start here, each 384 by 384 with css true, overlay false
         * and no src, and each has a matching small entry further down.
         */
        navigation_maneuver_beeline(null, Density.xxxhdpi, 384, 384, false, true),
        navigation_maneuver_destination(null, Density.xxxhdpi, 384, 384, false, true),
        navigation_maneuver_exit_left(null, Density.xxxhdpi, 384, 384, false, true),
        navigation_maneuver_exit_right(null, Density.xxxhdpi, 384, 384, false, true),
        navigation_maneuver_keep_left(null, Density.xxxhdpi, 384, 384, false, true),
        navigation_maneuver_keep_right(null, Density.xxxhdpi, 384, 384, false, true),
        navigation_maneuver_merge_left(null, Density.xxxhdpi, 384, 384, false, true),
        navigation_maneuver_merge_right(null, Density.xxxhdpi, 384, 384, false, true),
        navigation_maneuver_none(null, Density.xxxhdpi, 384, 384, false, true),
        /**
         * Numbered roundabout pictures run from 1 to 9, with an unnumbered
         * navigation_maneuver_roundabout after them.
         */
        navigation_maneuver_roundabout_1(null, Density.xxxhdpi, 384, 384, false, true),
        navigation_maneuver_roundabout_2(null, Density.xxxhdpi, 384, 384, false, true),
        navigation_maneuver_roundabout_3(null, Density.xxxhdpi, 384, 384, false, true),
        navigation_maneuver_roundabout_4(null, Density.xxxhdpi, 384, 384, false, true),
        navigation_maneuver_roundabout_5(null, Density.xxxhdpi, 384, 384, false, true),
        navigation_maneuver_roundabout_6(null, Density.xxxhdpi, 384, 384, false, true),
        navigation_maneuver_roundabout_7(null, Density.xxxhdpi, 384, 384, false, true),
        navigation_maneuver_roundabout_8(null, Density.xxxhdpi, 384, 384, false, true),
        navigation_maneuver_roundabout_9(null, Density.xxxhdpi, 384, 384, false, true),
        navigation_maneuver_roundabout(null, Density.xxxhdpi, 384, 384, false, true),
        navigation_maneuver_straight(null, Density.xxxhdpi, 384, 384, false, true),
        navigation_maneuver_turn_left(null, Density.xxxhdpi, 384, 384, false, true),
        navigation_maneuver_turn_right(null, Density.xxxhdpi, 384, 384, false, true),
        navigation_maneuver_turn_sharp_left(null, Density.xxxhdpi, 384, 384, false, true),
        navigation_maneuver_turn_sharp_right(null, Density.xxxhdpi, 384, 384, false, true),
        navigation_maneuver_turn_slight_left(null, Density.xxxhdpi, 384, 384, false, true),
        navigation_maneuver_turn_slight_right(null, Density.xxxhdpi, 384, 384, false, true),
        navigation_maneuver_uturn(null, Density.xxxhdpi, 384, 384, false, true),
        navigation_maneuver_uturn_left(null, Density.xxxhdpi, 384, 384, false, true),
        navigation_maneuver_uturn_right(null, Density.xxxhdpi, 384, 384, false, true),
        navigation_maneuver_via(null, Density.xxxhdpi, 384, 384, false, true),

        /**
         * Each small maneuver names its large constant as src and is 96 by 96, a quarter of the
         * 384 side. The large block must stay above this one for those references to compile.
         */
        navigation_maneuver_beeline_small(navigation_maneuver_beeline, Density.xxxhdpi, 96, 96, false, true),
        navigation_maneuver_destination_small(navigation_maneuver_destination, Density.xxxhdpi, 96, 96, false, true),
        navigation_maneuver_exit_left_small(navigation_maneuver_exit_left, Density.xxxhdpi, 96, 96, false, true),
        navigation_maneuver_exit_right_small(navigation_maneuver_exit_right, Density.xxxhdpi, 96, 96, false, true),
        navigation_maneuver_keep_left_small(navigation_maneuver_keep_left, Density.xxxhdpi, 96, 96, false, true),
        navigation_maneuver_keep_right_small(navigation_maneuver_keep_right, Density.xxxhdpi, 96, 96, false, true),
        navigation_maneuver_merge_left_small(navigation_maneuver_merge_left, Density.xxxhdpi, 96, 96, false, true),
        navigation_maneuver_merge_right_small(navigation_maneuver_merge_right, Density.xxxhdpi, 96, 96, false, true),
        navigation_maneuver_none_small(navigation_maneuver_none, Density.xxxhdpi, 96, 96, false, true),
        navigation_maneuver_roundabout_1_small(navigation_maneuver_roundabout_1, Density.xxxhdpi, 96, 96, false, true),
        navigation_maneuver_roundabout_2_small(navigation_maneuver_roundabout_2, Density.xxxhdpi, 96, 96, false, true),
        navigation_maneuver_roundabout_3_small(navigation_maneuver_roundabout_3, Density.xxxhdpi, 96, 96, false, true),
        navigation_maneuver_roundabout_4_small(navigation_maneuver_roundabout_4, Density.xxxhdpi, 96, 96, false, true),
        navigation_maneuver_roundabout_5_small(navigation_maneuver_roundabout_5, Density.xxxhdpi, 96, 96, false, true),
        navigation_maneuver_roundabout_6_small(navigation_maneuver_roundabout_6, Density.xxxhdpi, 96, 96, false, true),
        navigation_maneuver_roundabout_7_small(navigation_maneuver_roundabout_7, Density.xxxhdpi, 96, 96, false, true),
        navigation_maneuver_roundabout_8_small(navigation_maneuver_roundabout_8, Density.xxxhdpi, 96, 96, false, true),
        navigation_maneuver_roundabout_9_small(navigation_maneuver_roundabout_9, Density.xxxhdpi, 96, 96, false, true),
        navigation_maneuver_roundabout_small(navigation_maneuver_roundabout, Density.xxxhdpi, 96, 96, false, true),
        navigation_maneuver_straight_small(navigation_maneuver_straight, Density.xxxhdpi, 96, 96, false, true),
        navigation_maneuver_turn_left_small(navigation_maneuver_turn_left, Density.xxxhdpi, 96, 96, false, true),
        navigation_maneuver_turn_right_small(navigation_maneuver_turn_right, Density.xxxhdpi, 96, 96, false, true),
        navigation_maneuver_turn_sharp_left_small(navigation_maneuver_turn_sharp_left, Density.xxxhdpi, 96, 96, false, true),
        navigation_maneuver_turn_sharp_right_small(navigation_maneuver_turn_sharp_right, Density.xxxhdpi, 96, 96, false, true),
        navigation_maneuver_turn_slight_left_small(navigation_maneuver_turn_slight_left, Density.xxxhdpi, 96, 96, false, true),
        navigation_maneuver_turn_slight_right_small(navigation_maneuver_turn_slight_right, Density.xxxhdpi, 96, 96, false, true),
        navigation_maneuver_uturn_small(navigation_maneuver_uturn, Density.xxxhdpi, 96, 96, false, true),
        navigation_maneuver_uturn_left_small(navigation_maneuver_uturn_left, Density.xxxhdpi, 96, 96, false, true),
        navigation_maneuver_uturn_right_small(navigation_maneuver_uturn_right, Density.xxxhdpi, 96, 96, false, true),
        navigation_maneuver_via_small(navigation_maneuver_via, Density.xxxhdpi, 96, 96, false, true),

        /**
         * This is the only entry in this enum that is not square and the only one with overlay
         * true: width 256, height 24, css false.
         */
        navigation_pike(null, Density.xxxhdpi, 256, 24, true, false),
        navigation_road_end(Density.xxxhdpi, 128, 128),
        /**
         * The shaping point is 80 by 80, smaller than the 128 by 128 start, via and end pictures
         * around it.
         */
        navigation_road_shaping(Density.xxxhdpi, 80, 80),
        navigation_road_start(Density.xxxhdpi, 128, 128),
        navigation_road_via(Density.xxxhdpi, 128, 128),
        /**
         * The route_missed and route_refetch pictures share one 192 by 192 size.
         */
        navigation_route_missed(Density.xxxhdpi, 192, 192),
        navigation_route_refetch(Density.xxxhdpi, 192, 192),
        /**
         * The semicolon after the last constant ends the constant list so that fields can follow.
         */
        navigation_speed_limit(Density.xxxhdpi, 224, 224);

        /**
         * Fields are final and set once in the six-argument constructor, so every constant's data
         * is fixed at class initialization.
         */
        final svg src;
        final Density density;
        final int height;
        final boolean overlay;
        final boolean css;
        final int width;

        svg(Density density, int width, int height) {
            this(null, density, width, height, false, false);
        }

        /**
         * Stores each argument as given with no range check, so the numbers in the constant list
         * are the only source of these values.
         */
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

        /**
         * Returns the second size argument; for navigation_pike that is 24.
         */
        public int height() {
            return height;
        }

        /**
         * Returns the overlay flag, which the constant list sets true only for navigation_pike.
         */
        public boolean overlay() {
            return overlay;
        }

        /**
         * Returns the constant passed as src, typed as ResSvg, or null for every entry built
         * without one.
         */
        public ResSvg src() {
            return src;
        }

        public int width() {
            return width;
        }
    }

    /**
     * Declares no constants yet keeps the same fields and constructors as the map module's bitmap
     * enum, so values() returns an empty array.
     */
    enum bitmap implements ResBitmap {
        /**
         * Java needs this semicolon to end the empty constant list before the field declarations.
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

    /**
     * String constants hold no data, and each is known only by its name and its declaration order.
     */
    enum string implements ResString {
        /* Dialog title */
        navigation_dialog_actions,
        /**
         * Dialog titles run from actions through waypoints in alphabetical order.
         */
        navigation_dialog_follow_type,
        navigation_dialog_options,
        navigation_dialog_road_book,
        navigation_dialog_waypoint,
        navigation_dialog_waypoints,

        /**
         * Two follow types, none and rotation, exist here as labels.
         */
        navigation_follow_type_user_none,
        navigation_follow_type_user_rotation,

        /**
         * Item labels include plain start and stop, start and stop navigation, start simulation,
         * and skip entries for one waypoint or several.
         */
        navigation_item_auto_zoom,
        navigation_item_avoid_road_block,
        navigation_item_chart,
        navigation_item_dark_mode,
        navigation_item_edit,
        navigation_item_measure,
        navigation_item_nearby_favorites,
        navigation_item_nearby_poi,
        navigation_item_rerouting,
        navigation_item_reset,
        navigation_item_road_book,
        navigation_item_route_overview,
        navigation_item_skip_waypoint,
        navigation_item_skip_waypoints,
        navigation_item_speed_average,
        navigation_item_start,
        navigation_item_start_navigation,
        navigation_item_start_simulation,
        navigation_item_stop,
        navigation_item_stop_navigation,
        navigation_item_travel_distance,
        navigation_item_travel_time,
        navigation_item_voice_guidance,
        navigation_item_voice_test,

        /**
         * Message strings share status names with the spoken tts strings below, such as
         * route_missed, route_resumed and refetching_route.
         */
        navigation_message_finish,
        navigation_message_refetching_route,
        navigation_message_route_exists,
        navigation_message_route_missed,
        navigation_message_route_resumed,
        navigation_message_search_error,

        /**
         * Waypoint kinds end, shaping, start and via carry the same suffixes as the
         * navigation_road_ pictures.
         */
        navigation_waypoint_end,
        navigation_waypoint_shaping,
        navigation_waypoint_start,
        navigation_waypoint_via,

        /**
         * Spoken-guidance strings start here and share the navigation_tts_ prefix through the last
         * constant.
         */
        navigation_tts_continue,
        navigation_tts_finish,
        navigation_tts_in,
        navigation_tts_internet_error,
        navigation_tts_location_unknown,
        navigation_tts_navigation,
        /**
         * Seven travel profiles have spoken names: bike, car, foot, hike, motorcycle,
         * mountain_bike and run.
         */
        navigation_tts_profile_bike,
        navigation_tts_profile_car,
        navigation_tts_profile_foot,
        navigation_tts_profile_hike,
        navigation_tts_profile_motorcycle,
        navigation_tts_profile_mountain_bike,
        navigation_tts_profile_run,
        navigation_tts_refetching_route,
        navigation_tts_route_missed,
        navigation_tts_route_resumed,
        navigation_tts_speed_limit,
        navigation_tts_then,
        navigation_tts_then_in,
        navigation_tts_voice_test,
        /**
         * Unit strings come in singular and plural pairs for meter, kilometer, foot, mile and
         * nautical mile. They add a per-hour form for kilometers, miles and nautical miles, and
         * comma appears among them as its own entry.
         */
        navigation_tts_unit_comma,
        navigation_tts_unit_meter,
        navigation_tts_unit_meters,
        navigation_tts_unit_kilometer,
        navigation_tts_unit_kilometers,
        navigation_tts_unit_kilometers_per_hour,
        /**
         * The foot and feet pair keeps the irregular plural as a separate constant rather than a
         * suffix.
         */
        navigation_tts_unit_foot,
        navigation_tts_unit_feet,
        navigation_tts_unit_mile,
        navigation_tts_unit_miles,
        navigation_tts_unit_miles_per_hour,
        navigation_tts_unit_nautical_mile,
        navigation_tts_unit_nautical_miles,
        /**
         * This is the last constant, and a trailing semicolon is optional here because no fields
         * or methods follow.
         */
        navigation_tts_unit_nautical_miles_per_hour
    }
}
