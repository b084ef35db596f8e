/*
 * Defines the resource keys for constants prefixed favorite_ as three nested enums, one each for
 * bitmaps, strings and SVG icons. Each enum implements the core interface of its kind, so its
 * constants can be handed to code that takes ResBitmap, ResString or ResSvg. Metadata is set once
 * through enum constructors and only read back through the overriding accessors. String keys hold
 * no state at all.
 */
package com.daltelin.favorite;

import com.daltelin.core.Density;
import com.daltelin.core.ResBitmap;
import com.daltelin.core.ResString;
import com.daltelin.core.ResSvg;

public interface ResourceProxy {

    /**
     * Has no constants, so its constructors are not yet reached; adding one requires a Density,
     * and the one-argument form leaves overlay false.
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
         * Shorthand that forwards to the full constructor with overlay set to false.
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
     * Carries no per-constant data, so only the constant's name and declaration position tell the
     * keys apart; a rename changes name() and an insertion shifts ordinal() for every later key.
     */
    enum string implements ResString {
        favorite_item_add,
        favorite_item_all,
        favorite_item_center,
        favorite_item_color,
        favorite_item_delete,
        favorite_item_deselect_all,
        favorite_item_distance,
        favorite_item_edit,
        favorite_item_export,
        favorite_item_group,
        favorite_item_icon,
        favorite_item_import,
        favorite_item_name,
        favorite_item_navigation,
        favorite_item_select,
        favorite_item_select_all,
        favorite_item_share,
        favorite_item_show,
        favorite_item_sort,
        favorite_item_update,
        favorite_label_group,
        favorite_label_radius,
        favorite_label_zoom_level,
        favorite_message_file_invalid,
        favorite_message_no_favorites,
        favorite_favorite,
        favorite_favorites,
        favorite_hint_description,
        favorite_hint_name,
        favorite_road_block,
        favorite_road_blocks
    }

    /**
     * All 28 constants are built with the three-argument constructor at xxxhdpi and 96 by 96,
     * which leaves src null and overlay and css false for each of them.
     */
    enum svg implements ResSvg {
        favorite_ic_east(Density.xxxhdpi, 96, 96),
        favorite_ic_north(Density.xxxhdpi, 96, 96),
        favorite_ic_north_east(Density.xxxhdpi, 96, 96),
        favorite_ic_north_west(Density.xxxhdpi, 96, 96),
        favorite_ic_south(Density.xxxhdpi, 96, 96),
        favorite_ic_south_east(Density.xxxhdpi, 96, 96),
        favorite_ic_south_west(Density.xxxhdpi, 96, 96),
        favorite_ic_west(Density.xxxhdpi, 96, 96),
        favorite_ic_add(Density.xxxhdpi, 96, 96),
        favorite_ic_block(Density.xxxhdpi, 96, 96),
        favorite_ic_check_box(Density.xxxhdpi, 96, 96),
        favorite_ic_check_box_outline(Density.xxxhdpi, 96, 96),
        favorite_ic_delete_forever(Density.xxxhdpi, 96, 96),
        favorite_ic_directions(Density.xxxhdpi, 96, 96),
        favorite_ic_directions_off(Density.xxxhdpi, 96, 96),
        favorite_ic_download(Density.xxxhdpi, 96, 96),
        favorite_ic_edit(Density.xxxhdpi, 96, 96),
        favorite_ic_folder(Density.xxxhdpi, 96, 96),
        favorite_ic_interests(Density.xxxhdpi, 96, 96),
        favorite_ic_menu(Density.xxxhdpi, 96, 96),
        favorite_ic_more_vert(Density.xxxhdpi, 96, 96),
        favorite_ic_open_with(Density.xxxhdpi, 96, 96),
        favorite_ic_palette(Density.xxxhdpi, 96, 96),
        favorite_ic_share(Density.xxxhdpi, 96, 96),
        favorite_ic_sort(Density.xxxhdpi, 96, 96),
        favorite_ic_upload(Density.xxxhdpi, 96, 96),
        favorite_ic_visibility(Density.xxxhdpi, 96, 96),
        favorite_ic_visibility_off(Density.xxxhdpi, 96, 96);

        /**
         * Typed as this enum, so a source can only be another favorite_ SVG constant; src()
         * exposes it as ResSvg, and it is null here throughout.
         */
        final svg src;

        final Density density;

        /**
         * width and height are stored exactly as passed, 96 each for every constant declared
         * above.
         */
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
         * Supplies null for src and false for both flags, then delegates to the six-argument
         * constructor.
         */
        svg(Density density, int width, int height) {
            this(null, density, width, height, false, false);
        }

        /**
         * The two trailing booleans are positional, so an entry must give overlay before css or
         * the flags swap without a compile error.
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
