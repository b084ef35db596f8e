/*
 * Lists, as enum constants, the bitmap, string and SVG resources that the POI code can request.
 * Each enum implements a core resource-type interface, so its constants can be used wherever that
 * interface is expected. The SVG entries also hold density, width, height, overlay and CSS values,
 * which their getters return as stored.
 */
package gr.cydetro.poi.gl;

import gr.cydetro.core.Density;
import gr.cydetro.core.ResBitmap;
import gr.cydetro.core.ResString;
import gr.cydetro.core.ResSvg;

public interface ResourceProxy {

	public enum bitmap implements ResBitmap {
		/**
		 * The semicolon stands for an empty constant list, which Java needs before the fields and
		 * constructors below.
		 */
		;
		final Density density;
		final boolean overlay;

		bitmap(final Density density) {
			this(density, false);
		}

		bitmap(final Density density, final boolean overlay) {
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

	public enum string implements ResString {
		poi_button_cancel,
		poi_button_ok,
		poi_button_search,
		poi_dialog_poi,
		poi_message_poi_error,
		poi_message_poi_exist,
		poi_message_poi_found,
		poi_hint_name,
		poi_no_name;
	}

	public enum svg implements ResSvg {
		poi_ic_info(Density.XXXHDPI, 96, 96),
		poi_ic_search(Density.XXXHDPI, 96, 96),
		/**
		 * Uses the full constructor: no source SVG, overlay true and css false, unlike the two
		 * icons above.
		 */
		poi_marker(null, Density.XXXHDPI, 96, 96, true, false);

		final Density density;
		final boolean overlay;
		final boolean css;
		final int width;
		final int height;
		final svg src;

		/**
		 * Shorthand constructor that defaults src to null and both overlay and css to false, as
		 * for poi_ic_info and poi_ic_search.
		 */
		svg(final Density density, final int width, final int height) {
			this(null, density, width, height, false, false);
		}

		svg(final svg src, final Density density, final int width, final int height, final boolean overlay, final boolean css) {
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
