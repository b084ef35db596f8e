/*
 * Declares the POI module's resource keys: no bitmaps, seven strings and two SVGs. Each enum
 * stores its constructor arguments in final fields and returns them unchanged from the ResBitmap
 * and ResSvg accessors.
 */
package com.daltelin.poi;

import com.daltelin.core.Density;
import com.daltelin.core.ResBitmap;
import com.daltelin.core.ResString;
import com.daltelin.core.ResSvg;

public interface ResourceProxy {

    enum bitmap implements ResBitmap {
        /**
         * A lone semicolon gives an empty constant list, so bitmap has no values while its fields
         * and constructors still compile.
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
        poi_button_search,
        poi_dialog_delete_all,
        poi_dialog_poi,
        poi_message_poi_error,
        poi_message_poi_exist,
        poi_message_poi_found,
        poi_hint_name
    }

    enum svg implements ResSvg {
        /**
         * Three-argument form: 96 by 96 at xxxhdpi with no source, overlay false and css false.
         */
        poi_ic_place(Density.xxxhdpi, 96, 96),
        /**
         * Uses the full constructor to set both overlay and css true at 64 by 64, with an explicit
         * null source.
         */
        poi_marker_css(null, Density.xxxhdpi, 64, 64, true, true);

        /**
         * Null for both constants, since neither passes a source SVG.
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
