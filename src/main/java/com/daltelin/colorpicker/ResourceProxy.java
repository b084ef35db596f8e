/*
 * Declares the color picker module's resource keys as nested enums implementing the core resource
 * interfaces. The bitmap enum is empty, string holds one label key, and svg holds one 96 by 96
 * xxxhdpi image. The svg constant is built through the three-argument constructor, which passes a
 * null source and false overlay and css flags to the full constructor, and the accessors return
 * those stored values.
 */
package com.daltelin.colorpicker;

import com.daltelin.core.Density;
import com.daltelin.core.ResBitmap;
import com.daltelin.core.ResString;
import com.daltelin.core.ResSvg;

public interface ResourceProxy {

    enum bitmap implements ResBitmap {
        ;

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
        /**
         * The constant name is the only data a string key carries; the enum has no fields or
         * constructor.
         */
        colorpicker_label_colors
    }

    enum svg implements ResSvg {
        colorpicker_ic_palette(Density.xxxhdpi, 96, 96);

        final svg src;
        final Density density;
        final int width;
        final int height;
        final boolean overlay;
        final boolean css;

        svg(Density density, int width, int height) {
            // Delegates so that src is null and both flags are false; only the six-argument form
            // can set them.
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
