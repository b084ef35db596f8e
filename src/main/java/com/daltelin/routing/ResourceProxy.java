/*
 * Declares the routing feature's resource keys: a large set of text keys, a bitmap type with no
 * constants and the svg entries. Each svg constant stores a density, a pixel width and height, an
 * optional src naming another constant of the same enum, and overlay and css flags; the ResSvg
 * methods return all of these unchanged. Overlay variants name an earlier plain entry as src and
 * repeat its size, so src() leads from a variant back to its plain entry. Declaration order
 * matters because a constant can pass as src only a constant declared above it.
 */
package com.daltelin.routing;

import com.daltelin.core.Density;
import com.daltelin.core.ResBitmap;
import com.daltelin.core.ResString;
import com.daltelin.core.ResSvg;

public interface ResourceProxy {

    /**
     * Field-less keys: only a constant's identity, name or ordinal can reach a ResString consumer,
     * so renaming one changes its key and inserting one shifts the ordinal of every constant after
     * it.
     */
    enum string implements ResString {
        routing_checkbox_extend,
        routing_checkbox_garmin,
        routing_checkbox_heading,
        routing_checkbox_names,
        routing_checkbox_navigation,
        routing_checkbox_rte,
        routing_checkbox_trk,
        routing_checkbox_wpt,
        routing_dialog_add_shaping,
        routing_dialog_clear,
        routing_dialog_export_route,
        routing_dialog_import_route,
        routing_dialog_road_block,
        routing_dialog_road_book,
        routing_dialog_road_nodes,
        routing_dialog_round_trip,
        routing_dialog_routing_type,
        routing_dialog_share,
        routing_dialog_split,
        routing_dialog_waypoints,
        routing_dialog_weight,
        /**
         * The eight direction keys run clockwise from n to nw in consecutive positions, so n has
         * ordinal 21 and nw has ordinal 28 within this enum.
         */
        routing_direction_n,
        routing_direction_ne,
        routing_direction_e,
        routing_direction_se,
        routing_direction_s,
        routing_direction_sw,
        routing_direction_w,
        routing_direction_nw,
        routing_format_geojson,
        routing_format_gpx,
        routing_format_gpz,
        routing_format_itn,
        routing_format_json,
        routing_format_kurviger,
        routing_item_center,
        routing_item_delete,
        routing_item_edit,
        routing_item_export,
        routing_item_intelligent,
        routing_item_manual,
        routing_item_normal,
        routing_item_overlay,
        routing_item_route,
        routing_item_select,
        routing_item_share,
        routing_item_to_shaping,
        routing_item_to_via,
        routing_item_weight,
        routing_label_distance,
        routing_label_gpx,
        routing_label_heading,
        routing_label_points,
        routing_label_radius,
        routing_label_waypoints,
        routing_message_brouter_error,
        routing_message_elevation_exists,
        routing_message_file_invalid,
        routing_message_files,
        routing_message_graph_error,
        routing_message_route_error,
        routing_message_route_exists,
        routing_message_search_error,
        routing_message_show_data,
        routing_message_show_route,
        routing_spinner_navigation,
        routing_spinner_overlay,
        routing_spinner_routing,
        routing_spinner_rte,
        routing_spinner_trk,
        routing_spinner_wpt,
        routing_hint_name,
        routing_weight_beeline,
        routing_weight_curvature,
        routing_weight_curvaturebooster,
        routing_weight_curvaturefastest,
        routing_weight_fastest,
        routing_weight_none
    }

    /**
     * Has no constants, so values() is empty and the constructors never run; the semicolon is
     * required before members in an enum with no constants.
     */
    enum bitmap implements ResBitmap {
        ;

        final Density density;
        final boolean overlay;

        /**
         * Leaves overlay false; no constant calls it because the enum is empty.
         */
        bitmap(final Density density) {
            this(density, false);
        }

        bitmap(final Density density, final boolean overlay) {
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
     * Constants fall into size groups, all at xxxhdpi: 256 and 192 for the two css entries, 96 by
     * 96 for the ic entries, 160 by 160 for maneuver entries and their overlays, 128 or 80 for
     * road entries, 64 by 64 for routing_wpt and routing_road_node, and a single non-square 256 by
     * 24 entry.
     */
    enum svg implements ResSvg {
        /**
         * Uses the full constructor because css must be true, which the three-argument form always
         * sets to false; this entry is also the src of routing_fab_small_css below.
         */
        routing_fab_css(null, Density.xxxhdpi, 256, 256, false, true),
        /**
         * Unlike the overlay variants, this entry differs in size from its src, at 192 by 192
         * against 256 by 256, and keeps overlay false and css true like its source.
         */
        routing_fab_small_css(routing_fab_css, Density.xxxhdpi, 192, 192, false, true),
        /**
         * An overlay with no src: the full form is needed only to set overlay true, and src stays
         * null.
         */
        routing_wpt(null, Density.xxxhdpi, 64, 64, true, false),
        /**
         * The three-argument form gives null src and false overlay and css, as for every ic entry.
         */
        routing_ic_auto_fix_high(Density.xxxhdpi, 96, 96),
        routing_ic_auto_fix_normal(Density.xxxhdpi, 96, 96),
        routing_ic_auto_fix_off(Density.xxxhdpi, 96, 96),
        routing_ic_clear(Density.xxxhdpi, 96, 96),
        routing_ic_delete_forever(Density.xxxhdpi, 96, 96),
        routing_ic_directions(Density.xxxhdpi, 96, 96),
        routing_ic_edit(Density.xxxhdpi, 96, 96),
        routing_ic_height(Density.xxxhdpi, 96, 96),
        routing_ic_menu(Density.xxxhdpi, 96, 96),
        routing_ic_more_vert(Density.xxxhdpi, 96, 96),
        routing_ic_open_with(Density.xxxhdpi, 96, 96),
        routing_ic_palette(Density.xxxhdpi, 96, 96),
        routing_ic_place(Density.xxxhdpi, 96, 96),
        routing_ic_redo(Density.xxxhdpi, 96, 96),
        routing_ic_refresh(Density.xxxhdpi, 96, 96),
        routing_ic_route(Density.xxxhdpi, 96, 96),
        routing_ic_share(Density.xxxhdpi, 96, 96),
        routing_ic_speed(Density.xxxhdpi, 96, 96),
        routing_ic_swap_calls(Density.xxxhdpi, 96, 96),
        routing_ic_turn_sharp_right(Density.xxxhdpi, 96, 96),
        routing_ic_turn_slight_right(Density.xxxhdpi, 96, 96),
        routing_ic_undo(Density.xxxhdpi, 96, 96),
        routing_ic_upload(Density.xxxhdpi, 96, 96),
        /**
         * Thirty plain maneuver entries, each 160 by 160, declared before the overlay block
         * because each overlay passes one of them as src.
         */
        routing_maneuver_beeline(Density.xxxhdpi, 160, 160),
        routing_maneuver_destination(Density.xxxhdpi, 160, 160),
        routing_maneuver_exit_left(Density.xxxhdpi, 160, 160),
        routing_maneuver_exit_right(Density.xxxhdpi, 160, 160),
        routing_maneuver_keep_left(Density.xxxhdpi, 160, 160),
        routing_maneuver_keep_right(Density.xxxhdpi, 160, 160),
        routing_maneuver_merge_left(Density.xxxhdpi, 160, 160),
        routing_maneuver_merge_right(Density.xxxhdpi, 160, 160),
        routing_maneuver_none(Density.xxxhdpi, 160, 160),
        /**
         * Roundabout entries numbered 1 to 9, plus the unnumbered routing_maneuver_roundabout,
         * each get their own overlay below.
         */
        routing_maneuver_roundabout_1(Density.xxxhdpi, 160, 160),
        routing_maneuver_roundabout_2(Density.xxxhdpi, 160, 160),
        routing_maneuver_roundabout_3(Density.xxxhdpi, 160, 160),
        routing_maneuver_roundabout_4(Density.xxxhdpi, 160, 160),
        routing_maneuver_roundabout_5(Density.xxxhdpi, 160, 160),
        routing_maneuver_roundabout_6(Density.xxxhdpi, 160, 160),
        routing_maneuver_roundabout_7(Density.xxxhdpi, 160, 160),
        routing_maneuver_roundabout_8(Density.xxxhdpi, 160, 160),
        routing_maneuver_roundabout_9(Density.xxxhdpi, 160, 160),
        routing_maneuver_roundabout(Density.xxxhdpi, 160, 160),
        routing_maneuver_straight(Density.xxxhdpi, 160, 160),
        routing_maneuver_turn_left(Density.xxxhdpi, 160, 160),
        routing_maneuver_turn_right(Density.xxxhdpi, 160, 160),
        routing_maneuver_turn_sharp_left(Density.xxxhdpi, 160, 160),
        routing_maneuver_turn_sharp_right(Density.xxxhdpi, 160, 160),
        routing_maneuver_turn_slight_left(Density.xxxhdpi, 160, 160),
        routing_maneuver_turn_slight_right(Density.xxxhdpi, 160, 160),
        routing_maneuver_uturn(Density.xxxhdpi, 160, 160),
        routing_maneuver_uturn_left(Density.xxxhdpi, 160, 160),
        routing_maneuver_uturn_right(Density.xxxhdpi, 160, 160),
        routing_maneuver_via(Density.xxxhdpi, 160, 160),
        /**
         * Each overlay names the plain maneuver with the same stem as src and repeats its 160 by
         * 160 size, with overlay true and css false; for example routing_maneuver_via_overlay has
         * src routing_maneuver_via. Java rejects a reference to a constant declared later, so
         * these must stay below their sources.
         */
        routing_maneuver_beeline_overlay(routing_maneuver_beeline, Density.xxxhdpi, 160, 160, true, false),
        routing_maneuver_destination_overlay(routing_maneuver_destination, Density.xxxhdpi, 160, 160, true, false),
        routing_maneuver_exit_left_overlay(routing_maneuver_exit_left, Density.xxxhdpi, 160, 160, true, false),
        routing_maneuver_exit_right_overlay(routing_maneuver_exit_right, Density.xxxhdpi, 160, 160, true, false),
        routing_maneuver_keep_left_overlay(routing_maneuver_keep_left, Density.xxxhdpi, 160, 160, true, false),
        routing_maneuver_keep_right_overlay(routing_maneuver_keep_right, Density.xxxhdpi, 160, 160, true, false),
        routing_maneuver_merge_left_overlay(routing_maneuver_merge_left, Density.xxxhdpi, 160, 160, true, false),
        routing_maneuver_merge_right_overlay(routing_maneuver_merge_right, Density.xxxhdpi, 160, 160, true, false),
        routing_maneuver_none_overlay(routing_maneuver_none, Density.xxxhdpi, 160, 160, true, false),
        routing_maneuver_roundabout_1_overlay(routing_maneuver_roundabout_1, Density.xxxhdpi, 160, 160, true, false),
        routing_maneuver_roundabout_2_overlay(routing_maneuver_roundabout_2, Density.xxxhdpi, 160, 160, true, false),
        routing_maneuver_roundabout_3_overlay(routing_maneuver_roundabout_3, Density.xxxhdpi, 160, 160, true, false),
        routing_maneuver_roundabout_4_overlay(routing_maneuver_roundabout_4, Density.xxxhdpi, 160, 160, true, false),
        routing_maneuver_roundabout_5_overlay(routing_maneuver_roundabout_5, Density.xxxhdpi, 160, 160, true, false),
        routing_maneuver_roundabout_6_overlay(routing_maneuver_roundabout_6, Density.xxxhdpi, 160, 160, true, false),
        routing_maneuver_roundabout_7_overlay(routing_maneuver_roundabout_7, Density.xxxhdpi, 160, 160, true, false),
        routing_maneuver_roundabout_8_overlay(routing_maneuver_roundabout_8, Density.xxxhdpi, 160, 160, true, false),
        routing_maneuver_roundabout_9_overlay(routing_maneuver_roundabout_9, Density.xxxhdpi, 160, 160, true, false),
        routing_maneuver_roundabout_overlay(routing_maneuver_roundabout, Density.xxxhdpi, 160, 160, true, false),
        routing_maneuver_straight_overlay(routing_maneuver_straight, Density.xxxhdpi, 160, 160, true, false),
        routing_maneuver_turn_left_overlay(routing_maneuver_turn_left, Density.xxxhdpi, 160, 160, true, false),
        routing_maneuver_turn_right_overlay(routing_maneuver_turn_right, Density.xxxhdpi, 160, 160, true, false),
        routing_maneuver_turn_sharp_left_overlay(routing_maneuver_turn_sharp_left, Density.xxxhdpi, 160, 160, true, false),
        routing_maneuver_turn_sharp_right_overlay(routing_maneuver_turn_sharp_right, Density.xxxhdpi, 160, 160, true, false),
        routing_maneuver_turn_slight_left_overlay(routing_maneuver_turn_slight_left, Density.xxxhdpi, 160, 160, true, false),
        routing_maneuver_turn_slight_right_overlay(routing_maneuver_turn_slight_right, Density.xxxhdpi, 160, 160, true, false),
        routing_maneuver_uturn_overlay(routing_maneuver_uturn, Density.xxxhdpi, 160, 160, true, false),
        routing_maneuver_uturn_left_overlay(routing_maneuver_uturn_left, Density.xxxhdpi, 160, 160, true, false),
        routing_maneuver_uturn_right_overlay(routing_maneuver_uturn_right, Density.xxxhdpi, 160, 160, true, false),
        routing_maneuver_via_overlay(routing_maneuver_via, Density.xxxhdpi, 160, 160, true, false),
        /**
         * Not square: 256 wide and 24 high, with overlay true and no src.
         */
        routing_pike(null, Density.xxxhdpi, 256, 24, true, false),
        /**
         * Road start, end and via are 128 by 128 and shaping is 80 by 80, all plain with null src.
         */
        routing_road_end(Density.xxxhdpi, 128, 128),
        routing_road_shaping(Density.xxxhdpi, 80, 80),
        routing_road_start(Density.xxxhdpi, 128, 128),
        routing_road_via(Density.xxxhdpi, 128, 128),
        /**
         * Road overlays mirror their plain entries: end, start and via at 128 by 128 and shaping
         * at 80 by 80, each with overlay true and its plain entry as src.
         */
        routing_road_end_overlay(routing_road_end, Density.xxxhdpi, 128, 128, true, false),
        /**
         * Sits among the road overlays but has no plain counterpart in this enum, so its src is
         * null.
         */
        routing_road_node(null, Density.xxxhdpi, 64, 64, true, false),
        routing_road_shaping_overlay(routing_road_shaping, Density.xxxhdpi, 80, 80, true, false),
        routing_road_start_overlay(routing_road_start, Density.xxxhdpi, 128, 128, true, false),
        routing_road_via_overlay(routing_road_via, Density.xxxhdpi, 128, 128, true, false);

        /**
         * Another constant of this enum or null; only the full constructor sets it, and src()
         * returns it widened to ResSvg.
         */
        final svg src;
        final Density density;
        final int width;
        final int height;
        /**
         * True for routing_wpt, routing_pike, routing_road_node and every entry ending in
         * _overlay, and false for all the rest.
         */
        final boolean overlay;
        /**
         * True only for routing_fab_css and routing_fab_small_css.
         */
        final boolean css;

        /**
         * Short form used by the plain entries; it is equivalent to passing null, false and false
         * to the full constructor.
         */
        svg(final Density density, final int width, final int height) {
            this(null, density, width, height, false, false);
        }

        /**
         * Stores every value as given with no checks, so a constant's size and flags are exactly
         * its arguments.
         */
        svg(final svg src, final Density density, final int width, final int height, final boolean overlay, final boolean css) {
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
         * Returns null for every constant built with the short form and for routing_fab_css,
         * routing_wpt, routing_pike and routing_road_node.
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
