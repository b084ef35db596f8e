/*
 * Public facade over one GpxManager, which it builds in the constructor from the activity, map
 * library and overlay library and keeps for its whole life. Each method forwards straight to that
 * manager, so all state lives there. The style setters return this so calls can chain, e.g.
 * setRouteColor(c).setTrackScale(s).
 */
package gr.cydetro.gpx;

import android.app.Activity;

import gr.cydetro.map.MapLibrary;
import gr.cydetro.overlay.LineStyle;
import gr.cydetro.overlay.OverlayLibrary;

import java.io.InputStream;
import java.util.List;

public final class GpxLibrary {

  private final GpxManager gpxManager;

  public GpxLibrary(Activity activity, MapLibrary mapLibrary, OverlayLibrary overlayLibrary) {
    this.gpxManager = new GpxManager(activity, mapLibrary, overlayLibrary);
  }

  public void clear() {
    gpxManager.clear();
  }

  public LineStyle getLineStyle() {
    return gpxManager.getLineStyle();
  }

  public int getRouteColor() {
    return gpxManager.getRouteColor();
  }

  public float getRouteScale() {
    return gpxManager.getRouteScale();
  }

  public int getTrackColor() {
    return gpxManager.getTrackColor();
  }

  public float getTrackScale() {
    return gpxManager.getTrackScale();
  }

  /**
   * Passes the input streams and external directory paths through unchanged; how they are read,
   * and in what order, is decided by the manager.
   */
  public void parseGpx(List<InputStream> gpxFiles, List<String> externalDirs) {
    gpxManager.parseGpx(gpxFiles, externalDirs);
  }

  public GpxLibrary setLineStyle(LineStyle lineStyle) {
    gpxManager.setLineStyle(lineStyle);
    return this;
  }

  public GpxLibrary setRouteColor(int color) {
    gpxManager.setRouteColor(color);
    return this;
  }

  public GpxLibrary setRouteScale(float scale) {
    gpxManager.setRouteScale(scale);
    return this;
  }

  public GpxLibrary setTrackColor(int color) {
    gpxManager.setTrackColor(color);
    return this;
  }

  public GpxLibrary setTrackScale(float scale) {
    gpxManager.setTrackScale(scale);
    return this;
  }

}
