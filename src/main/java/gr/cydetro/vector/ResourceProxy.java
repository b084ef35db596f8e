/*
 * Declares the vector module's resource keys as three nested enums that mirror the track module's
 * layout. The two svg constants are built through the three-argument constructor, so their density
 * and 96 by 96 size come from the constant, and the other values are fixed defaults. The ResSvg
 * getters hand these fields back unchanged. The bitmap enum declares no constants, and the string
 * enum lists bare keys with no data.
 */
package gr.cydetro.vector;

import gr.cydetro.core.Density;
import gr.cydetro.core.ResBitmap;
import gr.cydetro.core.ResString;
import gr.cydetro.core.ResSvg;

public interface ResourceProxy {
    enum svg implements ResSvg {
        /**
         * Both constants take the short constructor, so each gets a null source and false for
         * overlay and css, at XXXHDPI with a 96 by 96 size.
         */
        vector_ic_layers(Density.XXXHDPI, 96, 96),
        vector_ic_map(Density.XXXHDPI, 96, 96);

        final svg src;
        final Density density;
        final int width;
        final int height;
        final boolean overlay;
        final boolean css;

        /**
         * Sends every call to the full constructor with the source fixed to null and both flags
         * fixed to false.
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
         * For both constants here this returns null, since the short constructor supplies no
         * source.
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

    enum bitmap implements ResBitmap {
        /**
         * No constants are declared, so the constructors and getters below never run for any
         * instance.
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

    /**
     * Each constant is a bare identifier without fields. Only its name and ordinal tell it apart
     * from the others.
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
        vector_online_hikebike,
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
}
