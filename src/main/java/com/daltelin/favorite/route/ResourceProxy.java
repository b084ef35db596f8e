/*
 * Lists the bitmap, string and SVG resource keys whose constants start with favorite_route_, each
 * as a nested enum implementing the core interface of its kind. Constants are fixed at
 * declaration, and bitmap and SVG metadata travels from constructor arguments into final fields
 * that the interface accessors return. One SVG entry takes the longer constructor to turn on its
 * css flag, and all other entries use the short form.
 */
package com.daltelin.favorite.route;

import com.daltelin.core.Density;
import com.daltelin.core.ResBitmap;
import com.daltelin.core.ResString;
import com.daltelin.core.ResSvg;

public interface ResourceProxy {

    /**
     * Contains no constants yet, so the constructors and accessors below only matter once one is
     * declared with at least a Density.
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
         * Passes overlay as false to the two-argument constructor.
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
     * No fields or constructor, so a key is known only by its name() and ordinal(); reordering the
     * list renumbers every key after the change.
     */
    enum string implements ResString {
        favorite_route_format_gpx,
        favorite_route_format_json,
        favorite_route_format_kurviger,
        favorite_route_item_add,
        favorite_route_item_all,
        favorite_route_item_center,
        favorite_route_item_chart,
        favorite_route_item_color,
        favorite_route_item_delete,
        favorite_route_item_deselect_all,
        favorite_route_item_distance,
        favorite_route_item_duration,
        favorite_route_item_edit,
        favorite_route_item_export,
        favorite_route_item_group,
        favorite_route_item_import,
        favorite_route_item_length,
        favorite_route_item_name,
        favorite_route_item_overwrite,
        favorite_route_item_route,
        favorite_route_item_save,
        favorite_route_item_select_all,
        favorite_route_item_share,
        favorite_route_item_show,
        favorite_route_item_sort,
        favorite_route_label_group,
        favorite_route_label_zoom_level,
        favorite_route_message_file_invalid,
        favorite_route_message_no_routes,
        favorite_route_hint_description,
        favorite_route_hint_name,
        favorite_route_route,
        favorite_route_routes
    }

    /**
     * Every entry is declared at xxxhdpi and 96 by 96; all except the css entry take the
     * three-argument constructor and so get null src and false flags.
     */
    enum svg implements ResSvg {
        favorite_route_ic_add(Density.xxxhdpi, 96, 96),
        favorite_route_ic_area_chart(Density.xxxhdpi, 96, 96),
        favorite_route_ic_check_box(Density.xxxhdpi, 96, 96),
        favorite_route_ic_check_box_outline(Density.xxxhdpi, 96, 96),
        favorite_route_ic_delete_forever(Density.xxxhdpi, 96, 96),
        favorite_route_ic_directions(Density.xxxhdpi, 96, 96),
        /**
         * Calls the six-argument constructor with src null, overlay false and css true, making
         * this the only constant here whose css() returns true.
         */
        favorite_route_ic_directions_css(null, Density.xxxhdpi, 96, 96, false, true),
        favorite_route_ic_download(Density.xxxhdpi, 96, 96),
        favorite_route_ic_edit(Density.xxxhdpi, 96, 96),
        favorite_route_ic_folder(Density.xxxhdpi, 96, 96),
        favorite_route_ic_more_vert(Density.xxxhdpi, 96, 96),
        favorite_route_ic_open_with(Density.xxxhdpi, 96, 96),
        favorite_route_ic_palette(Density.xxxhdpi, 96, 96),
        favorite_route_ic_share(Density.xxxhdpi, 96, 96),
        favorite_route_ic_sort(Density.xxxhdpi, 96, 96),
        favorite_route_ic_upload(Density.xxxhdpi, 96, 96),
        favorite_route_ic_visibility(Density.xxxhdpi, 96, 96),
        favorite_route_ic_visibility_off(Density.xxxhdpi, 96, 96);

        /**
         * Refers, when not null, to another constant of this enum and is returned by src() as a
         * ResSvg; every entry here sets it to null.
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
         * Fills src with null and both booleans with false before delegating.
         */
        svg(Density density, int width, int height) {
            this(null, density, width, height, false, false);
        }

        /**
         * overlay precedes css among two adjacent booleans, so an entry that swaps them compiles
         * but reports the wrong flags.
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
