/*
 * Declares the bitmap, text and SVG resource keys whose constants carry the download_ prefix, as
 * three nested enums. Each enum implements the matching core interface, so its constants can be
 * passed around as ResBitmap, ResString or ResSvg values. Bitmap and SVG constants fix their
 * metadata in constructor arguments and return it unchanged through the interface accessors, while
 * string constants carry no data.
 */
package com.daltelin.download;

import com.daltelin.core.Density;
import com.daltelin.core.ResBitmap;
import com.daltelin.core.ResString;
import com.daltelin.core.ResSvg;

public interface ResourceProxy {

    /**
     * Declares no constants, so neither constructor below runs until one is added; a new constant
     * must supply a Density and may also pass an overlay flag.
     */
    enum bitmap implements ResBitmap {
        ;

        final Density density;

        final boolean overlay;

        @Override
        public Density density() {
            return density;
        }

        @Override
        public boolean overlay() {
            return overlay;
        }

        /**
         * Delegates to the two-argument constructor with overlay fixed to false.
         */
        bitmap(Density density) {
            this(density, false);
        }

        bitmap(Density density, boolean overlay) {
            this.density = density;
            this.overlay = overlay;
        }
    }

    /**
     * Constants have no fields, so each key differs from the others only by its name() and
     * ordinal(); renaming or reordering one changes those values.
     */
    enum string implements ResString {
        download_dialog_brouter,
        download_dialog_download,
        download_dialog_hillshade,
        download_dialog_maps,
        download_dialog_poi,
        download_dialog_stop,
        download_dialog_update,
        download_item_activate,
        download_item_brouter,
        download_item_deactivate,
        download_item_delete,
        download_item_download_brouter,
        download_item_download_hillshade,
        download_item_hillshade,
        download_message_check_found,
        download_message_check_unsupported,
        download_message_complete,
        download_message_error,
        download_message_no_local,
        download_message_no_space,
        download_message_no_updates,
        download_message_wifi,
        download_spinner_freizeitkarte,
        download_spinner_mapsforge,
        download_spinner_openandromaps,
        download_type_dir,
        download_type_hillshade,
        download_type_map,
        download_type_poi,
        download_type_routing,
        download_type_theme
    }

    /**
     * Every constant here uses the three-argument constructor at xxxhdpi with 96 by 96, so none
     * has a source icon or an overlay or css flag set.
     */
    enum svg implements ResSvg {
        download_ic_check_box(Density.xxxhdpi, 96, 96),
        download_ic_delete_forever(Density.xxxhdpi, 96, 96),
        download_ic_directions(Density.xxxhdpi, 96, 96),
        download_ic_directions_off(Density.xxxhdpi, 96, 96),
        download_ic_download(Density.xxxhdpi, 96, 96),
        download_ic_folder(Density.xxxhdpi, 96, 96),
        download_ic_layers(Density.xxxhdpi, 96, 96),
        download_ic_layers_clear(Density.xxxhdpi, 96, 96),
        download_ic_location_off(Density.xxxhdpi, 96, 96),
        download_ic_map(Density.xxxhdpi, 96, 96),
        download_ic_more_vert(Density.xxxhdpi, 96, 96),
        download_ic_place(Density.xxxhdpi, 96, 96),
        download_ic_public(Density.xxxhdpi, 96, 96),
        download_ic_public_off(Density.xxxhdpi, 96, 96),
        download_ic_sync(Density.xxxhdpi, 96, 96),
        download_ic_terrain(Density.xxxhdpi, 96, 96),
        download_ic_up(Density.xxxhdpi, 96, 96),
        download_ic_update(Density.xxxhdpi, 96, 96);

        /**
         * When set, points at another constant of this same enum, and src() returns it widened to
         * ResSvg; every constant here leaves it null.
         */
        final svg src;

        final Density density;

        final int width;

        final int height;

        final boolean overlay;

        final boolean css;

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

        svg(Density density, int width, int height) {
            this(null, density, width, height, false, false);
        }

        /**
         * overlay and css are adjacent booleans, so passing them in swapped order still compiles
         * but flips both flags.
         */
        svg(svg src, Density density, int width, int height, boolean overlay, boolean css) {
            this.src = src;
            this.density = density;
            this.width = width;
            this.height = height;
            this.overlay = overlay;
            this.css = css;
        }
    }
}
