/*
 * Declares the resources of the gl GeoJSON module as enum constants: one svg marker, an empty
 * bitmap set and one string key, mirroring the non-gl declarations entry for entry.
 */
package gr.cydetro.geojson.gl;

import gr.cydetro.core.Density;
import gr.cydetro.core.ResBitmap;
import gr.cydetro.core.ResString;
import gr.cydetro.core.ResSvg;

public interface ResourceProxy {
    enum svg implements ResSvg {
        /**
         * The six-argument form is needed here to turn overlay on; with src null the marker stands
         * alone, sized 96 by 96 at XXXHDPI.
         */
        geojson_marker(null, Density.XXXHDPI, 96, 96, true, false),
        ;

        final svg src;
        final Density density;
        final int width;
        final int height;
        final boolean overlay;
        final boolean css;

        /**
         * Copies each argument into its field unchanged; src may be null.
         */
        svg(final ResourceProxy.svg src, final Density density, final int width,
            final int height, final boolean overlay, final boolean css) {
            this.src = src;
            this.density = density;
            this.width = width;
            this.height = height;
            this.overlay = overlay;
            this.css = css;
        }

        /**
         * Delegates with a null src and overlay and css set to false.
         */
        svg(final Density density, final int width, final int height) {
            this(null, density, width, height, false, false);
        }

        @Override
        public boolean css() {
            return this.css;
        }

        @Override
        public Density density() {
            return this.density;
        }

        @Override
        public int height() {
            return this.height;
        }

        @Override
        public boolean overlay() {
            return this.overlay;
        }

        @Override
        public ResSvg src() {
            return this.src;
        }

        @Override
        public int width() {
            return this.width;
        }
    }

    enum bitmap implements ResBitmap {
        /**
         * Declares no constants, so this enum has no values and its constructors are never called.
         */
        ;

        final Density density;
        final boolean overlay;

        bitmap(final Density density, final boolean overlay) {
            this.density = density;
            this.overlay = overlay;
        }

        bitmap(final Density density) {
            this(density, false);
        }

        @Override
        public Density density() {
            return this.density;
        }

        @Override
        public boolean overlay() {
            return this.overlay;
        }
    }

    enum string implements ResString {
        geojson_message_data_outside
    }
}
