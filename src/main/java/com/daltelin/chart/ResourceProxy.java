/*
 * Declares the chart module's resource keys as nested enums that implement the core ResBitmap,
 * ResString and ResSvg interfaces. The bitmap and string enums have no constants, while svg lists
 * four vector images at xxxhdpi density with equal width and height: 96 for the map icon and 128
 * for the three road markers. Every svg constant here uses the three-argument constructor, so its
 * source is null and its overlay and css flags are false.
 */
package com.daltelin.chart;

import com.daltelin.core.Density;
import com.daltelin.core.ResBitmap;
import com.daltelin.core.ResString;
import com.daltelin.core.ResSvg;

public interface ResourceProxy {

    enum bitmap implements ResBitmap {
        /**
         * The lone semicolon ends an empty constant list, which Java needs before the fields and
         * constructors of an enum body.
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

    enum string implements ResString {
        ;
    }

    enum svg implements ResSvg {
        chart_ic_map(Density.xxxhdpi, 96, 96),
        chart_road_end(Density.xxxhdpi, 128, 128),
        chart_road_start(Density.xxxhdpi, 128, 128),
        chart_road_via(Density.xxxhdpi, 128, 128);

        /**
         * Another svg constant exposed through src(); null for every constant listed here.
         */
        final svg src;
        final Density density;
        final int width;
        final int height;
        final boolean overlay;
        final boolean css;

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
