/*
 * Declares GPX resource keys as enums implementing ResString, ResBitmap and ResSvg, with each
 * constant carrying the metadata its interface getters return. The string enum holds two message
 * keys, the bitmap enum has no constants, and the svg enum has two point markers.
 */
package com.daltelin.gpx;

import com.daltelin.core.Density;
import com.daltelin.core.ResBitmap;
import com.daltelin.core.ResString;
import com.daltelin.core.ResSvg;

/**
 * Resource proxy for bitmap, SVG, and string.
 */
public interface ResourceProxy {

    enum string implements ResString {
        gpx_message_data_outside, gpx_message_file_invalid
    }

    enum bitmap implements ResBitmap {
        /**
         * With no constants, the leading semicolon is still required so the enum can declare
         * fields and constructors.
         */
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

    enum svg implements ResSvg {
        /**
         * Both markers use identical arguments: no source SVG, xxxhdpi density, 64 by 64 size,
         * overlay true, css false.
         */
        gpx_rtept(null, Density.xxxhdpi, 64, 64, true, false),
        gpx_wpt(null, Density.xxxhdpi, 64, 64, true, false);

        /**
         * May name another svg constant as a source; null for both markers here.
         */
        final svg src;
        final Density density;
        final int width;
        final int height;
        final boolean overlay;
        final boolean css;

        /**
         * Shorthand that sets src to null and both overlay and css to false.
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
