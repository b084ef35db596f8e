/*
 * Declares the overlay resource keys as enums that implement the ResBitmap, ResString and ResSvg
 * interfaces. Bitmap keys carry a density and an overlay flag, string keys are plain names, and
 * the SVG key carries a density, a width and height, an optional source key, and overlay and css
 * flags. Each accessor returns the value set by that constant's constructor.
 */
package com.daltelin.overlay;

import com.daltelin.core.Density;
import com.daltelin.core.ResBitmap;
import com.daltelin.core.ResString;
import com.daltelin.core.ResSvg;

/**
 * Overlay resources.
 */
public interface ResourceProxy {

    enum bitmap implements ResBitmap {
        /**
         * Bubble 1
         */
        overlay_bubble1(Density.nodpi, true),
        /**
         * Bubble 2
         */
        overlay_bubble2(Density.nodpi, true),
        /**
         * Bubble 3
         */
        overlay_bubble3(Density.nodpi, true),
        /**
         * Bubble 4
         */
        overlay_bubble4(Density.nodpi, true);

        final Density density;
        final boolean overlay;

        /**
         * The one-argument form sets overlay to false; every constant shown uses the two-argument
         * form with overlay set to true.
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

    enum string implements ResString {
        /**
         * Cancel
         */
        overlay_button_cancel,
        /**
         * Layers dialog
         */
        overlay_dialog_layers
    }

    enum svg implements ResSvg {
        /**
         * Overlay layers
         */
        overlay_ic_layers(Density.xxxhdpi, 96, 96);

        /**
         * Another svg constant this one refers to, or null; it is stored as svg but returned by
         * src() as ResSvg.
         */
        final svg src;
        final Density density;
        final int width;
        final int height;
        final boolean overlay;
        final boolean css;

        /**
         * Short form used by overlay_ic_layers, so that constant has a null src and both flags
         * false, with a size of 96 by 96 at xxxhdpi.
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
