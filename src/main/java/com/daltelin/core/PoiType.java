/*
 * Groups key=value tag strings into point-of-interest categories, and each constant lists one or
 * more tags that define it. Each constant keeps its tags in a public array, hasName tells which
 * categories have named places, and toString prints the tag list rather than the constant name.
 * The nested Tag class holds single tag strings as named constants.
 */
package com.daltelin.core;

import java.util.Arrays;

/**
 * Predefined POI types with defining tags.
 */
public enum PoiType {
    /**
     * Each constant's arguments become its tags array in the order written, e.g. Accommodation has
     * three entries and Fuel has one.
     */
    Fuel("amenity=fuel"),
    ChargingStation("amenity=charging_station"),
    SpeedCamera("highway=speed_camera"),
    Parking("amenity=parking"),
    Accommodation("tourism=hotel", "tourism=motel", "tourism=hostel"),
    Food("amenity=restaurant", "amenity=fast_food"),
    Cafe("amenity=cafe"),
    Drink("amenity=bar", "amenity=biergarten", "amenity=pub"),
    Market("shop=convenience", "shop=supermarket"),
    Tourism("tourism=attraction", "tourism=museum", "tourism=viewpoint", "historic=castle", "historic=fort", "historic=ruins"),
    Picnic("tourism=picnic_site", "leisure=picnic_table", "amenity=shelter"),
    Finance("amenity=bank", "amenity=atm"),
    Health("amenity=hospital", "amenity=clinic"),
    Entertainment("amenity=theatre", "amenity=cinema"),
    Water("amenity=drinking_water");

    /**
     * The varargs array passed to the constructor, with at least one entry for every constant.
     */
    public final String[] tags;

    /**
     * Predefined POI types.
     *
     * @param tags Tags defining this POI type.
     */
    PoiType(String... tags) {
        // Stores the array itself; the field is final but its elements are not.
        this.tags = tags;
    }

    /**
     * Whether POIs of this type have names.
     *
     * @return true/false.
     */
    public boolean hasName() {
        // Parking, SpeedCamera and Water return false; the twelve other constants return true.
        switch (this) {
            case Parking:
            case SpeedCamera:
            case Water:
                return false;
            default:
                return true;
        }
    }

    @Override
    public String toString() {
        // Gives the bracketed, comma-separated tags, e.g. [amenity=bank, amenity=atm] for Finance;
        // name() and valueOf still use the constant name.
        return Arrays.toString(tags);
    }

    /**
     * Predefined POI tags.
     */
    public static class Tag {
        /**
         * These strings are separate literals from those in the enum constants, so editing one
         * does not change the other and both must be kept equal by hand.
         */
        public static final String AMENITY_ATM = "amenity=atm";
        public static final String AMENITY_BANK = "amenity=bank";
        public static final String AMENITY_BAR = "amenity=bar";
        public static final String AMENITY_BIERGARTEN = "amenity=biergarten";
        public static final String AMENITY_CAFE = "amenity=cafe";
        public static final String AMENITY_CHARGING_STATION = "amenity=charging_station";
        public static final String AMENITY_CINEMA = "amenity=cinema";
        public static final String AMENITY_CLINIC = "amenity=clinic";
        public static final String AMENITY_DRINKING_WATER = "amenity=drinking_water";
        public static final String AMENITY_FAST_FOOD = "amenity=fast_food";
        public static final String AMENITY_FUEL = "amenity=fuel";
        public static final String AMENITY_HOSPITAL = "amenity=hospital";
        public static final String AMENITY_LIBRARY = "amenity=library";
        public static final String AMENITY_PARKING = "amenity=parking";
        public static final String AMENITY_PHARMACY = "amenity=pharmacy";
        public static final String AMENITY_PUB = "amenity=pub";
        public static final String AMENITY_RESTAURANT = "amenity=restaurant";
        public static final String AMENITY_SHELTER = "amenity=shelter";
        public static final String AMENITY_THEATRE = "amenity=theatre";
        public static final String HIGHWAY_SPEED_CAMERA = "highway=speed_camera";
        public static final String HISTORIC_CASTLE = "historic=castle";
        public static final String HISTORIC_FORT = "historic=fort";
        public static final String HISTORIC_RUINS = "historic=ruins";
        public static final String LEISURE_PICNIC_TABLE = "leisure=picnic_table";
        public static final String MILITARY_BUNKER = "military=bunker";
        public static final String SHOP_BAKERY = "shop=bakery";
        public static final String SHOP_CONVENIENCE = "shop=convenience";
        public static final String SHOP_SUPERMARKET = "shop=supermarket";
        public static final String TOURISM_ATTRACTION = "tourism=attraction";
        public static final String TOURISM_CAMP_SITE = "tourism=camp_site";
        public static final String TOURISM_HOSTEL = "tourism=hostel";
        public static final String TOURISM_HOTEL = "tourism=hotel";
        public static final String TOURISM_MOTEL = "tourism=motel";
        public static final String TOURISM_MUSEUM = "tourism=museum";
        public static final String TOURISM_PICNIC_SITE = "tourism=picnic_site";
        public static final String TOURISM_VIEWPOINT = "tourism=viewpoint";
    }
}
