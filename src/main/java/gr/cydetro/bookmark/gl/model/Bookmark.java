package gr.cydetro.bookmark.gl.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import gr.cydetro.core.MathUtils;
import gr.cydetro.core.TextUtils;

/**
 * A bookmark, defined by its name and coordinates.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_DEFAULT)
public class Bookmark implements Comparable<Bookmark> {
  /**
   * The bookmark name.
   */
  public String name;

  /**
   * The latitude.
   */
  public double latitude;

  /**
   * The longitude.
   */
  public double longitude;

  /**
   * A default instance has no name and NaN coordinates; with NON_DEFAULT inclusion, fields still
   * at these values are left out of the JSON.
   */
  public Bookmark() {
    this.name = null;
    this.latitude = Double.NaN;
    this.longitude = Double.NaN;
  }

  @Override
  public int compareTo(final Bookmark that) {
    // Compares names only, ignoring case; coordinates play no part. A null name on either side
    // throws NullPointerException.
    return this.name.compareToIgnoreCase(that.name);
  }

  @Override
  public boolean equals(final Object o) {
    if (!(o instanceof Bookmark)) {
      return false;
    }
    final Bookmark that = (Bookmark) o;
    if (!TextUtils.equals(this.name, that.name)) {
      return false;
    }
    if (!MathUtils.equalsEps(this.latitude, that.latitude)) {
      return false;
    }
    if (!MathUtils.equalsEps(this.longitude, that.longitude)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Coordinates are compared with a tolerance in equals, so only the name is hashed.
    return this.name != null ? this.name.hashCode() : 0;
  }

  /**
   * Return the map position as <code>latitude, longitude</code>.
   *
   * @return the map position
   */
  public String mapPosition() {
    // Rounds to five decimals, e.g. 37.9838096 gives 37.98381. NaN rounds to 0, so an unset
    // position prints "0.0, 0.0".
    return Math.round(this.latitude * 100_000.0) / 100_000.0 + ", " + Math.round(this.longitude * 100_000.0) / 100_000.0;
  }

  @Override
  public String toString() {
    return this.name != null ? this.name : Math.round(this.latitude * 100_000.0) / 100_000.0 + ", " + Math.round(this.longitude * 100_000.0) / 100_000.0;
  }

  /**
   * Shallow copy; a null argument throws NullPointerException.
   */
  public Bookmark(final Bookmark bookmark) {
    this.name = bookmark.name;
    this.latitude = bookmark.latitude;
    this.longitude = bookmark.longitude;
  }
}
