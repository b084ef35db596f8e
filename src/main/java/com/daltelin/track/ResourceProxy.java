/*
 * Declares the track module's resources as three nested enums implementing ResString, ResSvg and
 * ResBitmap. Their values are fixed by constructors at class load and read back through plain
 * accessors.
 */
package com.daltelin.track;

import com.daltelin.core.Density;
import com.daltelin.core.ResBitmap;
import com.daltelin.core.ResString;
import com.daltelin.core.ResSvg;

public interface ResourceProxy {

    enum string implements ResString {
        track_checkbox_accuracy,
        track_checkbox_elevation,
        track_checkbox_time,

        track_item_chart,
        track_item_clear,
        track_item_export,
        track_item_import,
        track_item_save,
        track_item_segment,
        track_item_share,
        track_item_start,
        track_item_stop
    }

    /**
     * Two entries, track_ic_pause_css and track_ic_radio_button_checked_css, use the six-argument
     * constructor to set css to true while keeping overlay false. The rest take the three-argument
     * defaults. All are 96 by 96 with a null src.
     */
    enum svg implements ResSvg {
        track_ic_area_chart(Density.xxxhdpi, 96, 96),
        track_ic_delete_forever(Density.xxxhdpi, 96, 96),
        track_ic_download(Density.xxxhdpi, 96, 96),
        track_ic_pause(Density.xxxhdpi, 96, 96),
        track_ic_pause_css(null, Density.xxxhdpi, 96, 96, false, true),
        track_ic_radio_button_checked(Density.xxxhdpi, 96, 96),
        track_ic_radio_button_checked_css(null, Density.xxxhdpi, 96, 96, false, true),
        track_ic_route(Density.xxxhdpi, 96, 96),
        track_ic_share(Density.xxxhdpi, 96, 96),
        track_ic_upload(Density.xxxhdpi, 96, 96);

        final svg src;

        final Density density;
        final int width;
        final int height;
        final boolean overlay;
        final boolean css;

        /**
         * Applies the same defaults as the other modules: a null src, with overlay and css both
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

        /**
         * Returns null for every constant in this enum, since each one passes null as src,
         * including the two _css entries.
         */
        public ResSvg src() {
            return src;
        }

        public Density density() {
            return density;
        }

        @Override
        public int width() {
            return width;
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
        public boolean css() {
            return css;
        }

    }

    enum bitmap implements ResBitmap {
        /**
         * The constant list is empty, so values() returns an empty array and neither constructor
         * below runs.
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

        public Density density() {
            return density;
        }

        @Override
        public boolean overlay() {
            return overlay;
        }
    }

}
