package com.daltelin.cruiser;

public final class R {

    public static final class string {

        /**
         * Navigation
         */
        public static int pref_navigation_title = 2131821318;
        public static int pref_navigation_key = 2131821231;

        public static int pref_navigation_waypoint_end_title = 2131821320;
        public static int pref_navigation_waypoint_end_key = 2131821319;

        public static int pref_navigation_rerouting_title = 2131821279;
        public static int pref_navigation_rerouting_key = 2131821278;

        public static int pref_navigation_post_follow_title = 2131821277;
        public static int pref_navigation_post_follow_key = 2131821276;

        public static int pref_navigation_follow_type_title = 2131821227;
        public static int pref_navigation_follow_type_key = 2131821226;
        public static int pref_navigation_follow_type_default = 2131821225;
        public static int pref_navigation_follow_type_user_rotation = 2131821229;
        public static int pref_navigation_follow_type_user_none = 2131821228;

        public static int pref_navigation_follow_type_3d_key = 2131821221;
        public static int pref_navigation_follow_type_3d_default = 2131821220;
        public static int pref_navigation_follow_type_3d_user_rotation = 2131821223;
        public static int pref_navigation_follow_type_3d_user_rotation_3d = 2131821224;
        public static int pref_navigation_follow_type_3d_user_none = 2131821222;

        public static int pref_navigation_rotated_container_title = 2131821284;
        public static int pref_navigation_rotated_container_key = 2131821282;
        public static int pref_navigation_rotated_container_way_text = 2131821285;
        public static int pref_navigation_rotated_container_point_text = 2131821283;

        public static int pref_navigation_display_turn_description_title = 2131821215;
        public static int pref_navigation_display_turn_description_key = 2131821214;

        public static int pref_navigation_display_waypoint_title = 2131821219;
        public static int pref_navigation_display_waypoint_key = 2131821218;

        public static int pref_navigation_display_upper_next_action_title = 2131821217;
        public static int pref_navigation_display_upper_next_action_key = 2131821216;

        public static int pref_navigation_display_travel_time1_title = 2131821210;
        public static int pref_navigation_display_travel_time1_key = 2131821209;
        public static int pref_navigation_display_travel_time1_default = 2131821208;

        public static int pref_navigation_display_travel_time2_title = 2131821213;
        public static int pref_navigation_display_travel_time2_key = 2131821212;
        public static int pref_navigation_display_travel_time2_default = 2131821211;

        public static int pref_navigation_speed_limit_tolerance_title = 2131821306;
        public static int pref_navigation_speed_limit_tolerance_key = 2131821305;
        public static int pref_navigation_speed_limit_tolerance_unit = 2131821307;

        public static int pref_navigation_poi_speed_camera_key = 2131821274;
        public static int pref_navigation_poi_fuel_key = 2131821271;
        public static int pref_navigation_poi_fuel_car_key = 2131821270;
        public static int pref_navigation_poi_water_key = 2131821275;
        public static int pref_navigation_poi_food_key = 2131821269;
        public static int pref_navigation_poi_accommodation_key = 2131821267;
        public static int pref_navigation_poi_market_key = 2131821272;
        public static int pref_navigation_poi_parking_key = 2131821273;
        public static int pref_navigation_poi_charging_station_key = 2131821268;

        public static int pref_navigation_reverse_direction_title = 2131821281;
        public static int pref_navigation_reverse_direction_key = 2131821280;

        public static int pref_navigation_snap_title = 2131821292;
        public static int pref_navigation_snap_key = 2131821291;

        public static int pref_navigation_route_active_title = 2131821287;
        public static int pref_navigation_route_active_key = 2131821286;

        public static int pref_navigation_strict_navigation_type_title = 2131821314;
        public static int pref_navigation_strict_navigation_type_key = 2131821312;
        public static int pref_navigation_strict_navigation_type_default = 2131821311;
        public static int pref_navigation_strict_navigation_type_all = 2131821310;
        public static int pref_navigation_strict_navigation_type_off = 2131821313;
        public static int pref_navigation_strict_navigation_type_via = 2131821315;

        public static int pref_navigation_time_eta_title = 2131821317;
        public static int pref_navigation_time_eta_key = 2131821316;
        public static int pref_navigation_hour24_title = 2131821230;

        public static int pref_navigation_speed_min_title = 2131821309;
        public static int pref_navigation_speed_foot_min_key = 2131821303;
        public static int pref_navigation_speed_foot_min_unit = 2131821304;
        public static int pref_navigation_speed_bike_min_key = 2131821295;
        public static int pref_navigation_speed_bike_min_unit = 2131821296;
        public static int pref_navigation_speed_car_min_key = 2131821299;
        public static int pref_navigation_speed_car_min_unit = 2131821300;

        public static int pref_navigation_speed_max_title = 2131821308;
        public static int pref_navigation_speed_foot_max_key = 2131821301;
        public static int pref_navigation_speed_foot_max_unit = 2131821302;
        public static int pref_navigation_speed_bike_max_key = 2131821293;
        public static int pref_navigation_speed_bike_max_unit = 2131821294;
        public static int pref_navigation_speed_car_max_key = 2131821297;
        public static int pref_navigation_speed_car_max_unit = 2131821298;

        public static int pref_navigation_screen_saver_timeout_title = 2131821289;
        public static int pref_navigation_screen_saver_timeout_key = 2131821288;
        public static int pref_navigation_screen_saver_timeout_unit = 2131821290;

        public static int pref_navigation_off_route_distance_title = 2131821262;
        public static int pref_navigation_off_route_distance_foot_key = 2131821260;
        public static int pref_navigation_off_route_distance_foot_unit = 2131821261;
        public static int pref_navigation_off_route_distance_bike_key = 2131821256;
        public static int pref_navigation_off_route_distance_bike_unit = 2131821257;
        public static int pref_navigation_off_route_distance_car_key = 2131821258;
        public static int pref_navigation_off_route_distance_car_unit = 2131821259;

        public static int pref_navigation_panels_title = 2131821266;
        public static int pref_navigation_panels_summary = 2131821265;
        public static int pref_navigation_panel_order_key = 2131821263;
        public static int pref_navigation_panel_order_top_key = 2131821264;

        public static int pref_navigation_nearby_display_title = 2131821233;
        public static int pref_navigation_nearby_display_off = 2131821232;

        public static int pref_navigation_nearby_position_title = 2131821255;
        public static int pref_navigation_nearby_favorite_position_key = 2131821242;
        public static int pref_navigation_nearby_favorite_position_default = 2131821241;
        public static int pref_navigation_nearby_favorite_position_left = 2131821243;
        public static int pref_navigation_nearby_favorite_position_right = 2131821244;
        public static int pref_navigation_nearby_poi_position_key = 2131821252;
        public static int pref_navigation_nearby_poi_position_default = 2131821251;
        public static int pref_navigation_nearby_poi_position_left = 2131821253;
        public static int pref_navigation_nearby_poi_position_right = 2131821254;

        public static int pref_navigation_nearby_favorite_number_key = 2131821240;
        public static int pref_navigation_nearby_favorite_display_foot_key = 2131821238;
        public static int pref_navigation_nearby_favorite_display_foot_unit = 2131821239;
        public static int pref_navigation_nearby_favorite_display_bike_key = 2131821234;
        public static int pref_navigation_nearby_favorite_display_bike_unit = 2131821235;
        public static int pref_navigation_nearby_favorite_display_car_key = 2131821236;
        public static int pref_navigation_nearby_favorite_display_car_unit = 2131821237;

        public static int pref_navigation_nearby_poi_display_foot_key = 2131821249;
        public static int pref_navigation_nearby_poi_display_foot_unit = 2131821250;
        public static int pref_navigation_nearby_poi_display_bike_key = 2131821245;
        public static int pref_navigation_nearby_poi_display_bike_unit = 2131821246;
        public static int pref_navigation_nearby_poi_display_car_key = 2131821247;
        public static int pref_navigation_nearby_poi_display_car_unit = 2131821248;

        /**
         * Routing
         */
        public static int pref_routing_brouter_alternative_routes_key = 2131821342;
        public static int pref_routing_alternative_routes_title = 2131821321;

        public static int pref_routing_brouter_route_profile_title = 2131821483;

        public static int pref_routing_brouter_profile_key = 2131821480;
        public static int pref_routing_brouter_profile_title = 2131821482;
        public static int pref_routing_brouter_profile_settings_key = 2131821481;

        public static int pref_routing_brouter_profile_fastest_key = 2131821478;
        public static int pref_routing_brouter_profile_fastest_settings_key = 2131821479;

        public static int pref_routing_brouter_profile_curvature_key = 2131821472;
        public static int pref_routing_brouter_profile_curvature_settings_key = 2131821473;

        public static int pref_routing_brouter_profile_curvaturebooster_key = 2131821474;
        public static int pref_routing_brouter_profile_curvaturebooster_settings_key = 2131821475;

        public static int pref_routing_brouter_profile_curvaturefastest_key = 2131821476;
        public static int pref_routing_brouter_profile_curvaturefastest_settings_key = 2131821477;

        public static int pref_routing_brouter_continue_straight_key = 2131821440;
        public static int pref_routing_brouter_add_beeline_title = 2131821341;
        public static int pref_routing_brouter_add_beeline_key = 2131821340;

        public static int pref_routing_brouter_correct_misplaced_via_points_distance_title = 2131821442;
        public static int pref_routing_brouter_correct_misplaced_via_points_distance_key = 2131821441;
        public static int pref_routing_brouter_correct_misplaced_via_points_distance_unit = 2131821443;

        public static int pref_routing_cat_advanced_key = 2131821484;
        public static int pref_routing_cat_advanced_options_key = 2131821485;

        public static int pref_routing_cat_brouter_advanced_key = 2131821486;

        public static int pref_routing_cat_brouter_bike_key = 2131821487;
        public static int pref_routing_brouter_bike_consider_elevation_key = 2131821346;
        public static int pref_routing_brouter_bike_consider_forest_key = 2131821347;
        public static int pref_routing_brouter_bike_avoid_unsafe_key = 2131821345;
        public static int pref_routing_brouter_bike_stick_to_cycleroutes_key = 2131821353;
        public static int pref_routing_brouter_bike_ignore_cycleroutes_key = 2131821352;
        public static int pref_routing_brouter_bike_consider_traffic_key = 2131821351;
        public static int pref_routing_brouter_bike_consider_river_key = 2131821349;
        public static int pref_routing_brouter_bike_consider_noise_key = 2131821348;
        public static int pref_routing_brouter_bike_consider_town_key = 2131821350;
        public static int pref_routing_brouter_bike_allow_ferries_key = 2131821343;
        public static int pref_routing_brouter_bike_allow_steps_key = 2131821344;
        public static int pref_routing_avoid_traffic_title = 2131821334;
        public static int pref_routing_avoid_noise_title = 2131821327;
        public static int pref_routing_avoid_elevation_title = 2131821323;
        public static int pref_routing_avoid_toll_roads_title = 2131821332;
        public static int pref_routing_avoid_high_speed_roads_title = 2131821325;
        public static int pref_routing_avoid_ferries_title = 2131821324;
        public static int pref_routing_avoid_towns_title = 2131821333;
        public static int pref_routing_avoid_cycle_routes_title = 2131821322;

        public static int pref_routing_brouter_foot_allow_ferries_key = 2131821444;
        public static int pref_routing_brouter_foot_allow_steps_key = 2131821445;
        public static int pref_routing_brouter_foot_consider_elevation_key = 2131821446;
        public static int pref_routing_brouter_foot_consider_forest_key = 2131821447;
        public static int pref_routing_brouter_foot_consider_noise_key = 2131821448;
        public static int pref_routing_brouter_foot_consider_river_key = 2131821449;
        public static int pref_routing_brouter_foot_consider_town_key = 2131821450;
        public static int pref_routing_brouter_foot_hiking_routes_preference_key = 2131821451;
        public static int pref_routing_brouter_foot_iswet_key = 2131821452;
        public static int pref_routing_brouter_foot_sac_scale_limit_default = 2131821453;
        public static int pref_routing_brouter_foot_sac_scale_limit_key = 2131821454;
        public static int pref_routing_brouter_foot_sac_scale_limit_t0 = 2131821455;
        public static int pref_routing_brouter_foot_sac_scale_limit_t1 = 2131821456;
        public static int pref_routing_brouter_foot_sac_scale_limit_t2 = 2131821457;
        public static int pref_routing_brouter_foot_sac_scale_limit_t3 = 2131821458;
        public static int pref_routing_brouter_foot_sac_scale_limit_t4 = 2131821459;
        public static int pref_routing_brouter_foot_sac_scale_limit_t5 = 2131821460;
        public static int pref_routing_brouter_foot_sac_scale_limit_t6 = 2131821461;
        public static int pref_routing_brouter_foot_sac_scale_preferred_default = 2131821462;
        public static int pref_routing_brouter_foot_sac_scale_preferred_key = 2131821463;
        public static int pref_routing_brouter_foot_sac_scale_preferred_t0 = 2131821464;
        public static int pref_routing_brouter_foot_sac_scale_preferred_t1 = 2131821465;
        public static int pref_routing_brouter_foot_sac_scale_preferred_t2 = 2131821466;
        public static int pref_routing_brouter_foot_sac_scale_preferred_t3 = 2131821467;
        public static int pref_routing_brouter_foot_sac_scale_preferred_t4 = 2131821468;
        public static int pref_routing_brouter_foot_sac_scale_preferred_t5 = 2131821469;
        public static int pref_routing_brouter_foot_sac_scale_preferred_t6 = 2131821470;
        public static int pref_routing_brouter_foot_shortest_key = 2131821471;

        public static int pref_routing_brouter_car_route_type_key = 2131821427;
        public static int pref_routing_brouter_car_route_type_default = 2131821425;
        public static int pref_routing_brouter_car_route_type_fastest = 2131821426;
        public static int pref_routing_brouter_car_route_type_curvaturefastest = 2131821424;

        public static int pref_routing_brouter_car_reset_fastest_key = 2131821421;
        public static int pref_routing_brouter_car_use_offroad_fastest_key = 2131821431;
        public static int pref_routing_brouter_car_consider_town_fastest_key = 2131821405;
        public static int pref_routing_brouter_car_consider_forest_fastest_key = 2131821397;
        public static int pref_routing_brouter_car_ignore_barrier_fastest_key = 2131821417;
        public static int pref_routing_brouter_car_edit_fastest_key = 2131821413;
        public static int pref_routing_brouter_car_continue_straight_fastest_key = 2131821409;
        public static int pref_routing_brouter_car_consider_river_fastest_key = 2131821401;

        public static int pref_routing_brouter_car_avoid_ferries_curvature_key = 2131821354;
        public static int pref_routing_brouter_car_avoid_ferries_curvaturebooster_key = 2131821355;
        public static int pref_routing_brouter_car_avoid_ferries_curvaturefastest_key = 2131821356;
        public static int pref_routing_brouter_car_avoid_ferries_fastest_key = 2131821357;
        public static int pref_routing_brouter_car_avoid_motorways_curvature_key = 2131821358;
        public static int pref_routing_brouter_car_avoid_motorways_curvaturebooster_key = 2131821359;
        public static int pref_routing_brouter_car_avoid_motorways_curvaturefastest_key = 2131821360;
        public static int pref_routing_brouter_car_avoid_motorways_fastest_key = 2131821361;
        public static int pref_routing_brouter_car_avoid_primary_curvature_key = 2131821362;
        public static int pref_routing_brouter_car_avoid_primary_curvaturebooster_key = 2131821363;
        public static int pref_routing_brouter_car_avoid_primary_curvaturefastest_key = 2131821364;
        public static int pref_routing_brouter_car_avoid_primary_fastest_key = 2131821365;
        public static int pref_routing_brouter_car_avoid_residential_curvature_key = 2131821366;
        public static int pref_routing_brouter_car_avoid_residential_curvaturebooster_key = 2131821367;
        public static int pref_routing_brouter_car_avoid_residential_curvaturefastest_key = 2131821368;
        public static int pref_routing_brouter_car_avoid_residential_fastest_key = 2131821369;
        public static int pref_routing_brouter_car_avoid_secondary_curvature_key = 2131821370;
        public static int pref_routing_brouter_car_avoid_secondary_curvaturebooster_key = 2131821371;
        public static int pref_routing_brouter_car_avoid_secondary_curvaturefastest_key = 2131821372;
        public static int pref_routing_brouter_car_avoid_secondary_fastest_key = 2131821373;
        public static int pref_routing_brouter_car_avoid_tertiary_curvature_key = 2131821374;
        public static int pref_routing_brouter_car_avoid_tertiary_curvaturebooster_key = 2131821375;
        public static int pref_routing_brouter_car_avoid_tertiary_curvaturefastest_key = 2131821376;
        public static int pref_routing_brouter_car_avoid_tertiary_fastest_key = 2131821377;
        public static int pref_routing_brouter_car_avoid_toll_curvature_key = 2131821378;
        public static int pref_routing_brouter_car_avoid_toll_curvaturebooster_key = 2131821379;
        public static int pref_routing_brouter_car_avoid_toll_curvaturefastest_key = 2131821380;
        public static int pref_routing_brouter_car_avoid_toll_fastest_key = 2131821381;
        public static int pref_routing_brouter_car_avoid_trunk_curvature_key = 2131821382;
        public static int pref_routing_brouter_car_avoid_trunk_curvaturebooster_key = 2131821383;
        public static int pref_routing_brouter_car_avoid_trunk_curvaturefastest_key = 2131821384;
        public static int pref_routing_brouter_car_avoid_trunk_fastest_key = 2131821385;
        public static int pref_routing_brouter_car_avoid_unclassified_curvature_key = 2131821386;
        public static int pref_routing_brouter_car_avoid_unclassified_curvaturebooster_key = 2131821387;
        public static int pref_routing_brouter_car_avoid_unclassified_curvaturefastest_key = 2131821388;
        public static int pref_routing_brouter_car_avoid_unclassified_fastest_key = 2131821389;
        public static int pref_routing_brouter_car_avoid_unpaved_curvature_key = 2131821390;
        public static int pref_routing_brouter_car_avoid_unpaved_curvaturebooster_key = 2131821391;
        public static int pref_routing_brouter_car_avoid_unpaved_curvaturefastest_key = 2131821392;
        public static int pref_routing_brouter_car_avoid_unpaved_fastest_key = 2131821393;

        public static int pref_routing_brouter_car_vmax_curvature_key = 2131821432;
        public static int pref_routing_brouter_car_vmax_curvature_unit = 2131821433;
        public static int pref_routing_brouter_car_vmax_curvaturebooster_key = 2131821434;
        public static int pref_routing_brouter_car_vmax_curvaturebooster_unit = 2131821435;
        public static int pref_routing_brouter_car_vmax_curvaturefastest_key = 2131821436;
        public static int pref_routing_brouter_car_vmax_curvaturefastest_unit = 2131821437;
        public static int pref_routing_brouter_car_vmax_fastest_key = 2131821438;
        public static int pref_routing_brouter_car_vmax_fastest_unit = 2131821439;

        public static int pref_routing_cat_brouter_car_curvature_key = 2131821488;
        public static int pref_routing_cat_brouter_car_curvature_options_key = 2131821489;
        public static int pref_routing_brouter_car_route_type_curvature = 2131821422;

        public static int pref_routing_brouter_car_reset_curvature_key = 2131821418;

        public static int pref_routing_brouter_car_use_offroad_curvature_key = 2131821428;
        public static int pref_routing_brouter_car_consider_town_curvature_key = 2131821402;
        public static int pref_routing_brouter_car_consider_forest_curvature_key = 2131821394;
        public static int pref_routing_brouter_car_ignore_barrier_curvature_key = 2131821414;
        public static int pref_routing_brouter_car_edit_curvature_key = 2131821410;
        public static int pref_routing_brouter_car_continue_straight_curvature_key = 2131821406;
        public static int pref_routing_brouter_car_consider_river_curvature_key = 2131821398;

        public static int pref_routing_avoid_uturns_title = 2131821338;
        public static int pref_routing_avoid_residential_roads_title = 2131821329;
        public static int pref_routing_avoid_wet_areas_title = 2131821339;
        public static int pref_routing_avoid_primary_roads_title = 2131821328;
        public static int pref_routing_avoid_secondary_roads_title = 2131821330;
        public static int pref_routing_avoid_tertiary_roads_title = 2131821331;
        public static int pref_routing_avoid_motorways_title = 2131821326;
        public static int pref_routing_avoid_unclassified_roads_title = 2131821336;
        public static int pref_routing_avoid_unpaved_roads_title = 2131821337;
        public static int pref_routing_avoid_trunk_roads_title = 2131821335;

        public static int pref_routing_cat_brouter_car_curvaturebooster_key = 2131821490;
        public static int pref_routing_cat_brouter_car_curvaturebooster_options_key = 2131821491;
        public static int pref_routing_brouter_car_route_type_curvaturebooster = 2131821423;

        public static int pref_routing_brouter_car_reset_curvaturebooster_key = 2131821419;

        public static int pref_routing_brouter_car_use_offroad_curvaturebooster_key = 2131821429;
        public static int pref_routing_brouter_car_consider_town_curvaturebooster_key = 2131821403;
        public static int pref_routing_brouter_car_consider_forest_curvaturebooster_key = 2131821395;
        public static int pref_routing_brouter_car_ignore_barrier_curvaturebooster_key = 2131821415;
        public static int pref_routing_brouter_car_edit_curvaturebooster_key = 2131821411;
        public static int pref_routing_brouter_car_continue_straight_curvaturebooster_key = 2131821407;
        public static int pref_routing_brouter_car_consider_river_curvaturebooster_key = 2131821399;

        public static int pref_routing_brouter_car_reset_curvaturefastest_key = 2131821420;

        public static int pref_routing_brouter_car_use_offroad_curvaturefastest_key = 2131821430;
        public static int pref_routing_brouter_car_consider_town_curvaturefastest_key = 2131821404;
        public static int pref_routing_brouter_car_consider_forest_curvaturefastest_key = 2131821396;
        public static int pref_routing_brouter_car_ignore_barrier_curvaturefastest_key = 2131821416;
        public static int pref_routing_brouter_car_edit_curvaturefastest_key = 2131821412;
        public static int pref_routing_brouter_car_continue_straight_curvaturefastest_key = 2131821408;
        public static int pref_routing_brouter_car_consider_river_curvaturefastest_key = 2131821400;
    }
}
