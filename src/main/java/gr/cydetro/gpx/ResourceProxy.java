/*
 * Resource keys for the GPX module, grouped by kind into nested enums that implement the core
 * ResBitmap, ResString and ResSvg contracts. Each constant carries the rendering metadata its
 * interface exposes through simple getters. The string entries are plain message keys, while the
 * SVG entries describe size, density and flags.
 */
package gr.cydetro.gpx;

import gr.cydetro.core.Density;
import gr.cydetro.core.ResBitmap;
import gr.cydetro.core.ResString;
import gr.cydetro.core.ResSvg;

public interface ResourceProxy {

  enum bitmap implements ResBitmap {;

    final Density density;
    final boolean overlay;

    bitmap(Density density) {
      this(density, false);
    }

    bitmap(Density density, boolean overlay) {
      this.density = density;
      this.overlay = overlay;
    }

    @Override
    public Density density() {
      return density;
    }

    @Override
    public boolean overlay() {
      return overlay;
    }
  }

  enum string implements ResString {
    gpx_message_data_outside,
    gpx_message_file_invalid
  }

  enum svg implements ResSvg {
    /**
     * Both icons are 64 by 64 at XXXHDPI, marked as overlay, without CSS and with no src, so src()
     * returns null for them.
     */
    gpx_rtept(null, Density.XXXHDPI, 64, 64, true, false),
    gpx_wpt(null, Density.XXXHDPI, 64, 64, true, false);

    final svg src;
    final Density density;
    final int width;
    final int height;
    final boolean overlay;
    final boolean css;

    /**
     * Short form for entries without a source, leaving overlay and css false.
     */
    svg(Density density, int width, int height) {
      this(null, density, width, height, false, false);
    }

    svg(svg src, Density density, int width, int height, boolean overlay, boolean css) {
      this.src = src;
      this.density = density;
      this.width = width;
      this.height = height;
      this.overlay = overlay;
      this.css = css;
    }

    @Override
    public boolean css() {
      return css;
    }

    @Override
    public Density density() {
      return density;
    }

    @Override
    public int height() {
      return height;
    }

    @Override
    public boolean overlay() {
      return overlay;
    }

    @Override
    public ResSvg src() {
      return src;
    }

    @Override
    public int width() {
      return width;
    }
  }

}
