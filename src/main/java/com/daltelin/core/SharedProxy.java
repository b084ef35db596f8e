/*
 * Adds the core module's shared image keys to the string keys inherited from BaseSharedProxy. The
 * bitmap enum has no constants. Each svg constant stores a source constant, a density, a width, a
 * height and overlay and css flags, which callers read back through the ResSvg accessors. Every
 * constant is 96 by 96 at xxxhdpi with a null source; those whose names end in _css are built with
 * the six-argument constructor and set both flags true, while the five plain shared_ic_ icons use
 * the three-argument form and leave both false.
 */
package com.daltelin.core;

/**
 * Extending BaseSharedProxy makes its nested string enum reachable as SharedProxy.string, so this
 * interface declares no string enum of its own.
 */
public interface SharedProxy extends BaseSharedProxy {

    enum bitmap implements ResBitmap {
        ;

        final Density density;
        final boolean overlay;

        /**
         * Defaults overlay to false before delegating to the two-argument constructor.
         */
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
     * Declaration order sets ordinal() and values() order: the favorite_ icons first, then the
     * five plain shared_ icons, then the shared_ css icons.
     */
    enum svg implements ResSvg {
        /**
         * The null source is passed explicitly because only the six-argument constructor can set
         * overlay and css; every favorite_ constant repeats these exact arguments and differs only
         * in name.
         */
        favorite_ic_account_balance_css(null, Density.xxxhdpi, 96, 96, true, true),
        favorite_ic_attractions_css(null, Density.xxxhdpi, 96, 96, true, true),
        favorite_ic_beach_access_css(null, Density.xxxhdpi, 96, 96, true, true),
        favorite_ic_block_css(null, Density.xxxhdpi, 96, 96, true, true),
        favorite_ic_build_css(null, Density.xxxhdpi, 96, 96, true, true),
        favorite_ic_business_center_css(null, Density.xxxhdpi, 96, 96, true, true),
        favorite_ic_cabin_css(null, Density.xxxhdpi, 96, 96, true, true),
        favorite_ic_castle_css(null, Density.xxxhdpi, 96, 96, true, true),
        favorite_ic_check_css(null, Density.xxxhdpi, 96, 96, true, true),
        favorite_ic_clear_css(null, Density.xxxhdpi, 96, 96, true, true),
        favorite_ic_coffee_css(null, Density.xxxhdpi, 96, 96, true, true),
        favorite_ic_commute_css(null, Density.xxxhdpi, 96, 96, true, true),
        favorite_ic_directions_bike_css(null, Density.xxxhdpi, 96, 96, true, true),
        favorite_ic_directions_boat_css(null, Density.xxxhdpi, 96, 96, true, true),
        favorite_ic_directions_car_css(null, Density.xxxhdpi, 96, 96, true, true),
        favorite_ic_directions_walk_css(null, Density.xxxhdpi, 96, 96, true, true),
        favorite_ic_emergency_css(null, Density.xxxhdpi, 96, 96, true, true),
        favorite_ic_ev_station_css(null, Density.xxxhdpi, 96, 96, true, true),
        favorite_ic_fastfood_css(null, Density.xxxhdpi, 96, 96, true, true),
        favorite_ic_festival_css(null, Density.xxxhdpi, 96, 96, true, true),
        favorite_ic_flag_css(null, Density.xxxhdpi, 96, 96, true, true),
        favorite_ic_flight_css(null, Density.xxxhdpi, 96, 96, true, true),
        favorite_ic_fort_css(null, Density.xxxhdpi, 96, 96, true, true),
        favorite_ic_gesture_css(null, Density.xxxhdpi, 96, 96, true, true),
        favorite_ic_hail_css(null, Density.xxxhdpi, 96, 96, true, true),
        favorite_ic_hotel_css(null, Density.xxxhdpi, 96, 96, true, true),
        favorite_ic_icecream_css(null, Density.xxxhdpi, 96, 96, true, true),
        favorite_ic_local_bar_css(null, Density.xxxhdpi, 96, 96, true, true),
        favorite_ic_local_gas_station_css(null, Density.xxxhdpi, 96, 96, true, true),
        favorite_ic_local_hospital_css(null, Density.xxxhdpi, 96, 96, true, true),
        favorite_ic_local_parking_css(null, Density.xxxhdpi, 96, 96, true, true),
        favorite_ic_local_pizza_css(null, Density.xxxhdpi, 96, 96, true, true),
        favorite_ic_local_see_css(null, Density.xxxhdpi, 96, 96, true, true),
        favorite_ic_looks_css(null, Density.xxxhdpi, 96, 96, true, true),
        /**
         * The numbered looks constants are separate entries, each resolved by its own name; none
         * refers to favorite_ic_looks through src.
         */
        favorite_ic_looks_one_css(null, Density.xxxhdpi, 96, 96, true, true),
        favorite_ic_looks_two_css(null, Density.xxxhdpi, 96, 96, true, true),
        favorite_ic_looks_3_css(null, Density.xxxhdpi, 96, 96, true, true),
        favorite_ic_looks_4_css(null, Density.xxxhdpi, 96, 96, true, true),
        favorite_ic_looks_5_css(null, Density.xxxhdpi, 96, 96, true, true),
        favorite_ic_looks_6_css(null, Density.xxxhdpi, 96, 96, true, true),
        favorite_ic_museum_css(null, Density.xxxhdpi, 96, 96, true, true),
        favorite_ic_park_css(null, Density.xxxhdpi, 96, 96, true, true),
        favorite_ic_person_css(null, Density.xxxhdpi, 96, 96, true, true),
        /**
         * Within each css group the stored fields are identical, so only name() and ordinal() tell
         * one entry from another.
         */
        favorite_ic_place_css(null, Density.xxxhdpi, 96, 96, true, true),
        favorite_ic_pool_css(null, Density.xxxhdpi, 96, 96, true, true),
        favorite_ic_push_pin_css(null, Density.xxxhdpi, 96, 96, true, true),
        favorite_ic_restaurant_css(null, Density.xxxhdpi, 96, 96, true, true),
        favorite_ic_route_css(null, Density.xxxhdpi, 96, 96, true, true),
        favorite_ic_shopping_cart_css(null, Density.xxxhdpi, 96, 96, true, true),
        favorite_ic_shower_css(null, Density.xxxhdpi, 96, 96, true, true),
        favorite_ic_signpost_css(null, Density.xxxhdpi, 96, 96, true, true),
        favorite_ic_sports_bar_css(null, Density.xxxhdpi, 96, 96, true, true),
        favorite_ic_sports_motorsports_css(null, Density.xxxhdpi, 96, 96, true, true),
        favorite_ic_star_css(null, Density.xxxhdpi, 96, 96, true, true),
        favorite_ic_terrain_css(null, Density.xxxhdpi, 96, 96, true, true),
        favorite_ic_thumb_down_css(null, Density.xxxhdpi, 96, 96, true, true),
        favorite_ic_thumb_up_css(null, Density.xxxhdpi, 96, 96, true, true),
        favorite_ic_tire_repair_css(null, Density.xxxhdpi, 96, 96, true, true),
        favorite_ic_two_wheeler_css(null, Density.xxxhdpi, 96, 96, true, true),
        favorite_ic_videocam_css(null, Density.xxxhdpi, 96, 96, true, true),
        favorite_ic_visibility_css(null, Density.xxxhdpi, 96, 96, true, true),
        favorite_ic_volcano_css(null, Density.xxxhdpi, 96, 96, true, true),
        favorite_ic_vrpano_css(null, Density.xxxhdpi, 96, 96, true, true),
        favorite_ic_warehouse_css(null, Density.xxxhdpi, 96, 96, true, true),
        favorite_ic_warning_css(null, Density.xxxhdpi, 96, 96, true, true),
        favorite_ic_water_css(null, Density.xxxhdpi, 96, 96, true, true),
        favorite_ic_water_drop_css(null, Density.xxxhdpi, 96, 96, true, true),
        favorite_ic_wc_css(null, Density.xxxhdpi, 96, 96, true, true),
        favorite_ic_zoom_in_map_css(null, Density.xxxhdpi, 96, 96, true, true),
        /**
         * Three-argument form: source null, overlay and css false, unlike the css-flagged entries
         * on either side.
         */
        shared_ic_check(Density.xxxhdpi, 96, 96),
        shared_ic_clear(Density.xxxhdpi, 96, 96),
        shared_ic_east(Density.xxxhdpi, 96, 96),
        shared_ic_save(Density.xxxhdpi, 96, 96),
        shared_ic_west(Density.xxxhdpi, 96, 96),
        /**
         * Several suffixes here, such as cabin, castle and coffee, also appear among the favorite_
         * constants, but each is a distinct constant with its own name and ordinal, so a lookup by
         * name finds only the exact match.
         */
        shared_ic_account_balance_css(null, Density.xxxhdpi, 96, 96, true, true),
        shared_ic_bakery_dining_css(null, Density.xxxhdpi, 96, 96, true, true),
        shared_ic_cabin_css(null, Density.xxxhdpi, 96, 96, true, true),
        shared_ic_castle_css(null, Density.xxxhdpi, 96, 96, true, true),
        shared_ic_coffee_css(null, Density.xxxhdpi, 96, 96, true, true),
        shared_ic_emergency_css(null, Density.xxxhdpi, 96, 96, true, true),
        shared_ic_euro_css(null, Density.xxxhdpi, 96, 96, true, true),
        shared_ic_ev_station_css(null, Density.xxxhdpi, 96, 96, true, true),
        shared_ic_fastfood_css(null, Density.xxxhdpi, 96, 96, true, true),
        shared_ic_fort_css(null, Density.xxxhdpi, 96, 96, true, true),
        shared_ic_hotel_css(null, Density.xxxhdpi, 96, 96, true, true),
        shared_ic_local_atm_css(null, Density.xxxhdpi, 96, 96, true, true),
        shared_ic_local_bar_css(null, Density.xxxhdpi, 96, 96, true, true),
        shared_ic_local_gas_station_css(null, Density.xxxhdpi, 96, 96, true, true),
        shared_ic_local_hospital_css(null, Density.xxxhdpi, 96, 96, true, true),
        shared_ic_local_library_css(null, Density.xxxhdpi, 96, 96, true, true),
        shared_ic_local_parking_css(null, Density.xxxhdpi, 96, 96, true, true),
        shared_ic_local_see_css(null, Density.xxxhdpi, 96, 96, true, true),
        shared_ic_medical_services_css(null, Density.xxxhdpi, 96, 96, true, true),
        shared_ic_medication_css(null, Density.xxxhdpi, 96, 96, true, true),
        shared_ic_museum_css(null, Density.xxxhdpi, 96, 96, true, true),
        shared_ic_pentagon_css(null, Density.xxxhdpi, 96, 96, true, true),
        shared_ic_place_css(null, Density.xxxhdpi, 96, 96, true, true),
        shared_ic_restaurant_css(null, Density.xxxhdpi, 96, 96, true, true),
        shared_ic_sell_css(null, Density.xxxhdpi, 96, 96, true, true),
        shared_ic_shopping_basket_css(null, Density.xxxhdpi, 96, 96, true, true),
        shared_ic_shopping_cart_css(null, Density.xxxhdpi, 96, 96, true, true),
        shared_ic_sports_bar_css(null, Density.xxxhdpi, 96, 96, true, true),
        shared_ic_theater_comedy_css(null, Density.xxxhdpi, 96, 96, true, true),
        shared_ic_theaters_css(null, Density.xxxhdpi, 96, 96, true, true),
        shared_ic_videocam_css(null, Density.xxxhdpi, 96, 96, true, true),
        shared_ic_water_drop_css(null, Density.xxxhdpi, 96, 96, true, true),
        /**
         * The semicolon ends the constant list; Java requires it because the enum body goes on
         * with fields and constructors.
         */
        shared_ic_wb_shade_css(null, Density.xxxhdpi, 96, 96, true, true);

        /**
         * Points at another svg constant; null for every constant in this list, so no chain of
         * sources forms here.
         */
        final svg src;
        final Density density;
        final int width;
        final int height;
        /**
         * True for every _css constant and false for the five plain ones.
         */
        final boolean overlay;
        /**
         * Matches overlay for each constant listed, though the six-argument constructor sets the
         * two independently.
         */
        final boolean css;

        /**
         * Used only by the five plain shared_ic_ constants.
         */
        svg(Density density, int width, int height) {
            this(null, density, width, height, false, false);
        }

        /**
         * Copies each argument into its final field as given; nothing is checked or derived, so a
         * constant's values are exactly its listed arguments.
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
         * Plain getter; the stored flag is fixed once the enum class initializes its constants.
         */
        @Override
        public boolean css() {
            return css;
        }

        /**
         * Returns xxxhdpi for every constant in this list.
         */
        @Override
        public Density density() {
            return density;
        }

        /**
         * Returns 96 for every constant, as does width; neither is scaled by density here.
         */
        @Override
        public int height() {
            return height;
        }

        @Override
        public boolean overlay() {
            return overlay;
        }

        /**
         * Returned under the ResSvg interface type; callers must handle null, which is what every
         * constant here gives.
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
