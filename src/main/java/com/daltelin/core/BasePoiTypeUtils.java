/*
 * Matches string tag lists against the tags of PoiType constants and turns a type into its
 * resource key in BaseProxy.string. poiName(List) scans the types in declaration order and hands
 * the first match to poiName(PoiType), which picks the key by switch.
 */
package com.daltelin.core;

import com.daltelin.core.BaseProxy.string;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class BasePoiTypeUtils {
    public static boolean contains(List<String> tags, PoiType type) {
        if (type == null)
            return false;
        return contains(tags, type.tags);
    }

    public static boolean contains(List<String> tags, String... types) {
        // Returns true on the first tag found in both. A null or empty list, or null types, gives
        // false.
        if (tags == null || tags.isEmpty())
            return false;
        if (types == null)
            return false;
        for (String type : types) {
            if (tags.contains(type))
                return true;
        }
        return false;
    }

    public static string poiName(PoiType type) {
        if (type == null)
            return null;
        // Any constant without a case falls through to the null return below.
        switch (type) {
        case Accommodation:
            return string.poi_accommodation;
        case Cafe:
            return string.poi_cafe;
        case ChargingStation:
            return string.poi_charging_station;
        case Drink:
            return string.poi_drink;
        case Entertainment:
            return string.poi_entertainment;
        case Finance:
            return string.poi_finance;
        case Food:
            return string.poi_food;
        case Fuel:
            return string.poi_fuel;
        case Health:
            return string.poi_health;
        case Market:
            return string.poi_market;
        case Parking:
            return string.poi_parking;
        case Picnic:
            return string.poi_picnic;
        case SpeedCamera:
            return string.poi_speed_camera;
        case Tourism:
            return string.poi_tourism;
        case Water:
            return string.poi_water;
        }
        return null;
    }

    public static string poiName(List<String> types) {
        if (types == null || types.isEmpty())
            return null;
        // Types are tried in declaration order, so when the input tags match several types, the
        // earliest declared type wins.
        for (PoiType type : PoiType.values()) {
            if (type.tags == null || type.tags.length == 0)
                continue;
            List<String> list = Arrays.asList(type.tags);
            for (String s : types) {
                // Each input is lowercased, and a null input becomes empty. The type's tags are
                // compared as stored, so they only match if they are stored in lowercase.
                if (list.contains(StringUtils.emptyIfNull(s).toLowerCase(Locale.ROOT))) {
                    return poiName(type);
                }
            }
        }
        return null;
    }
}
