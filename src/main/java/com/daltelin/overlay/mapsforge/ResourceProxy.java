/*
 * Declares the overlay module's resource keys as enum constants: four nodpi bitmaps with the
 * overlay flag set, one string, and one 96 by 96 xxxhdpi SVG icon. Each enum keeps its constructor
 * arguments in final fields and hands them back unchanged through the ResBitmap and ResSvg
 * accessors.
 */
package com.daltelin.overlay.mapsforge;

import com.daltelin.core.Density;
import com.daltelin.core.ResBitmap;
import com.daltelin.core.ResString;
import com.daltelin.core.ResSvg;

public interface ResourceProxy {

    enum bitmap implements ResBitmap {
        /**
         * All four bubbles pass overlay true explicitly, so none of them takes the density-only
         * constructor's default.
         */
        overlay_bubble1(Density.nodpi, true),
        overlay_bubble2(Density.nodpi, true),
        overlay_bubble3(Density.nodpi, true),
        overlay_bubble4(Density.nodpi, true);

        final Density density;
        final boolean overlay;

        /**
         * Density-only form; overlay defaults to false.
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

    /**
     * Plain keys: the enum overrides no accessors, so a constant carries only its name.
     */
    enum string implements ResString {
        overlay_dialog_layers
    }

    enum svg implements ResSvg {
        overlay_ic_layers(Density.xxxhdpi, 96, 96);

        /**
         * Source SVG, null for overlay_ic_layers because the three-argument constructor passes
         * null.
         */
        final svg src;
        final Density density;
        final int width;
        final int height;
        final boolean overlay;
        final boolean css;

        svg(Density density, int width, int height) {
            // Defaults: no source, with overlay and css both false.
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
