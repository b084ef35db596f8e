/*
 * Holds one saved map point: a name, a description, coordinates that stay NaN until set, and an
 * optional website, color, icon and radius. When color or icon is unset, the getters fall back to
 * the owning FavoriteGroup, and an unset radius falls back to 1000. getMetadata and setMetadata
 * exchange only the stored optional fields as a JSON string. Sorting compares names with the
 * default-locale Collator, while equality compares the name, the coordinates within MathUtils'
 * tolerance and the effective radius.
 */
package com.daltelin.favorite;

import com.daltelin.core.BaseCoreConstants;
import com.daltelin.core.BaseCoreUtils;
import com.daltelin.core.MathUtils;
import com.daltelin.core.StringUtils;

import java.text.Collator;
import java.util.logging.Level;

import org.json.JSONObject;

public class Favorite implements Comparable<Favorite> {
    public String name;
    public String description;
    public double latitude = Double.NaN;
    public double longitude = Double.NaN;
    public String website;

    private Integer color;
    private String icon;
    private int radius;

    /**
     * Owning group. FavoriteGroup's reset sets it on every add or set. getColor, getIcon and
     * isDifferent read it, so it must be non-null whenever no own color or icon is stored.
     */
    FavoriteGroup group;
    long index;
    long rowid;
    /**
     * Selection mark. FavoriteGroup clears it whenever it adds the item, and the copy constructor
     * leaves it false.
     */
    boolean checked;

    @Override
    public int compareTo(Favorite o) {
        return BaseCoreUtils.compare(name, o.name, Collator.getInstance());
    }

    public Favorite copy() {
        return new Favorite(this);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Favorite)) {
            return false;
        }
        Favorite grp = (Favorite) obj;
        if (!BaseCoreUtils.equals(name, grp.name)) {
            return false;
        }
        if (!MathUtils.equalsEps(latitude, grp.latitude)) {
            return false;
        }
        if (!MathUtils.equalsEps(longitude, grp.longitude)) {
            return false;
        }
        // Compares effective radii, so a stored 0 and a stored 1000 both count as 1000 and match.
        return getRadius() == grp.getRadius();
    }

    public int getColor() {
        if (color != null) {
            return color;
        } else {
            return group.getColor();
        }
    }

    public String getIcon() {
        if (!StringUtils.isEmpty(icon)) {
            return icon;
        } else {
            return group.icon;
        }
    }

    public String getMetadata() {
        try {
            JSONObject json = new JSONObject();
            if (color != null) {
                json.put("color", color);
            }
            if (!StringUtils.isEmpty(icon)) {
                json.put("icon", icon);
            }
            if (radius > 0) {
                json.put("radius", radius);
            }
            if (!StringUtils.isEmpty(website)) {
                json.put("website", website);
            }
            // Only set fields are written. For example, color null, icon "pin", radius 0 and an
            // empty website give {"icon":"pin"}. With nothing set, the result is the empty string
            // rather than {}.
            return json.length() > 0 ? json.toString() : "";
        } catch (Exception e) {
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
        }
        return "";
    }

    public int getRadius() {
        if (radius > 0) {
            return radius;
        } else {
            // Radius used when none is stored: a stored 0 or -5 yields 1000, while hasRadius still
            // reports false.
            return 1000;
        }
    }

    public boolean hasRadius() {
        return radius > 0;
    }

    public boolean isDifferent() {
        // True when the effective icon or color differs from the group's own value.
        return !getIcon().equals(group.icon) || getColor() != group.getColor();
    }

    public String mapPosition() {
        return MathUtils.round(latitude, 5) + ", " + MathUtils.round(longitude, 5);
    }

    public double[] nogo() {
        return new double[]{latitude, longitude, getRadius()};
    }

    public void setColor(Integer color) {
        this.color = color;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setMetadata(String s) {
        if (StringUtils.isEmpty(s)) {
            return;
        }
        try {
            JSONObject json = new JSONObject(s);

            if (json.has("color")) {
                // Color is only overwritten when the key exists, so an absent key keeps the
                // previous value.
                color = json.getInt("color");
            }

            // A missing icon or radius becomes null or 0. Then getIcon falls back to the group
            // icon and getRadius returns 1000.
            icon = json.optString("icon", null);

            radius = json.optInt("radius");

            website = json.optString("website", null);
        } catch (Exception e) {
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
        }
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    @Override
    public String toString() {
        if (!StringUtils.isEmpty(name)) {
            return name;
        } else {
            return MathUtils.round(latitude, 5) + ", " + MathUtils.round(longitude, 5);
        }
    }

    public Favorite() {
    }

    private Favorite(Favorite f) {
        this.color = f.color;
        this.description = f.description;
        this.group = f.group;
        this.icon = f.icon;
        this.index = f.index;
        this.latitude = f.latitude;
        this.longitude = f.longitude;
        this.name = f.name;
        this.radius = f.radius;
        this.rowid = f.rowid;
        this.website = f.website;
    }
}
