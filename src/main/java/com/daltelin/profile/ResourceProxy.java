/*
 * Declares the profile feature's resource keys as enums nested in an interface, each implementing
 * a core resource contract: string keys for text, svg entries for icons, and a bitmap type with no
 * constants. The svg entries keep density, size and flags in final fields, and the interface
 * methods return these unchanged, so a ResSvg consumer reads them straight from the constant.
 * Enums nested in an interface are implicitly public and static, so they are reached as
 * ResourceProxy.string and so on.
 */
package com.daltelin.profile;

import com.daltelin.core.Density;
import com.daltelin.core.ResBitmap;
import com.daltelin.core.ResString;
import com.daltelin.core.ResSvg;

public interface ResourceProxy {

    /**
     * Has no constants, so neither constructor ever runs and values() returns an empty array; Java
     * requires the lone semicolon before an enum body that has members but no constants.
     */
    enum bitmap implements ResBitmap {
        ;

        final Density density;
        final boolean overlay;

        /**
         * The one-argument form fixes overlay at false by delegating to the two-argument
         * constructor.
         */
        bitmap(final Density density) {
            this(density, false);
        }

        bitmap(final Density density, final boolean overlay) {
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
     * The constants hold no fields, so anything resolved through ResString can depend only on the
     * constant's identity, name or ordinal; renaming or reordering one changes those.
     */
    enum string implements ResString {
        profile_dialog_profiles,
        profile_item_activate,
        profile_item_add,
        profile_item_all,
        profile_item_delete,
        profile_item_edit,
        profile_item_export,
        profile_item_import,
        profile_item_reset,
        profile_item_share,
        profile_item_type,
        profile_message_file_invalid,
        profile_message_no_profiles,
        profile_base,
        profile_hint_name,
        profile_type_bike,
        profile_type_car,
        profile_type_foot,
        profile_type_hike,
        profile_type_motorcycle,
        profile_type_mountain_bike,
        profile_type_run
    }

    /**
     * All seventeen constants use the three-argument constructor at xxxhdpi and 96 by 96, so each
     * has a null src and both overlay and css false.
     */
    enum svg implements ResSvg {
        profile_ic_add(Density.xxxhdpi, 96, 96),
        profile_ic_delete_forever(Density.xxxhdpi, 96, 96),
        profile_ic_directions(Density.xxxhdpi, 96, 96),
        profile_ic_download(Density.xxxhdpi, 96, 96),
        profile_ic_edit(Density.xxxhdpi, 96, 96),
        profile_ic_history(Density.xxxhdpi, 96, 96),
        profile_ic_more_vert(Density.xxxhdpi, 96, 96),
        profile_ic_refresh(Density.xxxhdpi, 96, 96),
        profile_ic_share(Density.xxxhdpi, 96, 96),
        profile_ic_upload(Density.xxxhdpi, 96, 96),
        profile_ic_directions_bike(Density.xxxhdpi, 96, 96),
        profile_ic_directions_car(Density.xxxhdpi, 96, 96),
        profile_ic_directions_run(Density.xxxhdpi, 96, 96),
        profile_ic_directions_walk(Density.xxxhdpi, 96, 96),
        profile_ic_hiking(Density.xxxhdpi, 96, 96),
        profile_ic_mountain_bike(Density.xxxhdpi, 96, 96),
        profile_ic_two_wheeler(Density.xxxhdpi, 96, 96);

        final svg src;
        final Density density;
        final int width;
        final int height;
        final boolean overlay;
        final boolean css;

        /**
         * Short form for plain icons: passes null as src and false for both overlay and css.
         */
        svg(final Density density, final int width, final int height) {
            this(null, density, width, height, false, false);
        }

        svg(final svg src, final Density density, final int width, final int height, final boolean overlay, final boolean css) {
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
            return src;
        }

        @Override
        public int width() {
            return width;
        }
    }
}
