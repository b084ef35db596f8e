/*
 * Holds a named location in which NaN latitude or longitude means unset; Jackson skips unknown
 * JSON properties and leaves default-valued fields out when writing. Equality checks the name
 * exactly and the coordinates through MathUtils.equalsEps, while ordering uses only the name,
 * ignoring case. toString falls back to rounded coordinates when the name is empty.
 */
package com.daltelin.favorite.model;

import com.daltelin.core.DefaultCoreUtils;
import com.daltelin.core.MathUtils;
import com.daltelin.core.TextUtils;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * Favorite parameters.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_DEFAULT)
public class Favorite implements Comparable<Favorite> {
    /**
     * Favorite name.
     */
    public String name = null;
    /**
     * Location latitude.
     */
    public double latitude = Double.NaN;
    /**
     * Location longitude.
     */
    public double longitude = Double.NaN;

    public Favorite() {
    }

    @Override
    public boolean equals(Object o) {
        // The instanceof test also makes equals(null) return false.
        if (!(o instanceof Favorite)) return false;
        Favorite f = (Favorite) o;
        if (!DefaultCoreUtils.equals(name, f.name)) {
            return false;
        }
        if (!MathUtils.equalsEps(latitude, f.latitude)) {
            return false;
        }
        if (!MathUtils.equalsEps(longitude, f.longitude)) {
            return false;
        }
        return true;
    }

    public String mapPosition() {
        // Each coordinate is rounded to five decimals: 48.1234567 becomes 4812345.67, rounds to
        // 4812346, then 48.12346. Math.round(NaN) gives 0, so unset coordinates print as 0.0.
        return Math.round(latitude * 100000d) / 100000d + ", " + Math.round(longitude * 100000d) / 100000d;
    }

    @Override
    public String toString() {
        if (!TextUtils.isEmpty(name)) {
            return name;
        }
        return Math.round(latitude * 100000d) / 100000d + ", " + Math.round(longitude * 100000d) / 100000d;
    }

    @Override
    public int compareTo(Favorite another) {
        // Both names must be non-null, or compareToIgnoreCase throws.
        return name.compareToIgnoreCase(another.name);
    }

    /**
     * Field-by-field copy used by copy(); the name String is shared, which is harmless because
     * strings are immutable.
     */
    private Favorite(Favorite f) {
        name = f.name;
        latitude = f.latitude;
        longitude = f.longitude;
    }

    public Favorite copy() {
        return new Favorite(this);
    }
}
