/*
 * Declares typed resource handles for the file picker: SVG icons with density and pixel size,
 * string keys, and a bitmap set with no entries. Each svg constant keeps its metadata in final
 * fields and returns it through the ResSvg accessors. A _small constant points at its full-size
 * constant through src. It differs only in size, 128 by 128 instead of 192 by 192.
 */
package com.daltelin.filepicker;

import com.daltelin.core.Density;
import com.daltelin.core.ResBitmap;
import com.daltelin.core.ResString;
import com.daltelin.core.ResSvg;

public interface ResourceProxy {

    enum svg implements ResSvg {

        filepicker_back(Density.xxxhdpi, 192, 192),
        /**
         * Each small variant names its full-size constant as src. That constant is declared just
         * above, so it already exists when the small one is built.
         */
        filepicker_back_small(filepicker_back, Density.xxxhdpi, 128, 128, false, false),
        filepicker_file(Density.xxxhdpi, 192, 192),
        filepicker_file_small(filepicker_file, Density.xxxhdpi, 128, 128, false, false),
        filepicker_file_check(Density.xxxhdpi, 192, 192),
        filepicker_file_check_small(filepicker_file_check, Density.xxxhdpi, 128, 128, false, false),
        filepicker_folder(Density.xxxhdpi, 192, 192),
        filepicker_folder_small(filepicker_folder, Density.xxxhdpi, 128, 128, false, false),
        /**
         * filepicker_home, _new, _refresh, _select and _select_disabled exist only at 128 by 128
         * and have no small twin.
         */
        filepicker_home(Density.xxxhdpi, 128, 128),
        filepicker_new(Density.xxxhdpi, 128, 128),
        filepicker_refresh(Density.xxxhdpi, 128, 128),
        filepicker_root(Density.xxxhdpi, 192, 192),
        filepicker_root_small(filepicker_root, Density.xxxhdpi, 128, 128, false, false),
        filepicker_select(Density.xxxhdpi, 128, 128),
        filepicker_select_disabled(Density.xxxhdpi, 128, 128);

        final svg src;
        final Density density;
        final int width;
        final int height;
        final boolean overlay;
        final boolean css;

        /**
         * Shorthand for a standalone icon: no src, and overlay and css both false.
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
         * Returns null for constants built with the three-argument constructor.
         */
        @Override
        public ResSvg src() {
            return src;
        }

        @Override
        public boolean css() {
            return css;
        }

        @Override
        public int width() {
            return width;
        }
    }

    /**
     * These constants carry no data; the trailing comma before the closing brace is legal Java.
     */
    enum string implements ResString {

        filepicker_dialog_new_folder,
        filepicker_item_delete,
        filepicker_item_rename,
        filepicker_label_storage,
        filepicker_message_file_or_folder_select,
        filepicker_message_file_select,
        filepicker_message_folder_select,
        filepicker_hint_name,
    }

    enum bitmap implements ResBitmap {

        /**
         * The lone semicolon ends an empty constant list, so bitmap has no values. Its
         * constructors still compile and define what an entry would hold.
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
}
