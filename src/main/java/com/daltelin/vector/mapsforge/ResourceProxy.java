/*
 * Declares typed resource keys for the vector map module as nested enums that implement the core
 * resource interfaces. Bitmaps carry a density and an overlay flag. Strings are bare keys. SVGs
 * carry a density, a size, overlay and CSS flags, and an optional source entry.
 */
package com.daltelin.vector.mapsforge;

import com.daltelin.core.Density;
import com.daltelin.core.ResBitmap;
import com.daltelin.core.ResString;
import com.daltelin.core.ResSvg;

public interface ResourceProxy {

    /**
     * Declares no constants. The one-argument constructor sets overlay to false.
     */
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

    /**
     * Each constant is only a key and holds no text of its own.
     */
    enum string implements ResString {
        vector_button_cancel,
        vector_button_ok,
        vector_checkbox_map_language,
        vector_dialog_map,
        vector_dialog_map_language,
        vector_dialog_online_map,
        vector_dialog_style,
        vector_dialog_theme,
        vector_item_add,
        vector_item_open,
        vector_online_cyclosm,
        vector_online_esri_imagery,
        vector_online_esri_street,
        vector_online_esri_topo,
        vector_online_humanitarian,
        vector_online_openstreetmap,
        vector_online_openstreetmap_fau,
        vector_online_openstreetmap_fau_de,
        vector_online_opentopomap,
        vector_online_opnvkarte,
        vector_online_relief,
        vector_online_stamen_terrain,
        vector_online_top_plus,
        vector_online_top_plus_grayscale,
        vector_spinner_default,
        vector_theme_default,
        vector_theme_osmarender
    }

    enum svg implements ResSvg {
        /**
         * Both icons are declared at xxxhdpi with a 96 by 96 size.
         */
        vector_ic_layers(Density.xxxhdpi, 96, 96),
        vector_ic_map(Density.xxxhdpi, 96, 96);

        /**
         * Another svg entry this one refers to, or null when built by the three-argument
         * constructor.
         */
        final svg src;
        final Density density;
        final int width;
        final int height;
        final boolean overlay;
        final boolean css;

        /**
         * Shortcut for entries with no source entry, no overlay and no CSS.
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

        /**
         * Returned as the ResSvg interface type. It is null for both declared constants.
         */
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
