/*
 * Declares the track module's resource keys as three nested enums. Each svg constant records a
 * density, a pixel width and height, a source and two flags, and the ResSvg getters return them.
 * The bitmap enum has no constants. Each string constant is a bare name with no fields, standing
 * as one key.
 */
package gr.cydetro.track;

import gr.cydetro.core.Density;
import gr.cydetro.core.ResBitmap;
import gr.cydetro.core.ResString;
import gr.cydetro.core.ResSvg;

public interface ResourceProxy {
    enum svg implements ResSvg {
        /**
         * Gives css as true with a null source. track_ic_my_location uses the short constructor,
         * so both of its flags are false.
         */
        track_ic_gps(null, Density.XXXHDPI, 96, 96, false, true),
        track_ic_my_location(Density.XXXHDPI, 96, 96),
        track_ic_pause(null, Density.XXXHDPI, 96, 96, false, true);

        final svg src;
        final Density density;
        final int width;
        final int height;
        final boolean overlay;
        final boolean css;

        /**
         * Shorthand for the full constructor with a null source and both overlay and css set to
         * false.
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
            // Returns null for every constant declared here, because each one passes null as its
            // source.
            return src;
        }

        @Override
        public int width() {
            return width;
        }
    }

    enum bitmap implements ResBitmap {
        /**
         * The lone semicolon ends an empty constant list, so neither bitmap constructor is ever
         * run.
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
     * These constants hold no data. Only their names and declaration order tell them apart.
     */
    enum string implements ResString {
        track_button_cancel,
        track_button_gps,
        track_button_ok,
        track_checkbox_accuracy,
        track_checkbox_elevation,
        track_checkbox_speed,
        track_checkbox_time,
        track_dialog_track,
        track_item_clear,
        track_item_import,
        track_item_save,
        track_item_segment,
        track_item_start,
        track_item_stop,
        track_label_overwrite,
        track_message_clear,
        track_message_complete,
        track_hint_name
    }
}
