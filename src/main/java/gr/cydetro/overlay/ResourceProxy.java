/*
 * Resource keys grouped into enums that implement the core ResBitmap, ResString and ResSvg
 * interfaces, so each constant can be handed to code that expects that interface. Bitmap keys
 * report a density and an overlay flag, and the SVG key also reports its source, pixel size and a
 * css flag.
 */
package gr.cydetro.overlay;

import gr.cydetro.core.Density;
import gr.cydetro.core.ResBitmap;
import gr.cydetro.core.ResString;
import gr.cydetro.core.ResSvg;

public interface ResourceProxy {
	public enum bitmap implements ResBitmap {
		overlay_bubble1(Density.NODPI, true), overlay_bubble2(Density.NODPI, true), overlay_bubble3(Density.NODPI,
				true), overlay_bubble4(Density.NODPI, true);

		final Density density;
		final boolean overlay;

		/**
		 * Defaults overlay to false; each bubble constant above uses the two-argument form with
		 * true.
		 */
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

	public enum string implements ResString {
		overlay_button_cancel, overlay_dialog_layers
	}
	
	public enum svg implements ResSvg {
		overlay_ic_layers(Density.XXXHDPI, 96, 96);

		final svg src;
		final Density density;
		final int width;
		final int height;
		final boolean overlay;
		final boolean css;

		/**
		 * Short form with no source and with overlay and css set to false, so overlay_ic_layers
		 * reports 96x96 at XXXHDPI with src() null.
		 */
		svg(Density density, int width, int height) {
			this(null, density, width, height, false, false);
		}

		svg(svg src, Density density, int width, int height, boolean linear, boolean css) {
			this.src = src;
			this.density = density;
			this.width = width;
			this.height = height;
			// The linear argument is what overlay() later returns.
			this.overlay = linear;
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
	}}
