/*
 * Declares the string resource keys of the core package and a shared BundleMessages bound to this
 * interface, whose package name fixes the bundle base names searched. Each constant's name() is
 * the lookup key, so the texts live in bundles rather than in code. Callers pass a constant to
 * bundleMessages.getMessage to get its text.
 */
package com.daltelin.core;

public interface BaseProxy {
    /**
     * Interface fields are implicitly public static final, so this one instance serves every
     * caller. It holds no locale and resolves the bundle again on each call, so a changed default
     * locale takes effect on the next lookup.
     */
    BundleMessages bundleMessages = new BundleMessages(BaseProxy.class);

    /**
     * Lookup uses only name(), so a renamed constant needs the same rename in every bundle. A key
     * found in neither bundle is logged as severe and yields an empty string. Adding a constant
     * anywhere in the list leaves existing lookups unchanged.
     */
    enum string implements ResString {
        app_cruiser, app_copyright,
        coordinates_degrees, coordinates_minutes, coordinates_seconds,
        device_carpe_iter, device_daytona, device_parrot, device_wunderlinq,
        extension_csv, extension_geojson, extension_gpx, extension_gpz, extension_itn, extension_json, extension_kml, extension_kmz, extension_kurviger,
        garmin,
        language_de, language_en, language_es, language_fr, language_it, language_nl,
        /**
         * Lookup is an exact name match, so map_openstreetmap, map_openstreetmap_fau and
         * map_openstreetmap_fau_de are three independent keys, each needing its own bundle entry.
         */
        map_cyclosm, map_esri_imagery, map_esri_street, map_esri_topo, map_humanitarian, map_openstreetmap, map_openstreetmap_fau, map_openstreetmap_fau_de,
        map_openstreetmap_fr, map_opentopomap, map_opnvkarte, map_relief, map_top_plus,
        map_theme_biker, map_theme_dark, map_theme_indigo, map_theme_motorider,
        ok,
        plus_code, rec,
        server_freizeitkarte, server_mapsforge, server_openandromaps,
        service_brouter, service_google_maps, service_graphhopper, service_mapillary, service_osrm, service_openstreetmap,
        sort_az, sort_za, units_imperial, units_metric,

        // Navigation instruction
        instruction_beeline, instruction_destination, instruction_exit_left, instruction_exit_right,
        /**
         * Left and right variants are separate keys throughout this group.
         */
        instruction_keep_left, instruction_keep_right,
        instruction_merge_left, instruction_merge_right, instruction_none,
        instruction_roundabout_enter, instruction_roundabout_exit,
        instruction_straight, instruction_turn_left, instruction_turn_right,
        instruction_turn_sharp_left, instruction_turn_sharp_right,
        instruction_turn_slight_left, instruction_turn_slight_right,
        /**
         * Each u-turn variant is a separate key. A bundle missing instruction_uturn_left does not
         * fall back to instruction_uturn; it logs and yields an empty string.
         */
        instruction_uturn, instruction_uturn_left, instruction_uturn_right, instruction_via,
        turn_onto,
        waypoint_end, waypoint_shaping, waypoint_start, waypoint_via,

        // Navigation TTS
        tts_arrive_destination, tts_continue, tts_in, tts_internet_error,
        /**
         * The tts_ keys are resolved from the same bundles as the display texts. Nothing here
         * separates spoken text from shown text.
         */
        tts_location_unknown, tts_navigation, tts_refetching_route,
        tts_route_missed, tts_route_resumed, tts_speed_limit, tts_then, tts_then_in,

        // Units
        unit_comma,
        /**
         * Units come as separate singular and plural keys, so the choice between unit_meter and
         * unit_meters is left to the caller.
         */
        unit_meter, unit_meters, unit_kilometer, unit_kilometers, unit_kilometers_per_hour,
        unit_foot, unit_feet, unit_mile, unit_miles, unit_miles_per_hour,
        unit_nautical_mile, unit_nautical_miles, unit_nautical_miles_per_hour,

        // POI
        poi_accommodation, poi_cafe, poi_charging_station, poi_drink, poi_entertainment,
        /**
         * BasePoiTypeUtils.poiName returns keys from this group, one per PoiType case in its
         * switch.
         */
        poi_finance, poi_food, poi_fuel, poi_health, poi_market, poi_parking, poi_picnic,
        poi_shop, poi_speed_camera, poi_tourism, poi_water,

        // Generic string resources
        actions, activate, add, add_favorite, add_favorites, add_shaping, add_to_route,
        address, address_error, all_data, all_groups, all_profiles, alternative_routes, altitude, app_theme,
        arrange_panels, arrival_time,
        auto_zoom, average_speed, avoid_road_block,
        back, backup, base_profile, battery_level,
        calculate_elevation, calculate_route, cancel, categories, center_on_map, change_group,
        chart, clear, close, color, colors, compass_accuracy, compass_direction,
        coordinates,
        copy_coordinates,
        copy_to_clipboard, current_time,
        dark_mode, data_found, data_unsupported, deactivate,
        /**
         * default_ and import_ end in an underscore because default and import are Java keywords.
         * The bundle entries must use the underscored names.
         */
        default_, delete, delete_all, delete_route, delete_section, delete_shaping,
        description, deselect_all, device, direction_n, direction_ne,
        /**
         * The eight direction keys run clockwise from north in 45-degree steps.
         */
        direction_e, direction_se, direction_s, direction_sw, direction_w,
        direction_nw, directories,
        distance, download, download_complete, download_error, download_hillshading,
        download_map, download_maps, download_poi, download_routing_data, downloads, duration,
        edit,
        elevation,
        exit_app,
        export,
        extend_route, extend_route_end, extend_route_start, external_input_device,
        external_input_keys,
        external_map_theme,
        external_maps,
        external_profile,
        external_storage,
        favorite,
        favorites,
        file_invalid,
        files_similar,
        filter,
        follow_location,
        forum,
        gps_accuracy, gps_info,
        gps_recording, group,
        heading,
        help,
        hillshading, hillshading_magnitude,
        icon,
        import_,
        imported_favorites,
        imported_tracks,
        info,
        internal_profile,
        internal_storage,
        internet_error,
        key_is_already_assigned_error,
        keyboard,
        language,
        latitude,
        layers,
        left,
        length, line_scale,
        load_route, local, location, location_outside, location_unknown, longitude,
        manage, manual, map, map_language, map_layers, map_orientation, map_theme, maps,
        measure_distance, merge,
        more, move, move_down, move_left, move_right, move_up, movement_direction, my_collection,
        name, name_exists, navigation, navigation_orientation, new_group, new_profile,
        new_segment, no_calculation,
        no_favorites, no_local, no_profiles,
        no_recorded_track,
        no_route, no_routes, no_space, no_tracks, no_updates, none, north_is_up, notification_touch,
        off, offline_maps, offline_poi, on, online_map, open_hillshading, open_map_theme, open_maps, open_poi, open_profile, options, overlay, overwrite_question, overwrite_route,
        pause_navigation, phone, please_wait, poi_error, poi_exist, points, points_of_interest, polygons, postcode, press_button_to_link_with_action, press_exit, profile, profile_bike, profile_car, profile_foot, profile_hike, profile_motorcycle, profile_mountain_bike, profile_run, profiles,
        quick_favorites,
        radius, recalculate_route, recalculate_section, record, recorded_distance,
        recorded_time, redo, replace, reload, remaining_time, reset, restart_app, reverse_route, right, road_block, road_blocks, road_book, road_nodes, round_trip, route, route_color, route_error, route_overview, route_scale, routes, routing, routing_data,
        save, save_collection, save_planned_route, save_route, save_success, screen_lock, screen_unlock, screenshot, search, search_error, search_more, search_route, section_weight, select_all, select_folder, select_item, select_location, select_next_waypoint, select_on_map, select_start_point, select_waypoint, service, set_end, set_shaping, set_start, set_via, settings, share, show_address, show_on_map, show_route, size, skip_waypoint, snap_waypoints, sort, speak_turn, speed, split_route, start, start_follow, start_navigation, start_simulation, stop, stop_follow, stop_navigation, storage_folder, street_name, symbol_scale, system,
        text_scale, tile_grid, time, to_shaping, to_via, tools, track, track_scale, tracks, travel_distance, travel_time, travel_type, turn_instructions, type,
        undo, units, unpaved, update, update_group, updates, use_in_navigation,
        voice_guidance, voice_test,
        waypoint, waypoint_name, waypoint_outside, waypoints, website,
        weight_beeline, weight_curvature, weight_curvaturebooster, weight_curvaturefastest,
        weight_fastest, weight_none, what_is_here, wifi_error,
        /**
         * No semicolon follows the last constant because the enum declares no fields or methods.
         * Adding any would require one.
         */
        zoom_in, zoom_level, zoom_out
    }
}
