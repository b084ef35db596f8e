/*
 * Declares resource identifiers as enum constants under one interface: plain string keys, vector
 * images with their density and pixel size, and a bitmap type carrying a density and an overlay
 * flag. Each enum implements the matching core resource interface. Callers read each attribute
 * through an accessor method rather than the package-private field.
 */
package com.daltelin.vector.vtm;

import com.daltelin.core.Density;
import com.daltelin.core.ResBitmap;
import com.daltelin.core.ResString;
import com.daltelin.core.ResSvg;

public interface ResourceProxy {
    enum bitmap implements ResBitmap {
        ;

        final Density density;
        final boolean overlay;

        /**
         * The single-argument form delegates to the two-argument one, so overlay is false unless
         * it is stated.
         */
        bitmap(Density density) {
            this(density, false);
        }

        bitmap(Density density, boolean overlay) {
            this.density = density;
            this.overlay = overlay;
        }

        public Density density() {
            return density;
        }

        public boolean overlay() {
            return overlay;
        }
    }

    /**
     * These constants carry no fields, so only their names and ordinal positions tell them apart.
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

        vector_theme_biker,
        vector_theme_default,
        vector_theme_newtron,
        vector_theme_osmagray,
        vector_theme_osmarender,
        vector_theme_tronrender
    }

    enum svg implements ResSvg {
        /**
         * Both icons use the short constructor at xxxhdpi and 96 by 96, so each has a null src and
         * false overlay and css flags.
         */
        vector_ic_layers(Density.xxxhdpi, 96, 96),
        vector_ic_map(Density.xxxhdpi, 96, 96),
        ;

        final boolean css, overlay;
        final Density density;
        final int height, width;
        /**
         * Another svg constant this one refers to; it is null for both constants declared here.
         */
        final svg src;

        /**
         * Takes width before height, although the fields are declared height first, and passes
         * null src with both flags false.
         */
        svg(Density density, int width, int height) {
            this(null, density, width, height, false, false);
        }

        /**
         * The boolean order here is overlay then css, the reverse of the field declaration, so
         * positional arguments must follow this order.
         */
        svg(svg src, Density density, int width, int height, boolean overlay, boolean css) {
            this.src = src;
            this.density = density;
            this.width = width;
            this.height = height;
            this.overlay = overlay;
            this.css = css;
        }

        public boolean css() {
            return css;
        }

        public Density density() {
            return density;
        }

        public int height() {
            return height;
        }

        public boolean overlay() {
            return overlay;
        }

        public ResSvg src() {
            return src;
        }

        public int width() {
            return width;
        }
    }
}
