/*
 * Declares two fixed catalogs of image resources as enums nested in ResourceProxy, one for bitmaps
 * and one for SVGs, each implementing its resource interface (ResBitmap, ResSvg) through plain
 * accessors over final fields. A bitmap constant carries a Density and an optional string, which
 * is null when the one-argument constructor is used. An SVG constant carries a Density, an integer
 * width and height and an optional source constant, and it works out its css() flag from its own
 * name on each call rather than storing it. Nothing here loads or decodes an image, and there is
 * no mutable state, so every accessor returns the same value on every call.
 */
package com.daltelin.core;

/**
 * Resource proxy.
 */
public interface ResourceProxy extends BaseProxy {

    /**
     * Each constant is one bitmap resource described by a density and a string, and the enum adds
     * no behavior beyond returning those two values through the ResBitmap methods. Because it is
     * nested in an interface, the enum is implicitly public and static and is reached as
     * ResourceProxy.bitmap. Inserting or reordering constants changes their ordinal() values and
     * the order of values(), which matters to anything that stores or iterates entries by
     * position.
     */
    enum bitmap implements ResBitmap {
        /**
         * The four bubble constants and the three compass constants use the one-argument
         * constructor, so filename() returns null for exactly these seven entries, and callers of
         * filename() must handle null for them.
         */
        bubble_1(Density.nodpi),
        bubble_2(Density.nodpi),
        bubble_3(Density.nodpi),
        bubble_4(Density.nodpi),
        /**
         * The compass entries do not share one density: compass_1 and compass_3 are declared
         * xxhdpi while compass_2 is xxxhdpi. A group's shared name prefix therefore does not fix
         * its density, and density() has to be read for each constant.
         */
        compass_1(Density.xxhdpi),
        compass_2(Density.xxxhdpi),
        compass_3(Density.xxhdpi),
        /**
         * From here to the end of the list every constant passes a second argument, so filename()
         * is non-null for all of them, and all of them are declared xhdpi. The string is kept
         * exactly as written, with its capitals, spaces, commas, parentheses and hyphens. For
         * example, the city_capitol entry's string ends in "City (Capitol)".
         */
        garmin_airport(Density.xhdpi, "Garmin Airport"),
        garmin_amusement_park(Density.xhdpi, "Garmin Amusement Park"),
        garmin_anchor_prohibited(Density.xhdpi, "Garmin Anchor Prohibited"),
        garmin_anchor(Density.xhdpi, "Garmin Anchor"),
        garmin_animal_tracks(Density.xhdpi, "Garmin Animal Tracks"),
        garmin_atv(Density.xhdpi, "Garmin ATV"),
        garmin_bait_and_tackle(Density.xhdpi, "Garmin Bait and Tackle"),
        garmin_ball_park(Density.xhdpi, "Garmin Ball Park"),
        garmin_bank_euro(Density.xhdpi, "Garmin Bank, Euro"),
        garmin_bank_pound(Density.xhdpi, "Garmin Bank, Pound"),
        garmin_bank_yen(Density.xhdpi, "Garmin Bank, Yen"),
        garmin_bank(Density.xhdpi, "Garmin Bank"),
        garmin_bar(Density.xhdpi, "Garmin Bar"),
        garmin_beach(Density.xhdpi, "Garmin Beach"),
        garmin_beacon(Density.xhdpi, "Garmin Beacon"),
        garmin_bell(Density.xhdpi, "Garmin Bell"),
        garmin_big_game(Density.xhdpi, "Garmin Big Game"),
        garmin_bike_trail(Density.xhdpi, "Garmin Bike Trail"),
        garmin_blind(Density.xhdpi, "Garmin Blind"),
        /**
         * Colour variants such as the blue, green and red block entries are separate constants
         * with separate strings. Nothing groups them, so adding another colour means adding a
         * constant and writing its string by hand.
         */
        garmin_block_blue(Density.xhdpi, "Garmin Block, Blue"),
        garmin_block_green(Density.xhdpi, "Garmin Block, Green"),
        garmin_block_red(Density.xhdpi, "Garmin Block, Red"),
        garmin_blood_trail(Density.xhdpi, "Garmin Blood Trail"),
        garmin_boat_ramp(Density.xhdpi, "Garmin Boat Ramp"),
        garmin_bowling(Density.xhdpi, "Garmin Bowling"),
        garmin_bridge(Density.xhdpi, "Garmin Bridge"),
        garmin_building(Density.xhdpi, "Garmin Building"),
        garmin_buoy_white(Density.xhdpi, "Garmin Buoy, White"),
        garmin_campground(Density.xhdpi, "Garmin Campground"),
        garmin_car_rental(Density.xhdpi, "Garmin Car Rental"),
        garmin_car_repair(Density.xhdpi, "Garmin Car Repair"),
        garmin_car(Density.xhdpi, "Garmin Car"),
        garmin_cemetery(Density.xhdpi, "Garmin Cemetery"),
        garmin_church(Density.xhdpi, "Garmin Church"),
        garmin_circle_blue(Density.xhdpi, "Garmin Circle, Blue"),
        garmin_circle_green(Density.xhdpi, "Garmin Circle, Green"),
        garmin_circle_red(Density.xhdpi, "Garmin Circle, Red"),
        garmin_circle_with_x(Density.xhdpi, "Garmin Circle with X"),
        garmin_city_capitol(Density.xhdpi, "Garmin City (Capitol)"),
        garmin_city_hall(Density.xhdpi, "Garmin City Hall"),
        garmin_city_large(Density.xhdpi, "Garmin City (Large)"),
        garmin_city_medium(Density.xhdpi, "Garmin City (Medium)"),
        garmin_city_small(Density.xhdpi, "Garmin City (Small)"),
        garmin_civil(Density.xhdpi, "Garmin Civil"),
        garmin_coast_guard(Density.xhdpi, "Garmin Coast Guard"),
        garmin_contact_afro(Density.xhdpi, "Garmin Contact, Afro"),
        garmin_contact_alien(Density.xhdpi, "Garmin Contact, Alien"),
        garmin_contact_ball_cap(Density.xhdpi, "Garmin Contact, Ball Cap"),
        garmin_contact_big_ears(Density.xhdpi, "Garmin Contact, Big Ears"),
        garmin_contact_biker(Density.xhdpi, "Garmin Contact, Biker"),
        garmin_contact_blonde(Density.xhdpi, "Garmin Contact, Blonde"),
        garmin_contact_bug(Density.xhdpi, "Garmin Contact, Bug"),
        garmin_contact_cat(Density.xhdpi, "Garmin Contact, Cat"),
        garmin_contact_clown(Density.xhdpi, "Garmin Contact, Clown"),
        garmin_contact_dog(Density.xhdpi, "Garmin Contact, Dog"),
        garmin_contact_dreadlocks(Density.xhdpi, "Garmin Contact, Dreadlocks"),
        garmin_contact_female1(Density.xhdpi, "Garmin Contact, Female1"),
        garmin_contact_female2(Density.xhdpi, "Garmin Contact, Female2"),
        garmin_contact_female3(Density.xhdpi, "Garmin Contact, Female3"),
        garmin_contact_glasses(Density.xhdpi, "Garmin Contact, Glasses"),
        garmin_contact_goatee(Density.xhdpi, "Garmin Contact, Goatee"),
        garmin_contact_kung_fu(Density.xhdpi, "Garmin Contact, Kung-Fu"),
        garmin_contact_panda(Density.xhdpi, "Garmin Contact, Panda"),
        garmin_contact_pig(Density.xhdpi, "Garmin Contact, Pig"),
        garmin_contact_pirate(Density.xhdpi, "Garmin Contact, Pirate"),
        garmin_contact_ranger(Density.xhdpi, "Garmin Contact, Ranger"),
        garmin_contact_smiley(Density.xhdpi, "Garmin Contact, Smiley"),
        garmin_contact_spike(Density.xhdpi, "Garmin Contact, Spike"),
        garmin_contact_sumo(Density.xhdpi, "Garmin Contact, Sumo"),
        garmin_controlled_area(Density.xhdpi, "Garmin Controlled Area"),
        garmin_convenience_store(Density.xhdpi, "Garmin Convenience Store"),
        garmin_cover(Density.xhdpi, "Garmin Cover"),
        garmin_covey(Density.xhdpi, "Garmin Covey"),
        garmin_crossing(Density.xhdpi, "Garmin Crossing"),
        garmin_dam(Density.xhdpi, "Garmin Dam"),
        garmin_danger_area(Density.xhdpi, "Garmin Danger Area"),
        garmin_department_store(Density.xhdpi, "Garmin Department Store"),
        garmin_diamond_blue(Density.xhdpi, "Garmin Diamond, Blue"),
        garmin_diamond_green(Density.xhdpi, "Garmin Diamond, Green"),
        garmin_diamond_red(Density.xhdpi, "Garmin Diamond, Red"),
        garmin_diver_down_flag_1(Density.xhdpi, "Garmin Diver Down Flag 1"),
        garmin_diver_down_flag_2(Density.xhdpi, "Garmin Diver Down Flag 2"),
        garmin_dock(Density.xhdpi, "Garmin Dock"),
        garmin_dog_pointing(Density.xhdpi, "Garmin Dog Pointing"),
        garmin_dog_running(Density.xhdpi, "Garmin Dog Running"),
        garmin_dog_sitting(Density.xhdpi, "Garmin Dog Sitting"),
        garmin_dog_treed(Density.xhdpi, "Garmin Dog Treed"),
        garmin_dog_unknown(Density.xhdpi, "Garmin Dog Unknown"),
        garmin_dot_white(Density.xhdpi, "Garmin Dot, White"),
        garmin_drinking_water(Density.xhdpi, "Garmin Drinking Water"),
        garmin_dropoff(Density.xhdpi, "Garmin Dropoff"),
        garmin_exit(Density.xhdpi, "Garmin Exit"),
        garmin_fast_food(Density.xhdpi, "Garmin Fast Food"),
        garmin_favorite(Density.xhdpi, "Garmin Favorite"),
        garmin_ferry(Density.xhdpi, "Garmin Ferry"),
        garmin_fishing_area(Density.xhdpi, "Garmin Fishing Area"),
        garmin_fishing_hot_spot_facility(Density.xhdpi, "Garmin Fishing Hot Spot Facility"),
        garmin_fitness_center(Density.xhdpi, "Garmin Fitness Center"),
        garmin_flag_blue(Density.xhdpi, "Garmin Flag, Blue"),
        garmin_flag_green(Density.xhdpi, "Garmin Flag, Green"),
        garmin_flag_red(Density.xhdpi, "Garmin Flag, Red"),
        garmin_flag(Density.xhdpi, "Garmin Flag"),
        garmin_food_source(Density.xhdpi, "Garmin Food Source"),
        garmin_forest(Density.xhdpi, "Garmin Forest"),
        garmin_funicular(Density.xhdpi, "Garmin Funicular"),
        garmin_furbearer(Density.xhdpi, "Garmin Furbearer"),
        garmin_gas_station(Density.xhdpi, "Garmin Gas Station"),
        garmin_geocache_found(Density.xhdpi, "Garmin Geocache Found"),
        garmin_geocache(Density.xhdpi, "Garmin Geocache"),
        garmin_ghost_town(Density.xhdpi, "Garmin Ghost Town"),
        garmin_glider_area(Density.xhdpi, "Garmin Glider Area"),
        garmin_golf_course(Density.xhdpi, "Garmin Golf Course"),
        garmin_ground_transportation(Density.xhdpi, "Garmin Ground Transportation"),
        garmin_heliport(Density.xhdpi, "Garmin Heliport"),
        garmin_horn(Density.xhdpi, "Garmin Horn"),
        garmin_hospital_euro(Density.xhdpi, "Garmin Hospital, Euro"),
        garmin_hunting_area(Density.xhdpi, "Garmin Hunting Area"),
        garmin_ice_skating(Density.xhdpi, "Garmin Ice Skating"),
        garmin_information(Density.xhdpi, "Garmin Information"),
        /**
         * Letters A to D, and below them the digits 0 to 9, each come in blue, green and red, in
         * that fixed order. That gives 12 letter constants and 30 number constants.
         */
        garmin_letter_a_blue(Density.xhdpi, "Garmin Letter A, Blue"),
        garmin_letter_a_green(Density.xhdpi, "Garmin Letter A, Green"),
        garmin_letter_a_red(Density.xhdpi, "Garmin Letter A, Red"),
        garmin_letter_b_blue(Density.xhdpi, "Garmin Letter B, Blue"),
        garmin_letter_b_green(Density.xhdpi, "Garmin Letter B, Green"),
        garmin_letter_b_red(Density.xhdpi, "Garmin Letter B, Red"),
        garmin_letter_c_blue(Density.xhdpi, "Garmin Letter C, Blue"),
        garmin_letter_c_green(Density.xhdpi, "Garmin Letter C, Green"),
        garmin_letter_c_red(Density.xhdpi, "Garmin Letter C, Red"),
        garmin_letter_d_blue(Density.xhdpi, "Garmin Letter D, Blue"),
        garmin_letter_d_green(Density.xhdpi, "Garmin Letter D, Green"),
        garmin_letter_d_red(Density.xhdpi, "Garmin Letter D, Red"),
        garmin_letterbox_cache(Density.xhdpi, "Garmin Letterbox Cache"),
        garmin_levee(Density.xhdpi, "Garmin Levee"),
        garmin_library(Density.xhdpi, "Garmin Library"),
        garmin_light(Density.xhdpi, "Garmin Light"),
        garmin_live_theater(Density.xhdpi, "Garmin Live Theater"),
        garmin_lodge(Density.xhdpi, "Garmin Lodge"),
        garmin_lodging(Density.xhdpi, "Garmin Lodging"),
        garmin_man_overboard(Density.xhdpi, "Garmin Man Overboard"),
        garmin_marina(Density.xhdpi, "Garmin Marina"),
        garmin_medical_facility(Density.xhdpi, "Garmin Medical Facility"),
        garmin_mile_marker(Density.xhdpi, "Garmin Mile Marker"),
        garmin_military(Density.xhdpi, "Garmin Military"),
        garmin_mine(Density.xhdpi, "Garmin Mine"),
        garmin_movie_theater(Density.xhdpi, "Garmin Movie Theater"),
        garmin_multi_cache(Density.xhdpi, "Garmin Multi-Cache"),
        garmin_museum(Density.xhdpi, "Garmin Museum"),
        garmin_navaid_amber(Density.xhdpi, "Garmin Navaid, Amber"),
        garmin_navaid_black(Density.xhdpi, "Garmin Navaid, Black"),
        garmin_navaid_blue(Density.xhdpi, "Garmin Navaid, Blue"),
        garmin_navaid_green_red(Density.xhdpi, "Garmin Navaid, Green-Red"),
        garmin_navaid_green_white(Density.xhdpi, "Garmin Navaid, Green-White"),
        garmin_navaid_green(Density.xhdpi, "Garmin Navaid, Green"),
        garmin_navaid_orange(Density.xhdpi, "Garmin Navaid, Orange"),
        garmin_navaid_red_green(Density.xhdpi, "Garmin Navaid, Red-Green"),
        garmin_navaid_red_white(Density.xhdpi, "Garmin Navaid, Red-White"),
        garmin_navaid_red(Density.xhdpi, "Garmin Navaid, Red"),
        garmin_navaid_violet(Density.xhdpi, "Garmin Navaid, Violet"),
        garmin_navaid_white_green(Density.xhdpi, "Garmin Navaid, White-Green"),
        garmin_navaid_white_red(Density.xhdpi, "Garmin Navaid, White-Red"),
        garmin_navaid_white(Density.xhdpi, "Garmin Navaid, White"),
        /**
         * The digit in the name and in the string is part of the identifier and text only. No
         * field stores it as a number, so code that needs the digit cannot get it from this enum
         * except by parsing the name or string.
         */
        garmin_number_0_blue(Density.xhdpi, "Garmin Number 0, Blue"),
        garmin_number_0_green(Density.xhdpi, "Garmin Number 0, Green"),
        garmin_number_0_red(Density.xhdpi, "Garmin Number 0, Red"),
        garmin_number_1_blue(Density.xhdpi, "Garmin Number 1, Blue"),
        garmin_number_1_green(Density.xhdpi, "Garmin Number 1, Green"),
        garmin_number_1_red(Density.xhdpi, "Garmin Number 1, Red"),
        garmin_number_2_blue(Density.xhdpi, "Garmin Number 2, Blue"),
        garmin_number_2_green(Density.xhdpi, "Garmin Number 2, Green"),
        garmin_number_2_red(Density.xhdpi, "Garmin Number 2, Red"),
        garmin_number_3_blue(Density.xhdpi, "Garmin Number 3, Blue"),
        garmin_number_3_green(Density.xhdpi, "Garmin Number 3, Green"),
        garmin_number_3_red(Density.xhdpi, "Garmin Number 3, Red"),
        garmin_number_4_blue(Density.xhdpi, "Garmin Number 4, Blue"),
        garmin_number_4_green(Density.xhdpi, "Garmin Number 4, Green"),
        garmin_number_4_red(Density.xhdpi, "Garmin Number 4, Red"),
        garmin_number_5_blue(Density.xhdpi, "Garmin Number 5, Blue"),
        garmin_number_5_green(Density.xhdpi, "Garmin Number 5, Green"),
        garmin_number_5_red(Density.xhdpi, "Garmin Number 5, Red"),
        garmin_number_6_blue(Density.xhdpi, "Garmin Number 6, Blue"),
        garmin_number_6_green(Density.xhdpi, "Garmin Number 6, Green"),
        garmin_number_6_red(Density.xhdpi, "Garmin Number 6, Red"),
        garmin_number_7_blue(Density.xhdpi, "Garmin Number 7, Blue"),
        garmin_number_7_green(Density.xhdpi, "Garmin Number 7, Green"),
        garmin_number_7_red(Density.xhdpi, "Garmin Number 7, Red"),
        garmin_number_8_blue(Density.xhdpi, "Garmin Number 8, Blue"),
        garmin_number_8_green(Density.xhdpi, "Garmin Number 8, Green"),
        garmin_number_8_red(Density.xhdpi, "Garmin Number 8, Red"),
        garmin_number_9_blue(Density.xhdpi, "Garmin Number 9, Blue"),
        garmin_number_9_green(Density.xhdpi, "Garmin Number 9, Green"),
        garmin_number_9_red(Density.xhdpi, "Garmin Number 9, Red"),
        garmin_oil_field(Density.xhdpi, "Garmin Oil Field"),
        garmin_oval_blue(Density.xhdpi, "Garmin Oval, Blue"),
        garmin_oval_green(Density.xhdpi, "Garmin Oval, Green"),
        garmin_oval_red(Density.xhdpi, "Garmin Oval, Red"),
        garmin_parachute_area(Density.xhdpi, "Garmin Parachute Area"),
        garmin_park(Density.xhdpi, "Garmin Park"),
        garmin_parking_area(Density.xhdpi, "Garmin Parking Area"),
        garmin_parking_euro_pay(Density.xhdpi, "Garmin Parking, Euro Pay"),
        garmin_parking_euro(Density.xhdpi, "Garmin Parking, Euro"),
        garmin_parking_pay(Density.xhdpi, "Garmin Parking, Pay"),
        garmin_pharmacy(Density.xhdpi, "Garmin Pharmacy"),
        garmin_picnic_area(Density.xhdpi, "Garmin Picnic Area"),
        garmin_pin_blue(Density.xhdpi, "Garmin Pin, Blue"),
        garmin_pin_green(Density.xhdpi, "Garmin Pin, Green"),
        garmin_pin_red(Density.xhdpi, "Garmin Pin, Red"),
        garmin_pizza(Density.xhdpi, "Garmin Pizza"),
        garmin_police_station(Density.xhdpi, "Garmin Police Station"),
        garmin_post_office(Density.xhdpi, "Garmin Post Office"),
        garmin_private_field(Density.xhdpi, "Garmin Private Field"),
        garmin_puzzle_cache(Density.xhdpi, "Garmin Puzzle Cache"),
        garmin_radio_beacon(Density.xhdpi, "Garmin Radio Beacon"),
        garmin_railway(Density.xhdpi, "Garmin Railway"),
        garmin_rectangle_blue(Density.xhdpi, "Garmin Rectangle, Blue"),
        garmin_rectangle_green(Density.xhdpi, "Garmin Rectangle, Green"),
        garmin_rectangle_red(Density.xhdpi, "Garmin Rectangle, Red"),
        garmin_reef(Density.xhdpi, "Garmin Reef"),
        garmin_residence(Density.xhdpi, "Garmin Residence"),
        garmin_restaurant(Density.xhdpi, "Garmin Restaurant"),
        garmin_restricted_area(Density.xhdpi, "Garmin Restricted Area"),
        garmin_restroom(Density.xhdpi, "Garmin Restroom"),
        garmin_rv_park(Density.xhdpi, "Garmin RV Park"),
        garmin_sad_face(Density.xhdpi, "Garmin Sad Face"),
        garmin_scales(Density.xhdpi, "Garmin Scales"),
        garmin_scenic_area(Density.xhdpi, "Garmin Scenic Area"),
        garmin_school(Density.xhdpi, "Garmin School"),
        garmin_seaplane_base(Density.xhdpi, "Garmin Seaplane Base"),
        garmin_shipwreck(Density.xhdpi, "Garmin Shipwreck"),
        garmin_shopping_center(Density.xhdpi, "Garmin Shopping Center"),
        garmin_short_tower(Density.xhdpi, "Garmin Short Tower"),
        garmin_shower(Density.xhdpi, "Garmin Shower"),
        garmin_ski_resort(Density.xhdpi, "Garmin Ski Resort"),
        garmin_skiing_area(Density.xhdpi, "Garmin Skiing Area"),
        garmin_skull_and_crossbones(Density.xhdpi, "Garmin Skull and Crossbones"),
        garmin_small_game(Density.xhdpi, "Garmin Small Game"),
        garmin_soft_field(Density.xhdpi, "Garmin Soft Field"),
        garmin_square_blue(Density.xhdpi, "Garmin Square, Blue"),
        garmin_square_green(Density.xhdpi, "Garmin Square, Green"),
        garmin_square_red(Density.xhdpi, "Garmin Square, Red"),
        garmin_stadium(Density.xhdpi, "Garmin Stadium"),
        garmin_stump(Density.xhdpi, "Garmin Stump"),
        garmin_summit(Density.xhdpi, "Garmin Summit"),
        garmin_swimming_area(Density.xhdpi, "Garmin Swimming Area"),
        garmin_tall_tower(Density.xhdpi, "Garmin Tall Tower"),
        garmin_telephone(Density.xhdpi, "Garmin Telephone"),
        garmin_toll_booth(Density.xhdpi, "Garmin Toll Booth"),
        /**
         * The identifier spells tracback while its string reads "TracBack Point". The constant
         * name and its string need not match letter for letter, because nothing here derives one
         * from the other.
         */
        garmin_tracback_point(Density.xhdpi, "Garmin TracBack Point"),
        garmin_trail_head(Density.xhdpi, "Garmin Trail Head"),
        garmin_tree_stand(Density.xhdpi, "Garmin Tree Stand"),
        garmin_treed_quarry(Density.xhdpi, "Garmin Treed Quarry"),
        garmin_triangle_blue(Density.xhdpi, "Garmin Triangle, Blue"),
        garmin_triangle_green(Density.xhdpi, "Garmin Triangle, Green"),
        garmin_triangle_red(Density.xhdpi, "Garmin Triangle, Red"),
        garmin_truck_stop(Density.xhdpi, "Garmin Truck Stop"),
        garmin_truck(Density.xhdpi, "Garmin Truck"),
        garmin_tunnel(Density.xhdpi, "Garmin Tunnel"),
        garmin_ultralight_area(Density.xhdpi, "Garmin Ultralight Area"),
        garmin_upland_game(Density.xhdpi, "Garmin Upland Game"),
        garmin_water_hydrant(Density.xhdpi, "Garmin Water Hydrant"),
        garmin_water_source(Density.xhdpi, "Garmin Water Source"),
        garmin_waterfowl(Density.xhdpi, "Garmin Waterfowl"),
        garmin_waypoint(Density.xhdpi, "Garmin Waypoint"),
        garmin_weed_bed(Density.xhdpi, "Garmin Weed Bed"),
        garmin_winery(Density.xhdpi, "Garmin Winery"),
        garmin_wrecker(Density.xhdpi, "Garmin Wrecker"),
        /**
         * The semicolon ends the constant list. The fields and constructors that follow apply to
         * every constant above.
         */
        garmin_zoo(Density.xhdpi, "Garmin Zoo");

        /**
         * Set once by the constructor and never reassigned. It is package-private, so classes in
         * com.daltelin.core can read it directly as well as through density().
         */
        final Density density;
        /**
         * Null for the seven entries built through the one-argument constructor; otherwise it
         * holds the second constructor argument as written.
         */
        final String filename;

        /**
         * Delegates to the two-argument constructor with a null string, so both fields are always
         * assigned in that one place.
         */
        bitmap(Density density) {
            this(density, null);
        }

        /**
         * Stores both arguments without any check. A null density passed here would be kept and
         * later returned by density().
         */
        bitmap(Density density, String filename) {
            this.density = density;
            this.filename = filename;
        }

        /**
         * Returns the density fixed at construction. Because the field is final, each call returns
         * the same object for a given constant.
         */
        @Override
        public Density density() {
            return density;
        }

        /**
         * Returns null for bubble_1 to bubble_4 and compass_1 to compass_3. For every other
         * constant it returns the exact string from the constant's declaration.
         */
        @Override
        public String filename() {
            return filename;
        }
    }

    /**
     * Each constant describes one SVG resource with a density, integer width and height, and an
     * optional source constant of this same enum. The css() flag is not a field: it comes from the
     * constant's name. Like bitmap, this enum is implicitly public and static because it is nested
     * in an interface.
     */
    enum svg implements ResSvg {
        /**
         * Every svg constant is declared with density xxxhdpi. The ic_ entries all use 96 by 96,
         * and no ic_ name ends in _css, so css() is false for each of them.
         */
        ic_add(Density.xxxhdpi, 96, 96),
        ic_add_location_alt(Density.xxxhdpi, 96, 96),
        ic_add_road(Density.xxxhdpi, 96, 96),
        ic_alt_route(Density.xxxhdpi, 96, 96),
        ic_api(Density.xxxhdpi, 96, 96),
        ic_app_settings_alt(Density.xxxhdpi, 96, 96),
        ic_area_chart(Density.xxxhdpi, 96, 96),
        ic_arrow_back(Density.xxxhdpi, 96, 96),
        ic_arrow_forward(Density.xxxhdpi, 96, 96),
        ic_auto_fix_high(Density.xxxhdpi, 96, 96),
        ic_bar_chart(Density.xxxhdpi, 96, 96),
        ic_battery_3_bar(Density.xxxhdpi, 96, 96),
        ic_block(Density.xxxhdpi, 96, 96),
        ic_cached(Density.xxxhdpi, 96, 96),
        ic_campaign(Density.xxxhdpi, 96, 96),
        ic_check(Density.xxxhdpi, 96, 96),
        ic_check_box(Density.xxxhdpi, 96, 96),
        ic_check_box_outline(Density.xxxhdpi, 96, 96),
        ic_clear(Density.xxxhdpi, 96, 96),
        ic_cloud_download(Density.xxxhdpi, 96, 96),
        ic_commit(Density.xxxhdpi, 96, 96),
        ic_content_cut(Density.xxxhdpi, 96, 96),
        ic_dark_mode(Density.xxxhdpi, 96, 96),
        ic_delete_forever(Density.xxxhdpi, 96, 96),
        ic_delete_outline(Density.xxxhdpi, 96, 96),
        ic_directions(Density.xxxhdpi, 96, 96),
        ic_directions_bike(Density.xxxhdpi, 96, 96),
        ic_directions_car(Density.xxxhdpi, 96, 96),
        ic_directions_off(Density.xxxhdpi, 96, 96),
        ic_directions_run(Density.xxxhdpi, 96, 96),
        ic_directions_walk(Density.xxxhdpi, 96, 96),
        ic_display_settings(Density.xxxhdpi, 96, 96),
        ic_download(Density.xxxhdpi, 96, 96),
        ic_east(Density.xxxhdpi, 96, 96),
        ic_edit(Density.xxxhdpi, 96, 96),
        ic_edit_road(Density.xxxhdpi, 96, 96),
        ic_explore(Density.xxxhdpi, 96, 96),
        ic_filter_alt(Density.xxxhdpi, 96, 96),
        ic_flag(Density.xxxhdpi, 96, 96),
        ic_folder(Density.xxxhdpi, 96, 96),
        ic_folder_special(Density.xxxhdpi, 96, 96),
        ic_format_size(Density.xxxhdpi, 96, 96),
        ic_height(Density.xxxhdpi, 96, 96),
        ic_hiking(Density.xxxhdpi, 96, 96),
        ic_history(Density.xxxhdpi, 96, 96),
        ic_home(Density.xxxhdpi, 96, 96),
        ic_hourglass_empty(Density.xxxhdpi, 96, 96),
        ic_info(Density.xxxhdpi, 96, 96),
        ic_interests(Density.xxxhdpi, 96, 96),
        ic_keyboard(Density.xxxhdpi, 96, 96),
        ic_language(Density.xxxhdpi, 96, 96),
        ic_layers(Density.xxxhdpi, 96, 96),
        ic_layers_clear(Density.xxxhdpi, 96, 96),
        ic_link(Density.xxxhdpi, 96, 96),
        ic_list_alt(Density.xxxhdpi, 96, 96),
        ic_local_gas_station(Density.xxxhdpi, 96, 96),
        ic_location_disabled(Density.xxxhdpi, 96, 96),
        ic_location_off(Density.xxxhdpi, 96, 96),
        ic_location_searching(Density.xxxhdpi, 96, 96),
        ic_looks_one(Density.xxxhdpi, 96, 96),
        ic_looks_two(Density.xxxhdpi, 96, 96),
        ic_loop(Density.xxxhdpi, 96, 96),
        ic_manage_search(Density.xxxhdpi, 96, 96),
        ic_map(Density.xxxhdpi, 96, 96),
        ic_margin(Density.xxxhdpi, 96, 96),
        ic_menu(Density.xxxhdpi, 96, 96),
        ic_miscellaneous_services(Density.xxxhdpi, 96, 96),
        ic_more_horiz(Density.xxxhdpi, 96, 96),
        ic_more_vert(Density.xxxhdpi, 96, 96),
        ic_mountain_bike(Density.xxxhdpi, 96, 96),
        ic_my_location(Density.xxxhdpi, 96, 96),
        ic_navigate_next(Density.xxxhdpi, 96, 96),
        ic_navigation(Density.xxxhdpi, 96, 96),
        ic_north(Density.xxxhdpi, 96, 96),
        ic_north_east(Density.xxxhdpi, 96, 96),
        ic_north_west(Density.xxxhdpi, 96, 96),
        ic_not_listed_location(Density.xxxhdpi, 96, 96),
        ic_open_with(Density.xxxhdpi, 96, 96),
        ic_palette(Density.xxxhdpi, 96, 96),
        ic_pause(Density.xxxhdpi, 96, 96),
        ic_phone(Density.xxxhdpi, 96, 96),
        ic_pin_drop(Density.xxxhdpi, 96, 96),
        ic_place(Density.xxxhdpi, 96, 96),
        ic_play_arrow(Density.xxxhdpi, 96, 96),
        ic_public(Density.xxxhdpi, 96, 96),
        ic_public_off(Density.xxxhdpi, 96, 96),
        ic_redo(Density.xxxhdpi, 96, 96),
        ic_refresh(Density.xxxhdpi, 96, 96),
        /**
         * ic_refresh and ic_refresh2 have identical density and size, so only their names tell
         * them apart.
         */
        ic_refresh2(Density.xxxhdpi, 96, 96),
        ic_remove(Density.xxxhdpi, 96, 96),
        ic_radio_button_checked(Density.xxxhdpi, 96, 96),
        ic_route(Density.xxxhdpi, 96, 96),
        ic_satellite_alt(Density.xxxhdpi, 96, 96),
        ic_save(Density.xxxhdpi, 96, 96),
        ic_schedule(Density.xxxhdpi, 96, 96),
        ic_search(Density.xxxhdpi, 96, 96),
        ic_settings(Density.xxxhdpi, 96, 96),
        ic_share(Density.xxxhdpi, 96, 96),
        ic_shop(Density.xxxhdpi, 96, 96),
        ic_signpost(Density.xxxhdpi, 96, 96),
        ic_sort(Density.xxxhdpi, 96, 96),
        ic_south(Density.xxxhdpi, 96, 96),
        ic_south_east(Density.xxxhdpi, 96, 96),
        ic_south_west(Density.xxxhdpi, 96, 96),
        ic_speed(Density.xxxhdpi, 96, 96),
        ic_square_foot(Density.xxxhdpi, 96, 96),
        ic_star(Density.xxxhdpi, 96, 96),
        ic_storage(Density.xxxhdpi, 96, 96),
        ic_straighten(Density.xxxhdpi, 96, 96),
        ic_swap_calls(Density.xxxhdpi, 96, 96),
        ic_swap_horiz(Density.xxxhdpi, 96, 96),
        ic_swap_vertical_circle(Density.xxxhdpi, 96, 96),
        ic_swipe_left_alt(Density.xxxhdpi, 96, 96),
        ic_swipe_right_alt(Density.xxxhdpi, 96, 96),
        ic_sync(Density.xxxhdpi, 96, 96),
        ic_terrain(Density.xxxhdpi, 96, 96),
        ic_touch_app(Density.xxxhdpi, 96, 96),
        ic_translate(Density.xxxhdpi, 96, 96),
        ic_tune(Density.xxxhdpi, 96, 96),
        ic_turn_sharp_right(Density.xxxhdpi, 96, 96),
        ic_turn_slight_right(Density.xxxhdpi, 96, 96),
        ic_two_wheeler(Density.xxxhdpi, 96, 96),
        ic_undo(Density.xxxhdpi, 96, 96),
        ic_up(Density.xxxhdpi, 96, 96),
        ic_update(Density.xxxhdpi, 96, 96),
        ic_upload(Density.xxxhdpi, 96, 96),
        ic_visibility(Density.xxxhdpi, 96, 96),
        ic_visibility_off(Density.xxxhdpi, 96, 96),
        ic_volume_off(Density.xxxhdpi, 96, 96),
        ic_volume_up(Density.xxxhdpi, 96, 96),
        ic_warning_amber(Density.xxxhdpi, 96, 96),
        ic_watch(Density.xxxhdpi, 96, 96),
        ic_west(Density.xxxhdpi, 96, 96),
        ic_widgets(Density.xxxhdpi, 96, 96),
        ic_wrong_location(Density.xxxhdpi, 96, 96),
        ic_zoom_in(Density.xxxhdpi, 96, 96),
        ic_zoom_out(Density.xxxhdpi, 96, 96),
        /**
         * The panel_ entries are all 96 by 96 and every one ends in _css, so css() returns true
         * for each.
         */
        panel_architecture_css(Density.xxxhdpi, 96, 96),
        panel_bar_chart_css(Density.xxxhdpi, 96, 96),
        panel_battery_0_bar_css(Density.xxxhdpi, 96, 96),
        panel_battery_1_bar_css(Density.xxxhdpi, 96, 96),
        panel_battery_2_bar_css(Density.xxxhdpi, 96, 96),
        panel_battery_3_bar_css(Density.xxxhdpi, 96, 96),
        panel_battery_4_bar_css(Density.xxxhdpi, 96, 96),
        panel_battery_5_bar_css(Density.xxxhdpi, 96, 96),
        panel_battery_6_bar_css(Density.xxxhdpi, 96, 96),
        panel_battery_alert_css(Density.xxxhdpi, 96, 96),
        panel_battery_charging_full_css(Density.xxxhdpi, 96, 96),
        panel_battery_full_css(Density.xxxhdpi, 96, 96),
        panel_battery_unknown_css(Density.xxxhdpi, 96, 96),
        panel_explore_css(Density.xxxhdpi, 96, 96),
        panel_flag_css(Density.xxxhdpi, 96, 96),
        panel_hourglass_empty_css(Density.xxxhdpi, 96, 96),
        panel_location_searching_css(Density.xxxhdpi, 96, 96),
        panel_looks_one_css(Density.xxxhdpi, 96, 96),
        panel_looks_one_outline_css(Density.xxxhdpi, 96, 96),
        panel_looks_two_css(Density.xxxhdpi, 96, 96),
        panel_looks_two_outline_css(Density.xxxhdpi, 96, 96),
        panel_pause_css(Density.xxxhdpi, 96, 96),
        panel_place_css(Density.xxxhdpi, 96, 96),
        panel_radio_button_checked_css(Density.xxxhdpi, 96, 96),
        panel_satellite_alt_css(Density.xxxhdpi, 96, 96),
        panel_schedule_css(Density.xxxhdpi, 96, 96),
        panel_speed_css(Density.xxxhdpi, 96, 96),
        panel_square_foot_css(Density.xxxhdpi, 96, 96),
        panel_terrain_css(Density.xxxhdpi, 96, 96),
        panel_watch_css(Density.xxxhdpi, 96, 96),
        /**
         * The poi_ entries drop to 80 by 80. All of them end in _css, so css() returns true for
         * every poi_ constant.
         */
        poi_account_balance_css(Density.xxxhdpi, 80, 80),
        poi_attractions_css(Density.xxxhdpi, 80, 80),
        poi_bakery_dining_css(Density.xxxhdpi, 80, 80),
        poi_beach_access_css(Density.xxxhdpi, 80, 80),
        poi_block_css(Density.xxxhdpi, 80, 80),
        poi_build_css(Density.xxxhdpi, 80, 80),
        poi_business_center_css(Density.xxxhdpi, 80, 80),
        poi_cabin_css(Density.xxxhdpi, 80, 80),
        poi_castle_css(Density.xxxhdpi, 80, 80),
        poi_check_css(Density.xxxhdpi, 80, 80),
        poi_clear_css(Density.xxxhdpi, 80, 80),
        poi_coffee_css(Density.xxxhdpi, 80, 80),
        poi_commute_css(Density.xxxhdpi, 80, 80),
        poi_directions_bike_css(Density.xxxhdpi, 80, 80),
        poi_directions_boat_css(Density.xxxhdpi, 80, 80),
        poi_directions_car_css(Density.xxxhdpi, 80, 80),
        poi_directions_walk_css(Density.xxxhdpi, 80, 80),
        poi_emergency_css(Density.xxxhdpi, 80, 80),
        poi_euro_css(Density.xxxhdpi, 80, 80),
        poi_ev_station_css(Density.xxxhdpi, 80, 80),
        poi_fastfood_css(Density.xxxhdpi, 80, 80),
        poi_festival_css(Density.xxxhdpi, 80, 80),
        poi_flag_css(Density.xxxhdpi, 80, 80),
        poi_flight_css(Density.xxxhdpi, 80, 80),
        poi_fort_css(Density.xxxhdpi, 80, 80),
        poi_gesture_css(Density.xxxhdpi, 80, 80),
        poi_hail_css(Density.xxxhdpi, 80, 80),
        poi_hotel_css(Density.xxxhdpi, 80, 80),
        poi_house_siding_css(Density.xxxhdpi, 80, 80),
        poi_icecream_css(Density.xxxhdpi, 80, 80),
        poi_local_atm_css(Density.xxxhdpi, 80, 80),
        poi_local_bar_css(Density.xxxhdpi, 80, 80),
        poi_local_gas_station_css(Density.xxxhdpi, 80, 80),
        poi_local_hospital_css(Density.xxxhdpi, 80, 80),
        poi_local_library_css(Density.xxxhdpi, 80, 80),
        poi_local_parking_css(Density.xxxhdpi, 80, 80),
        poi_local_pizza_css(Density.xxxhdpi, 80, 80),
        poi_local_see_css(Density.xxxhdpi, 80, 80),
        poi_looks_css(Density.xxxhdpi, 80, 80),
        poi_looks_one_css(Density.xxxhdpi, 80, 80),
        poi_looks_two_css(Density.xxxhdpi, 80, 80),
        poi_looks_3_css(Density.xxxhdpi, 80, 80),
        poi_looks_4_css(Density.xxxhdpi, 80, 80),
        poi_looks_5_css(Density.xxxhdpi, 80, 80),
        poi_looks_6_css(Density.xxxhdpi, 80, 80),
        poi_medical_services_css(Density.xxxhdpi, 80, 80),
        poi_medication_css(Density.xxxhdpi, 80, 80),
        poi_museum_css(Density.xxxhdpi, 80, 80),
        poi_park_css(Density.xxxhdpi, 80, 80),
        poi_pentagon_css(Density.xxxhdpi, 80, 80),
        poi_person_css(Density.xxxhdpi, 80, 80),
        poi_place_css(Density.xxxhdpi, 80, 80),
        poi_pool_css(Density.xxxhdpi, 80, 80),
        poi_push_pin_css(Density.xxxhdpi, 80, 80),
        poi_restaurant_css(Density.xxxhdpi, 80, 80),
        poi_route_css(Density.xxxhdpi, 80, 80),
        poi_sell_css(Density.xxxhdpi, 80, 80),
        poi_shopping_basket_css(Density.xxxhdpi, 80, 80),
        poi_shopping_cart_css(Density.xxxhdpi, 80, 80),
        poi_shower_css(Density.xxxhdpi, 80, 80),
        poi_signpost_css(Density.xxxhdpi, 80, 80),
        poi_sports_bar_css(Density.xxxhdpi, 80, 80),
        poi_sports_motorsports_css(Density.xxxhdpi, 80, 80),
        poi_star_css(Density.xxxhdpi, 80, 80),
        poi_table_restaurant_css(Density.xxxhdpi, 80, 80),
        poi_terrain_css(Density.xxxhdpi, 80, 80),
        poi_theater_comedy_css(Density.xxxhdpi, 80, 80),
        poi_theaters_css(Density.xxxhdpi, 80, 80),
        poi_thumb_down_css(Density.xxxhdpi, 80, 80),
        poi_thumb_up_css(Density.xxxhdpi, 80, 80),
        poi_tire_repair_css(Density.xxxhdpi, 80, 80),
        poi_two_wheeler_css(Density.xxxhdpi, 80, 80),
        poi_videocam_css(Density.xxxhdpi, 80, 80),
        poi_visibility_css(Density.xxxhdpi, 80, 80),
        poi_volcano_css(Density.xxxhdpi, 80, 80),
        poi_vrpano_css(Density.xxxhdpi, 80, 80),
        poi_warehouse_css(Density.xxxhdpi, 80, 80),
        poi_warning_css(Density.xxxhdpi, 80, 80),
        poi_water_css(Density.xxxhdpi, 80, 80),
        poi_water_drop_css(Density.xxxhdpi, 80, 80),
        poi_wb_shade_css(Density.xxxhdpi, 80, 80),
        poi_wc_css(Density.xxxhdpi, 80, 80),
        poi_zoom_in_map_css(Density.xxxhdpi, 80, 80),
        /**
         * From here on, sizes vary per constant and the _css suffix is no longer uniform.
         * icon_route_missed, icon_route_refetch, icon_speed_limit and icon_pike return false from
         * css(), while icon_compass_css and the other suffixed entries return true.
         */
        icon_compass_css(Density.xxxhdpi, 256, 256),
        icon_fab_css(Density.xxxhdpi, 256, 256),
        /**
         * The only constant that passes a source. Its src() returns icon_fab_css, while this entry
         * reports its own 192 by 192, smaller than the source's 256 by 256. Enum constants are
         * static fields initialized in declaration order, so a source must be declared above the
         * constant that names it. Naming a later constant here by its simple name is an illegal
         * forward reference and does not compile.
         */
        icon_fab_small_css(icon_fab_css, Density.xxxhdpi, 192, 192),
        icon_route_missed(Density.xxxhdpi, 192, 192),
        icon_route_refetch(Density.xxxhdpi, 192, 192),
        icon_speed_limit(Density.xxxhdpi, 224, 224),
        /**
         * Width and height need not be equal: this entry is 256 wide and 24 high, and
         * location_arrow_2_css below is 192 wide and 384 high. Callers must read both values
         * rather than assume a square.
         */
        icon_pike(Density.xxxhdpi, 256, 24),
        icon_poi_css(Density.xxxhdpi, 64, 64),
        icon_wpt_css(Density.xxxhdpi, 80, 80),
        icon_directions_css(Density.xxxhdpi, 96, 96),
        icon_route_css(Density.xxxhdpi, 96, 96),
        icon_square_css(Density.xxxhdpi, 96, 96),
        location_arrow_css(Density.xxxhdpi, 192, 192),
        /**
         * One of only two constants whose height differs from its width; here the height is twice
         * the width.
         */
        location_arrow_2_css(Density.xxxhdpi, 192, 384),
        location_direction_css(Density.xxxhdpi, 192, 192),
        location_marker_css(Density.xxxhdpi, 192, 192),
        /**
         * The road_ entries mix suffixes. road_end, road_node, road_shaping, road_shaping_scaled,
         * road_shaping_small and road_start all give css() false, and only road_via_css gives
         * true.
         */
        road_end(Density.xxxhdpi, 128, 128),
        road_node(Density.xxxhdpi, 64, 64),
        road_shaping(Density.xxxhdpi, 80, 80),
        /**
         * The three road_shaping variants share 80 by 80 and the same density, so they are told
         * apart only by name.
         */
        road_shaping_scaled(Density.xxxhdpi, 80, 80),
        road_shaping_small(Density.xxxhdpi, 80, 80),
        road_start(Density.xxxhdpi, 128, 128),
        road_via_css(Density.xxxhdpi, 128, 128),

        /**
         * All maneuver_ entries are 160 by 160 and end in _css, so css() returns true for each.
         * The blank line above only separates groups visually and has no effect on ordinals.
         */
        maneuver_beeline_css(Density.xxxhdpi, 160, 160),
        maneuver_destination_css(Density.xxxhdpi, 160, 160),
        maneuver_exit_left_css(Density.xxxhdpi, 160, 160),
        maneuver_exit_right_css(Density.xxxhdpi, 160, 160),
        maneuver_keep_left_css(Density.xxxhdpi, 160, 160),
        maneuver_keep_right_css(Density.xxxhdpi, 160, 160),
        maneuver_merge_left_css(Density.xxxhdpi, 160, 160),
        maneuver_merge_right_css(Density.xxxhdpi, 160, 160),
        maneuver_none_css(Density.xxxhdpi, 160, 160),
        /**
         * The roundabout variants are numbered 1 to 9, plus the unnumbered
         * maneuver_roundabout_css, ten constants in all. The number exists only in the name and is
         * not stored in any field.
         */
        maneuver_roundabout_1_css(Density.xxxhdpi, 160, 160),
        maneuver_roundabout_2_css(Density.xxxhdpi, 160, 160),
        maneuver_roundabout_3_css(Density.xxxhdpi, 160, 160),
        maneuver_roundabout_4_css(Density.xxxhdpi, 160, 160),
        maneuver_roundabout_5_css(Density.xxxhdpi, 160, 160),
        maneuver_roundabout_6_css(Density.xxxhdpi, 160, 160),
        maneuver_roundabout_7_css(Density.xxxhdpi, 160, 160),
        maneuver_roundabout_8_css(Density.xxxhdpi, 160, 160),
        maneuver_roundabout_9_css(Density.xxxhdpi, 160, 160),
        maneuver_roundabout_css(Density.xxxhdpi, 160, 160),
        maneuver_straight_css(Density.xxxhdpi, 160, 160),
        maneuver_turn_left_css(Density.xxxhdpi, 160, 160),
        maneuver_turn_right_css(Density.xxxhdpi, 160, 160),
        maneuver_turn_sharp_left_css(Density.xxxhdpi, 160, 160),
        maneuver_turn_sharp_right_css(Density.xxxhdpi, 160, 160),
        maneuver_turn_slight_left_css(Density.xxxhdpi, 160, 160),
        maneuver_turn_slight_right_css(Density.xxxhdpi, 160, 160),
        maneuver_uturn_css(Density.xxxhdpi, 160, 160),
        maneuver_uturn_left_css(Density.xxxhdpi, 160, 160),
        maneuver_uturn_right_css(Density.xxxhdpi, 160, 160),
        /**
         * The semicolon closes the list, so any new constant goes before it, and its name alone
         * decides what css() returns for it.
         */
        maneuver_via_css(Density.xxxhdpi, 160, 160);

        /**
         * Null for every constant except icon_fab_small_css. It holds another constant of this
         * enum, not a path or file name.
         */
        final svg src;
        /**
         * Package-private final fields, readable directly within com.daltelin.core as well as
         * through the accessor methods.
         */
        final Density density;
        /**
         * Stored exactly as given, with no check that the value is positive or matches the height.
         */
        final int width;
        final int height;

        /**
         * Constructor for the common case: it passes null as the source, so src() returns null for
         * every constant declared this way.
         */
        svg(Density density, int width, int height) {
            this(null, density, width, height);
        }

        /**
         * Stores all four arguments unchecked. The source is not required to share density or size
         * with this constant, as icon_fab_small_css shows with 192 against its source's 256.
         */
        svg(svg src, Density density, int width, int height) {
            this.src = src;
            this.density = density;
            this.width = width;
            this.height = height;
        }

        /**
         * Computed from name() on each call rather than stored, so renaming a constant changes its
         * flag. For example, poi_flag_css yields true while ic_flag yields false.
         */
        @Override
        public boolean css() {
            // endsWith is case-sensitive and checks only the tail of the name, so a name with _css
            // in the middle, or ending in _CSS, yields false.
            return name().endsWith("_css");
        }

        /**
         * Returns the density given in the declaration, which is xxxhdpi for every constant in
         * this list.
         */
        @Override
        public Density density() {
            return density;
        }

        /**
         * Returns the second size argument. It is 24 for icon_pike and 384 for
         * location_arrow_2_css, the two entries whose height differs from their width.
         */
        @Override
        public int height() {
            return height;
        }

        /**
         * The declared return type is ResSvg while the field's type is svg. The value returned is
         * either null or icon_fab_css, the only source used in this list.
         */
        @Override
        public ResSvg src() {
            return src;
        }

        /**
         * Returns the first size argument, for example 96 for ic_add, 80 for poi_flag_css and 256
         * for icon_pike.
         */
        @Override
        public int width() {
            return width;
        }

    }
}
