/*
 * Declares enum constants that describe the bookmark module's image and text resources, and each
 * enum implements a core resource interface. Every SVG constant fixes its density, pixel width and
 * height, source link and overlay and CSS flags once in its constructor, and the overridden
 * methods only read those fields back.
 */
package gr.cydetro.bookmark;

import gr.cydetro.core.Density;
import gr.cydetro.core.ResBitmap;
import gr.cydetro.core.ResString;
import gr.cydetro.core.ResSvg;

/**
 * Resource proxy.
 */
public interface ResourceProxy {
  /**
   * Bitmaps.
   */
  public static enum bitmap implements ResBitmap {
    ;

    final Density density;
    final boolean overlay;

    private bitmap(final Density density) {
      this(density, false);
    }

    private bitmap(final Density density, final boolean overlay) {
      this.density = density;
      this.overlay = overlay;
    }

    @Override
    public Density density() {
      return this.density;
    }

    @Override
    public boolean overlay() {
      return this.overlay;
    }
  }

  /**
   * SVGs.
   */
  public static enum svg implements ResSvg {
    /**
     * The seven icon constants use the short constructor, so each is 96 by 96 at the highest
     * density, with no source and both flags false.
     */
    bookmark_ic_clear(Density.XXXHDPI, 96, 96),
    bookmark_ic_directions(Density.XXXHDPI, 96, 96),
    bookmark_ic_down(Density.XXXHDPI, 96, 96),
    bookmark_ic_edit(Density.XXXHDPI, 96, 96),
    bookmark_ic_place(Density.XXXHDPI, 96, 96),
    bookmark_ic_sort(Density.XXXHDPI, 96, 96),
    bookmark_ic_up(Density.XXXHDPI, 96, 96),
    /**
     * Unlike the icons, the marker is 80 by 80 and is the only constant with the overlay flag set;
     * its CSS flag stays false.
     */
    bookmark_marker(null, Density.XXXHDPI, 80, 80, true, false);

    /**
     * A link to another svg constant; every constant declared here passes null, so src() returns
     * null for each.
     */
    final svg src;
    final Density density;
    final int width;
    final int height;
    final boolean overlay;
    final boolean css;

    /**
     * Delegates with a null source and both flags false, which keeps the fields final and set
     * exactly once.
     */
    private svg(final Density density, final int width, final int height) {
      this(null, density, width, height, false, false);
    }

    private svg(final svg src, final Density density, final int width, final int height, final boolean overlay, final boolean css) {
      this.src = src;
      this.density = density;
      this.width = width;
      this.height = height;
      this.overlay = overlay;
      this.css = css;
    }

    @Override
    public boolean css() {
      return this.css;
    }

    @Override
    public Density density() {
      return this.density;
    }

    @Override
    public int height() {
      return this.height;
    }

    @Override
    public boolean overlay() {
      return this.overlay;
    }

    @Override
    public ResSvg src() {
      return this.src;
    }

    @Override
    public int width() {
      return this.width;
    }
  }

  /**
   * Strings.
   */
  public static enum string implements ResString {
    /**
     * These constants carry no fields and are identified only by their names.
     */
    bookmark_button_cancel,
    bookmark_button_ok,
    bookmark_dialog_bookmark,
    bookmark_dialog_bookmarks,
    bookmark_dialog_clear,
    bookmark_dialog_delete,
    bookmark_dialog_export,
    bookmark_dialog_sort,
    bookmark_item_distance,
    bookmark_item_export_bookmark,
    bookmark_item_export_gpx,
    bookmark_item_name,
    bookmark_message_bookmarks,
    bookmark_message_location_outside,
    bookmark_message_location_unknown,
    bookmark_message_no_bookmarks,
    bookmark_hint_name;
  }
}
