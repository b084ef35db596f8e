/*
 * Holds one user profile: a name, travel type, active flag, list index, database row id and a
 * sorted key/value map of settings. The map round-trips through JSON with getData and setData.
 * Only the active flag travels through getMetadata and setMetadata. Profiles sort by name with a
 * locale-aware Collator, and equality compares name, type, active flag and map.
 */
package com.daltelin.profile;

import com.daltelin.core.BaseCoreConstants;
import com.daltelin.core.BaseCoreUtils;
import com.daltelin.core.StringUtils;
import com.daltelin.core.TravelType;

import java.text.Collator;
import java.util.Map;
import java.util.TreeMap;
import java.util.logging.Level;

import org.json.JSONObject;

import unnamed.AppUtils;

/**
 * User profile.
 */
public class Profile implements Comparable<Profile> {

    boolean active;
    long index;
    /**
     * A TreeMap keeps keys in sorted order and rejects null keys.
     */
    final Map<String, Object> map = new TreeMap<>();
    String name;
    long rowid;
    TravelType travelType;

    public Profile() {
    }

    /**
     * Map entries are copied into a new map, but the values themselves are shared with the source
     * profile.
     */
    private Profile(Profile other) {
        active = other.active;
        index = other.index;
        map.putAll(other.map);
        name = other.name;
        rowid = other.rowid;
        travelType = other.travelType;
    }

    @Override
    public int compareTo(Profile o) {
        // Uses the default-locale Collator, so ordering follows language rules rather than raw
        // character codes.
        return BaseCoreUtils.compare(name, o.name, Collator.getInstance());
    }

    public Profile copy() {
        return new Profile(this);
    }

    /**
     * Index and rowid are left out, so the same profile at another position or row still compares
     * equal.
     */
    @Override
    public boolean equals(Object other) {
        if (!(other instanceof Profile)) {
            return false;
        }
        Profile o = (Profile) other;
        if (active != o.active) {
            return false;
        }
        if (!BaseCoreUtils.equals(name, o.name)) {
            return false;
        }
        if (travelType != o.travelType) {
            return false;
        }
        return map.equals(o.map);
    }

    /**
     * @return Data as JSON.
     */
    public String getData() {
        try {
            // Any JSON failure is logged and yields an empty string rather than an exception.
            return new JSONObject(map).toString();
        } catch (Exception e) {
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
            return "";
        }
    }

    /**
     * @return Metadata as JSON.
     */
    public String getMetadata() {
        try {
            JSONObject jsonObject = new JSONObject();
            // Only a true flag is written. An active profile gives {"active":true}, and an
            // inactive one leaves the object empty, so "" is returned.
            if (active) {
                jsonObject.put("active", active);
            }
            if (jsonObject.length() > 0) {
                return jsonObject.toString();
            } else {
                return "";
            }
        } catch (Exception e) {
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
            return "";
        }
    }

    public TravelType getTravelType() {
        return travelType;
    }

    public void setData(String data) {
        // Null or empty input leaves the map untouched.
        if (StringUtils.isEmpty(data)) {
            return;
        }
        try {
            Map<String, Object> map = AppUtils.toMap(new JSONObject(data));
            // Merges instead of replacing: keys already present but absent from the data keep
            // their old values.
            this.map.putAll(map);
        } catch (Exception e) {
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
        }
    }

    public void setMetadata(String metadata) {
        if (StringUtils.isEmpty(metadata)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(metadata);
            // optBoolean yields false when the key is missing, so metadata without "active" marks
            // the profile inactive.
            active = jsonObject.optBoolean("active");
        } catch (Exception e) {
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
        }
    }

    @Override
    public String toString() {
        return name;
    }
}
