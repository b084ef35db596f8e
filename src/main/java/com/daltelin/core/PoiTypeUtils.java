/*
 * Maps a point of interest to an SVG icon constant of ResourceProxy.svg, either from a PoiType
 * optionally refined by a list of key=value tag strings, or from the tags alone. The one-argument
 * type overload hands off to the two-argument one with no tags, which picks a per-type icon and
 * falls back to a default icon for that type. The tag-only overload runs one fixed priority ladder
 * of tag tests and returns the first match. None of them keeps state, and every test goes through
 * contains from the base class.
 */
package com.daltelin.core;

import java.util.List;

/**
 * Final and static-only, so callers reach the icon lookup through the class name, with tag
 * matching inherited from BasePoiTypeUtils.
 */
public final class PoiTypeUtils extends BasePoiTypeUtils {

    /**
     * The private constructor keeps the class from being instantiated.
     */
    private PoiTypeUtils() {
    }

    /**
     * POI icon.
     *
     * @param type Type
     * @return Icon
     */
    public static ResourceProxy.svg poiIcon(final PoiType type) {
        // Passing null tags skips the check that the tags belong to the type and goes straight to
        // the per-type choice.
        return poiIcon(type, null);
    }

    /**
     * POI icon by tags.
     *
     * @param type Type
     * @param tags Tags
     * @return Icon
     */
    public static ResourceProxy.svg poiIcon(final PoiType type, final List<String> tags) {
        // A null type yields null before any tag is examined.
        if (type == null) {
            return null;
        }
        if (tags != null) {
            // When tags are supplied they must fit the type as judged by contains(tags, type);
            // otherwise no icon is returned, even though the type alone would have one.
            if (!contains(tags, type)) {
                return null;
            }
        }
        // Each case below tests its specific tags in order and ends in a fallback, so a type with
        // a case always gets an icon once past the checks above; only a type without a case
        // reaches the final null.
        switch (type) {
            case Accommodation:
                // Only camp_site changes the result here, because the hostel, hotel and motel tags
                // and the fallback all give poi_hotel_css.
                if (contains(tags, "tourism=camp_site")) {
                    return ResourceProxy.svg.poi_cabin_css;
                } else if (contains(tags, "tourism=hostel", "tourism=hotel", "tourism=motel")) {
                    return ResourceProxy.svg.poi_hotel_css;
                } else {
                    return ResourceProxy.svg.poi_hotel_css;
                }
            case Cafe:
                return ResourceProxy.svg.poi_coffee_css;
            case ChargingStation:
                return ResourceProxy.svg.poi_ev_station_css;
            case Drink:
                // Bar and the fallback share poi_local_bar_css, while biergarten and pub share
                // poi_sports_bar_css.
                if (contains(tags, "amenity=bar")) {
                    return ResourceProxy.svg.poi_local_bar_css;
                } else if (contains(tags, "amenity=biergarten")) {
                    return ResourceProxy.svg.poi_sports_bar_css;
                } else if (contains(tags, "amenity=pub")) {
                    return ResourceProxy.svg.poi_sports_bar_css;
                } else {
                    return ResourceProxy.svg.poi_local_bar_css;
                }
            case Entertainment:
                // Theatre and the fallback both give poi_theater_comedy_css, so cinema and library
                // are the only tags that change the icon.
                if (contains(tags, "amenity=cinema")) {
                    return ResourceProxy.svg.poi_theaters_css;
                } else if (contains(tags, "amenity=library")) {
                    return ResourceProxy.svg.poi_local_library_css;
                } else if (contains(tags, "amenity=theatre")) {
                    return ResourceProxy.svg.poi_theater_comedy_css;
                } else {
                    return ResourceProxy.svg.poi_theater_comedy_css;
                }
            case Finance:
                // Only atm changes the icon; bank and the fallback both give poi_euro_css.
                if (contains(tags, "amenity=atm")) {
                    return ResourceProxy.svg.poi_local_atm_css;
                } else if (contains(tags, "amenity=bank")) {
                    return ResourceProxy.svg.poi_euro_css;
                } else {
                    return ResourceProxy.svg.poi_euro_css;
                }
            case Food:
                if (contains(tags, "amenity=fast_food")) {
                    return ResourceProxy.svg.poi_fastfood_css;
                } else if (contains(tags, "amenity=restaurant")) {
                    return ResourceProxy.svg.poi_restaurant_css;
                } else {
                    return ResourceProxy.svg.poi_restaurant_css;
                }
            case Fuel:
                return ResourceProxy.svg.poi_local_gas_station_css;
            case Health:
                // Hospital and the fallback share poi_local_hospital_css, while clinic and
                // pharmacy each get their own icon.
                if (contains(tags, "amenity=clinic")) {
                    return ResourceProxy.svg.poi_medical_services_css;
                } else if (contains(tags, "amenity=hospital")) {
                    return ResourceProxy.svg.poi_local_hospital_css;
                } else if (contains(tags, "amenity=pharmacy")) {
                    return ResourceProxy.svg.poi_medication_css;
                } else {
                    return ResourceProxy.svg.poi_local_hospital_css;
                }
            case Market:
                // Supermarket and the fallback share poi_shopping_cart_css, so only bakery and
                // convenience change the icon.
                if (contains(tags, "shop=bakery")) {
                    return ResourceProxy.svg.poi_bakery_dining_css;
                } else if (contains(tags, "shop=convenience")) {
                    return ResourceProxy.svg.poi_shopping_basket_css;
                } else if (contains(tags, "shop=supermarket")) {
                    return ResourceProxy.svg.poi_shopping_cart_css;
                } else {
                    return ResourceProxy.svg.poi_shopping_cart_css;
                }
            case Parking:
                return ResourceProxy.svg.poi_local_parking_css;
            case Picnic:
                // Picnic without a shelter tag still gets poi_table_restaurant_css, which the
                // tag-only overload never returns.
                if (contains(tags, "amenity=shelter")) {
                    return ResourceProxy.svg.poi_house_siding_css;
                } else {
                    return ResourceProxy.svg.poi_table_restaurant_css;
                }
            case SpeedCamera:
                return ResourceProxy.svg.poi_videocam_css;
            case Tourism:
                // Tests run top to bottom, so an object tagged both historic=castle and
                // tourism=museum gets poi_castle_css; other Tourism objects fall back to
                // poi_account_balance_css.
                if (contains(tags, "historic=castle")) {
                    return ResourceProxy.svg.poi_castle_css;
                } else if (contains(tags, "historic=fort")) {
                    return ResourceProxy.svg.poi_fort_css;
                } else if (contains(tags, "historic=ruins")) {
                    return ResourceProxy.svg.poi_wb_shade_css;
                } else if (contains(tags, "military=bunker")) {
                    return ResourceProxy.svg.poi_pentagon_css;
                } else if (contains(tags, "tourism=attraction")) {
                    return ResourceProxy.svg.poi_emergency_css;
                } else if (contains(tags, "tourism=museum")) {
                    return ResourceProxy.svg.poi_museum_css;
                } else if (contains(tags, "tourism=viewpoint")) {
                    return ResourceProxy.svg.poi_local_see_css;
                } else {
                    return ResourceProxy.svg.poi_account_balance_css;
                }
            case Water:
                return ResourceProxy.svg.poi_water_drop_css;
        }
        // Reached only for a type that has no case in the switch.
        return null;
    }

    /**
     * POI icon.
     *
     * @param tags Tags
     * @return Icon
     */
    public static ResourceProxy.svg poiIcon(final List<String> tags) {
        // Null tags give null at once, before any tag test runs.
        if (tags == null) {
            return null;
        }
        // The first matching test wins, so order sets priority: tags holding both amenity=cafe and
        // amenity=bar give poi_coffee_css, and the accommodation tags outrank every other group.
        if (contains(tags, "tourism=camp_site")) {
            return ResourceProxy.svg.poi_cabin_css;
        } else if (contains(tags, "tourism=hostel", "tourism=hotel", "tourism=motel")) {
            return ResourceProxy.svg.poi_hotel_css;
        } else if (contains(tags, "amenity=cafe")) {
            return ResourceProxy.svg.poi_coffee_css;
        } else if (contains(tags, "amenity=charging_station")) {
            return ResourceProxy.svg.poi_ev_station_css;
        } else if (contains(tags, "amenity=bar")) {
            return ResourceProxy.svg.poi_local_bar_css;
        } else if (contains(tags, "amenity=biergarten")) {
            return ResourceProxy.svg.poi_sports_bar_css;
        } else if (contains(tags, "amenity=pub")) {
            return ResourceProxy.svg.poi_sports_bar_css;
        } else if (contains(tags, "amenity=cinema")) {
            return ResourceProxy.svg.poi_theaters_css;
        } else if (contains(tags, "amenity=library")) {
            return ResourceProxy.svg.poi_local_library_css;
        } else if (contains(tags, "amenity=theatre")) {
            return ResourceProxy.svg.poi_theater_comedy_css;
        } else if (contains(tags, "amenity=atm")) {
            return ResourceProxy.svg.poi_local_atm_css;
        } else if (contains(tags, "amenity=bank")) {
            return ResourceProxy.svg.poi_euro_css;
        } else if (contains(tags, "amenity=fast_food")) {
            return ResourceProxy.svg.poi_fastfood_css;
        } else if (contains(tags, "amenity=restaurant")) {
            return ResourceProxy.svg.poi_restaurant_css;
        } else if (contains(tags, "amenity=fuel")) {
            return ResourceProxy.svg.poi_local_gas_station_css;
        } else if (contains(tags, "amenity=clinic")) {
            return ResourceProxy.svg.poi_medical_services_css;
        } else if (contains(tags, "amenity=hospital")) {
            return ResourceProxy.svg.poi_local_hospital_css;
        } else if (contains(tags, "amenity=pharmacy")) {
            return ResourceProxy.svg.poi_medication_css;
        } else if (contains(tags, "shop=bakery")) {
            return ResourceProxy.svg.poi_bakery_dining_css;
        } else if (contains(tags, "shop=convenience")) {
            return ResourceProxy.svg.poi_shopping_basket_css;
        } else if (contains(tags, "shop=supermarket")) {
            return ResourceProxy.svg.poi_shopping_cart_css;
        } else if (contains(tags, "amenity=parking")) {
            return ResourceProxy.svg.poi_local_parking_css;
        } else if (contains(tags, "amenity=shelter")) {
            // No test here returns poi_table_restaurant_css, so unlike the type-based Picnic case
            // this overload only knows the shelter icon.
            return ResourceProxy.svg.poi_house_siding_css;
        } else if (contains(tags, "highway=speed_camera")) {
            return ResourceProxy.svg.poi_videocam_css;
        } else if (contains(tags, "historic=castle")) {
            return ResourceProxy.svg.poi_castle_css;
        } else if (contains(tags, "historic=fort")) {
            return ResourceProxy.svg.poi_fort_css;
        } else if (contains(tags, "historic=ruins")) {
            return ResourceProxy.svg.poi_wb_shade_css;
        } else if (contains(tags, "military=bunker")) {
            return ResourceProxy.svg.poi_pentagon_css;
        } else if (contains(tags, "tourism=attraction")) {
            return ResourceProxy.svg.poi_emergency_css;
        } else if (contains(tags, "tourism=museum")) {
            return ResourceProxy.svg.poi_museum_css;
        } else if (contains(tags, "tourism=viewpoint")) {
            return ResourceProxy.svg.poi_local_see_css;
        } else if (contains(tags, "amenity=drinking_water")) {
            return ResourceProxy.svg.poi_water_drop_css;
        }
        // No tag matched, and unlike the type-based overload there is no fallback icon here.
        return null;
    }
}
