/*
 * Holds the bitmap, string and SVG resource keys prefixed favorite_track_ as nested enums that
 * implement the core ResBitmap, ResString and ResSvg interfaces. Each bitmap or SVG constant
 * stores its density, size and flags in final fields set by a constructor, and the overriding
 * accessors return those fields unchanged. Two SVG constants use the longer constructor so that
 * their css flag is true.
 */
package com.daltelin.favorite.track;

import com.daltelin.core.Density;
import com.daltelin.core.ResBitmap;
import com.daltelin.core.ResString;
import com.daltelin.core.ResSvg;

public interface ResourceProxy {

    /**
     * Declares no constants; once one is added it must provide a Density, and overlay stays false
     * unless the two-argument form is used.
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
         * Delegates with overlay fixed to false.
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
     * Keys carry no data of their own, so name() and ordinal() are all that separate them;
     * inserting a key shifts the ordinal of each key that follows.
     */
    enum string implements ResString {
        favorite_track_item_add,
        favorite_track_item_all,
        favorite_track_item_center,
        favorite_track_item_chart,
        favorite_track_item_color,
        favorite_track_item_delete,
        favorite_track_item_deselect_all,
        favorite_track_item_distance,
        favorite_track_item_duration,
        favorite_track_item_edit,
        favorite_track_item_export,
        favorite_track_item_group,
        favorite_track_item_import,
        favorite_track_item_length,
        favorite_track_item_name,
        favorite_track_item_road_block,
        favorite_track_item_route,
        favorite_track_item_select_all,
        favorite_track_item_share,
        favorite_track_item_show,
        favorite_track_item_sort,
        favorite_track_label_group,
        favorite_track_label_zoom_level,
        favorite_track_message_file_invalid,
        favorite_track_message_no_tracks,
        favorite_track_hint_description,
        favorite_track_hint_name,
        favorite_track_track,
        favorite_track_tracks
    }

    /**
     * All constants are at xxxhdpi with a 96 by 96 size, and all except the two css entries use
     * the three-argument constructor, which leaves src null and both flags false.
     */
    enum svg implements ResSvg {
        favorite_track_ic_add(Density.xxxhdpi, 96, 96),
        favorite_track_ic_area_chart(Density.xxxhdpi, 96, 96),
        favorite_track_ic_block(Density.xxxhdpi, 96, 96),
        favorite_track_ic_check_box(Density.xxxhdpi, 96, 96),
        favorite_track_ic_check_box_outline(Density.xxxhdpi, 96, 96),
        favorite_track_ic_delete_forever(Density.xxxhdpi, 96, 96),
        favorite_track_ic_directions(Density.xxxhdpi, 96, 96),
        favorite_track_ic_download(Density.xxxhdpi, 96, 96),
        favorite_track_ic_edit(Density.xxxhdpi, 96, 96),
        favorite_track_ic_folder(Density.xxxhdpi, 96, 96),
        favorite_track_ic_more_vert(Density.xxxhdpi, 96, 96),
        favorite_track_ic_open_with(Density.xxxhdpi, 96, 96),
        favorite_track_ic_palette(Density.xxxhdpi, 96, 96),
        /**
         * Uses the six-argument constructor to set css true while keeping src null and overlay
         * false; the same pattern recurs for the square icon below.
         */
        favorite_track_ic_route_css(null, Density.xxxhdpi, 96, 96, false, true),
        favorite_track_ic_share(Density.xxxhdpi, 96, 96),
        favorite_track_ic_sort(Density.xxxhdpi, 96, 96),
        favorite_track_ic_square_css(null, Density.xxxhdpi, 96, 96, false, true),
        favorite_track_ic_upload(Density.xxxhdpi, 96, 96),
        favorite_track_ic_visibility(Density.xxxhdpi, 96, 96),
        favorite_track_ic_visibility_off(Density.xxxhdpi, 96, 96);

        /**
         * If non-null, names another constant of this same enum, which src() returns as a ResSvg;
         * no entry here sets it.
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

        /**
         * Supplies null for src and false for overlay and css before forwarding.
         */
        svg(Density density, int width, int height) {
            this(null, density, width, height, false, false);
        }

        /**
         * The last two parameters are both boolean, so putting css before overlay still compiles
         * but gives each constant the other flag's value.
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
