/*
 * A geocoding or search result that holds address fields, coordinates, an optional plus code and
 * "related" display options. Each constructor starts the status at TechnicalIssue, and only
 * postProcess sets it to Ok. Title, description and toString choose among the plus code, the name,
 * the composed address text and the rounded coordinates.
 */
package com.daltelin.rest.model;

import com.daltelin.core.BaseCoreUtils;
import com.daltelin.core.MathUtils;
import com.daltelin.core.StringUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.LayoutParamsFactory;
import unnamed.UiUtils;

public class Address {

    public static final String TYPE_LAT_LON = "(lat,lon)";
    public static final String TYPE_LON_LAT = "(lon,lat)";

    public String city, country, housenumber, name, openinghours, phone, postcode, state, street, type, website;
    public double latitude, longitude;
    public String openlocationcode;

    // Related option
    public String relatedDescription;
    public boolean relatedClosed, relatedBlock;
    public List<String> relatedTags;
    public Object relatedType;
    public int relatedColor;
    public Boolean relatedLeftSide;
    public Object relatedIcon;
    public Object relatedObject;

    public Origin origin = Origin.Geocode;
    /**
     * Errors are collected through addError. getErrors returns this same list, so changes made
     * through it also change hasErrors.
     */
    private final List<Throwable> errors = new ArrayList<>();

    public RestStatus status;

    public Address() {
        this.status = RestStatus.TechnicalIssue;
    }

    public Address(double lat, double lon) {
        this.latitude = lat;
        this.longitude = lon;
        this.status = RestStatus.TechnicalIssue;
    }

    public Address(String name) {
        this.name = name;
        this.status = RestStatus.TechnicalIssue;
    }

    /**
     * Joins street with house number, then postcode, then city, separated by ", ". A part is left
     * out when the name already contains it; for example, with name "Berlin Hbf" and city
     * "Berlin", the city is omitted.
     */
    private String addrToText() {
        String addr = "";
        String officialName = StringUtils.emptyIfNull(name);
        if (!StringUtils.isEmpty(street) && !officialName.contains(street)) {
            addr += street;
            if (!StringUtils.isEmpty(housenumber))
                addr = UiUtils.appendPair(addr, " ").append(housenumber).toString();
        }
        if (!StringUtils.isEmpty(postcode) && !officialName.contains(postcode))
            addr = LayoutParamsFactory.builder(addr).append(!StringUtils.isEmpty(addr) ? ", " : "").append(postcode).toString();
        if (!StringUtils.isEmpty(city) && !officialName.contains(city))
            addr = LayoutParamsFactory.builder(addr).append(!StringUtils.isEmpty(addr) ? ", " : "").append(city).toString();
        return addr;
    }

    /**
     * A plus code is used only when every text field is empty, so any named or street address
     * takes precedence over it.
     */
    private boolean hasOpenLocationCode() {
        return isEmpty() && !StringUtils.isEmpty(openlocationcode);
    }

    private boolean isEmpty() {
        return StringUtils.isEmpty(city, country, housenumber, name, openinghours, phone, postcode, state, street, type, website);
    }

    public Address addError(Throwable t) {
        errors.add(t);
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Address)) {
            return false;
        }
        Address other = (Address) obj;
        // Two addresses that share an equal non-null relatedObject are equal regardless of title
        // or position. Otherwise the titles must match and both coordinates must agree within
        // MathUtils.equalsEps.
        if (relatedObject != null && other.relatedObject != null && relatedObject.equals(other.relatedObject)) {
            return true;
        }
        if (!BaseCoreUtils.equals(getTitle(), other.getTitle())) {
            return false;
        }
        if (!MathUtils.equalsEps(latitude, other.latitude)) {
            return false;
        }
        return MathUtils.equalsEps(longitude, other.longitude);
    }

    /**
     * Equality may rest on relatedObject alone or on title and coordinates within a tolerance, so
     * no field can be hashed consistently with equals; all addresses share one hash code.
     */
    @Override
    public int hashCode() {
        return 0;
    }

    public String getDescription() {
        if (!StringUtils.isEmpty(relatedDescription))
            return relatedDescription;
        return addrToText();
    }

    public List<Throwable> getErrors() {
        return errors;
    }

    public String getSubDescription() {
        return hasOpenLocationCode() ? "Plus code" : "";
    }

    /**
     * The title falls back from the plus code to the name, and then to the coordinate text from
     * mapPosition.
     */
    public String getTitle() {
        if (hasOpenLocationCode())
            return openlocationcode;
        if (StringUtils.isEmpty(name))
            return mapPosition();
        return name;
    }

    public boolean hasErrors() {
        return !errors.isEmpty();
    }

    public String mapPosition() {
        return MathUtils.round(latitude, 5) + ", " + MathUtils.round(longitude, 5);
    }

    public Address postProcess() {
        status = RestStatus.Ok;
        return this;
    }

    @Override
    public String toString() {
        // Without a plus code this yields "name, address", or whichever of the two is non-empty.
        // With neither it yields an empty string.
        if (hasOpenLocationCode()) {
            return openlocationcode;
        }
        String officialName = StringUtils.emptyIfNull(name);
        String addr = addrToText();
        if (!StringUtils.isEmpty(addr)) {
            String addrName = officialName;
            if (!StringUtils.isEmpty(addrName))
                addrName = LayoutParamsFactory.concat(addrName, ", ");
            return LayoutParamsFactory.concat(addrName, addr);
        }
        return officialName;
    }

    public enum Origin {
        Action, Category, History, Coordinates, OpenLocationCode, Favorite, Route, Track, Geocode, POI
    }
}
