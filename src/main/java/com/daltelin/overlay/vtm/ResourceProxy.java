/*
 * Names the image, vector and text resources used by the VTM overlay code as enum constants that
 * implement the core ResBitmap, ResSvg and ResString types. The bitmap and vector constants carry
 * their density and flags, and expose them through accessor methods. All bubble bitmaps are nodpi
 * with overlay set. The layers icon is a 96 by 96 xxxhdpi vector with no source, overlay or css
 * flags. The layer dialog string constant carries no data.
 */
package com.daltelin.overlay.vtm;

import com.daltelin.core.Density;
import com.daltelin.core.ResBitmap;
import com.daltelin.core.ResString;
import com.daltelin.core.ResSvg;

public interface ResourceProxy {

    enum bitmap implements ResBitmap {
        overlay_bubble1(Density.nodpi, true), overlay_bubble2(Density.nodpi, true), overlay_bubble3(Density.nodpi, true), overlay_bubble4(Density.nodpi, true);

        final Density density;
        final boolean overlay;

        /**
         * Shorter form that leaves overlay false.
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

    enum svg implements ResSvg {
        overlay_ic_layers(Density.xxxhdpi, 96, 96);

        final svg src;
        final Density density;
        final int width;
        final int height;
        final boolean overlay;
        final boolean css;

        svg(Density density, int width, int height) {
            // Short form: no source constant, and both overlay and css are false.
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

    enum string implements ResString {
        overlay_dialog_layers
    }
}
